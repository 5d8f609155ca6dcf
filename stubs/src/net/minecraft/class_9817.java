// Stand-in for the game's leashable (not the game's code): what can be held on a lead.
package net.minecraft;

public interface class_9817 {
	/** The lead's holder, or null. */
	class_1297 method_60952();

	boolean method_60953();

	/** Attaches the lead to the holder. */
	void method_60964(class_1297 holder, boolean sendPacket);

	/** Lets go of the lead without dropping it. */
	void method_65894();
}
