// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Prints what it is sent as "[NAME] text" and keeps it in messages. */
public class CommandSender {

	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Set<String> permissions = new HashSet<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node.toLowerCase());
	}

	public void addPermission(String node) {
		permissions.add(node.toLowerCase());
	}
}
