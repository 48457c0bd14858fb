// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Host side: adds an entry with its tags. */
    @SafeVarargs
    public final T register(ResourceLocation id, T value, TagKey<T>... tags) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        holder.tags.addAll(List.of(tags));
        // A duplicate id silently replaces the earlier entry, while Minecraft's registry throws.
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }
    public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }
    public T get(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }
}
