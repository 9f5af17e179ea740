// Stand-in for the Bukkit server's item stack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	final short damage;
	String name;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	/**
	 * The amount is dropped; Bukkit keeps it for getAmount.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		ItemMeta m = new ItemMeta();
		m.setDisplayName(name);
		return m;
	}

	public void setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
	}

	public String toString() {
		return type + ":" + damage + (name == null ? "" : " \"" + name + "\"");
	}
}
