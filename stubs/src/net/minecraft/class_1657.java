// Stand-in for the game's player (not the game's code).
package net.minecraft;

public class class_1657 extends class_1297 {
	private final class_1656 abilities = new class_1656();
	/**
	 * Fixed here, whereas the game's sneaking state changes.
	 */
	private final boolean sneaking;

	public class_1657(class_1937 world, boolean sneaking, boolean creative) {
		super(new class_1299<>(), world);
		this.sneaking = sneaking;
		abilities.field_7477 = creative;
	}

	public boolean method_5715() {
		return sneaking;
	}

	public class_1656 method_31549() {
		return abilities;
	}
}
