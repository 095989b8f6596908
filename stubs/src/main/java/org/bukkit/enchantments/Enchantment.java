// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK
}
