// Stand-in for the game's lead item (not the game's code). The stand-in world is one spot, so every
// leashable in it is around any pos.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_1804 {
	public static List<class_9817> method_61166(class_1937 world, class_2338 pos, Predicate<class_9817> predicate) {
		return world.entities.stream().filter(class_9817.class::isInstance).map(class_9817.class::cast).filter(predicate).toList();
	}
}
