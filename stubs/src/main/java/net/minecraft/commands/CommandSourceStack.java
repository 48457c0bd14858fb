// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    /**
     * Ignores broadcast, which in Minecraft notifies operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Minecraft.getInstance().chat.add(message.get());
    }
    public void sendFailure(Component message) { Minecraft.getInstance().chat.add(message); }
}
