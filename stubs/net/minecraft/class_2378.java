// Stand-in for Minecraft's Registry (class_2378): ids to values and back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id overwrites here; Minecraft's registries reject duplicate ids.
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) { return ids.get(value); }
    public class_6880<T> method_47983(T value) { return new class_6880<>(value); }

    /** The value under that id, registered on first use (the console's blocks and items). */
    public T getOrRegister(String name, Supplier<T> create) {
        class_2960 id = class_2960.method_12829(name);
        if (id == null) throw new IllegalArgumentException("Invalid id: " + name);
        T value = byId.get(id);
        return value != null ? value : method_10230(this, id, create.get());
    }
}
