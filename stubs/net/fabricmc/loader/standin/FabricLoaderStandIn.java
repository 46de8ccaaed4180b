// Stand-in for Fabric Loader: reads fabric.mod.json, applies the mod's mixins through the real Mixin
// library and calls its entrypoints, as the real loader does for this mod and no more.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FabricLoaderStandIn {
    private static IMixinTransformer transformer;
    private static JsonObject modJson;
    private static boolean launched;

    private FabricLoaderStandIn() {
    }

    /** Boots Mixin with the mod's configurations once per JVM and returns its transformer. */
    public static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonElement config : modJson().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
            StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            // The side is always CLIENT here; Fabric Loader sets it from the environment the game
            // was launched in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            transformer = StandInMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    /** Calls every main entrypoint, then every client entrypoint; later calls do nothing. */
    public static synchronized void launch() {
        if (launched) {
            return;
        }
        launched = true;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        // Only main and client entrypoints run. Fabric Loader also runs server entrypoints on a
        // dedicated server, and it supports custom entrypoint keys.
        for (String kind : new String[] {"main", "client"}) {
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                try {
                    // Each entry must be a plain class-name string with a no-argument constructor.
                    // Fabric Loader also accepts objects naming an adapter, as well as field or
                    // method references.
                    Object instance = Class.forName(entry.getAsString(), true, ClassLoader.getSystemClassLoader())
                            .getDeclaredConstructor().newInstance();
                    instance.getClass().getMethod("main".equals(kind) ? "onInitialize" : "onInitializeClient").invoke(instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Entrypoint " + entry + " failed", e);
                }
            }
        }
    }

    static JsonObject modJson() {
        if (modJson == null) {
            try (InputStream in = FabricLoaderStandIn.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
                if (in == null) {
                    throw new IllegalStateException("fabric.mod.json is not on the class path");
                }
                modJson = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return modJson;
    }
}
