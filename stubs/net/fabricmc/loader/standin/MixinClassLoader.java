// Stand-in for Fabric Loader's Knot class loader: the JVM's system class loader here
// (-Djava.system.class.loader), so the start command and the tests use game and mod types directly.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game, the Fabric API stand-ins, the mod and its tests child-first, passing each class's
 * bytes through the real Mixin transformer; everything else (JDK, Mixin, libraries, this loader) comes
 * from the parent.
 */
public final class MixinClassLoader extends ClassLoader {
    private static final String[] TRANSFORMED = {
            "net.minecraft.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.jamieswhiteshirt.", "com.telsatra."};

    static {
        registerAsParallelCapable();
    }

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    static boolean transforms(String name) {
        for (String prefix : TRANSFORMED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!transforms(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = classBytes(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = FabricLoaderStandIn.transformer().transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    /** The untransformed bytes of a class on the class path, or null. */
    byte[] classBytes(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
