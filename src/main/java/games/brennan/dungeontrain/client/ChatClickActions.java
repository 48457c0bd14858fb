package games.brennan.dungeontrain.client;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import games.brennan.dungeontrain.chat.ChatClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * The client side of {@link ChatClick}: the {@code /dungeontrain_click <action> <args...>}
 * command a chat button runs, and the handler each action is dispatched to.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class ChatClickActions {

    private static final Map<String, Consumer<List<String>>> HANDLERS = new HashMap<>();

    private ChatClickActions() {}

    /** Makes a click on {@code action} call {@code handler} with the click's arguments. */
    public static void register(String action, Consumer<List<String>> handler) {
        HANDLERS.put(action, handler);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.literal(ChatClick.COMMAND)
            .then(Commands.argument("click", StringArgumentType.greedyString())
                .executes(ctx -> run(StringArgumentType.getString(ctx, "click")))));
    }

    /** Splits {@code <action> <args...>} and calls the action's handler; 0 for an unknown action. */
    private static int run(String click) {
        var words = List.of(click.strip().split("\\s+"));
        var handler = HANDLERS.get(words.get(0));
        if (handler == null) return 0;
        handler.accept(words.subList(1, words.size()));
        return Command.SINGLE_SUCCESS;
    }
}
