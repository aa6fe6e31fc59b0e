// Stand-in for Minecraft's ServerPlayerEntity (class_3222), with PlayerEntity's game-mode checks.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1309 {
    public final class_3225 field_13974 = new class_3225();

    public class_3222(class_3218 world, String name) {
        // UUID comes from the name; Minecraft takes the game profile's.
        super(world, name, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
    }

    public boolean method_68878() { return field_13974.gameMode == class_1934.field_9220; }
    public boolean method_7325() { return field_13974.gameMode == class_1934.field_9219; }
}
