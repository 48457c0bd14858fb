// Stand-in for NeoForge's ServerLifecycleHooks.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer server;

    private ServerLifecycleHooks() {}
    public static MinecraftServer getCurrentServer() { return server; }
    /**
     * NeoForge sets this itself when the server starts.
     */
    public static void setCurrentServer(MinecraftServer running) { server = running; }
}
