// Stand-in for the game's leash knot (not the game's code); the mod's mixin applies to it.
package net.minecraft;

public class class_1532 extends class_9691 {
	public class_1532(class_1937 world, class_2338 pos) {
		super(new class_1299<>(), world);
		this.pos = pos;
	}

	/** The game's own handling of a player's interaction with the knot. */
	public class_1269 method_5688(class_1657 player, class_1268 hand) {
		return class_1269.field_5811;
	}
}
