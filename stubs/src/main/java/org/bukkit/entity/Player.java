// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

	private double health = 20;
	private int foodLevel = 20;
	private final Inventory inventory = new Inventory();

	public Player(String name) {
		super(name);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Always 20 here; in Bukkit it follows the player's maximum-health attribute.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
		}
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
