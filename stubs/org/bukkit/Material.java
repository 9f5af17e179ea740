// Stand-in for the Bukkit server's materials that the plugin names.
package org.bukkit;

/**
 * Only five of Bukkit's constants.
 */
public enum Material {
	AIR, ENDER_CHEST, MAGMA_CREAM, STAINED_CLAY, STAINED_GLASS_PANE
}
