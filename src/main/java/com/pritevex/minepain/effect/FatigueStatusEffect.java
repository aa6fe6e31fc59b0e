/*
 * Defines a status effect on class_1291 with category class_4081.field_18272 and color 0x5A4634.
 * The constructor attaches three attribute modifiers, each keyed by an identifier under MOD_ID and
 * using class_1322.class_1323.field_6331, with amounts -0.1, -0.5 and -0.5. FatiguePain looks this
 * effect up through ModEffects.FATIGUE and applies it at amplifiers 0 to 2.
 */
package com.pritevex.minepain.effect;

import com.pritevex.minepain.MinePain;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

public class FatigueStatusEffect extends class_1291 {

    public static final UUID MOVE_SPEED_UUID = UUID.fromString("a44a5111-3e09-4e8c-9b8e-3ffbfe3b5a10");
    public static final UUID MINING_SPEED_UUID = UUID.fromString("28df3e22-e396-4a6e-8253-7a6d5ab8a2c7");
    public static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("d21d05c5-ac41-4e3f-9171-2f9a9f4a4a2f");

    public FatigueStatusEffect() {
        super(class_4081.field_18272, 0x5A4634);

        // Every instance gets all three modifiers, since they are attached in the constructor.
        // Each one pairs a different class_5134 field with its own identifier string.
        this.method_5566(
                class_5134.field_23719,
                class_2960.method_60655(MinePain.MOD_ID, "fatigue_move_speed"),
                -0.1,
                class_1322.class_1323.field_6331
        );

        this.method_5566(
                class_5134.field_51581,
                class_2960.method_60655(MinePain.MOD_ID, "fatigue_mining_speed"),
                -0.5,
                class_1322.class_1323.field_6331
        );

        this.method_5566(
                class_5134.field_23721,
                class_2960.method_60655(MinePain.MOD_ID, "fatigue_attack_damage"),
                -0.5,
                class_1322.class_1323.field_6331
        );
    }

    /**
     * Returns true whatever the duration and amplifier are, so this check never depends on how
     * long the effect has left or on its level.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }
}
