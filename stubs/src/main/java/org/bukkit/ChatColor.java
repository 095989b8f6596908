// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6'), AQUA('b'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
