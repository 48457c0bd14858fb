// Stand-in for FML's FMLPaths: the game directory, the working directory unless the host sets it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private Path path = Path.of("").toAbsolutePath();

    public Path get() { return path; }
    public void set(Path path) { this.path = path; }
}
