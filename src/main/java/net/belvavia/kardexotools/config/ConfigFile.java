/*
 * Reads the mod's settings with Gson from a JSON file, first writing one with the option on if
 * none exists. getData returns null until load has run, and each call to load replaces the record
 * it holds.
 */
package net.belvavia.kardexotools.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * config/kardexotools.json under the game's working directory, written with the defaults when it
 * is missing.
 */
public class ConfigFile {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = Path.of("config", "kardexotools.json");

	private ConfigData data;

	public void load() {
		try {
			if (Files.notExists(PATH)) {
				Files.createDirectories(PATH.getParent());
				Files.writeString(PATH, GSON.toJson(new ConfigData(true)));
			}
			data = GSON.fromJson(Files.readString(PATH), ConfigData.class);
		} catch (IOException e) {
			// I/O failures come out as UncheckedIOException, so initialisation fails rather than
			// going on without settings.
			throw new UncheckedIOException(e);
		}
	}

	public ConfigData getData() {
		return data;
	}
}
