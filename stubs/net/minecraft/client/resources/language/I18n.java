// Stand-in for Minecraft's I18n: the English texts of the loaded mods' en_us.json files.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /** Adds assets/NAMESPACE/lang/en_us.json from the class path, if it is there. */
    public static void load(String namespace) {
        try (InputStream input = I18n.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (input != null) {
                LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(input, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static boolean m_118936_(String key) {
        return LANGUAGE.containsKey(key);
    }

    /** The text for key, with %s filled from args; the key itself when there is none. */
    public static String get(String key, Object... args) {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
