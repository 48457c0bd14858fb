package games.brennan.dungeontrain.train;

import games.brennan.dungeontrain.ship.ManagedShip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/** The carriages of every train in each level, in the order they were coupled. */
public final class Trains {

    /** One carriage: its ship and the provider driving it. */
    public record Carriage(ManagedShip ship, CarriageProvider provider) {}

    /**
     * Keyed weakly by level, so an unloaded level's lists can be collected. Lists keep carriages
     * that stopped being resident, and that is what blocks reassembly.
     */
    static final Map<ServerLevel, List<Carriage>> CARRIAGES = new WeakHashMap<>();

    private Trains() {}

    public static void register(ServerLevel level, Carriage carriage) {
        // Appending keeps coupling order.
        CARRIAGES.computeIfAbsent(level, l -> new ArrayList<>()).add(carriage);
    }

    /** The level's resident carriages. */
    public static List<Carriage> allCarriages(ServerLevel level) {
        // Filters on every call and returns a new list; a level with no entry gives an empty list.
        return CARRIAGES.getOrDefault(level, List.of()).stream().filter(c -> c.ship().isResident()).toList();
    }
}
