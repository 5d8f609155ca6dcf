// Stand-in for the game's block-attached entity (not the game's code): an entity fixed to a block pos.
package net.minecraft;

public abstract class class_9691 extends class_1297 {
	protected class_2338 pos;

	protected class_9691(class_1299<? extends class_9691> type, class_1937 world) {
		super(type, world);
	}

	public class_2338 method_59940() {
		return pos;
	}
}
