/*
 * Hooks the start of class_1532's interact and, while the doPickupLeashKnots config option is on,
 * replaces its result. On the client side it returns field_5812 at once. On the server it collects
 * the class_9817 entries linked to the player or this entity, moves links between them or removes
 * this entity, and returns field_21466.
 */
package net.belvavia.kardexotools.mixin;

import java.util.List;

import net.belvavia.kardexotools.BelvaVia;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1532;
import net.minecraft.class_1657;
import net.minecraft.class_1804;
import net.minecraft.class_1937;
import net.minecraft.class_9691;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1532.class)
public abstract class MixinLeashFenceKnotEntity extends class_9691 {

	protected MixinLeashFenceKnotEntity(class_1299<? extends class_9691> entityType, class_1937 level) {
		super(entityType, level);
	}

	@Inject(
		method = "interact(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
		at = @At("HEAD"),
		cancellable = true
	)
	public void interact(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> info) {
		// With the option off, the callback sets no result, so the original interact runs
		// unchanged.
		if (!BelvaVia.CONFIG.getData().doPickupLeashKnots()) return;
		// @formatter:off

		if (method_37908().field_9236)
			info.setReturnValue(class_1269.field_5812);
		else {
			// The predicate keeps only entries whose method_60952 entity is the player or this
			// knot; each later loop narrows this list further.
			List<class_9817> entities = class_1804.method_61166(
				method_37908(),
				this.method_59940(),
				rope -> {
					class_1297 entity = rope.method_60952();
					return entity == player || entity == ((class_1532) (Object) this);
				}
			);
			// When method_5715 is false, the first branch runs; when it is true, the else branch
			// runs.
			boolean playerPickup = !player.method_5715();

			if (playerPickup) {
				// Set when any entry tied to the player is moved onto this knot; in that case the
				// knot stays in place instead of being removed.
				boolean playerIsCarryingMobs = false;
				
				for (class_9817 rope : entities)
					if (rope.method_60953() && rope.method_60952() == player) {
						rope.method_60964((class_1532) (Object) this, true);
						playerIsCarryingMobs = true;
					}
				if (!playerIsCarryingMobs) {
					this.method_31472();

					for (class_9817 rope : entities)
						if (rope.method_60953() && rope.method_60952() == (class_1532) (Object) this)
							rope.method_60964(player, true);
				}
			}
			else {
				this.method_31472();

				// The knot's own entries get method_65894 only when the player's field_7477 flag
				// is set; otherwise they are left as they are after the knot is removed.
				if (player.method_31549().field_7477)
					for (class_9817 rope : entities)
						if (rope.method_60953() && rope.method_60952() == (class_1532) (Object) this)
							rope.method_65894();
			}
			info.setReturnValue(class_1269.field_21466);
		}

		// @formatter:on
	}
}
