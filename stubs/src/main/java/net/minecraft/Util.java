// Stand-in for Minecraft's Util.
package net.minecraft;

import java.util.concurrent.*;

public final class Util {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker");
        t.setDaemon(true);
        return t;
    });

    private Util() {}
    public static ExecutorService ioPool() { return IO; }

}
