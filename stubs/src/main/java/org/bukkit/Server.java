// Stand-in for the Minecraft server: loads the plug-ins in plugins/ and reads console lines. Not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: join NAME, perm NAME NODE, money NAME AMOUNT, health NAME N, food NAME N, /COMMAND ARGS,
 * NAME /COMMAND ARGS, sign NAME L0|L1|L2|L3, click NAME, use NAME SLOT, tick N, status NAME, stop.
 */
public class Server {

	/** What the plug-ins logged, line by line. */
	public final List<String> log = new ArrayList<>();
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE") {
		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};
	private Block lastSign;

	/** A server whose plug-ins live in folder/plugins; with vault, a Vault plug-in with an in-memory economy comes first. */
	public Server(File folder, boolean vault) {
		this.folder = folder;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		if (vault) {
			add(new JavaPlugin() {
			}, "Vault");
			servicesManager.register(Economy.class, new Economy());
		}
	}

	/** Creates the plug-in that the loader's plugin.yml names and routes its commands to it. */
	public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		add(plugin, (String) description.get("name"));
		for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		return plugin;
	}

	private void add(JavaPlugin plugin, String name) {
		plugin.init(new PluginDescriptionFile(name), new File(folder, "plugins/" + name));
		pluginManager.addPlugin(plugin);
	}

	public void enable() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	/** The online player of that name, in any letter case, or null. */
	public Player getPlayer(String name) {
		// Only the whole name, in any case, is found here; Bukkit's getPlayer also accepts a
		// partial name that starts an online player's name.
		return online.get(name.toLowerCase());
	}

	private Player known(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	private Player player(String name) {
		return Objects.requireNonNull(getPlayer(name), () -> "No player online named " + name);
	}

	private Economy economy() {
		return servicesManager.getRegistration(Economy.class).getProvider();
	}

	/** Runs one console line; what it throws is printed and the server goes on. */
	public void execute(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			switch (words[0]) {
			case "join":
				Player joined = known(words[1]);
				online.put(words[1].toLowerCase(), joined);
				pluginManager.callEvent(new PlayerJoinEvent(joined));
				break;
			case "perm":
				known(words[1]).addPermission(words[2]);
				break;
			case "money":
				economy().depositPlayer(known(words[1]).getName(), Double.parseDouble(words[2]));
				break;
			case "health":
				player(words[1]).setHealth(Double.parseDouble(words[2]));
				break;
			case "food":
				player(words[1]).setFoodLevel(Integer.parseInt(words[2]));
				break;
			case "sign":
				String[] lines = Arrays.copyOf((words[2] + "|||").split("\\|", -1), 4);
				lastSign = new Block(Material.SIGN_POST);
				pluginManager.callEvent(new SignChangeEvent(lastSign, player(words[1]), lines));
				for (int i = 0; i < lines.length; i++) {
					lastSign.getState().setLine(i, lines[i]);
				}
				break;
			case "click":
				// The click carries no item, whatever the player holds, whereas Bukkit's event
				// gives the item in hand.
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, null, lastSign));
				break;
			case "use":
				ItemStack item = player(words[1]).getInventory().getItem(Integer.parseInt(words[2]));
				if (item != null) {
					pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR, item, null));
				}
				break;
			case "tick":
				scheduler.tick(Integer.parseInt(words[1]));
				break;
			case "status":
				Player player = player(words[1]);
				System.out.println(player.getName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel()
						+ ", balance " + (pluginManager.getPlugin("Vault") == null ? "no Vault" : economy().getBalance(player.getName())) + ", slot 0: "
						+ player.getInventory().getItem(0) + ", slot 1: " + player.getInventory().getItem(1));
				break;
			default:
				if (words[0].startsWith("/")) {
					dispatch(console, line.trim().substring(1));
				} else if (words.length > 1 && words[1].startsWith("/")) {
					dispatch(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
				} else {
					System.out.println("Unknown console line: " + line);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null || !pluginManager.isPluginEnabled(plugin)) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// The result of onCommand is ignored here; Bukkit sends the usage text from plugin.yml
		// when it is false.
		plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Loads each jar in plugins/, enables the plug-ins and reads console lines until stop; --no-vault leaves Vault out. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(new File("."), !Arrays.asList(args).contains("--no-vault"));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.isBlank()) {
				server.execute(line);
			}
		}
		server.stop();
	}
}
