/*
 * Keeps a fatigue level from 0 to MAX_FATIGUE for each player, raised by one at each day rollover
 * unless the player started sleeping since the last one. On every END_SERVER_TICK, a player for
 * whom method_6113 is true has the level reset to 0 and the FATIGUE entry passed to method_6016.
 * At a rollover, each player in sleptRecently gets that same reset. Every other player gets a
 * class_1293 built from FATIGUE, 40000 and newLevel - 1, passed to method_6092. lastProcessedDay
 * is shared by all worlds.
 */
package com.pritevex.minepain.pain;

import com.pritevex.minepain.registry.ModEffects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class FatiguePain {
    /**
     * -1 means no day has been seen yet. On the first tick every world only records its day, so
     * startup adds no fatigue.
     */
    private static long lastProcessedDay = -1;
    /**
     * Levels live only in memory and are keyed by UUID; a player without an entry reads as 0.
     */
    private static final Map<UUID, Integer> fatigueLevels = new HashMap<>();
    private static final int MAX_FATIGUE = 3;
    /**
     * START_SLEEPING adds the UUID. The entry is removed at the first rollover that finds the
     * player in a world's player list.
     */
    private static final Set<UUID> sleptRecently = new HashSet<>();

    public static void init() {
        ModEffects.register();
        EntitySleepEvents.START_SLEEPING.register((entity, bedPos) ->
                sleptRecently.add(entity.method_5667())
        );
        ServerTickEvents.END_SERVER_TICK.register(FatiguePain::onEndServerTick);
    }

    private static void onEndServerTick(MinecraftServer server) {
        // dayBefore stays -1 only during the very first tick. In that tick every world takes the
        // first branch below, and the last world processed sets lastProcessedDay.
        long dayBefore = lastProcessedDay;
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                UUID uuid = player.method_5667();

                boolean curSleeping = player.method_6113();

                // Sleeping resets the level on any tick, separately from the rollover check.
                if (curSleeping) {
                    fatigueLevels.put(uuid, 0);

                    // If the registry has no entry for FATIGUE, the level is still reset but
                    // method_6016 is not called.
                    class_6880<class_1291> entry = class_7923.field_41174.method_47983(ModEffects.FATIGUE);
                    if (entry != null){
                        player.method_6016(entry);
                    }
                }
            }

            // Integer division by 24000: 47999 gives day 1 and 48000 gives day 2.
            long currentDay = world.method_8532() / 24000L;

            // A currentDay equal to or below dayBefore does nothing and leaves lastProcessedDay
            // unchanged.
            if (dayBefore == -1) {
                lastProcessedDay = currentDay;
            } else if (currentDay > dayBefore) {
                for (class_3222 player : world.method_18456()) {
                    UUID uuid = player.method_5667();

                    // Sleeping since the last rollover cancels this day's increase and uses up the
                    // flag, so the next rollover counts again unless the player sleeps again.
                    if (sleptRecently.contains(uuid)) {
                        fatigueLevels.put(uuid, 0);
                        class_6880<class_1291> entry = class_7923.field_41174.method_47983(ModEffects.FATIGUE);
                        if (entry != null) {
                            player.method_6016(entry);
                        }
                        sleptRecently.remove(uuid);
                        continue;
                    }

                    int prevLevel = fatigueLevels.getOrDefault(uuid, 0);
                    // Capped at MAX_FATIGUE: successive rollovers without sleep give 1, 2, 3, 3,
                    // and so on. newLevel - 1 maps these to 0, 1 and 2 in the class_1293.
                    int newLevel = Math.min(prevLevel + 1, MAX_FATIGUE);
                    fatigueLevels.put(uuid, newLevel);

                    class_6880<class_1291> entry = class_7923.field_41174.method_47983(ModEffects.FATIGUE);
                    if (entry != null) {
                        class_1293 instance = new class_1293(
                                entry,
                                40000,
                                newLevel - 1,
                                false,
                                false,
                                false
                        );
                        player.method_6092(instance);
                    }
                }
                // Every world compares against the day seen before this tick, so each sees the
                // rollover.
                lastProcessedDay = currentDay;
            }
        }
    }
}
