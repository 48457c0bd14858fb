package games.brennan.dungeontrain.net.relay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.config.DungeonTrainConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * HTTP/JSON client of the live-feed relay. Every call completes normally: a
 * missing relay or a failed request reads as "no offer" / a not-ok reply.
 */
public final class LiveFeedClient {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    /** An open take-over offer; {@code untilMs} is how long it stays open, relative. */
    public record Takeover(String id, String from, long untilMs, boolean removed) {}

    /** A relay channel; its lower-case name is its path segment. */
    public enum Channel { LIVE }

    /** The relay's answer; {@code body} is empty when the request failed. */
    public record Reply(boolean ok, JsonObject body) {
        /** @return the string at {@code key}, or "" when absent. */
        public String str(String key) {
            var e = body.get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
        }
    }

    private LiveFeedClient() {}

    /** Asks the relay for the ticket of offer {@code id}; error keys: taken, gone, self. */
    public static CompletableFuture<Reply> acceptTakeover(Channel channel, String id, UUID uuid, String name) {
        var body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("uuid", uuid.toString());
        body.addProperty("name", name);
        return send(channel, "accept", body,
            j -> new Reply(j.has("ok") && j.get("ok").getAsBoolean(), j), new Reply(false, new JsonObject()));
    }

    /** @return the channel's current offer, or null when there is none or the relay can't be reached. */
    public static CompletableFuture<Takeover> pollTakeover(Channel channel) {
        return send(channel, "takeover", null, j -> {
            var r = new Reply(true, j);
            return r.str("id").isEmpty() ? null : new Takeover(r.str("id"), r.str("from"),
                j.get("untilMs").getAsLong(), j.has("removed") && j.get("removed").getAsBoolean());
        }, null);
    }

    /** GETs (null body) or POSTs {@code base/channel/op}; any failure completes with {@code fallback}. */
    private static <T> CompletableFuture<T> send(Channel channel, String op, @Nullable JsonObject body,
                                                 Function<JsonObject, T> read, T fallback) {
        var base = DungeonTrainConfig.getRelayUrl();
        if (base == null || base.isBlank()) return CompletableFuture.completedFuture(fallback);
        CompletableFuture<HttpResponse<String>> sent;
        try {
            var req = HttpRequest.newBuilder(URI.create(base.replaceAll("/+$", "") + "/" + channel.name().toLowerCase(Locale.ROOT) + "/" + op))
                .timeout(TIMEOUT);
            if (body != null) {
                req.header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
            }
            sent = HTTP.sendAsync(req.build(), HttpResponse.BodyHandlers.ofString());
        } catch (RuntimeException e) {
            sent = CompletableFuture.failedFuture(e);
        }
        return sent.thenApply(r -> {
            if (r.statusCode() / 100 != 2) throw new IllegalStateException("HTTP " + r.statusCode());
            return read.apply(JsonParser.parseString(r.body()).getAsJsonObject());
        }).exceptionally(e -> {
            LOGGER.debug("[DungeonTrain] relay {} failed: {}", op, e.toString());
            return fallback;
        });
    }
}
