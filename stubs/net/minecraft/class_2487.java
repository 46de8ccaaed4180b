// Stand-in for Minecraft 1.20.1's CompoundTag (intermediary class_2487): int and string entries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer i ? i : 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 tag && tag.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java map form such as {key=3}, not Minecraft's SNBT form {key:3}.
        return entries.toString();
    }
}
