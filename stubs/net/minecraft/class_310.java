// Stand-in for Minecraft 1.20.1's Minecraft client (intermediary class_310): the client level, the open
// screen, the crosshair target and the texture atlases; no window and no drawing.
package net.minecraft;

import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_437 field_1755;
    public class_239 field_1765;
    /** The integrated server and this client's player on it, as in singleplayer. */
    public MinecraftServer server;
    public class_3222 player;
    private final class_1092 modelManager = new class_1092();
    private final class_4074 mobEffectTextures = new class_4074();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1092 method_1554() {
        return modelManager;
    }

    public class_4074 method_18505() {
        return mobEffectTextures;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** Opens a screen at the GUI size of an 854 x 480 window at scale 2. */
    public void setScreen(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
