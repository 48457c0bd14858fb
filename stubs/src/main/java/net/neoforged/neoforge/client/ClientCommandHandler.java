// Stand-in for NeoForge's ClientCommandHandler: runs a typed or clicked command against the client commands.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientCommandHandler {
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private ClientCommandHandler() {}

    /** Collects the client commands, as the client does on joining a world. */
    public static void init() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    /** False when no client command matches ({@code command} without its slash). */
    public static boolean runCommand(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack());
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
