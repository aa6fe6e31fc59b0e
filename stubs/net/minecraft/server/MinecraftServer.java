// Stand-in for Minecraft's dedicated server: one world, ticks, and a console that reads a command a line.
package net.minecraft.server;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.*;

/**
 * Drives one world from a text console instead of running Minecraft's game loop: runConsole reads
 * commands until stop or end of input, and execute applies each one. Unknown commands, missing
 * arguments and bad values print an error and the console keeps reading.
 */
public class MinecraftServer {
    /** Where the console, and each hit, prints. */
    public static PrintStream out = System.out;
    private final class_3218 world = new class_3218();

    /**
     * Minecraft's server returns every loaded world here, such as the nether and the end, but this
     * stub returns only its single world.
     */
    public Iterable<class_3218> method_3738() { return List.of(world); }

    public static void runConsole(InputStream in, PrintStream output) throws IOException {
        out = output;
        MinecraftServer server = new MinecraftServer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        out.println("Server started; type a command, or stop");
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                String reply = server.execute(line.trim().split("\\s+"));
                if (reply != null) out.println(reply);
            } catch (ArrayIndexOutOfBoundsException e) {
                out.println("Missing argument: " + line);
            } catch (IllegalArgumentException e) {
                out.println("Error: " + e.getMessage());
            }
        }
        out.println("Server stopped");
    }

    private String execute(String[] a) {
        switch (a[0]) {
            case "join" -> {
                add(new class_3222(world, a[1]));
                return a[1] + " joined";
            }
            case "tp" -> place(player(a[1]), a);
            case "gamemode" -> player(a[2]).field_13974.gameMode = class_1934.values()[choice(a[1], class_1934.NAMES)];
            case "time" -> world.timeOfDay = Long.parseLong(a[2]) + (choice(a[1], List.of("set", "add")) == 0 ? 0 : world.timeOfDay);
            case "setblock" -> world.blocks.put(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), class_3218.block(a[4]));
            case "light" -> {
                int light = Integer.parseInt(a[1]);
                if (light < 0 || light > 15) throw new IllegalArgumentException("light is 0 to 15");
                world.light = light;
            }
            case "hold" -> {
                class_3222 player = player(a[1]);
                class_1799 stack = a[3].equals("air") || a[3].equals("minecraft:air") ? class_1799.EMPTY
                        : new class_1799(item(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 0, a.length > 4 ? Integer.parseInt(a[5]) : 0);
                if (choice(a[2], List.of("mainhand", "offhand")) == 0) player.mainHand = stack;
                else player.offHand = stack;
            }
            case "summon" -> {
                if (!a[1].equals("iron_golem")) throw new IllegalArgumentException("Only iron_golem can be summoned");
                add(place(new class_1439(world, a.length > 5 && a[5].equals("player_created")), a));
            }
            case "fall" -> {
                class_3222 player = player(a[1]);
                player.field_6017 = Double.parseDouble(a[2]);
                player.onGround = player.touchingWater = player.submergedInWater = false;
            }
            case "land" -> {
                class_3222 player = player(a[1]);
                boolean water = choice(a[2], List.of("ground", "water")) == 1;
                player.onGround = !water;
                player.touchingWater = player.submergedInWater = water;
                player.field_6017 = 0;
            }
            case "sleep" -> {
                class_3222 player = player(a[1]);
                player.sleeping = true;
                EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(player, player.method_24515());
            }
            case "wake" -> player(a[1]).sleeping = false;
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
                    // Between the start and end tick events, this stub only adds one to timeOfDay,
                    // while Minecraft's server also ticks each world, its entities and its
                    // players.
                    world.timeOfDay++;
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
                }
            }
            case "mine" -> {
                class_3222 player = player(a[1]);
                if (player.mainHand.method_7960()) throw new IllegalArgumentException(a[1] + " holds nothing");
                return "Mining speed: " + player.mainHand.method_7909().method_58404(player.mainHand,
                        world.method_8320(player.method_24515().method_10074()));
            }
            case "status" -> {
                class_3222 p = player(a[1]);
                StringBuilder status = new StringBuilder(String.format(Locale.ROOT, "%s: health %s, %s, at %s %s %s, main hand %s, off hand %s",
                        p.name, p.health, class_1934.NAMES.get(p.field_13974.gameMode.ordinal()), p.x, p.y, p.z, name(p.mainHand), name(p.offHand)));
                p.effects.forEach((effect, instance) -> status.append(String.format(", effect %s %s",
                        class_7923.field_41174.method_10221(effect.value()), "I II III IV V".split(" ")[instance.amplifier()])));
                class_5134.ALL.forEach(attr -> status.append(String.format(Locale.ROOT, ", %s %.3f", attr.value().name(), p.attribute(attr))));
                return status.toString();
            }
            case "golems" -> {
                StringBuilder list = new StringBuilder("Golems:");
                for (class_1439 golem : world.method_8390(class_1439.class, null, g -> true)) {
                    list.append(String.format("%n  at %s %s %s, %s, angry at %s, target %s", golem.x, golem.y, golem.z,
                            golem.method_6496() ? "player-created" : "natural",
                            world.method_18456().stream().filter(p -> p.method_5667().equals(golem.angryAt)).map(p -> p.name).findFirst().orElse("nobody"),
                            golem.target == null ? "nobody" : golem.target.name));
                }
                return list.toString();
            }
            default -> throw new IllegalArgumentException("Unknown command: " + a[0]);
        }
        return null;
    }

    /** Moves the entity to the position that a[2], a[3] and a[4] give. */
    private static class_1309 place(class_1309 entity, String[] a) {
        entity.x = Double.parseDouble(a[2]);
        entity.y = Double.parseDouble(a[3]);
        entity.z = Double.parseDouble(a[4]);
        return entity;
    }

    private void add(class_1309 entity) {
        world.entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
    }

    private class_3222 player(String name) {
        return world.method_18456().stream().filter(p -> p.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player named " + name));
    }

    private static int choice(String word, List<String> choices) {
        if (!choices.contains(word)) throw new IllegalArgumentException("Expected one of " + choices + ": " + word);
        return choices.indexOf(word);
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.getOrRegister(id, () -> {
            out.println("Unknown item " + id + ", registered as a plain item");
            return new class_1792(new class_1792.class_1793());
        });
    }

    private static String name(class_1799 stack) {
        return stack.method_7960() ? "air" : class_7923.field_41178.method_10221(stack.method_7909())
                + (stack.method_7936() > 0 ? " (damage " + stack.method_7919() + "/" + stack.method_7936() + ")" : "");
    }
}
