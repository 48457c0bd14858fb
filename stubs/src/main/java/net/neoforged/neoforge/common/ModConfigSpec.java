// Stand-in for NeoForge's ModConfigSpec: config values kept in memory, starting at their defaults.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }
    public List<ConfigValue<?>> values() { return values; }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comment lines are dropped.
         */
        public Builder comment(String... lines) { return this; }
        public <T> ConfigValue<T> define(String name, T def) { return add(new ConfigValue<>(name, def)); }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(name, def)); }
        /**
         * Min and max are ignored, so values out of range are kept, unlike NeoForge, which
         * corrects them.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(name, def)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private T value;

        ConfigValue(String path, T def) { this.path = path; this.value = def; }

        public String getPath() { return path; }
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) { super(path, def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int def) { super(path, def); }
    }
}
