// Stand-in for Minecraft's IronGolemEntity (class_1439): player-created or not, anger and target.
package net.minecraft;

import java.util.UUID;

public class class_1439 extends class_1309 {
    private final boolean playerCreated;
    public UUID angryAt;
    public class_1309 target;

    public class_1439(class_3218 world, boolean playerCreated) {
        super(world, "iron_golem", UUID.randomUUID());
        this.playerCreated = playerCreated;
    }

    public boolean method_6496() { return playerCreated; }
    public void method_29513(UUID angryAt) { this.angryAt = angryAt; }
    public void method_5980(class_1309 target) { this.target = target; }
}
