/*
 * Mod entry point that, on initialisation, loads the settings file into the shared static CONFIG.
 */
package net.belvavia.kardexotools;

import net.belvavia.kardexotools.config.ConfigFile;
import net.fabricmc.api.ModInitializer;

public class BelvaVia implements ModInitializer {
	public static final ConfigFile CONFIG = new ConfigFile();

	@Override
	public void onInitialize() {
		CONFIG.load();
	}
}
