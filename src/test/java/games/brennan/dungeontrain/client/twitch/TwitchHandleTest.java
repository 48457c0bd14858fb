/*
 * Tests of finding a Twitch login in chat text, and of the client's chat offer to save one as the
 * player's handle, which is gated by the "twitch hint" command.
 */
package games.brennan.dungeontrain.client.twitch;

import static games.brennan.dungeontrain.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;
import games.brennan.dungeontrain.config.DungeonTrainConfig;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class TwitchHandleTest {

    @Test
    void findPrefersUrlThenMentionThenBareNameWithinBounds() {
        // A twitch.tv URL wins over an earlier @mention, and the login is lowercased.
        assertEquals(Optional.of("alice"), TwitchHandle.find("@bob see https://www.twitch.tv/Alice", false));
        assertEquals(Optional.of("bob_1"), TwitchHandle.find("hi @Bob_1!", false));
        // An @ inside an email address is not a mention, and a bare name counts only when the
        // second argument is true.
        assertEquals(Optional.empty(), TwitchHandle.find("me@mail.com", false));
        assertEquals(Optional.empty(), TwitchHandle.find("Charlie", false));
        assertEquals(Optional.of("charlie"), TwitchHandle.find("Charlie", true));
        assertEquals(Optional.empty(), TwitchHandle.find("twitch.tv/videos", true));
        // With mentionLogins() as the third argument an @train mention gives nothing, while with
        // {train} the URL form gives train.
        assertEquals(Optional.empty(), TwitchHandle.find("@train", false, TwitchHandle.mentionLogins()));
        assertEquals(Optional.of("train"), TwitchHandle.find("twitch.tv/train", false, Set.of("train")));
        // Two characters are too short and twenty-six too long.
        assertEquals(Optional.empty(), TwitchHandle.find("ab", true));
        assertEquals(Optional.empty(), TwitchHandle.find("a".repeat(26), true));
    }

    @Test
    void chatOffersAHandleOnlyInsideTheWindowOnceAndYesSavesIt() {
        HOST.join("Streamer");
        Minecraft mc = Minecraft.getInstance();
        int before = mc.chat.size();
        NeoForge.EVENT_BUS.post(new ClientChatEvent("twitch.tv/SomeStreamer"));
        HOST.tick(1);
        // With the hint off, a twitch URL in chat adds no line.
        assertEquals(before, mc.chat.size());
        ClientCommandHandler.runCommand("twitch hint on");
        NeoForge.EVENT_BUS.post(new ClientChatEvent("twitch.tv/SomeStreamer"));
        NeoForge.EVENT_BUS.post(new ClientChatEvent("SomeStreamer"));
        NeoForge.EVENT_BUS.post(new ClientChatEvent("/msg twitch.tv/Other"));
        HOST.tick(1);
        // Of these three messages, only the URL sent as plain chat adds an offer; the bare name
        // and the /msg command do not.
        assertEquals(before + 1, mc.chat.size());
        assertEquals("Save twitch.tv/somestreamer as your Twitch handle? [yes] [no]", mc.chat.get(before).getString());
        // Runs the command the [yes] button stands for; the handle lands in the config.
        ClientCommandHandler.runCommand("twitch save somestreamer");
        assertEquals("somestreamer", DungeonTrainConfig.getTwitchHandle());
        ClientCommandHandler.runCommand("twitch hint off");
        // The test expects two lines in all beyond the starting count once the hint is off and
        // OtherName is sent.
        NeoForge.EVENT_BUS.post(new ClientChatEvent("OtherName"));
        HOST.tick(1);
        assertEquals(before + 2, mc.chat.size());
    }
}
