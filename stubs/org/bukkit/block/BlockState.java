// Stand-in for the Bukkit server's copy of a block's state.
package org.bukkit.block;

public class BlockState {
}
