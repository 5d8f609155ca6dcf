/*
 * Helpers for commands over Property maps. list hands every entry of a name-to-Property map to
 * class_2564.method_10884, which builds one message from each entry's display name, and sends it
 * through the command source. getChildSuggestions offers the child ids of one named Property as
 * suggestions.
 */
package net.belvavia.kardexotools.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;

import net.belvavia.kardexotools.config.MapFile;
import net.belvavia.kardexotools.property.Property;
import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2564;

public abstract class PropertyCommandUtils {
	
	public static int list(class_2168 source, Map<String, Property> map) throws NoSuchElementException {
		
		// A null or empty map throws NoSuchElementException, so the caller must handle the
		// no-entries case. Otherwise the entry count is the command result, for example 3 for
		// three properties.
		if (map == null || map.isEmpty()) {
			throw new NoSuchElementException();
		}
		
		source.method_9226(
			class_2564.method_10884(
				map.entrySet(),
				(entry) -> {
					return entry.getValue().getDisplayName(entry.getKey(), source.method_9211().method_3793());
				}
			),
			false
		);
		
		return map.size();
	}
	
	public static CompletableFuture<Suggestions> getChildSuggestions(MapFile<String, Property> map, CommandContext<class_2168> context, SuggestionsBuilder builder, String parentId) {
		
		Property parent = map.get(parentId);
		
		// An unknown parent id gives an empty suggestion set rather than an error.
		if (parent == null) {
			return class_2172.method_9265(Collections.emptyList(), builder);
		}
		
		return class_2172.method_9265(parent.getChildrenIds(), builder);
	}
}
