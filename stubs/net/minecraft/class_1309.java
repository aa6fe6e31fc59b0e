// Stand-in for Minecraft's LivingEntity (class_1309): health, hands, sleep, status effects, attributes.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1309 extends class_1297 {
    public float health = 20;
    public class_1799 mainHand = class_1799.EMPTY, offHand = class_1799.EMPTY;
    public boolean sleeping;
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_3218 world, String name, UUID uuid) { super(world, name, uuid); }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Takes the full amount and always returns true; Minecraft also weighs armor and
        // invulnerability.
        health = Math.max(0, health - amount);
        MinecraftServer.out.println(name + " was hurt by " + source.name() + " for " + amount + ", health " + health);
        return true;
    }

    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public boolean method_6113() { return sleeping; }

    public boolean method_6092(class_1293 effect) {
        // Replaces any existing instance, unlike Minecraft, which merges it into the existing one.
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    /** The attribute's value under the active effects' ADD_MULTIPLIED_TOTAL modifiers, never below 0. */
    public double attribute(class_6880<class_1320> attribute) {
        double value = attribute.value().base();
        for (class_1293 effect : effects.values()) {
            class_1322 modifier = effect.effect().value().modifiers.get(attribute);
            if (modifier != null) value *= 1 + modifier.amount() * (effect.amplifier() + 1);
        }
        return Math.max(0, value);
    }
}
