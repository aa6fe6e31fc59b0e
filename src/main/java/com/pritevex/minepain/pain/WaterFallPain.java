/*
 * On each END_SERVER_TICK, follows every player's field_6017 while both method_24828 and
 * method_5799 are false, and keeps the largest value seen in maxFallSinceAir. If such an airborne
 * stretch ends with method_5799 true and that maximum is above FALL_THRESHOLD, the player takes
 * the maximum minus 3.0 as damage. Ending the stretch either way resets the tracking.
 */
package com.pritevex.minepain.pain;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class WaterFallPain {

    private static final double FALL_THRESHOLD = 4.0;

    /**
     * Both maps are keyed by player UUID and keep entries for players who left. A missing entry
     * reads as not falling, with a maximum of 0.0.
     */
    private static final Map<UUID, Boolean> wasFallingInAir = new HashMap<>();
    private static final Map<UUID, Double> maxFallSinceAir = new HashMap<>();

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(WaterFallPain::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                UUID id = player.method_5667();
                boolean curOnGround = player.method_24828();
                boolean curInWater = player.method_5799();
                double curFall = player.field_6017;

                boolean prevFalling = wasFallingInAir.getOrDefault(id, false);
                // Damage uses the maximum from the ticks before this one; the field_6017 value on
                // the ending tick itself is not counted.
                double prevMaxFall = maxFallSinceAir.getOrDefault(id, 0.0);

                if (!curOnGround && !curInWater) {
                    double newMax = Math.max(prevMaxFall, curFall);
                    maxFallSinceAir.put(id, newMax);
                    wasFallingInAir.put(id, true);
                } else {
                    // Water is checked before ground, so a tick where both are true is treated as
                    // a water landing.
                    if (curInWater) {
                        // Example: a maximum of 10.0 is above 4.0 and deals 7.0. A maximum of
                        // exactly 4.0 deals nothing, because the test is strictly greater.
                        if (prevFalling && prevMaxFall > FALL_THRESHOLD) {
                            double damageAmount = prevMaxFall - 3.0;
                            if (damageAmount > 0) {
                                class_1282 source = player.method_48923().method_48827();
                                player.method_64397(world, source, (float) damageAmount);
                            }
                        }
                        // The reset happens whether or not damage was dealt, so staying in water
                        // does not repeat the damage.
                        maxFallSinceAir.put(id, 0.0);
                        wasFallingInAir.put(id, false);
                    } else {
                        // Ending on ground only clears the tracking and deals no damage here.
                        maxFallSinceAir.put(id, 0.0);
                        wasFallingInAir.put(id, false);
                    }
                }
            }
        }
    }
}
