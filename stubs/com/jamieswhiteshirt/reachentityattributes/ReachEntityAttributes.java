// Stand-in for Reach Entity Attributes' ReachEntityAttributes: the block reach attribute.
package com.jamieswhiteshirt.reachentityattributes;

import net.minecraft.class_1320;

public final class ReachEntityAttributes {
    public static final class_1320 REACH = new class_1320("reach-entity-attributes:reach", 0.0);

    private ReachEntityAttributes() {
    }
}
