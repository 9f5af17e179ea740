// Stand-in for the Bukkit server's sign state: a copy whose lines reach the block on update().
package org.bukkit.block;

public class Sign extends BlockState {
	final Block block;
	final String[] lines;

	Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines;
	}

	public String getLine(int i) {
		return lines[i];
	}

	public void setLine(int i, String line) {
		lines[i] = line;
	}

	public void update() {
		block.write(lines.clone());
	}
}
