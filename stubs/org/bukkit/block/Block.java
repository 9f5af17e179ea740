// Stand-in for the Bukkit server's block; a sign block holds its four lines.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	final Location location;
	public String[] lines;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public BlockState getState() {
		return lines == null ? new BlockState() : new Sign(this, lines.clone());
	}

	public void write(String[] lines) {
		this.lines = lines;
		System.out.println("sign at " + location + ": " + String.join(" | ", lines));
	}
}
