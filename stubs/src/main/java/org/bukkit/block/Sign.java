// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.block;

public class Sign {

	private final String[] lines = {"", "", "", ""};

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** The state is the block's own, so there is nothing left to write. */
	public boolean update(boolean force) {
		return true;
	}
}
