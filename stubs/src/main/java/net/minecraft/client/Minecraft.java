// Stand-in for Minecraft's client: the host's client state (level, player, screen, chat, connection), no rendering.
package net.minecraft.client;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Screens get no TitleScreen when set to null with no level, unlike Minecraft.
 */
public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final Font font = new Font();
    public final List<Component> chat = new ArrayList<>();
    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    public User user;
    public ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }
    public User getUser() { return user; }
    public ClientPacketListener getConnection() { return connection; }
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** One client tick: the queued client-thread work, then the tick event. */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        // Only the Post event fires here; NeoForge also posts ClientTickEvent.Pre.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next == null) return;
        // A fixed 320 by 240, where Minecraft uses the scaled window size.
        next.init(this, 320, 240);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(next));
    }
}
