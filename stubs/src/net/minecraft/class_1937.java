// Stand-in for the game's world (not the game's code): its side and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
	/** Whether this is the client's world. */
	public final boolean field_9236;
	public final List<class_1297> entities = new ArrayList<>();

	public class_1937(boolean client) {
		field_9236 = client;
	}
}
