// Stand-in for the game's block pos (not the game's code).
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
