// Stand-in for Minecraft's ItemStack (class_1799); maxDamage 0 means no durability.
package net.minecraft;

public record class_1799(class_1792 item, int damage, int maxDamage) {
    public static final class_1799 EMPTY = new class_1799(null, 0, 0);

    public boolean method_7960() { return item == null; }
    public class_1792 method_7909() { return item; }
    public int method_7919() { return damage; }
    public int method_7936() { return maxDamage; }
}
