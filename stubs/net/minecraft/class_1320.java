// Stand-in for Minecraft's EntityAttribute (class_1320), with a player's base value.
package net.minecraft;

public record class_1320(String name, double base) {
}
