package games.brennan.dungeontrain;

import dev.dungeontrain.host.ExampleHost;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** One game for all tests: the mod loaded by the example host into a temporary game directory. */
public final class TestGame {

    /**
     * Booted once when the class loads. Every test class shares this server, so joined players,
     * config and listeners carry across tests.
     */
    public static final ExampleHost HOST = boot();

    private TestGame() {}

    private static ExampleHost boot() {
        try {
            return new ExampleHost(Files.createTempDirectory("dungeontrain-test"));
        } catch (Exception e) {
            // A static initializer can't throw checked exceptions; a failed boot leaves every test
            // using HOST unable to start.
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to five seconds for work the mod hands to other threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 sleeps of 10 ms is five seconds. The check after the loop lets a condition that
        // turns true on the last sleep still pass.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
