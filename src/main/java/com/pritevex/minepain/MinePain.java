/*
 * Fabric's common entry point. onInitialize registers the mod items first, then calls init on four
 * pain classes in a fixed order, and each of those registers its own event handlers. Other classes
 * use MOD_ID and LOGGER.
 */
package com.pritevex.minepain;

import com.pritevex.minepain.item.ModItems;
import com.pritevex.minepain.pain.AngryGolemsPain;
import com.pritevex.minepain.pain.DarknessPain;
import com.pritevex.minepain.pain.FatiguePain;
import com.pritevex.minepain.pain.WaterFallPain;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinePain implements ModInitializer {
	public static final String MOD_ID = "minepain";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);


	@Override
	public void onInitialize() {

		ModItems.registerModItems();

		DarknessPain.init();

		AngryGolemsPain.init();

		WaterFallPain.init();

		FatiguePain.init();
	}
}
