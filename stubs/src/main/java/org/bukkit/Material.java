// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit;

public enum Material {
	BONE, STICK, WALL_SIGN, SIGN_POST
}
