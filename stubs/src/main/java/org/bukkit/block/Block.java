// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final Material type;
	private final Sign state = new Sign();

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public Sign getState() {
		return state;
	}
}
