package net.belvavia.kardexotools.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_156;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2708;
import net.minecraft.class_2748;
import net.minecraft.class_3143;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class CommandUtils {
	
	public static CommandSyntaxException simpleException(String messageKey) {
		return simpleException(new class_2588(messageKey));
	}
	
	public static CommandSyntaxException simpleException(class_2561 message) {
		return new SimpleCommandExceptionType(message).create();
	}
	
	public static int teleport(class_2168 source, class_3222 player, class_3218 world, class_2338 pos) throws CommandSyntaxException {
		try {
			// Takes the static method of class_3143 with ten parameters, found by that form since the
			// order of declared methods is unspecified. The call below passes a null receiver and ten
			// arguments, so that method must be static and accept them in this order.
			Method teleportCoordsMethod = Arrays.stream(class_3143.class.getDeclaredMethods())
				.filter(method -> Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 10)
				.findFirst().orElseThrow();
			// The declared method may not be public, so access must be opened before invoking it.
			teleportCoordsMethod.setAccessible(true);
			// Adding 0.5 to x and z puts the player in the middle of the block, so x=10 becomes
			// 10.5. Y is unchanged, no flags are set, and the current yaw and pitch are kept.
			teleportCoordsMethod.invoke(null, source, player, world, pos.method_10263() + 0.5f, pos.method_10264(), pos.method_10260() + 0.5f, EnumSet.noneOf(class_2708.class_2709.class), player.method_36454(), player.method_36455(), null);
			player.field_13987.method_14364(new class_2748(player.field_7510, player.field_7495, player.field_7520));
		} catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
			throw simpleException(e.toString());
		}
		return 1;
	}
	
	/** Either the entity's UUID or the nil UUID if there is no entity */
	public static UUID getUUID(class_2168 source) {
		if (source.method_9228() == null) {
			return class_156.field_25140;
		}
		return source.method_9228().method_5667();
	}
}
