// Stand-in for Minecraft's ServerWorld (class_3218): blocks, one light level, time of day, entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_3218 {
    public static final class_2680 AIR = block("minecraft:air");

    public boolean field_9236;
    public long timeOfDay;
    public int light = 15;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1309> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();

    /** The block with that id, registered on first use. */
    public static class_2680 block(String id) {
        return new class_2680(class_7923.field_41175.getOrRegister(id, class_2248::new));
    }

    public List<class_3222> method_18456() { return method_8390(class_3222.class, null, player -> true); }

    /** Entities of that class whose position is in the box (any position when the box is null). */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box == null || box.contains(e.x, e.y, e.z)).filter(predicate).toList();
    }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, AIR); }
    /**
     * The position is ignored: one light level for the whole world, unlike Minecraft's
     * per-position light.
     */
    public int method_22339(class_2338 pos) { return light; }
    public long method_8532() { return timeOfDay; }
    public class_8109 method_48963() { return damageSources; }
}
