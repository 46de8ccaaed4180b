// Stand-in for Minecraft 1.20.1's BeaconBeamBlock (intermediary class_4275).
package net.minecraft;

public interface class_4275 {
    class_1767 method_10622();
}
