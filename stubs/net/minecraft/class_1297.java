// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297): position, motion, flags, tags,
// freezing and fire, with no physics of its own.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    protected class_1937 level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_243 motion = class_243.ZERO;
    private boolean noGravity;
    private final Set<String> tags = new HashSet<>();
    private int frozenTicks;
    private int fireTicks;
    public boolean removed;
    public float field_6017;
    public boolean field_5960;
    public boolean field_27857;
    public boolean field_28628;
    /** Stand-in for vanilla's water, rain and bubble column checks. */
    public boolean wet;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return level;
    }

    public boolean method_31481() {
        return removed;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23320() {
        return y + eyeHeight();
    }

    /**
     * Fixed here, while vanilla derives eye height from the entity's size and pose.
     */
    protected double eyeHeight() {
        return 1.62;
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_29495(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_243 method_18798() {
        return motion;
    }

    public void method_18799(class_243 motion) {
        this.motion = motion;
    }

    /**
     * Adds the delta straight to the position with no collision, unlike vanilla's move, which
     * stops at blocks and entities; the mover type is ignored.
     */
    public void method_5784(class_1313 type, class_243 delta) {
        method_5814(x + delta.field_1352, y + delta.field_1351, z + delta.field_1350);
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public Set<String> method_5752() {
        return tags;
    }

    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    public int method_32312() {
        return frozenTicks;
    }

    public void method_32317(int ticks) {
        this.frozenTicks = ticks;
    }

    public boolean method_5637() {
        return wet;
    }

    /**
     * Ignores fire protection, which vanilla uses to shorten burning for living entities; here
     * five seconds always gives at least 100 ticks.
     */
    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int fireTicks() {
        return fireTicks;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** One game tick of the entity: here only what the mod's results depend on. */
    public void tick() {
        if (fireTicks > 0) {
            fireTicks--;
        }
    }
}
