/*
 * Immutable record of the settings that Gson reads from the config file.
 */
package net.belvavia.kardexotools.config;

public record ConfigData(boolean doPickupLeashKnots) {
}
