/*
 * Client entry point, limited by @Environment to the client side; onInitializeClient has an empty
 * body.
 */
package com.pritevex.minepain;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MinePainClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {

	}
}
