/*
 * Holds a block-matching rule read from JSON text: a block id or a tag id (set by isTag), optional
 * required block-state properties as name/value strings, and optional NBT. Serializer parses the
 * string with class_2259 into a BlockPredicate, and writes it back through toString. matches reads
 * the block state at a position and checks the block or tag first, then each required property,
 * then the NBT against the block entity. It returns false at the first mismatch.
 */
package net.belvavia.kardexotools.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3494;
import net.minecraft.class_5415;

import org.jetbrains.annotations.Nullable;

public class BlockPredicate {
	private class_2960 block;
	/**
	 * Property names map to the value strings required; may be null.
	 */
	@Nullable private Map<String, String> properties;
	@Nullable private class_2487 nbt;
	private boolean isTag;
	
	public BlockPredicate(class_2960 block, @Nullable Map<String, String> properties, @Nullable class_2487 nbt, boolean isTag) {
		this.block = block;
		this.properties = properties;
		this.nbt = nbt;
		this.isTag = isTag;
	}
	
	public boolean matches(class_1937 world, class_2338 pos, class_5415 tagContainer) {
		
		class_2680 state = world.method_8320(pos);
		
		// Tag rules resolve the id through tagContainer. Any exception while resolving is caught
		// and counts as no match.
		if (isTag) {
			class_3494<class_2248> tag;
			
			try {
				tag = tagContainer.method_33166(class_2378.field_25105, block, (p) -> new Exception());
			} catch (Exception e) {
				return false;
			}
			
			if (!state.method_26164(tag)) {
				return false;
			}
			
			// Property names are looked up on the block actually found, since a tag covers several
			// blocks. An unknown name fails.
			for (Map.Entry<String, String> entry : this.properties.entrySet()) {
				
				class_2769<?> property = state.method_26204().method_9595().method_11663(entry.getKey());
				
				if (property == null) {
					return false;
				}
				
				// The required string is parsed by the property into a value and compared with the
				// state's own value. An empty parse result fails.
				Comparable<?> value = property.method_11900(entry.getValue()).orElse(null);
				if (value == null || state.method_11654(property) != value) {
					return false;
				}
				
			}
			
			// NBT is checked only when set. The stored nbt and the block entity's method_38242
			// data must pass class_2512.method_10687. A position with no block entity fails.
			if (nbt != null) {
				class_2586 blockEntity = world.method_8321(pos);
				return blockEntity != null && class_2512.method_10687(nbt, blockEntity.method_38242(), true);
			}
			
			return true;
		}
		
		// Plain block rules compare the state's block with the registry entry for the id.
		class_2248 stateBlock = class_2378.field_11146.method_10223(block);
		if (!state.method_27852(stateBlock)) { 
			return false;
		}
		
		// The properties are compared as strings, so a required value must equal the state's own
		// value name exactly.
		Map<String, String> stateProperties = propertiesToString(state.method_11656());
		
		for (Map.Entry<String, String> property : properties.entrySet()) {
			if (!property.getValue().equals(stateProperties.get(property.getKey()))) {
				return false;
			}
		}
		
		if (nbt != null) {
			class_2586 blockEntity = world.method_8321(pos);
			return blockEntity != null && class_2512.method_10687(nbt, blockEntity.method_38242(), true);
		}
		
		return true;
	}

	public class_2960 getBlock() {
		return block;
	}
	
	/**
	 * Returns a read-only view, or an empty map when none were set, so callers never receive null.
	 */
	public Map<String, String> getProperties() {
		if (properties == null) {
			return Collections.emptyMap();
		}
		return Collections.unmodifiableMap(properties);
	}

	@Nullable
	public class_2487 getNbt() {
		return nbt;
	}

	public boolean isTag() {
		return isTag;
	}
	
	/**
	 * Example: a tag rule with properties {axis=y} gives '#' + id + '[axis=y]', followed by the
	 * NBT text if any. Pairs follow the map's iteration order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		if (isTag()) {
			builder.append('#');
		}
		
		builder.append(block.toString());
		
		if (properties != null && !properties.isEmpty()) {
			builder.append('[');
			builder.append(properties.entrySet().stream().map((e) -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(",")));
			builder.append(']');
		}
		
		if (nbt != null) {
			builder.append(nbt.toString());
		}
		
		return builder.toString();
	}
	
	public static class Serializer implements JsonDeserializer<BlockPredicate>, JsonSerializer<BlockPredicate> {

		@Override
		public BlockPredicate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			try {
				// If the parser yields a concrete state through method_9669, the block's registry
				// id and that state's properties, as strings, are stored. Otherwise a tag
				// predicate is built from the parser's tag id and property map.
				class_2259 parser = new class_2259(new StringReader(json.getAsString()), true).method_9678(true);
				
				if (parser.method_9669() != null) {
					return new BlockPredicate(class_2378.field_11146.method_10221(parser.method_9669().method_26204()), propertiesToString(parser.method_9692()), parser.method_9694(), false);
				}
				
				return new BlockPredicate(parser.method_9664(), parser.method_9688(), parser.method_9694(), true);
			} catch (CommandSyntaxException e) {
				throw new JsonParseException(e.getMessage());
			}
		}

		@Override
		public JsonElement serialize(BlockPredicate src, Type typeOfSrc, JsonSerializationContext context) {
			// Each predicate is written as one JSON string, so the JSON keeps the toString form.
			return new JsonPrimitive(src.toString());
		}
		
	}
	
	/**
	 * Each property becomes its name (method_11899) paired with its value's name. Collectors.toMap
	 * throws IllegalStateException if two properties share a name.
	 */
	private static Map<String, String> propertiesToString(Map<class_2769<?>, Comparable<?>> map) {
		return map.entrySet().stream().map((entry) -> {
			class_2769<?> property = entry.getKey();
			return new AbstractMap.SimpleEntry<String, String>(property.method_11899(), getName(property, entry.getValue()));
		}).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}
	
	/**
	 * The wildcard value is cast to the property's own type so that method_11901 can name it. The
	 * cast is unchecked.
	 */
	private static <T extends Comparable<T>> String getName(class_2769<T> property, Comparable<?> value) {
		return property.method_11901((T)value);
	}
	
}
