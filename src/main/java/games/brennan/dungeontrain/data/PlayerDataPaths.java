package games.brennan.dungeontrain.data;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Folders for per-player data kept across worlds: under the game directory,
 * not a world's save, so progress follows the player from world to world.
 */
public final class PlayerDataPaths {

    private PlayerDataPaths() {}

    /** {@code <game dir>/dungeontrain/<name>}; not created here. */
    public static Path dir(String name) {
        return FMLPaths.GAMEDIR.get().resolve("dungeontrain").resolve(name);
    }
}
