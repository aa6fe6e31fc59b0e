// Stand-in for Minecraft's Entity (class_1297): position, ground and water state, fall distance.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final String name;
    private final UUID uuid;
    private final class_3218 world;
    public double x = 0.5, y = 64, z = 0.5;
    public boolean onGround = true, touchingWater, submergedInWater;
    public double field_6017;

    public class_1297(class_3218 world, String name, UUID uuid) {
        this.world = world;
        this.name = name;
        this.uuid = uuid;
    }

    public UUID method_5667() { return uuid; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_4050 method_18376() { return class_4050.field_18076; }
    /**
     * Always 1.62 here; Minecraft derives eye height from pose and entity dimensions.
     */
    public float method_18381(class_4050 pose) { return 1.62f; }
    public class_3218 method_37908() { return world; }
    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return touchingWater; }

    /** True when the eyes are inside a block that is not air. */
    public boolean method_5757() {
        // Minecraft tests suffocating blocks' collision shapes around the eyes; here any non-air
        // block counts.
        return !world.method_8320(class_2338.method_49637(x, y + method_18381(method_18376()), z)).equals(class_3218.AIR);
    }

    public boolean method_5777(class_6862 fluid) { return submergedInWater && fluid.equals(class_3486.field_15517); }
    public class_8109 method_48923() { return world.method_48963(); }
}
