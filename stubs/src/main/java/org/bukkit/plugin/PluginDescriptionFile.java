// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.plugin;

public class PluginDescriptionFile {

	private final String name;

	public PluginDescriptionFile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
