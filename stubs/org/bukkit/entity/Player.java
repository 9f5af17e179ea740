// Stand-in for the Bukkit server's player: prints each message and teleport.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	final String name;
	final Set<String> permissions = new HashSet<>();
	final Inventory inventory = new Inventory(36, "Inventory");
	Location location;
	float walkSpeed = 0.2F;
	public Inventory open;

	public Player(String name, Location location, List<String> permissions) {
		this.name = name;
		this.location = location;
		permissions.forEach(s -> this.permissions.add(s.toLowerCase()));
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the permissions given at join count; in Bukkit, operators and plugin.yml defaults count
	 * too.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location to) {
		location = to;
		System.out.println(name + " -> " + to);
	}

	public void teleport(Player to) {
		teleport(to.location);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public void setWalkSpeed(float speed) {
		walkSpeed = speed;
	}

	public void openInventory(Inventory inv) {
		open = inv;
		System.out.println(name + " opens " + inv);
	}

	public String toString() {
		return name + " at " + location + ", walk speed " + walkSpeed + ", " + inventory;
	}
}
