// Stand-in for DFU's DataResult: either a value or a lazily built error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public record DataResult<R>(R value, Supplier<String> message) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public Optional<R> result() { return message == null ? Optional.of(value) : Optional.empty(); }
    public Optional<PartialResult> error() { return message == null ? Optional.empty() : Optional.of(new PartialResult(message.get())); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return message == null ? success(f.apply(value)) : error(message); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return message == null ? f.apply(value) : error(message); }

    public record PartialResult(String message) {}
}
