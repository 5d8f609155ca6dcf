// Stand-in for the mod loader's entrypoint type (not the loader's code).
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
