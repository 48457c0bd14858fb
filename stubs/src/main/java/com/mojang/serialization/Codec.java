// Stand-in for DFU's Codec: two-way conversion between values and gson JsonElement trees.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> DataResult.success(new JsonPrimitive(s)),
            j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()
                    ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j));

    DataResult<JsonElement> encode(A value);

    DataResult<A> decode(JsonElement input);

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> enc, Function<JsonElement, DataResult<A>> dec) {
        return new Codec<>() {
            public DataResult<JsonElement> encode(A value) { return enc.apply(value); }
            public DataResult<A> decode(JsonElement input) { return dec.apply(input); }
        };
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        // The ops argument is ignored here: the JSON tree is cast to T, so this only works with
        // JSON ops, unlike DFU, which encodes through any DynamicOps.
        return (DataResult<T>) encode(value);
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // Again ops is ignored and input is cast to JsonElement.
        return decode((JsonElement) input);
    }

    default <S> Codec<S> comapFlatMap(Function<A, DataResult<S>> to, Function<S, A> from) {
        return of(s -> encode(from.apply(s)), j -> decode(j).flatMap(to));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            for (A v : list) {
                DataResult<JsonElement> r = encode(v);
                if (r.result().isEmpty()) return r;
                out.add(r.result().get());
            }
            return DataResult.success(out);
        }, j -> {
            if (!j.isJsonArray()) return DataResult.error(() -> "Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                DataResult<A> r = decode(e);
                if (r.result().isEmpty()) return r.map(x -> out);
                out.add(r.result().get());
            }
            return DataResult.success(List.copyOf(out));
        });
    }

    /**
     * This stub writes the field even when the value equals the default, whereas DFU's
     * optionalFieldOf leaves such a field out.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            public DataResult<JsonObject> encode(A value, JsonObject into) {
                return Codec.this.encode(value).map(e -> { into.add(name, e); return into; });
            }

            public DataResult<A> decode(JsonObject from) {
                JsonElement e = from.get(name);
                return e == null || e.isJsonNull() ? DataResult.success(defaultValue) : Codec.this.decode(e);
            }
        };
    }
}
