// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (intermediary class_2540): a ByteBuf over the one it wraps.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf buffer) {
        super(buffer);
    }
}
