// Stand-in for the game's entity (not the game's code): it lives in a world until discarded.
package net.minecraft;

public class class_1297 {
	private final class_1937 world;
	private boolean removed;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.world = world;
		world.entities.add(this);
	}

	public class_1937 method_37908() {
		return world;
	}

	public void method_31472() {
		removed = true;
		world.entities.remove(this);
	}

	public boolean method_31481() {
		return removed;
	}
}
