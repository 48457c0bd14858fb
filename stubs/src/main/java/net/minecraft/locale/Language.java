// Stand-in for Minecraft's Language: the mod's en_us translations, loaded from its lang file.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    /**
     * Reads only this mod's en_us file, not Minecraft's or other packs' translations.
     */
    private Language() {
        try (Reader in = new InputStreamReader(Language.class.getResourceAsStream("/assets/dungeontrain/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public static Language getInstance() { return INSTANCE; }
    public boolean has(String key) { return table.containsKey(key); }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
