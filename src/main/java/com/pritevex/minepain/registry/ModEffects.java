package com.pritevex.minepain.registry;

import com.pritevex.minepain.MinePain;
import com.pritevex.minepain.effect.FatigueStatusEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds the mod's status effects; registration happens in static initializers when the class loads.
 */
public class ModEffects {

    /**
     * Registered as minepain:fatigue, the id that status output prints; changing the path changes
     * that id.
     */
    public static final class_1291 FATIGUE = class_2378.method_10230(class_7923.field_41174,
            class_2960.method_60655(MinePain.MOD_ID, "fatigue"), new FatigueStatusEffect());

    /**
     * Empty on purpose: calling it just forces class loading, which runs the static registration
     * above.
     */
    public static void register()
    {

    }
}
