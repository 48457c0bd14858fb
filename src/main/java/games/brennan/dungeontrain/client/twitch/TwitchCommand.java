/*
 * Registers the client-side /twitch command tree. `save` checks a typed handle and writes it to
 * the client config, while `hint on` and `hint off` open and close the handle-capture window. It
 * hooks the client commands event, so the tree exists only on the client.
 */
package games.brennan.dungeontrain.client.twitch;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import games.brennan.dungeontrain.config.DungeonTrainConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * {@code /twitch save <handle>} (what the capture offer's [yes] runs),
 * {@code /twitch hint on} and {@code /twitch hint off} (the capture window).
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class TwitchCommand {

    private TwitchCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterClientCommandsEvent event) {
        // word() takes one unquoted token, so input with spaces or other characters outside that
        // set fails to parse before save runs.
        event.getDispatcher().register(Commands.literal("twitch")
            .then(Commands.literal("save").then(Commands.argument("handle", StringArgumentType.word())
                .executes(ctx -> save(ctx.getSource(), StringArgumentType.getString(ctx, "handle")))))
            .then(Commands.literal("hint")
                .then(Commands.literal("on").executes(ctx -> {
                    TwitchHandleCapture.open();
                    return Command.SINGLE_SUCCESS;
                }))
                .then(Commands.literal("off").executes(ctx -> {
                    TwitchHandleCapture.close();
                    return Command.SINGLE_SUCCESS;
                }))));
    }

    /** Saves the lower-cased login; a typed non-login or reserved path is refused. */
    private static int save(CommandSourceStack source, String typed) {
        // An empty result means refused input; otherwise the accepted login is what gets stored.
        var handle = TwitchHandle.accept(typed);
        if (handle.isEmpty()) {
            // Echoes the typed text so the player sees what was refused, and returning 0 marks the
            // command as failed.
            source.sendFailure(Component.translatable("chat.dungeontrain.twitch.invalid", typed));
            return 0;
        }
        DungeonTrainConfig.setTwitchHandle(handle.get());
        // Passing false keeps the message from being broadcast to operators. The reply shows the
        // saved handle as twitch.tv/<handle>.
        source.sendSuccess(() -> Component.translatable("chat.dungeontrain.twitch.saved",
            "twitch.tv/" + handle.get()), false);
        return Command.SINGLE_SUCCESS;
    }
}
