// Stand-in for the game's entity type (not the game's code).
package net.minecraft;

public class class_1299<T extends class_1297> {
}
