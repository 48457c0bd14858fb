// Stand-in for DFU's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * Unlike DFU's MapCodec, this works only on gson objects, with no DynamicOps.
     */
    DataResult<JsonObject> encode(A value, JsonObject into);

    DataResult<A> decode(JsonObject from);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
