// Stand-in for the Minecraft server API (Bukkit): only what Regenerate calls. Not the real server.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Takes away every stack equal to the item. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}
}
