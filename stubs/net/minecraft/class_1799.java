// Stand-in for Minecraft 1.20.1's ItemStack (intermediary class_1799).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;
    private class_2561 customName;
    private final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        this.count += amount;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /**
     * An empty stack is copied as it stands, keeping its item and count, whereas Minecraft's copy
     * returns the shared empty stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.customName = customName;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /**
     * An empty stack is also copied as it stands here, e.g. air with a count of 5, where
     * Minecraft's copyWithCount gives the empty stack.
     */
    public class_1799 method_46651(int newCount) {
        class_1799 copy = method_7972();
        copy.count = newCount;
        return copy;
    }

    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, damage);
    }

    public boolean method_7938() {
        return customName != null;
    }

    public class_2561 method_7964() {
        return customName != null ? customName : class_2561.method_43471("item.minecraft." + item);
    }

    public class_1799 setCustomName(class_2561 name) {
        this.customName = name;
        return this;
    }

    public void method_7978(class_1887 enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(class_1887 enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
