// Stand-in for the Bukkit server's inventory; printed as its title and filled slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	final ItemStack[] items;
	final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public String toString() {
		StringBuilder b = new StringBuilder(title);
		for (int i = 0, j; i < items.length; i = j) {
			String s = String.valueOf(items[i]);
			for (j = i + 1; j < items.length && s.equals(String.valueOf(items[j])); j++) {
			}
			if (items[i] != null) {
				b.append(" | ").append(i).append(j - i > 1 ? "-" + (j - 1) : "").append(' ').append(s);
			}
		}
		return b.toString();
	}
}
