// Stand-in for Minecraft 1.20.1's TextureAtlas (intermediary class_1059): sprites by name, no pixels.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1059 {
    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new HashMap<>();

    public class_1059(class_2960 id) {
        this.id = id;
    }

    public class_1058 method_4608(class_2960 name) {
        return sprites.computeIfAbsent(name, n -> new class_1058(id, n));
    }
}
