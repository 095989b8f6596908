// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
