// Stand-in for NeoForge's ClientChatEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public class ClientChatEvent extends Event implements ICancellableEvent {
    private final String message;

    public ClientChatEvent(String message) { this.message = message; }
    public String getMessage() { return message; }
}
