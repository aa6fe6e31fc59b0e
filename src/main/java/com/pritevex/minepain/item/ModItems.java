/*
 * Registers one item, with the name umbrella under MOD_ID, in class_7923.field_41178 when this
 * class is initialized. Its settings set method_7889 to 1 and carry a registry key built from the
 * same namespace and name, in class_7924.field_41197.
 */
package com.pritevex.minepain.item;

import com.pritevex.minepain.MinePain;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {

    //Items
    public static final class_1792 UMBRELLA = registerItem
            ("umbrella",
                    new class_1792(
                            new class_1792.class_1793().method_7889(1)
                                    .method_63686(class_5321.method_29179(class_7924.field_41197,
                                            class_2960.method_60655(MinePain.MOD_ID,"umbrella"))))

    );


    //Register

    private static class_1792 registerItem (String name, class_1792 item)
    {
        // The identifier built here from MOD_ID and name should match the key given to the item's
        // settings. For UMBRELLA, both are MOD_ID plus umbrella.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MinePain.MOD_ID, name), item);
    }

    /**
     * The body is empty, but calling it still triggers class initialization. That runs the
     * UMBRELLA field initializer, and so the registration, at the point MinePain calls it.
     */
    public static void registerModItems()
    {

    }
}
