// Stand-in for the game's hand (not the game's code).
package net.minecraft;

public enum class_1268 {
	field_5808
}
