/*
 * Every 20 server ticks, deals 2.0 damage to each player whose surroundings pass none of the
 * exemptions in shouldDamagePlayer. Players for whom method_68878 or method_7325 is true are
 * skipped. The exemptions are: the block under the feet is in BLOCK_BLACKLIST, method_5757 is
 * true, method_5777 with class_3486.field_15517 is true, method_22339 at eye height is 7 or more,
 * or either hand holds an item listed in GLOW_ITEM_IDS. loadConfigs fills both ID sets once during
 * init, from two JSON files that it creates with defaults when they are absent.
 */
package com.pritevex.minepain.pain;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritevex.minepain.MinePain;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class DarknessPain {
    /**
     * Item identifiers read from items.json. Only loadConfigs fills this set, and it runs only
     * from init, so edits to the file are not picked up while the server runs.
     */
    private static final Set<class_2960> GLOW_ITEM_IDS = new HashSet<>();
    /**
     * Block identifiers read from blacklist.json. A match with the block under the player's feet
     * prevents damage.
     */
    private static final Set<class_2960> BLOCK_BLACKLIST = new HashSet<>();

    /**
     * Relative paths, resolved by File against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/minepain/items.json");
    private static final File BLACKLIST_FILE = new File("config/minepain/blacklist.json");

    /**
     * One counter for the whole server, not one per world, so the 20-tick cycle checks all worlds
     * together.
     */
    private static int tickCounter = 0;

    public static void init() {
        loadConfigs();
        ServerTickEvents.END_SERVER_TICK.register(DarknessPain::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        // Starting from 0, the first check runs on the 20th call and then every 20 calls, because
        // the counter is reset to 0 right after reaching 20.
        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        // Итерируем по всем мирам и игрокам
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                if (player.method_68878() || player.method_7325()) continue;

                if (shouldDamagePlayer(world, player)) {
                    // A player who stays exposed takes 2.0 once per 20-tick cycle, not every tick.
                    player.method_64397(world, world.method_48963().method_48830(), 2.0f);
                }
            }
        }
    }

    private static boolean shouldDamagePlayer(class_3218 world, class_3222 player) {
        // footPos comes from method_24515 through method_10074. The id of the block there is
        // looked up in class_7923.field_41175 and matched against BLOCK_BLACKLIST.
        class_2338 footPos = player.method_24515().method_10074();
        class_2680 footState = world.method_8320(footPos);
        class_2960 footId = class_7923.field_41175.method_10221(footState.method_26204());

        // Each exemption returns false on its own, so any single one spares the player. Damage
        // happens only when every check fails.
        if (BLOCK_BLACKLIST.contains(footId)) return false;

        if (player.method_5757()) return false;

        if (player.method_5777(class_3486.field_15517)) return false;

        // The y coordinate has method_18381 of method_18376 added to it before method_49637 turns
        // the three doubles into a block position, so light is read at that raised position, not
        // at the feet.
        class_2338 eyePos = class_2338.method_49637(
                player.method_23317(),
                player.method_23318() + player.method_18381(player.method_18376()),
                player.method_23321()
        );

        int rawLight = world.method_22339(eyePos);

        // Values of 7 or more spare the player; only values of 6 or less can lead to damage.
        if (rawLight >= 7) return false;

        if (isHoldingGlowItem(player)) return false;

        return true;
    }

    private static boolean isHoldingGlowItem(class_3222 player) {
        return isGlowItem(player.method_6047()) ||
                isGlowItem(player.method_6079());
    }

    private static boolean isGlowItem(class_1799 stack) {
        // Stacks for which method_7960 is true count as no glow item and skip the registry lookup.
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return GLOW_ITEM_IDS.contains(id);
    }

    private static void loadConfigs() {
        // Cleared first, so the sets hold only what this call reads.
        GLOW_ITEM_IDS.clear();
        BLOCK_BLACKLIST.clear();

        try {
            if (!CONFIG_FILE.exists()) {
                // mkdirs creates config/minepain if it is missing. The written default is then
                // read back below exactly like a file the user wrote.
                CONFIG_FILE.getParentFile().mkdirs();
                String defaultJson = """
                {
                  "glow_items": [
                    "minecraft:torch",
                    "minecraft:soul_torch",
                    "minecraft:lantern"
                  ]
                }
                """;
                Files.write(CONFIG_FILE.toPath(), defaultJson.getBytes(StandardCharsets.UTF_8));
                MinePain.LOGGER.info("[MinePain] Created default items.json");
            }

            // A file that Gson parses to null (such as an empty one) or that has no glow_items key
            // leaves the set empty. Strings that method_12829 returns null for are skipped.
            JsonObject root = new Gson().fromJson(Files.readString(CONFIG_FILE.toPath(), StandardCharsets.UTF_8), JsonObject.class);

            if (root != null && root.has("glow_items")) {
                root.getAsJsonArray("glow_items").forEach(el -> {
                    class_2960 parsed = class_2960.method_12829(el.getAsString());
                    if (parsed != null) GLOW_ITEM_IDS.add(parsed);
                });
            }

            // Checked on its own, so a missing blacklist.json gets its default even when
            // items.json already existed.
            if (!BLACKLIST_FILE.exists()) {
                BLACKLIST_FILE.getParentFile().mkdirs();
                String defaultJson = """
                {
                  "block_blacklist": [
                    "tfc:mud"
                  ]
                }
                """;
                Files.write(BLACKLIST_FILE.toPath(), defaultJson.getBytes(StandardCharsets.UTF_8));
                MinePain.LOGGER.info("[MinePain] Created default blacklist.json");
            }

            JsonObject blRoot = new Gson().fromJson(Files.readString(BLACKLIST_FILE.toPath(), StandardCharsets.UTF_8), JsonObject.class);

            if (blRoot != null && blRoot.has("block_blacklist")) {
                blRoot.getAsJsonArray("block_blacklist").forEach(el -> {
                    class_2960 parsed = class_2960.method_12829(el.getAsString());
                    if (parsed != null) BLOCK_BLACKLIST.add(parsed);
                });
            }

            MinePain.LOGGER.info("[MinePain] Loaded configs: {} items, {} blocks",
                    GLOW_ITEM_IDS.size(), BLOCK_BLACKLIST.size());

        } catch (Exception e) {
            // Both files share one try, so an exception (unreadable file, malformed JSON, a
            // non-string array element) stops loading where it happens and keeps whatever was
            // added before it. A failure in items.json therefore also leaves BLOCK_BLACKLIST
            // empty.
            MinePain.LOGGER.error("[MinePain] Error loading config files", e);
        }
    }
}
