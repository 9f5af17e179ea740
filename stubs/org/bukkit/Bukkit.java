// Stand-in for the Bukkit server's static entry points.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	public static World getWorld(String name) {
		return Server.world.getName().equals(name) ? Server.world : null;
	}

	public static Server getScheduler() {
		return new Server();
	}

	/**
	 * The holder is ignored here, unlike in Bukkit.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static Player getPlayer(String name) {
		return Server.players.get(name);
	}
}
