/*
 * Bukkit plugin entry point that answers the /reg command, reacts to joins, sign placement, sign
 * clicks and right-clicks with named bone or stick items, and hands each actual effect to an
 * AccionesDeComandos instance. onEnable loads the config, registers this class as its own
 * listener, optionally binds a Vault Economy into the static econ field and starts a
 * once-per-second TareaTiempoComando task. Every entry point follows the same pattern: it reads
 * string flags from the config, checks a permission, optionally checks and withdraws a price
 * through econ, then calls an ADC method. The shared cooldown list is filled when an action starts
 * and emptied by a delayed sync task, and a player found in it is refused with the
 * error-use-command message.
 */
package me.jesus997.Regenerate;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RegenerateMain extends JavaPlugin implements Listener {

        //Declaracion de comandos
        public AccionesDeComandos ADC = new AccionesDeComandos(this);
        /**
         * Writes to the shared server logger named "Minecraft" rather than the plugin's own
         * logger; only the missing-Vault error in onEnable uses it.
         */
        private final static Logger log = Logger.getLogger("Minecraft");
        /**
         * Static, filled only by setupEconomy; every balance check and withdrawal in this class
         * goes through it.
         */
        public static Economy econ = null;
        public static Permission perms = null;
        public static Chat chat = null;
        /**
         * Players currently waiting out Command.TimeCommand ticks; contains is a linear scan, and
         * the scheduled removal tasks together with the contains checks before each add keep a
         * player from being listed twice in the flows that check first.
         */
        ArrayList<Player> cooldown = new ArrayList<Player>();
        /**
         * Startup order matters: the default config is written before any getConfig read, events
         * are registered, and only after the Vault check passes is the repeating task scheduled.
         */
        public void onEnable() {
        	// Copies the bundled config.yml to the data folder if none exists, so the getString
        	// calls below find the expected keys on first run.
        	saveDefaultConfig();
            getLogger().info("Regenerate v1.1 by ExampleDev activado correctamente.");
            Bukkit.getPluginManager().registerEvents(this, this);
            // The flag is compared case-insensitively, so "TRUE" or "True" also require Vault; any
            // other value skips setupEconomy and leaves econ null.
            if (getConfig().getString("UseVault").equalsIgnoreCase("true")){
                if(!setupEconomy()){
                    // Logged through the shared "Minecraft" logger with the plugin name from
                    // plugin.yml in brackets, then the plugin disables itself and returns so no
                    // repeating task is started.
                    log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
                    getServer().getPluginManager().disablePlugin(this);
                    return;
                }
            }
            // First run after 20 ticks, then every 20 ticks, which is one second at the server's
            // nominal 20 ticks per second; the task receives the same ADC instance the commands
            // use.
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new TareaTiempoComando(ADC), 20, 20);
        }
        
        public void onDisable() {
            getLogger().info("Has desactivado correctamente Regenerate v1.1 by ExampleDev");
        }

        /**
         * Handles only the "reg" command and always returns true, so Bukkit never prints the
         * plugin.yml usage text even on errors. The first argument picks a subcommand (none, help
         * or ?, life, food, all, bone, stick); a second argument, where accepted, names an online
         * target player. Each branch applies permission, console, charge and cooldown rules on its
         * own.
         */
        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            // Any other command routed to this plugin falls through to the final return true with
            // no message.
            if(cmd.getName().equalsIgnoreCase("reg")){
                    // With no arguments /reg behaves exactly like /reg help, including charging
                    // and cooldown.
                    if (args.length < 1){
                        if (sender.hasPermission("Regenerate.help") ) {
                            // The charged path applies only to players; a console sender with
                            // charging on goes to the free path below, where the Player checks
                            // again keep it out of the cooldown logic.
                            if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true") && sender instanceof Player){
                            	final Player player = (Player) sender;
                				final int delay = getConfig().getInt("Command.TimeCommand");
                				// Command.TimeCommand is in ticks and the message shows whole
                				// seconds by integer division, e.g. 200 ticks gives "10" and 30
                				// ticks gives "1".
                				int time2 = delay/20;
                				String num = Integer.toString(time2);
                            	// The cooldown is checked before the balance, so a player still
                            	// cooling down is refused without being charged.
                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                	            {
	                	            	if (cooldown.contains(player)){
	            							// The prefix has every & turned into the section sign
	            							// so config colour codes like &a render; %n% in the
	            							// message is replaced by the seconds string.
	            							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
	            			               return true;
	            						}
                	            } 
                            	// The price is stored as a string and parsed on each use, so an
                            	// edit to the config takes effect at the next command without a
                            	// reload of this value.
                            	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                            	// A balance lower than the price sends error-pay-command with %n%
                            	// replaced by the price as Double.toString prints it, e.g. 5
                            	// becomes "5.0"; nothing is withdrawn and no cooldown starts.
                            	if (econ.getBalance(sender.getName()) < amount1) {
                            		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                            	} else {
                            		// Payment is taken before ADC.Ayuda runs, and the cooldown
                            		// below starts only on this paid path, so a refused attempt
                            		// leaves the player free to retry at once.
                            		econ.withdrawPlayer(sender.getName(), amount1);
                            		ADC.Ayuda(sender);
                            		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                    	            {
                            			cooldown.add(player);
        	                	            	// The removal runs as a sync task after delay ticks
        	                	            	// on the server's main thread, the same thread the
        	                	            	// command handlers use; the anonymous Runnable
        	                	            	// captures the final player reference.
        	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
        	                				{
        	                					@Override
        	                					public void run()
        	                					{
        	                						cooldown.remove(player);
        	                					}
        	                				}, delay);
                    	            } 
                            	}
                            } else {
                            	// Free path: the cooldown check still applies when Command.Time is
                            	// on, but only for players since the console has no entry in the
                            	// list.
                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true") && sender instanceof Player)
                	            {
                            		final Player player = (Player) sender;
            	            		final int delay = getConfig().getInt("Command.TimeCommand");
            	    				int time2 = delay/20;
            	    				String num = Integer.toString(time2);
	                	            	if (cooldown.contains(player)){
	            							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
	            			               return true;
	            						}
                	            } 
                            	// ADC.Ayuda runs first and the cooldown is added afterwards,
                            	// unlike the life, food, all, bone and stick free paths, which add
                            	// the cooldown before calling ADC.
                            	ADC.Ayuda(sender);
                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true") && sender instanceof Player)
                	            {
                            		final Player player = (Player) sender;
    	                			final int delay = getConfig().getInt("Command.TimeCommand");
    	                				cooldown.add(player);
    	                					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
    	                				{
    	                					@Override
    	                					public void run()
    	                					{
    	                						cooldown.remove(player);
    	                					}
    	                				}, delay);
                	            } 
                        }
                        }
                        else
                        {
                            // Sent when the sender lacks Regenerate.help; the same
                            // error-permissions key is reused by every subcommand's permission
                            // check.
                            sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));
                        }
                    }
                    else
                    {
                        // "help" and "?" are matched case-insensitively and run the same body as
                        // the no-argument case above, with identical charge and cooldown rules.
                        if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?"))
                        {
                            if(sender.hasPermission("Regenerate.help"))
                            {
                                // Same split as the no-argument case: players with charging on
                                // take the paid path, everyone else the free one.
                                if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true") && sender instanceof Player){
                                  final Player player = (Player) sender;
                  				final int delay = getConfig().getInt("Command.TimeCommand");
                  				int time2 = delay/20;
                  				String num = Integer.toString(time2);
                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                  	            {
                  	            	if (cooldown.contains(player)){
              							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
              			               return true;
              						}
                  	            } 
                              	// Uses the common Command.PriceUseCommand price; only "all"
                              	// doubles it.
                              	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                              	if (econ.getBalance(sender.getName()) < amount1) {
                              		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                              	} else {
                              		econ.withdrawPlayer(sender.getName(), amount1);
                              		ADC.Ayuda(sender);
                              		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                      	            {
                      			            cooldown.add(player);
                      				        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                      				        {
                      					          @Override
                      					          public void run()
                   					          {
                   						          cooldown.remove(player);
                   					        }
                   				        }, delay);
                         	          } 
                              	}
                              } else {
                              	// Free help path for this alias, repeating the check, call, then
                              	// add order used for the bare command.
                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true") && sender instanceof Player)
                  	            {
                              		final Player player = (Player) sender;
                  	                final int delay = getConfig().getInt("Command.TimeCommand");
                  	                int time2 = delay/20;
                  	                String num = Integer.toString(time2);
                  	                if (cooldown.contains(player)){
                  	                	sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                  	                	return true;
                  	                }
                  	            } 
                              	ADC.Ayuda(sender);
                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true") && sender instanceof Player)
                  	            {
                              		final Player player = (Player) sender;
                  	                final int delay = getConfig().getInt("Command.TimeCommand");
                  	                				cooldown.add(player);
                  	                					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                  	                    				{
                  	                    					@Override
                  	                    					public void run()
                  	                    					{
                  	                    						cooldown.remove(player);
                  	                    					}
                  	                    				}, delay);
                  	            } 
                              }
                            } 
                            else
                            {
                                // Permission failure for the help alias; nothing is charged and no
                                // cooldown starts.
                                sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                            }
                        }
                        else
                        {
                            // Subcommand with an optional target; without one it acts on the
                            // sender, with one on the named online player.
                            if(args[0].equalsIgnoreCase("life"))
                            {
                                // Only one argument means the sender is the target, which needs a
                                // Player sender; extra arguments beyond the second are passed
                                // through to ADC but not read here.
                                if(args.length < 2)
                                {
                                    if (sender.hasPermission("Regenerate.life") ) {
                                          if(sender instanceof Player){ 
                                        	  // Unlike help, the console is already excluded one
                                        	  // level up, so this branch chooses only between
                                        	  // charged and free for a player.
                                        	  if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                                  final Player player = (Player) sender;
                                  				final int delay = getConfig().getInt("Command.TimeCommand");
                                  				int time2 = delay/20;
                                  				String num = Integer.toString(time2);
                                              	// A player in the cooldown list is refused here
                                              	// before the balance is read.
                                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                  	            {
                                  	            	if (cooldown.contains(player)){
                              							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                              			               return true;
                              						}
                                  	            } 
                                              	// Example: a price string "5" parses to 5.0; a
                                              	// balance of 4.99 is refused, a balance of 5.0
                                              	// passes and 5.0 is withdrawn.
                                              	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                              	if (econ.getBalance(sender.getName()) < amount1) {
                                              		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                              	} else {
                                              		econ.withdrawPlayer(sender.getName(), amount1);
                                              		// The effect runs after the withdrawal; the cooldown
                                              		// starts only when Command.Time is on.
                                              		ADC.CurarVidaSender(sender);
                                              		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                      	            {
                                              			cooldown.add(player);
                                  	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                                  	                				{
                                  	                					@Override
                                  	                					public void run()
                                  	                					{
                                  	                						cooldown.remove(player);
                                  	                					}
                                  	                				}, delay);
                                      	            } 
                                              	}
                                            } else {
                                            	// Free self path: when Command.Time is on, a player
                                            	// not on cooldown is put on cooldown through
                                            	// addCooldown before ADC.CurarVidaSender runs.
                                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                	            {
                                            		final Player player = (Player) sender;
                            	            		final int delay = getConfig().getInt("Command.TimeCommand");
                            	    				int time2 = delay/20;
                            	    				String num = Integer.toString(time2);
                            	                	if (cooldown.contains(player)){
                                    							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                    			               return true;
                                        }
                                        // The helper both adds the player and schedules the
                                        // removal after delay ticks, matching the inline blocks in
                                        // the paid paths.
                                        addCooldown(player, delay);
                                	            } 
                                            	ADC.CurarVidaSender(sender); 
                                            }
                                          }
                                          else
                                          {
                                              // The console cannot target itself; it must name a
                                              // player with /reg life <name>.
                                              sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-console"));
                                          }
                                    }
                                    else
                                    {
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                    }
                                }
                                else
                                {
                                    // Bukkit.getPlayer looks up an online player by the given
                                    // name; a null result means no match and leads to the
                                    // online-error message.
                                    Player player = Bukkit.getPlayer(args[1]);
                                    if (player != null) {
                                        if (sender.hasPermission("Regenerate.life") ) {
                                           // Targeting another player applies no cooldown on any
                                           // path, only the optional charge against the sender.
                                           if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                        	   double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                        	   // The && short-circuits for a non-player sender, so
                                        	   // the balance is never read and the else branch
                                        	   // runs.
                                        	   if (sender instanceof Player && econ.getBalance(sender.getName()) < amount1) {
                                        	   	sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                        	   } else {
                                        	   	// Here the effect on the target runs before the
                                        	   	// withdrawal from the sender, the reverse of the
                                        	   	// self-target order.
                                        	   	ADC.CurarVidaPlayer(sender, player, args);
                                        	   	econ.withdrawPlayer(sender.getName(), amount1);
                                        	   }
                                           } else {
                                        	   // Free targeted heal; the full args array is passed
                                        	   // on to ADC along with sender and target.
                                        	   ADC.CurarVidaPlayer(sender, player, args);
                                           }
                                      }
                                                  else
                                                  {
                                                      sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                                  }
                                    }
                                    else
                                    {
                                        // %player% is replaced by the name exactly as typed, so
                                        // the message echoes the argument that failed to match.
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.online-error").replaceAll("%player%", args[1]));
                                    }
                                }
                            }
                            else if(args[0].equalsIgnoreCase("food")){
                            	// Mirrors the life branch step for step, with the Regenerate.food
                            	// permission and the ADC.AlimentarSender and ADC.AlimentarPlayer
                            	// calls.
                            	if(args.length < 2)
                                {
                                    if (sender.hasPermission("Regenerate.food") ) {
                                          if(sender instanceof Player){ 
                                        	  // Paid self-feed: cooldown check, balance check,
                                        	  // withdrawal, effect, then cooldown start, in that
                                        	  // order.
                                        	  if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                                  final Player player = (Player) sender;
                                  				final int delay = getConfig().getInt("Command.TimeCommand");
                                  				int time2 = delay/20;
                                  				String num = Integer.toString(time2);
                                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                  	            {
                                  	            	if (cooldown.contains(player)){
                              							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                              			               return true;
                              						}
                                  	            } 
                                              	// Same single price as life; food is not discounted
                                              	// or raised.
                                              	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                              	if (econ.getBalance(sender.getName()) < amount1) {
                                              		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                              	} else {
                                              		econ.withdrawPlayer(sender.getName(), amount1);
                                              		// Called only after the withdrawal has gone through.
                                              		ADC.AlimentarSender(sender);
                                              		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                      	            {
                                              			cooldown.add(player);
                                  	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                                  	                				{
                                  	                					@Override
                                  	                					public void run()
                                  	                					{
                                  	                						cooldown.remove(player);
                                  	                					}
                                  	                				}, delay);
                                      	            } 
                                              	}
                                            }else{
                                            	// Free self-feed: cooldown is checked and started
                                            	// before the effect, so the effect always runs with
                                            	// the player already listed.
                                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                	            {
                                	            	final Player player = (Player) sender;
                                	            		final int delay = getConfig().getInt("Command.TimeCommand");
                                	    				int time2 = delay/20;
                                	    				String num = Integer.toString(time2);
                                	                	if (cooldown.contains(player)){
                                    							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                    			               return true;
                                        	            }
                                        	            // Placed inside the Command.Time block, so with
                                        	            // timing off the effect runs with no cooldown entry.
                                        	            addCooldown(player, delay);
                                	            } 
                                            	ADC.AlimentarSender(sender); 
                                            }
                                            
                                          }
                                          else
                                          {
                                              sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-console"));
                                          }
                                    }
                                    else
                                    {
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                    }
                                }
                                else
                                {
                                    // Target lookup for /reg food <name>; the permission is
                                    // checked only once the player is found, so an unknown name
                                    // gives online-error even to a sender without permission.
                                    Player player = Bukkit.getPlayer(args[1]);
                                    if (player != null) {
                                        if (sender.hasPermission("Regenerate.food") ) {
                                            if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                        	    double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                        	    // As with life, a console sender skips the balance
                                        	    // read and reaches the effect directly.
                                        	    if (sender instanceof Player && econ.getBalance(sender.getName()) < amount1) {
                                        	    	sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                        	    } else {
                                        	    	// Feeds the target, then withdraws from the sender's
                                        	    	// account by name.
                                        	    	ADC.AlimentarPlayer(sender, player, args);
                                        	    	econ.withdrawPlayer(sender.getName(), amount1);
                                        	    }
                                        } else {
                                        	ADC.AlimentarPlayer(sender, player, args);
                                        }
                                      }
                                      else
                                      {
                                          sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                      }
                                    }
                                    else
                                    {
                                        // Same online-error reply as the life branch for an
                                        // unmatched name.
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.online-error").replaceAll("%player%", args[1]));
                                    }
                                }
                            }
                            
                            else if(args[0].equalsIgnoreCase("all")){
                            	// Combines food and life; when charged it costs twice
                            	// Command.PriceUseCommand.
                            	if(args.length < 2)
                                {
                                    // Guarded by its own Regenerate.all permission, independent of
                                    // the life and food permissions.
                                    if (sender.hasPermission("Regenerate.all") ) {
                                          if(sender instanceof Player){ 
                                        	  if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                                  final Player player = (Player) sender;
                                  				final int delay = getConfig().getInt("Command.TimeCommand");
                                  				int time2 = delay/20;
                                  				String num = Integer.toString(time2);
                                              	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                  	            {
                                  	            	if (cooldown.contains(player)){
                              							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                              			               return true;
                              						}
                                  	            } 
                                              	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                              	// Example: price "5" gives 5.0, so the player needs
                                              	// at least 10.0; with less, the message shows
                                              	// "10.0".
                                              	if (econ.getBalance(sender.getName()) < amount1 * 2) {
                                              		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1 * 2)));
                                              	} else {
                                              		// Withdraws the doubled amount once, then applies
                                              		// feeding before healing.
                                              		econ.withdrawPlayer(sender.getName(), amount1 * 2);
                                              		ADC.AlimentarSender(sender);
                                              		ADC.CurarVidaSender(sender);
                                              		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                      	            {
                                              			cooldown.add(player);
                                  	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                                  	                				{
                                  	                					@Override
                                  	                					public void run()
                                  	                					{
                                  	                						cooldown.remove(player);
                                  	                					}
                                  	                				}, delay);
                                      	            } 
                                              	}
                                            }else{
                                            	// Free self path for all: the cooldown is started
                                            	// once, before both effects, so the pair counts as
                                            	// one use.
                                            	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                	            {
                                	            	final Player player = (Player) sender;
                                	            		final int delay = getConfig().getInt("Command.TimeCommand");
                                	    				int time2 = delay/20;
                                	    				String num = Integer.toString(time2);
                                	                	if (cooldown.contains(player)){
                                    							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                    			               return true;
                                        	            }
                                        	            addCooldown(player, delay);
                                	            } 
                                            	// Both effects run back to back with no check
                                            	// between them.
                                            	ADC.AlimentarSender(sender); 
                                            	ADC.CurarVidaSender(sender);
                                            }
                                          }
                                          else
                                          {
                                              sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-console"));
                                          }
                                    }
                                    else
                                    {
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                    }
                                }
                                else
                                {
                                	// Targeted all; the target lookup comes before the permission
                                	// check as in the other targeted branches.
                                	Player player = Bukkit.getPlayer(args[1]);
                                    if (player != null) {
                                        if (sender.hasPermission("Regenerate.all") ) {
                                            if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                        	    // The doubling happens at parse time here, so
                                        	    // amount1 already holds the doubled price for the
                                        	    // check, the message and the withdrawal, e.g. "5"
                                        	    // becomes 10.0.
                                        	    double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand")) * 2;
                                        	    if (sender instanceof Player && econ.getBalance(sender.getName()) < amount1) {
                                        	    	sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                        	    } else {
                                        	    	// Feeds then heals the target before withdrawing the
                                        	    	// doubled price from the sender.
                                        	    	ADC.AlimentarPlayer(sender, player, args);
                                        	    	ADC.CurarVidaPlayer(sender, player, args);
                                        	    	econ.withdrawPlayer(sender.getName(), amount1);
                                        	    }
                                        } else {
                                        	// Free targeted all: both effects, no charge and no
                                        	// cooldown.
                                        	ADC.AlimentarPlayer(sender, player, args);
                                        	ADC.CurarVidaPlayer(sender, player, args);
                                        }
                                      }
                                      else
                                      {
                                          sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                      }
                                    }
                                    else
                                    {
                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.online-error").replaceAll("%player%", args[1]));
                                    }
                                }
                            }
                            else if(args[0].equalsIgnoreCase("bone")) { 
                                    // Self-target bone goes through ADC.DarHuesoSender; a second
                                    // argument targets another online player instead.
                                    if(args.length < 2)
                                    {
                                        if (sender.hasPermission("Regenerate.CommandBone") ) {
                                            // Unlike life and food, the console check comes first
                                            // and returns immediately, so the rest of the branch
                                            // can assume a Player.
                                            if(!(sender instanceof Player)){
                                                sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-console"));
                                                return true;
                                            }
                                              // The self-target bone branch has no ItemBone.Bone
                                              // check; only the targeted form below reads that
                                              // flag.
                                              if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                            	  final Player player = (Player) sender;
                                      				final int delay = getConfig().getInt("Command.TimeCommand");
                                      				int time2 = delay/20;
                                      				String num = Integer.toString(time2);
                                                  	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                      	            {
                                      	            	if (cooldown.contains(player)){
                                  							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                  			               return true;
                                  						}
                                      	            } 
                                                  	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                                  	if (econ.getBalance(sender.getName()) < amount1) {
                                                  		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                                  	} else {
                                                  		econ.withdrawPlayer(sender.getName(), amount1);
                                                  		// Item granted after payment; the cooldown follows
                                                  		// only if Command.Time is on.
                                                  		ADC.DarHuesoSender(sender);
                                                  		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                          	            {
                                                  			cooldown.add(player);
                                      	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                                      	                				{
                                      	                					@Override
                                      	                					public void run()
                                      	                					{
                                      	                						cooldown.remove(player);
                                      	                					}
                                      	                				}, delay);
                                          	            } 
                                                  	}
                                                  } else {
                                                	  // Free self bone: cooldown checked and started
                                                	  // before the item is given.
                                                	  if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                  	                   {
                                                		   final Player player = (Player) sender;
                                                          final int delay = getConfig().getInt("Command.TimeCommand");
                                  	    				 int time2 = delay/20;
                                  	    				 String num = Integer.toString(time2);
                                  	                		 if (cooldown.contains(player)){
                              							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                              			               return true;
                              						}
                              						// Runs only inside the Command.Time block, so
                              						// without timing the item can be requested
                              						// repeatedly.
                              						addCooldown(player, delay);
                                  	                } 
                                                	  ADC.DarHuesoSender(sender);
                                                  }
                                        }
                                                    else
                                                    {
                                                        sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                                    }
                                    }
                                    else
                                    {
                                        // Targeted bone: lookup first, then permission, then the
                                        // ItemBone.Bone feature flag.
                                        Player player = Bukkit.getPlayer(args[1]);
                                        if (player != null) {
                                            if (sender.hasPermission("Regenerate.CommandBone") ) {
                                                // When the bone feature is off the sender gets
                                                // error-bone-off and nothing is given or charged.
                                                if(getConfig().getString("ItemBone.Bone").equalsIgnoreCase("true")){
                                                			if(getConfig().getString("Command.UseCommandCharge").equalsIgnoreCase("true")){
                                                				double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                                				if (sender instanceof Player && econ.getBalance(sender.getName()) < amount1) {
                                                					sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                                				} else {
                                                					// Gives the bone to the target before withdrawing
                                                					// from the sender.
                                                					ADC.DarHuesoPlayer(sender, player, args);
                                                					econ.withdrawPlayer(sender.getName(), amount1);
                                                				}
                                                			} else {
                                                				ADC.DarHuesoPlayer(sender, player, args);
                                                			}
                                                    
                                                } else {
                                                    sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-bone-off"));
                                                }
                                      }
                                                  else
                                                  {
                                                      sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                                  }
                                        }
                                        else
                                        {
                                            sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.online-error").replaceAll("%player%", args[1]));
                                        }
                                    }
                            }
                            else if(args[0].equalsIgnoreCase("stick")) { 
                                    // Self-target stick is gated by ItemStick.Stick and charged
                                    // according to ItemStick.UseStickCharge rather than
                                    // Command.UseCommandCharge.
                                    if(args.length < 2)
                                    {
                                        if (sender.hasPermission("Regenerate.CommandStick") ) {
                                            // Console senders stop here with error-console before
                                            // the feature flag is read.
                                            if(!(sender instanceof Player)){
                                                sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-console"));
                                                return true;
                                            }
                                            // With the stick feature off, the else branch far
                                            // below sends error-stick-off.
                                            if(getConfig().getString("ItemStick.Stick").equalsIgnoreCase("true")){
                                                // The on/off switch for charging is the stick's own
                                                // flag, but the price read below is still
                                                // Command.PriceUseCommand, not the stick's use
                                                // price.
                                                if(getConfig().getString("ItemStick.UseStickCharge").equalsIgnoreCase("true")){
                                              	  final Player player = (Player) sender;
                                    				final int delay = getConfig().getInt("Command.TimeCommand");
                                    				int time2 = delay/20;
                                    				String num = Integer.toString(time2);
                                                	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                    	            {
                                    	            	if (cooldown.contains(player)){
                                							sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                			               return true;
                                						}
                                    	            } 
                                              	// Same command price and same refusal message as the
                                              	// other subcommands.
                                              	double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                              	if (econ.getBalance(sender.getName()) < amount1) {
                                              		sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                              	} else {
                                              		econ.withdrawPlayer(sender.getName(), amount1);
                                              		// Gives the stick after withdrawing; the cooldown
                                              		// starts only when Command.Time is on.
                                              		ADC.DarPaloSender(sender);
                                              		if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                      	            {
                                              			cooldown.add(player);
                                  	                	            	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                                  	                				{
                                  	                					@Override
                                  	                					public void run()
                                  	                					{
                                  	                						cooldown.remove(player);
                                  	                					}
                                  	                				}, delay);
                                      	            } 
                                              	}
                                              }
                                                        else
                                                        {
                                                        			// Free self stick: cooldown checked and started
                                                        			// before ADC.DarPaloSender.
                                                        			if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
                                          	                    {
                                                        			 final Player player = (Player) sender;
                                                                final int delay = getConfig().getInt("Command.TimeCommand");
                                          	    				int time2 = delay/20;
                                          	    				String num = Integer.toString(time2);
                                          	                		if (cooldown.contains(player)){
                                                      				sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
                                              			               return true;
                                          							}
                                          							// Only reached with Command.Time on and the player
                                          							// not already listed.
                                          							addCooldown(player, delay);
                                          	                } 
                                                        		ADC.DarPaloSender(sender);
                                                        }
                                                    } 
                                                else
                                                {
                                                    // Reply when ItemStick.Stick is anything other than
                                                    // "true" ignoring case.
                                                    sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-stick-off"));
                                                }
                                      }
                                                  else
                                                  {
                                                      sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                                  }
                                    }
                                    else
                                    {
                                        // Targeted stick: lookup, permission, feature flag, then
                                        // charge by ItemStick.UseStickCharge.
                                        Player player = Bukkit.getPlayer(args[1]);
                                        if (player != null) {
                                            if (sender.hasPermission("Regenerate.CommandStick") ) {
                                                if(getConfig().getString("ItemStick.Stick").equalsIgnoreCase("true")){
                                                			// Charged from the sender at
                                                			// Command.PriceUseCommand; a console sender skips
                                                			// the balance read through the short-circuit.
                                                			if(getConfig().getString("ItemStick.UseStickCharge").equalsIgnoreCase("true")){
                                                				double amount1 = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                                                				if (sender instanceof Player && econ.getBalance(sender.getName()) < amount1) {
                                                					sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(amount1)));
                                                				} else {
                                                					// The target receives the stick before the sender is
                                                					// charged.
                                                					ADC.DarPaloPlayer(sender, player, args);
                                                					econ.withdrawPlayer(sender.getName(), amount1);
                                                				}
                                                			} else {
                                                				ADC.DarPaloPlayer(sender, player, args);
                                                			}
                                                    
                                                } else {
                                                    sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-stick-off"));
                                                }
                                      }
                                                  else
                                                  {
                                                      sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-permissions"));                                      
                                                  }
                                        }
                                        else
                                        {
                                            // Unmatched name: the typed argument is echoed through
                                            // %player%.
                                            sender.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.online-error").replaceAll("%player%", args[1]));
                                        }
                                    }
                            }
                        }
                    }
            }
            // Reached by every path that did not return earlier, so /reg never shows the
            // plugin.yml usage line.
            return true;
        }
        
        /**
         * On each join, optionally hands out the bone and stick items to players with the matching
         * command permissions, then always sends two prefixed notice lines.
         */
        @EventHandler
        public void onJoin(PlayerJoinEvent event){
            Player player = event.getPlayer();
            // Two gates: the GiveBoneJoinServer flag and the Regenerate.CommandBone permission; no
            // charge or cooldown applies here.
            if (getConfig().getString("GiveBoneJoinServer").equalsIgnoreCase("true")) {
            if(player.hasPermission("Regenerate.CommandBone")) {
                ADC.DarHuesoSender(player);
            }
            }
            // The stick is handled independently, so a player may receive both items, one, or
            // none.
            if (getConfig().getString("GiveStickJoinServer").equalsIgnoreCase("true")) {
            if(player.hasPermission("Regenerate.CommandStick")) {
                ADC.DarPaloSender(player);
            }
            }
            // Sent to every joining player regardless of permissions or flags.
            player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN + " Este servidor usa Regenerate v1.1 by " + ChatColor.GOLD + "ExampleDev");
            player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN + " Visita " + ChatColor.GOLD + "videos.example/ExampleDev" + ChatColor.GREEN + " para obtenerlo o para mas información. ");
        }
        
        /**
         * Turns a newly written sign whose first line is "[Regenerate]" into a formatted sign,
         * optionally charging the creator.
         */
        @EventHandler
        public void onSignCreate(SignChangeEvent event){
        	Player player = event.getPlayer();
        	// Nothing happens unless sign creation is enabled and the player holds
        	// Regenerate.sign; other signs are left untouched.
        	if(getConfig().getString("Signs.CreateSigns").equalsIgnoreCase("true")){ 
        		if (player.hasPermission("Regenerate.sign") ) {
        			// The charged and free branches format the sign identically; only the charged
        			// branch withdraws and sends msg-pay.
        			if(getConfig().getString("Signs.CreateSignsCharge").equalsIgnoreCase("true")){
        				// Matched case-insensitively, so "[regenerate]" also qualifies.
        				if (event.getLine(0).equalsIgnoreCase("[Regenerate]")){
    	        			Sign sign = (Sign) event.getBlock().getState();
    	        			sign.setLine(0, ChatColor.GREEN + "[REGENERATE]");
    	        			sign.setLine(1, ChatColor.AQUA + "---------------");
    	        			sign.setLine(2, ChatColor.GOLD + event.getLine(2));
    	        			sign.setLine(3, ChatColor.AQUA + "---------------");
    	        			// Passing true forces the update even if the block type changed since
    	        			// the state was read.
    	        			sign.update(true);
    	        			// Withdrawn with no balance check first; the amount is parsed from
    	        			// Signs.PriceCreateSign each time.
    	        			double amount1 = Double.parseDouble(getConfig().getString("Signs.PriceCreateSign"));
    	        			econ.withdrawPlayer(player.getName(), amount1);
    	        			player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN + "Has creado un cartel de regeneración correctamente!");
    	        			// %n% is filled with the raw config string, so the price shows as
    	        			// written in the config, e.g. "5" rather than "5.0".
    	        			player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.msg-pay").replaceAll("%n%", getConfig().getString("Signs.PriceCreateSign")));
    	        		}
        			} else {
        			// Free creation: same formatting, only the success message is sent.
        			if (event.getLine(0).equalsIgnoreCase("[Regenerate]")){
        			Sign sign = (Sign) event.getBlock().getState();
        			sign.setLine(0, ChatColor.GREEN + "[REGENERATE]");
        			sign.setLine(1, ChatColor.AQUA + "---------------");
        			sign.setLine(2, ChatColor.GOLD + event.getLine(2));
        			sign.setLine(3, ChatColor.AQUA + "---------------");
        			sign.update(true);
        			player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.GREEN + "Has creado un cartel de regeneración correctamente!");
        			}
        			}
        		}
        	}
        }
        
        /**
         * Handles right-clicks on signs whose first line is "[Regenerate]", choosing an action
         * from the second line. The order is cooldown check, balance check, action with optional
         * sign fee, then the command price withdrawal and cooldown start.
         */
        @EventHandler
        public void onPlayerInteract(PlayerInteractEvent event) {
    		final Player player = event.getPlayer();
        	// Only right-clicks on a block are considered; right-clicks in the air are left to
        	// onPlayerInteract2, so the two handlers never both act on one event.
        	if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                Block b = event.getClickedBlock();
                // Both wall signs and standing signs qualify; any other clicked block is ignored.
                if ((b.getType() == Material.WALL_SIGN) || (b.getType() == Material.SIGN_POST)){
                	// "true".equals is case-sensitive, unlike the equalsIgnoreCase checks
                	// elsewhere, so "True" here disables sign use.
                	if("true".equals(getConfig().getString("Signs.CreateSigns"))){
                		Sign sign = (Sign) b.getState();            		
                		if (sign.getLine(0).equalsIgnoreCase("[Regenerate]")){
                			// Read before the cooldown check because the same delay is reused for
                			// the scheduled removal at the end.
                			final int delay = getConfig().getInt("Command.TimeCommand");
            				int time2 = delay/20;
            				String num = Integer.toString(time2);
                        	// A player on cooldown is refused before the balance or the second
                        	// line is read.
                        	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
            	            {
            	            	if (cooldown.contains(player)){
        							player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-use-command").replaceAll("%n%", num));
        							return;
        						}
            	            } 
                			// Every sign action costs the common command price on top of any sign
                			// fee.
                			double commandPrice = Double.parseDouble(getConfig().getString("Command.PriceUseCommand"));
                			// Example: PriceUseCommand "5", balance 4.0 is refused and nothing is
                			// applied or charged.
                			if (econ.getBalance(player.getName()) < commandPrice) {
                				player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Messages.error-pay-command").replaceAll("%n%", Double.toString(commandPrice)));
                				return;
                			}
                			// The second line is matched case-insensitively against Life, Food and
                			// All; each needs Regenerate.sign-use.
                			if (sign.getLine(1).equalsIgnoreCase("Life")){
        				  		if (player.hasPermission("Regenerate.sign-use") ) {
        					        // With sign charging on, Signs.PriceUseSign is withdrawn after
        					        // the effect, in addition to the command price taken after the
        					        // branch.
        					        if(getConfig().getString("Signs.UseSignsCharge").equalsIgnoreCase("true")){
        					        	ADC.CurarVidaSender(player);
        					        	double amount1 = Double.parseDouble(getConfig().getString("Signs.PriceUseSign"));
        					        	econ.withdrawPlayer(player.getName(), amount1);
        					        } else {
        					        	ADC.CurarVidaSender(player);
        					        }
        				  		} else {
        				     		// A missing permission returns before the command price is
        				     		// taken and before any cooldown starts; the message text comes
        				     		// from the Mensajes.error-permisos-sign key.
        				     		player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Mensajes.error-permisos-sign"));
        				     		return;
        				  		}
        				  	} else if (sign.getLine(1).equalsIgnoreCase("Food")){
        				  		// Same permission and fee pattern as Life, calling
        				  		// ADC.AlimentarSender instead.
        				  		if (player.hasPermission("Regenerate.sign-use") ) {
        				  			if(getConfig().getString("Signs.UseSignsCharge").equalsIgnoreCase("true")){
        				  				ADC.AlimentarSender(player);
        				  				double amount1 = Double.parseDouble(getConfig().getString("Signs.PriceUseSign"));
        				  				econ.withdrawPlayer(player.getName(), amount1);
        				  			} else {
        				  				ADC.AlimentarSender(player);
        				  			}
        				  		} else {
        				     		player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Mensajes.error-permisos-sign"));
        				     		return;
        				  		}
        				  	} else if (sign.getLine(1).equalsIgnoreCase("All")){
        				  		if (player.hasPermission("Regenerate.sign-use") ) {
        				  			if(getConfig().getString("Signs.UseSignsCharge").equalsIgnoreCase("true")){
        				  				ADC.AlimentarSender(player);
        				  				ADC.CurarVidaSender(player);
        				  				// The sign fee is doubled for All. Example: PriceUseSign
        				  				// "2" and PriceUseCommand "5" withdraw 4.0 here and 5.0
        				  				// below, 9.0 in total, while the earlier balance check
        				  				// compared only against 5.0.
        				  				double amount1 = Double.parseDouble(getConfig().getString("Signs.PriceUseSign")) * 2;
        				  				econ.withdrawPlayer(player.getName(), amount1);
        				  			} else {
        				  				ADC.AlimentarSender(player);
        				  				ADC.CurarVidaSender(player);
        				  			}
        				  		} else {
        				     		player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Mensajes.error-permisos-sign"));
        				     		return;
        				  		}
        				  	} else {
        				  		// Any other second line leaves the click without charge, effect or
        				  		// cooldown.
        				  		return;
        				  	}
                    	// Reached only after a matched action ran; the command price is withdrawn
                    	// here for all three actions.
                    	econ.withdrawPlayer(player.getName(), commandPrice);
                    	// The cooldown starts after the charge, and the delayed task removes the
                    	// player after delay ticks.
                    	if (getConfig().getString("Command.Time").equalsIgnoreCase("true"))
        		        {
                    		cooldown.add(player);
                    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
                    		{
                    			@Override
                    			public void run()
                    			{
                    				cooldown.remove(player);
                    			}
                    		}, delay);
                    	}
                		}
        		  	} 
        		}
        	
        	}    
        }
        
        /**
         * Handles right-clicks in the air with a bone or stick whose display name matches the
         * config, healing or feeding the player; items held without permission, or while the
         * feature is off, are removed from the inventory.
         */
        @EventHandler
        public void onPlayerInteract2(PlayerInteractEvent event) {
    		  Player player = event.getPlayer();
            // Only air clicks are handled here; block clicks go to onPlayerInteract.
            if(event.getAction() == Action.RIGHT_CLICK_AIR) {
                ItemStack item = event.getItem();
                    // The bone and stick branches are exclusive on the item's Material, so at most
                    // one applies per click.
                    if(item.getType() == Material.BONE) {
                        ItemMeta iMeta = item.getItemMeta();
                        // The display name is compared to ItemBone.BoneName ignoring case; an
                        // unnamed bone or one with another name is ignored.
                        if(getConfig().getString("ItemBone.BoneName").equalsIgnoreCase(iMeta.getDisplayName())){
                            // Case-sensitive "true" check for the bone feature, as in the sign
                            // handler.
                            if("true".equals(getConfig().getString("ItemBone.Bone"))) {
                                // Regenerate.Bone is the use permission, separate from
                                // Regenerate.CommandBone which gates receiving the item.
                                if ( player.hasPermission("Regenerate.Bone") ) {
                                    // When charged, the heal runs first and ItemBone.BonePriceUse
                                    // is withdrawn afterwards, with no balance check and no
                                    // cooldown.
                                    if(getConfig().getString("ItemBone.UseBoneCharge").equalsIgnoreCase("true")){
                                    	ADC.CurarVidaSender(player);
                                    	double amount1 = Double.parseDouble(getConfig().getString("ItemBone.BonePriceUse"));
                                    	econ.withdrawPlayer(player.getName(), amount1);                                    	
                                    } else{ 
                                    	ADC.CurarVidaSender(player);
                                    }
                                }   
                                else
                                {
                                    // A player without permission loses the clicked item;
                                    // Inventory.remove removes every stack matching it.
                                    Inventory inv = player.getInventory();
                                    inv.remove(item);
                                }
                            }
                            else
                            {
                                // With the bone feature off, the player is told and the matching
                                // bones are taken away.
                                player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-bone-off"));
                                Inventory inv = player.getInventory();
                                inv.remove(item);
                            }
                            
                        }
                    }
                    else if(item.getType() == Material.STICK) {
                        ItemMeta iMeta = item.getItemMeta();
                        // Compared ignoring case against ItemStick.StickName.
                        if(getConfig().getString("ItemStick.StickName").equalsIgnoreCase(iMeta.getDisplayName())){
                            if("true".equals(getConfig().getString("ItemStick.Stick"))) {
                                if ( player.hasPermission("Regenerate.Stick") ) {
                                    if(getConfig().getString("ItemStick.UseStickCharge").equalsIgnoreCase("true")){
                                    	ADC.AlimentarSender(player);
                                    	// The price key read here is ItemStick.StickPiceUse,
                                    	// spelled as it stands.
                                    	double amount1 = Double.parseDouble(getConfig().getString("ItemStick.StickPiceUse"));
                                    	econ.withdrawPlayer(player.getName(), amount1);                                    	
                                    } else{ 
                                    	ADC.AlimentarSender(player);
                                    }
                                }  
                                else
                                {
                                    // Without Regenerate.Stick the matching stick stacks are
                                    // removed, as in the bone branch.
                                    Inventory inv = player.getInventory();
                                    inv.remove(item);
                                }
                            }
                            else
                            {
                                // Feature off: error-stick-off is sent and the matching sticks are
                                // removed.
                                player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + ChatColor.RED + getConfig().getString("Messages.error-stick-off"));
                                Inventory inv = player.getInventory();
                                inv.remove(item);
                            }
                            
                        }
                    }
            }
        }
        
        /**
         * Adds the player to the cooldown list and schedules a sync task that removes them after
         * delay ticks; callers check cooldown.contains first, so the list gains no duplicate entry
         * for the same player.
         */
        private void addCooldown(final Player player, int delay) {
            cooldown.add(player);
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
            {
                @Override
                public void run()
                {
                    cooldown.remove(player);
                }
            }, delay);
        }
        
        /**
         * Returns true only when the Vault plugin is loaded, an Economy service is registered and
         * its provider is non-null; econ is assigned along the way.
         */
        private boolean setupEconomy()
        {
            // Checks that a plugin named exactly "Vault" is loaded before asking the services
            // manager.
            if(getServer().getPluginManager().getPlugin("Vault") == null){
                return false;
            }
            // Vault registers the economy implementation as a Bukkit service, so the lookup
            // returns null when no economy plugin has registered one.
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if(rsp == null){
                return false;
            }
            // Stored in the static field before the null test, so econ ends up holding whatever
            // the provider returned.
            econ = rsp.getProvider();
            return econ != null;
        }
    
}
