/*
 * Runs the mod end to end: each test clears the config files, pipes console commands through
 * Launcher.launch and checks the printed output or the files left in config/minepain. Every launch
 * loads fresh classes, so game and mod state start anew while those files carry over between
 * tests. By the stub defaults an entity stands at 0.5, 64, 0.5 with 20 health under light 15.
 */
package com.pritevex.minepain;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test launches the mod afresh through the stand-in loader and types console commands. */
class MinePainTest {
    private static final Path CONFIG = Path.of("config/minepain");

    @BeforeEach
    void defaultConfig() throws Exception {
        // Removing both files makes each run start from the mod's defaults.
        Files.createDirectories(CONFIG);
        Files.deleteIfExists(CONFIG.resolve("items.json"));
        Files.deleteIfExists(CONFIG.resolve("blacklist.json"));
    }

    /**
     * Feeds the commands as console input and returns everything printed.
     */
    private static String run(String commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.launch(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadsWithUmbrellaRegistered() throws Exception {
        // The umbrella must be a registered item once the mod has initialised.
        String out = run("join Steve\nhold Steve mainhand minepain:umbrella\nstatus Steve\n");
        assertTrue(out.contains("main hand minepain:umbrella"), out);
        assertFalse(out.contains("Unknown item"), out);
    }

    @Test
    void darknessHurts() throws Exception {
        // Health 20 − 2.0 = 18.0 after twenty ticks at light 3.
        assertTrue(run("join Steve\nlight 3\ntick 20\n").contains("Steve was hurt by generic for 2.0, health 18.0"));
    }

    @Test
    void darknessSparesPlayers() throws Exception {
        // Expected sparing cases in turn: light 7, a torch held on the twentieth tick under light
        // 6, tfc:mud at 0 63 0 under the feet, creative, spectator, water, and stone at 0 65 0,
        // where the eyes (64 + 1.62) sit.
        String out = run("""
                join Steve
                light 7
                tick 20
                light 6
                tick 19
                hold Steve offhand minecraft:torch
                tick 1
                hold Steve offhand air
                setblock 0 63 0 tfc:mud
                tick 20
                setblock 0 63 0 minecraft:stone
                gamemode creative Steve
                tick 20
                gamemode spectator Steve
                tick 20
                gamemode survival Steve
                land Steve water
                tick 20
                land Steve ground
                setblock 0 65 0 minecraft:stone
                tick 20
                """);
        assertFalse(out.contains("hurt"), out);
        // The defaults the mod writes must list the torch and tfc:mud.
        assertTrue(Files.readString(CONFIG.resolve("items.json")).contains("minecraft:torch"));
        assertTrue(Files.readString(CONFIG.resolve("blacklist.json")).contains("tfc:mud"));
    }

    @Test
    void invalidGlowItemIsSkipped() throws Exception {
        // The invalid id is expected to be dropped while the stick still protects.
        Files.writeString(CONFIG.resolve("items.json"), "{\"glow_items\": [\"Bad Id!\", \"minecraft:stick\"]}");
        assertFalse(run("join Steve\nlight 3\nhold Steve mainhand minecraft:stick\ntick 20\n").contains("hurt"));
    }

    @Test
    void unreadableItemsFileLeavesBlacklistEmpty() throws Exception {
        // A malformed items.json leaves no blacklist, so mud no longer spares.
        Files.writeString(CONFIG.resolve("items.json"), "[");
        assertTrue(run("join Steve\nlight 3\nsetblock 0 63 0 tfc:mud\ntick 20\n").contains("hurt"));
    }

    @Test
    void loadedGolemAngersAtNearestSurvivalPlayer() throws Exception {
        // Squared distances from the golem: Steve 56.5, Alex 4, so Alex is chosen.
        String out = run("join Steve\njoin Alex\ntp Alex 10 64 0\nsummon iron_golem 8 64 0\ngolems\n");
        assertTrue(out.contains("natural, angry at Alex, target Alex"), out);
    }

    @Test
    void golemsLeaveOutPlayerCreatedGolemsAndCreativeOrSpectatorPlayers() throws Exception {
        // None of these golems may take Steve: one is player-created, the others load while he is
        // creative or spectator.
        String out = run("""
                join Steve
                summon iron_golem 2 64 0 player_created
                gamemode creative Steve
                summon iron_golem 3 64 0
                gamemode spectator Steve
                summon iron_golem 4 64 0
                golems
                """);
        assertFalse(out.contains("angry at Steve"), out);
    }

    @Test
    void creativeToSurvivalReangersGolemsWithin16Blocks() throws Exception {
        // The first tick records Steve as creative; the switch then angers golems in reach.
        String out = run("""
                join Steve
                gamemode creative Steve
                summon iron_golem 16 64 0
                summon iron_golem 17 64 0
                summon iron_golem 2 64 0 player_created
                tick 1
                gamemode survival Steve
                tick 1
                golems
                """);
        // Steve is at x 0.5, so the golem at 16 is 15.5 away and angered, while the one at 17 is
        // 16.5 away and not.
        assertTrue(out.contains("at 16.0 64.0 0.0, natural, angry at Steve, target Steve"), out);
        assertTrue(out.contains("at 17.0 64.0 0.0, natural, angry at nobody, target nobody"), out);
        assertTrue(out.contains("player-created, angry at nobody"), out);
    }

    @Test
    void playerSeenForTheFirstTimeTriggersNothing() throws Exception {
        // No tick before the switch, so no earlier mode is on record.
        String out = run("join Steve\ngamemode creative Steve\nsummon iron_golem 2 64 0\ngamemode survival Steve\ntick 1\ngolems\n");
        assertTrue(out.contains("angry at nobody"), out);
    }

    @Test
    void longFallIntoWaterHurts() throws Exception {
        String out = run("join Steve\nfall Steve 10\ntick 1\nland Steve water\ntick 1\n");
        // 20 − 7.0 = 13.0 after a 10-block fall into water.
        assertTrue(out.contains("Steve was hurt by fall for 7.0, health 13.0"), out);
    }

    @Test
    void shortFallsAndWaterFromTheGroundDoNotHurt() throws Exception {
        // Short falls, falls onto ground and entering water from the ground must not hurt.
        String out = run("""
                join Steve
                fall Steve 4
                tick 1
                land Steve water
                tick 1
                fall Steve 10
                tick 1
                land Steve ground
                tick 1
                land Steve water
                tick 1
                """);
        assertFalse(out.contains("hurt"), out);
    }

    @Test
    void fatigueRisesEachSleeplessDay() throws Exception {
        // Under the stub's value × (1 + amount × (amplifier + 1)), 0.100 → 0.090 and 1.000 → 0.500
        // mean amounts of −0.1 and −0.5.
        String out = run("join Steve\ntick 1\ntime add 24000\ntick 1\nstatus Steve\n");
        assertTrue(out.contains("effect minepain:fatigue I, movement speed 0.090, mining efficiency 0.000, attack damage 0.500"), out);
    }

    @Test
    void fatigueRecordsTheFirstDayAndStaysAtThree() throws Exception {
        String day = "time add 24000\ntick 1\n";
        // The first day is only recorded, and four more days stop at III: 0.1 × (1 − 0.1 × 3) =
        // 0.07.
        String out = run("join Steve\ntime set 48000\ntick 1\nstatus Steve\n" + day.repeat(4) + "status Steve\n");
        assertTrue(out.contains("off hand air, movement speed 0.100"), out);
        assertTrue(out.contains("fatigue III, movement speed 0.070"), out);
    }

    @Test
    void sleepClearsFatigueAndSkipsThatDay() throws Exception {
        String day = "time add 24000\ntick 1\nstatus Steve\n";
        // Statuses: after one sleepless day, just after sleeping, the day after waking (skipped),
        // and the next day.
        String out = run("join Steve\ntick 1\n" + day + "sleep Steve\ntick 1\nstatus Steve\nwake Steve\n" + day + day);
        String[] status = out.lines().filter(line -> line.startsWith("Steve: ")).toArray(String[]::new);
        assertTrue(status[0].contains("fatigue I,"), status[0]);
        assertTrue(status[1].endsWith("movement speed 0.100, mining efficiency 0.000, attack damage 1.000"), status[1]);
        assertFalse(status[2].contains("fatigue"), status[2]);
        assertTrue(status[3].contains("fatigue I,"), status[3]);
    }

    @Test
    void miningSpeedFollowsDurability() throws Exception {
        // (250 − 200) / 250 = 0.2, the unused share of durability.
        assertTrue(run("join Steve\nhold Steve mainhand minecraft:iron_pickaxe 200 250\nmine Steve\n").contains("Mining speed: 0.2\n"));
    }

    @Test
    void miningSpeedWithoutDurabilityOrPastIt() throws Exception {
        // A stick without durability keeps 1.0; damage past the maximum is expected to give 0.0.
        String out = run("join Steve\nhold Steve mainhand minecraft:stick\nmine Steve\nhold Steve mainhand minecraft:iron_pickaxe 300 250\nmine Steve\n");
        assertTrue(out.contains("Mining speed: 1.0\n") && out.contains("Mining speed: 0.0\n"), out);
    }
}
