// Stand-in for Minecraft's EntityAttributes (class_5134).
package net.minecraft;

import java.util.List;

public class class_5134 {
    public static final class_6880<class_1320> field_23719 = new class_6880<>(new class_1320("movement speed", 0.1));
    public static final class_6880<class_1320> field_51581 = new class_6880<>(new class_1320("mining efficiency", 0));
    public static final class_6880<class_1320> field_23721 = new class_6880<>(new class_1320("attack damage", 1.0));
    public static final List<class_6880<class_1320>> ALL = List.of(field_23719, field_51581, field_23721);
}
