// Stand-in for Minecraft 1.20.1's NeutralMob (intermediary class_5354).
package net.minecraft;

public interface class_5354 {
    int method_29507();

    void method_29514(int ticks);

    void method_5980(class_1309 target);
}
