/*
 * Carries out the /reg subcommands: printing help, restoring health, raising the food level, and
 * putting a named, enchanted bone or stick into a fixed hotbar slot. Every method reads its
 * amounts, item texts and messages from the plugin config through the static plugin field, which
 * only the constructor sets, so an instance must exist before any method runs; TareaTiempoComando
 * also reads that field in its field initializer. Each action has a Sender form that casts the
 * command sender to Player and acts on it, and a Player form that looks up the target by args[1]
 * and messages both sides. When Command.UseCommandCharge is "true", an extra line reports the
 * price from Command.PriceUseCommand.
 */
package me.jesus997.Regenerate;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AccionesDeComandos {

	/*
	 * 
	 * En esta calse se escribe lo que va a pasar
	 * 
	 */

	public static RegenerateMain plugin;

	public AccionesDeComandos(RegenerateMain regenerateMain) {
		AccionesDeComandos.plugin = regenerateMain;
	}

	/**
	 * Lists the life, food and all usages for everyone, each followed by its Messages text; the
	 * bone and stick lines need both the permission and the matching config flag.
	 */
	public void Ayuda(CommandSender sender) {
		sender.sendMessage(ChatColor.GREEN + "----------------- (" + plugin.getConfig().getString("NamePlugin")
				+ ") -----------------");
		sender.sendMessage("/reg life player = " + plugin.getConfig().getString("Messages.life"));
		sender.sendMessage("/reg food player = " + plugin.getConfig().getString("Messages.food"));
		sender.sendMessage("/reg all player = " + plugin.getConfig().getString("Messages.all"));
		// The flag is compared as text ignoring case, so "true" or "TRUE" enables the line and any
		// other value hides it.
		if (sender.hasPermission("Regenerate.Bone") && plugin.getConfig().getString("ItemBone.Bone").equalsIgnoreCase("true")) {
			sender.sendMessage("/reg bone player = " + plugin.getConfig().getString("Messages.bone"));
		}
		if (sender.hasPermission("Regenerate.Stick") && plugin.getConfig().getString("ItemStick.Stick").equalsIgnoreCase("true")) {
			sender.sendMessage("/reg stick player = " + plugin.getConfig().getString("Messages.stick"));
		}
		sender.sendMessage(ChatColor.GREEN + "---------------------------------------------------");
	}

	public void CurarVidaSender(CommandSender sender) {
		// Precondition: the caller passes only a Player here, since a console sender fails this
		// cast.
		Player player = (Player) sender;
		String life = plugin.getConfig().getString("Life");
		// Life must be integer text because parseInt runs first; 0 means a full heal to
		// getMaxHealth, and any other value is added to current health in the else branch.
		if (Integer.parseInt(life) == 0) {
			player.setHealth(player.getMaxHealth());
			// With charging on, the heal message is followed by msg-pay, where every %n% is
			// replaced by the price text, e.g. "Paid %n%" with price 5 becomes "Paid 5"; with
			// charging off only the heal message is sent.
			if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
				// Prefix has & turned into § so colour codes written in the config render in chat.
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life"));
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
						+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%",
								plugin.getConfig().getString("Command.PriceUseCommand"))));
			} else {
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life"));
			}
		} else {
			// Life is added to current health, for example 14 + 4 = 18, up to the maximum that Bukkit
			// accepts.
			double amount = Double.parseDouble(life);
			double health = player.getHealth();
			player.setHealth(Math.min(health+amount, player.getMaxHealth()));
			if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life"));
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
						+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%", 
								plugin.getConfig().getString("Command.PriceUseCommand"))));
			} else {
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life"));
			}
		}
	}

	public void CurarVidaPlayer(CommandSender sender, Player player, String[] args) {
		// The player parameter is overwritten, so whatever the caller passes is ignored; args must
		// hold the target's name at index 1.
		player = Bukkit.getPlayer(args[1]);
		String life = plugin.getConfig().getString("Life");
		if (Integer.parseInt(life) == 0) {
			player.setHealth(player.getMaxHealth());
			if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
				// The target is told who healed them (msg-life-player plus the sender's name),
				// while the sender is told whom they healed (msg-life-sender plus the target's
				// name).
				player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-player") + sender.getName());
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-sender") + player.getName());
				// Only the sender sees the price line; the target gets no payment message.
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
						+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%",
								plugin.getConfig().getString("Command.PriceUseCommand"))));
			} else {
				player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-player") + sender.getName());
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-sender") + player.getName());
			}
		} else {
			double amount = Double.parseDouble(life);
			double health = player.getHealth();
			// Same cap as the self heal, e.g. health 18 with Life 4 and maximum 20 gives min(22,
			// 20) = 20.
			player.setHealth(Math.min(health+amount, player.getMaxHealth()));
			if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
				player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-player") + sender.getName());
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-sender") + player.getName());
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
						+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%",
								plugin.getConfig().getString("Command.PriceUseCommand"))));
			} else {
				player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-player") + sender.getName());
				sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
						+ plugin.getConfig().getString("Messages.msg-life-sender") + player.getName());
			}
		}
	}

	public void AlimentarSender(CommandSender sender) {
		Player player = (Player) sender;
		String food = plugin.getConfig().getString("Food");
		// Food is parsed as an int and added to the current level with no cap in this code, e.g.
		// level 15 plus Food 6 passes 21 to setFoodLevel.
		int amount = Integer.parseInt(food);
		int foodLevel = player.getFoodLevel();
		player.setFoodLevel(foodLevel+amount);
		if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food"));
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
					+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%",
							plugin.getConfig().getString("Command.PriceUseCommand"))));
		} else {
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food"));
		}
	}

	public void AlimentarPlayer(CommandSender sender, Player player, String[] args) {
		// Like CurarVidaPlayer, the target comes from args[1] and replaces the passed player.
		player = Bukkit.getPlayer(args[1]);
		String food = plugin.getConfig().getString("Food");
		int amount = Integer.parseInt(food);
		int foodLevel = player.getFoodLevel();
		player.setFoodLevel(foodLevel+amount);
		if (plugin.getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")) {
			// Both sides are messaged as in the health command, with the food texts and the other
			// party's name appended.
			player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food-player") + sender.getName());
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food-sender") + player.getName());
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§")
					+ (plugin.getConfig().getString("Messages.msg-pay").replaceAll("%n%",
							plugin.getConfig().getString("Command.PriceUseCommand"))));
		} else {
			player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food-player") + sender.getName());
			sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
					+ plugin.getConfig().getString("Messages.msg-food-sender") + player.getName());
		}
	}

	/**
	 * Gives the sender a bone and sends one confirmation; no price line is sent for the item
	 * commands.
	 */
	public void DarHuesoSender(CommandSender sender) {
		Player player = (Player) sender;
		ItemStack is = new ItemStack(Material.BONE);
		// The meta is edited on its own and takes effect only when setItemMeta writes it back onto
		// the stack.
		ItemMeta im = is.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
        // The lore is a single dark red line holding BoneDesc.
        lore.add(ChatColor.DARK_RED + plugin.getConfig().getString("ItemBone.BoneDesc"));
        im.setLore(lore);
        im.setDisplayName(plugin.getConfig().getString("ItemBone.BoneName"));
        // Knockback level 1, with true allowing the enchant regardless of the usual level limits
        // for the item.
        im.addEnchant(Enchantment.KNOCKBACK, 1, true);
        is.setItemMeta(im);
        Inventory in = player.getInventory();
        // Slot 0 is the first hotbar slot; setItem replaces whatever item was there.
        in.setItem(0, is);
        // Sent to the sender, who is also the receiver, so the appended name is their own.
        player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-bone-sender") + sender.getName());
	}

	public void DarHuesoPlayer(CommandSender sender, Player player, String[] args) {
		// The target comes from args[1]; the passed player is ignored.
		player = Bukkit.getPlayer(args[1]);
		ItemStack is = new ItemStack(Material.BONE);
		ItemMeta im = is.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
        lore.add(ChatColor.DARK_RED + plugin.getConfig().getString("ItemBone.BoneDesc"));
        im.setLore(lore);
        im.setDisplayName(plugin.getConfig().getString("ItemBone.BoneName"));
        im.addEnchant(Enchantment.KNOCKBACK, 1, true);
        is.setItemMeta(im);
        Inventory in = player.getInventory();
        // Same slot 0 as the self version, replacing the target's item there.
        in.setItem(0, is);
        // The sender is told the target's name and the target is told the sender's name.
        sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-bone-sender") + player.getName());
        player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-bone-player") + sender.getName());
	}

	/**
	 * The annotation covers only this method; its body matches the other item methods.
	 */
	@SuppressWarnings("deprecation")
	public void DarPaloSender(CommandSender sender) {
		Player player = (Player) sender;
		ItemStack is = new ItemStack(Material.STICK);
		ItemMeta im = is.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
        // Built like the bone but from the ItemStick keys.
        lore.add(ChatColor.DARK_RED + plugin.getConfig().getString("ItemStick.StickDesc"));
        im.setLore(lore);
        im.setDisplayName(plugin.getConfig().getString("ItemStick.StickName"));
        im.addEnchant(Enchantment.KNOCKBACK, 1, true);
        is.setItemMeta(im);
        Inventory in = player.getInventory();
        // Slot 1, the second hotbar slot, so the stick does not overwrite a bone given to slot 0.
        in.setItem(1, is);
        player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-stick-sender") + sender.getName());
	}

	public void DarPaloPlayer(CommandSender sender, Player player, String[] args) {
		// The target is read from args[1], overwriting the player parameter.
		player = Bukkit.getPlayer(args[1]);
		ItemStack is = new ItemStack(Material.STICK);
		ItemMeta im = is.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
        lore.add(ChatColor.DARK_RED + plugin.getConfig().getString("ItemStick.StickDesc"));
        im.setLore(lore);
        im.setDisplayName(plugin.getConfig().getString("ItemStick.StickName"));
        im.addEnchant(Enchantment.KNOCKBACK, 1, true);
        is.setItemMeta(im);
        Inventory in = player.getInventory();
        // Overwrites the target's slot 1, as in DarPaloSender.
        in.setItem(1, is);
        // The sender sees msg-give-stick-sender with the target's name, and the target sees
        // msg-give-stick-player with the sender's name.
        sender.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-stick-sender") + player.getName());
        player.sendMessage(plugin.getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN
				+ plugin.getConfig().getString("Messages.msg-give-stick-player") + sender.getName());
	}
}
