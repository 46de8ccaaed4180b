// Stand-in for Minecraft 1.20.1's MutableComponent (intermediary class_5250).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String key;
    private final String literal;
    private final Object[] args;

    class_5250(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public String key() {
        return key;
    }

    public String literal() {
        return literal;
    }

    public Object[] args() {
        return args;
    }

    /** True when the language files hold a text for this key, as vanilla's Language.has does. */
    public static boolean hasTranslation(String key) {
        return language().containsKey(key);
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = language().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 c ? c.getString() : args[i];
        }
        // String.format throws on a bad pattern or too few arguments, where Minecraft shows the
        // raw text instead.
        return String.format(pattern, shown);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                // Only this mod's en_us files are read, not Minecraft's own, so a vanilla key such
                // as gui.done comes back as the key itself.
                Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("assets/telsatra/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 c && Objects.equals(c.key, key) && Objects.equals(c.literal, literal) && Arrays.equals(c.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, literal, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
