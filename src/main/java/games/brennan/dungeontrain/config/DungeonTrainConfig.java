/*
 * Builds both specs once, in the static block. Each builder defines its values, then build() turns
 * them into the spec that the mod class registers. The value handles stay private and are reached
 * through static getters and setters, which only reflect the file once the loader has loaded that
 * config type.
 */
package games.brennan.dungeontrain.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's settings: the server config (rules of the world) and the client
 * config (this player's own choices), registered by the mod class.
 */
public final class DungeonTrainConfig {

    public static final ModConfigSpec SERVER_SPEC;
    public static final ModConfigSpec CLIENT_SPEC;

    private static final ModConfigSpec.BooleanValue DIFFICULTY_ENABLED;
    private static final ModConfigSpec.IntValue CYCLE_PERIOD;
    private static final ModConfigSpec.ConfigValue<String> RELAY_URL;
    private static final ModConfigSpec.BooleanValue STREAMING_ALLOWED;
    private static final ModConfigSpec.ConfigValue<String> TWITCH_HANDLE;

    static {
        ModConfigSpec.Builder server = new ModConfigSpec.Builder();
        DIFFICULTY_ENABLED = server.comment("Carriage mobs grow stronger the further the train has travelled.")
            .define("difficultyEnabled", true);
        // Accepts values from 256 to 1,048,576 (1 << 20), with a default of 4096. The spec's
        // validation rejects values outside that range.
        CYCLE_PERIOD = server.comment("Blocks along +x after which the world's generation cycle repeats.")
            .defineInRange("cyclePeriod", 4096, 256, 1 << 20);
        // build() comes after every define, since only values defined on the builder before it
        // belong to the spec.
        SERVER_SPEC = server.build();

        ModConfigSpec.Builder client = new ModConfigSpec.Builder();
        // With the empty default, a fresh client contacts no relay until a URL is set.
        RELAY_URL = client.comment("Base URL of the live-feed relay; empty turns the relay off.")
            .define("relayUrl", "");
        STREAMING_ALLOWED = client.comment("Allow this client to take over a live stream.")
            .define("streamingAllowed", true);
        // Empty means no handle has been saved yet.
        TWITCH_HANDLE = client.comment("Your Twitch handle, saved from chat with /twitch save.")
            .define("twitchHandle", "");
        CLIENT_SPEC = client.build();
    }

    private DungeonTrainConfig() {}

    public static boolean getDifficultyEnabled() {
        return DIFFICULTY_ENABLED.get();
    }

    public static void setDifficultyEnabled(boolean enabled) {
        DIFFICULTY_ENABLED.set(enabled);
    }

    public static int getCyclePeriod() {
        return CYCLE_PERIOD.get();
    }

    public static String getRelayUrl() {
        return RELAY_URL.get();
    }

    public static void setRelayUrl(String url) {
        RELAY_URL.set(url);
    }

    public static boolean getStreamingAllowed() {
        return STREAMING_ALLOWED.get();
    }

    public static String getTwitchHandle() {
        return TWITCH_HANDLE.get();
    }

    /**
     * /twitch save calls this only with a handle that has already passed validation.
     */
    public static void setTwitchHandle(String handle) {
        TWITCH_HANDLE.set(handle);
    }
}
