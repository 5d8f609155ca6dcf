// Stand-in for the game's start (not the game's code): plays the game's part of one interaction with
// a leash knot and prints what came of it.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1532;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class Main {
	/**
	 * Unlike the game's own main, which starts the client, this only builds a world, a player, a
	 * knot and mobs from the counts, then prints the leads around one interaction.
	 */
	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("arguments: <mobs on the player's lead> <mobs tied to the knot> [sneaking] [creative] [client]");
			return;
		}
		List<String> flags = List.of(args);
		class_1937 world = new class_1937(flags.contains("client"));
		class_1657 player = new class_1657(world, flags.contains("sneaking"), flags.contains("creative"));
		class_1532 knot = new class_1532(world, new class_2338(0, 64, 0));
		int carried = Integer.parseInt(args[0]);
		List<class_1308> mobs = new ArrayList<>();
		for (int i = 0; i < carried + Integer.parseInt(args[1]); i++) {
			class_1308 mob = new class_1308(world);
			mob.method_60964(i < carried ? player : knot, false);
			mobs.add(mob);
		}
		System.out.println("before: " + describe(mobs, player, knot));
		System.out.println("result: " + knot.method_5688(player, class_1268.field_5808));
		System.out.println("knot: " + (knot.method_31481() ? "removed" : "still there"));
		System.out.println("after: " + describe(mobs, player, knot));
	}

	private static String describe(List<class_1308> mobs, class_1657 player, class_1532 knot) {
		List<String> words = new ArrayList<>();
		for (class_1308 mob : mobs) {
			class_1297 holder = mob.method_60952();
			words.add("mob " + (words.size() + 1) + (holder == player ? " on the player's lead" : holder == knot ? " tied to the knot" : " let go"));
		}
		return mobs.isEmpty() ? "no mobs" : String.join(", ", words);
	}
}
