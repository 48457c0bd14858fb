// Stand-in for the live-feed relay server: a small loopback com.sun.net.httpserver server that holds take-over offers and mints tickets.
package dev.dungeontrain.relay;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Per channel: POST /<channel>/offer adds an offer, GET /<channel>/takeover polls it, POST /<channel>/accept takes it. */
public final class RelayStandIn {
    private record Offer(String id, String from, UUID fromUuid, long until, boolean removed) {}

    private final HttpServer server;
    private final Map<String, Offer> offers = new HashMap<>();
    private final Set<Offer> taken = new HashSet<>();

    private RelayStandIn(HttpServer server) { this.server = server; }

    /** Binds 127.0.0.1:{@code port} (0 = any free port) and starts serving. */
    public static RelayStandIn start(int port) {
        try {
            RelayStandIn relay = new RelayStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            relay.server.createContext("/", relay::handle);
            relay.server.start();
            return relay;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    public void stop() { server.stop(0); }

    /** Same as the offer endpoint, on the {@code live} channel. */
    public synchronized void offer(String id, String from, UUID fromUuid, long ttlMs, boolean removed) {
        offers.put("live", new Offer(id, from, fromUuid, System.currentTimeMillis() + ttlMs, removed));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        JsonObject in = "POST".equals(ex.getRequestMethod())
            ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
        JsonObject out = new JsonObject();
        Offer o = path.length == 3 ? offers.get(path[1]) : null;
        boolean open = o != null && System.currentTimeMillis() < o.until && !taken.contains(o);
        switch (path.length == 3 ? path[2] : "") {
            case "offer" -> offers.put(path[1], new Offer(in.get("id").getAsString(), in.get("from").getAsString(),
                UUID.fromString(in.get("fromUuid").getAsString()), System.currentTimeMillis() + in.get("ttlMs").getAsLong(),
                in.has("removed") && in.get("removed").getAsBoolean()));
            case "takeover" -> {
                if (open) {
                    out.addProperty("id", o.id);
                    out.addProperty("from", o.from);
                    out.addProperty("untilMs", o.until - System.currentTimeMillis());
                    out.addProperty("removed", o.removed);
                }
            }
            case "accept" -> {
                String error = o == null || !o.id.equals(in.get("id").getAsString()) || System.currentTimeMillis() >= o.until ? "gone"
                    : o.fromUuid.equals(UUID.fromString(in.get("uuid").getAsString())) ? "self" : open ? null : "taken";
                out.addProperty("ok", error == null);
                if (error != null) out.addProperty("error", error);
                else if (taken.add(o)) out.addProperty("ticket", UUID.randomUUID().toString());
            }
            default -> out.addProperty("error", "not found");
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) {
        System.out.println("[DungeonTrain] relay stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8787).baseUrl());
    }
}
