// Stand-in for Minecraft 1.20.1's Component (intermediary class_2561): literal and translatable text only.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(null, text, new Object[0]);
    }

    /** The text a player sees: translations come from the en_us language files on the class path. */
    String getString();

    final class class_2562 {
        private class_2562() {
        }

        public static String method_10867(class_2561 component) {
            return toJson(component).toString();
        }

        public static class_5250 method_10877(String json) {
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonElement toJson(class_2561 component) {
            class_5250 text = (class_5250) component;
            JsonObject json = new JsonObject();
            if (text.key() == null) {
                json.addProperty("text", text.literal());
                return json;
            }
            json.addProperty("translate", text.key());
            if (text.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : text.args()) {
                    with.add(arg instanceof class_2561 c ? toJson(c) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                }
                json.add("with", with);
            }
            return json;
        }

        /**
         * Reads only text and translate with its with array and drops style and extra siblings,
         * which Minecraft's serializer keeps; a JSON array or an object with neither key fails
         * here with a Gson or null-pointer error, not a JsonParseException.
         */
        private static class_5250 fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return method_43470(element.getAsString());
            }
            JsonObject json = element.getAsJsonObject();
            if (!json.has("translate")) {
                return method_43470(json.get("text").getAsString());
            }
            JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = fromJson(with.get(i));
            }
            return method_43469(json.get("translate").getAsString(), args);
        }
    }
}
