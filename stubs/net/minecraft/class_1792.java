// Stand-in for Minecraft's Item (class_1792) and its Settings (class_1793).
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    /** getMiningSpeed: a plain item mines at 1.0. */
    public float method_58404(class_1799 stack, class_2680 state) { return 1.0f; }

    public static class class_1793 {
        /**
         * maxCount is ignored here; Minecraft's Item.Settings keeps it as the maximum stack size.
         */
        public class_1793 method_7889(int maxCount) { return this; }
        public class_1793 method_63686(class_5321<class_1792> registryKey) { return this; }
    }
}
