/*
 * Checks what a player's interaction with a leash knot does once the mod's handling is applied:
 * the result, whether the knot is removed and who holds each mob's lead afterwards. The mob helper
 * puts a new mob on a holder's lead, and interact uses the main hand. Only the last test changes
 * the shared static BelvaVia.CONFIG, by rewriting the file and initialising again.
 */
package net.belvavia.kardexotools.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.belvavia.kardexotools.BelvaVia;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1532;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** Runs with the loader stand-in as agent, so the mixin is applied to the knot as in the game. */
class MixinLeashFenceKnotEntityTest {
	private final class_1937 world = new class_1937(false);
	private final class_1532 knot = new class_1532(world, new class_2338(0, 64, 0));

	private class_1308 mob(class_1297 holder) {
		class_1308 mob = new class_1308(holder.method_37908());
		mob.method_60964(holder, false);
		return mob;
	}

	private static class_1269 interact(class_1532 knot, class_1657 player) {
		return knot.method_5688(player, class_1268.field_5808);
	}

	@Test
	void pickingUpKnotPutsItsMobsOnThePlayersLead() {
		class_1657 player = new class_1657(world, false, false);
		class_1657 otherPlayer = new class_1657(world, false, false);
		class_1308 first = mob(knot), second = mob(knot), others = mob(otherPlayer);

		// A standing player with no mobs picks the knot up and takes both its mobs, while the
		// other player's mob stays put.
		assertSame(class_1269.field_21466, interact(knot, player));
		assertTrue(knot.method_31481());
		assertSame(player, first.method_60952());
		assertSame(player, second.method_60952());
		assertSame(otherPlayer, others.method_60952());
	}

	@Test
	void carriedMobsAreTiedAndSneakingRemovesKnot() {
		class_1657 carrying = new class_1657(world, false, false);
		class_1308 carried = mob(carrying), tied = mob(knot);
		// A player leading a mob ties it to the knot instead, and the knot stays.
		assertSame(class_1269.field_21466, interact(knot, carrying));
		assertFalse(knot.method_31481());
		assertSame(knot, carried.method_60952());
		assertSame(knot, tied.method_60952());

		// A sneaking survival player removes the knot, yet the tied mob is still expected to name
		// the knot as its holder.
		assertSame(class_1269.field_21466, interact(knot, new class_1657(world, true, false)));
		assertTrue(knot.method_31481());
		assertSame(knot, tied.method_60952());

		class_1532 creativeKnot = new class_1532(world, new class_2338(1, 64, 0));
		class_1657 creative = new class_1657(world, true, true);
		class_1308 letGo = mob(creativeKnot), kept = mob(creative);
		// Sneaking in creative removes the knot and lets its mob go, while the player's own mob
		// stays on its lead.
		assertSame(class_1269.field_21466, interact(creativeKnot, creative));
		assertTrue(creativeKnot.method_31481());
		assertNull(letGo.method_60952());
		assertSame(creative, kept.method_60952());
	}

	@Test
	void clientWorldSucceedsAndChangesNothing() {
		class_1937 client = new class_1937(true);
		class_1532 clientKnot = new class_1532(client, new class_2338(0, 64, 0));
		class_1308 tied = mob(clientKnot);

		// On a client world the call only reports SUCCESS, and the knot and leads are unchanged.
		assertSame(class_1269.field_5812, interact(clientKnot, new class_1657(client, false, false)));
		assertFalse(clientKnot.method_31481());
		assertSame(clientKnot, tied.method_60952());
	}

	@Test
	void optionOffLeavesTheGamesOwnHandlingAndDefaultsAreWrittenWhenMissing() throws Exception {
		Path config = Path.of("config", "kardexotools.json");
		Files.writeString(config, "{\"doPickupLeashKnots\": false}");
		new BelvaVia().onInitialize();
		class_1308 tied = mob(knot);

		// With the option off, the game's own handling decides, which gives PASS here.
		assertSame(class_1269.field_5811, interact(knot, new class_1657(world, false, false)));
		assertFalse(knot.method_31481());
		assertSame(knot, tied.method_60952());

		Files.delete(config);
		// With the file gone, initialising writes it again with the option on.
		new BelvaVia().onInitialize();
		assertTrue(BelvaVia.CONFIG.getData().doPickupLeashKnots());
		assertTrue(Files.readString(config).contains("\"doPickupLeashKnots\": true"));
	}
}
