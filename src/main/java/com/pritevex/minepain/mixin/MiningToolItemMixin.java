/*
 * Mixin into class_1792 that scales the float returned by method_58404 by the stack's remaining
 * share of method_7936. After the original method returns, the result is multiplied by (maxDamage
 * - damage) / maxDamage, clamped to 0..1, and the callback replaces the return value.
 */
package com.pritevex.minepain.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public abstract class MiningToolItemMixin{

    @Inject(method = "method_58404", at = @At("RETURN"), cancellable = true)
    private void onGetMiningSpeed(class_1799 stack, class_2680 state, CallbackInfoReturnable<Float> cir) {
        float vanillaSpeed = cir.getReturnValueF();
        int damage = stack.method_7919();
        int maxDamage = stack.method_7936();
        // Stacks whose method_7936 is 0 keep the original value, and this check also keeps the
        // division from using a zero divisor.
        if (maxDamage > 0) {
            // Example: maxDamage 250 and damage 200 give a ratio of 50 / 250 = 0.2, so a speed of
            // 8.0 becomes 1.6.
            float remainingRatio = (float) (maxDamage - damage) / maxDamage;
            // The clamp covers damage above maxDamage (which would give a negative ratio) and
            // negative damage (which would give a ratio above 1).
            if (remainingRatio < 0f) remainingRatio = 0f;
            if (remainingRatio > 1f) remainingRatio = 1f;
            cir.setReturnValue(vanillaSpeed * remainingRatio);
        }
    }
}
