// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.*;

public class ClientPacketListener {
    private final Collection<PlayerInfo> online = new ArrayList<>();

    public Collection<PlayerInfo> getOnlinePlayers() { return online; }
}
