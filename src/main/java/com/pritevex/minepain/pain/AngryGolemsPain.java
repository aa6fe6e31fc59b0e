/*
 * Points each class_1439 at a player when it loads, and again when a player's game mode changes.
 * On ENTITY_LOAD, a newly loaded class_1439 for which method_6496 is false gets the closest
 * eligible player in its world, passed by UUID to method_29513 and directly to method_5980. On
 * START_SERVER_TICK, each player's game mode is compared with the one stored in prevGameMode. A
 * change from field_9220 to field_9215 makes every such entity within 16 blocks of that player
 * take that player the same way.
 */
package com.pritevex.minepain.pain;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1439;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class AngryGolemsPain {

    /**
     * Last seen game mode per player UUID, rewritten every tick for every player in any world.
     * Entries are never removed, so a player who leaves and returns is compared against the mode
     * they had when last seen.
     */
    private static final Map<UUID, class_1934> prevGameMode = new ConcurrentHashMap<>();

    public static void init() {
        ServerEntityEvents.ENTITY_LOAD.register(AngryGolemsPain::onEntityLoad);

        ServerTickEvents.START_SERVER_TICK.register(AngryGolemsPain::onServerTick);
    }

    private static void onEntityLoad(class_1297 entity, class_3218 world) {
        if (world.field_9236) return;

        if (!(entity instanceof class_1439 golem)) return;

        if (golem.method_6496()) return;
        // Players for whom method_68878 or method_7325 is true are never chosen. If no player
        // remains, the entity is left untouched.
        List<class_3222> players = world.method_18456()
                .stream()
                .filter(p -> !p.method_68878() && !p.method_7325())
                .collect(Collectors.toList());

        if (players.isEmpty()) return;

        // The smallest method_5858 distance to the golem wins, and on a tie the player earlier in
        // the list is kept. The empty check above ensures min finds a value, so get() does not
        // throw.
        class_3222 nearest = players.stream()
                .min(Comparator.comparingDouble(p -> p.method_5858(golem)))
                .get();

        UUID targetUUID = nearest.method_5667();

        golem.method_29513(targetUUID);

        golem.method_5980(nearest);
    }

    private static void onServerTick(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                UUID uuid = player.method_5667();
                class_1934 current = player.field_13974.method_14257();
                class_1934 previous = prevGameMode.get(uuid);

                // On a player's first tick, previous is null, so the mode is only recorded. Only
                // the exact change from field_9220 to field_9215 triggers the reaggro; every other
                // change is just stored.
                if (previous != null && previous != current) {
                    if (previous == class_1934.field_9220 && current == class_1934.field_9215){
                        reaggroNearbyGolems(player);
                    }
                }
                // Stored after the comparison, so the next tick compares against this tick's mode.
                prevGameMode.put(uuid, current);
            }
        }
    }

    private static void reaggroNearbyGolems (class_3222 player){
        class_3218 world = (class_3218) player.method_37908();
        class_2338 pos = player.method_24515();
        // The box reaches 16 blocks along each axis from the player's block position. For example,
        // block (100, 64, -20) gives corners (84, 48, -36) and (116, 80, -4).
        class_238 box = new class_238(
                pos.method_10263() - 16, pos.method_10264() - 16, pos.method_10260() - 16,
                pos.method_10263() + 16, pos.method_10264() + 16, pos.method_10260() + 16
        );

        // Uses the same method_6496 filter as onEntityLoad, so entities excluded at load are
        // excluded here too.
        List<class_1439> golems = world.method_8390(
                class_1439.class,
                box,
                g -> !g.method_6496()
        );

        for (class_1439 golem : golems) {
            golem.method_29513(player.method_5667());
            golem.method_5980(player);
        }
    }
}
