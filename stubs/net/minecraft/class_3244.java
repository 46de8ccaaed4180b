// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (intermediary class_3244): a player's
// connection, recording every packet sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 player;
    public final List<class_2596> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        sent.add(packet);
    }
}
