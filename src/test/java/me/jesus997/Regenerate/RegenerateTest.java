/*
 * Runs the Regenerate plug-in end to end on the Server from stubs. Each test feeds it console
 * lines such as join, perm, money, sign, use and tick, then checks players' health, food,
 * inventory slots, Vault balances and the messages each sender got. start must run first in every
 * test: it may rewrite the shipped config.yml, then builds the Server, loads the plug-in named by
 * plugin.yml on the test class path and enables it. The helpers read state back from that server
 * and from the plug-in's static econ field.
 */
package me.jesus997.Regenerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server, as loaded from its plugin.yml. */
public class RegenerateTest {

	/**
	 * Every plug-in reply checked below begins with this gold tag; §6 is what ChatColor.GOLD turns
	 * into.
	 */
	private static final String PREFIX = "§6[Regenerate] ";

	/**
	 * JUnit makes a fresh folder before each test and deletes it after, so no config or plug-in
	 * data carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Null until start runs; every helper below reads through it.
	 */
	private Server server;

	/** Starts the server; each change "old=new" is made to the shipped config.yml first. */
	private void start(boolean vault, String... changes) throws Exception {
		// With no changes the plug-in is left to write its own config, which the first test
		// checks; with changes the edited copy is on disk before the server exists, and tests such
		// as lifeAddsUpToTheMaximum show the plug-in picks it up.
		if (changes.length > 0) {
			String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
			for (String change : changes) {
				// Plain text replacement of every occurrence, so "Life: 0=Life: 4" turns "Life: 0"
				// into "Life: 4"; a left side that is not in the file changes nothing and raises
				// no error.
				config = config.replace(change.split("=")[0], change.split("=")[1]);
			}
			// Server.add gives each plug-in the folder plugins/<name> under the root, so this is
			// the data folder of the plug-in named Regenerate.
			Path file = folder.getRoot().toPath().resolve("plugins/Regenerate/config.yml");
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		// The constructor makes this Server Bukkit's and, when vault is true, adds a Vault plug-in
		// and registers an Economy whose balances start at 0.
		server = new Server(folder.getRoot(), vault);
		// Reads plugin.yml through the test class loader, creates its main class and routes each
		// command it lists to that plug-in.
		server.load(getClass().getClassLoader());
		// The economy is registered at construction, so it exists before any plug-in is enabled.
		server.enable();
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.execute(line);
		}
	}

	private Player player(String name) {
		return server.getPlayer(name);
	}

	private List<String> told(String name) {
		// The name CONSOLE selects the console's list; any other name must belong to an online
		// player, or player() gives null and this throws.
		return name.equals("CONSOLE") ? server.getConsoleSender().messages : player(name).messages;
	}

	private String last(String name) {
		List<String> messages = told(name);
		// Null when nothing was sent, so "no message" can be told apart from any line.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	private double balance(String name) {
		// econ is static, so this reads what the last enable stored and means something only after
		// start(true); balances are kept by exact name, as first used in join or money.
		return RegenerateMain.econ.getBalance(name);
	}

	/** Right-clicks the air holding a plain, unnamed item, straight through the handler so that what it throws fails the test. */
	private void usePlain(String name, Material type) {
		((RegenerateMain) server.getPluginManager().getPlugin("Regenerate"))
				.onPlayerInteract2(new PlayerInteractEvent(player(name), Action.RIGHT_CLICK_AIR, new ItemStack(type), null));
	}

	/**
	 * Without changes start leaves config.yml to the plug-in, so the file's presence shows
	 * enabling wrote it; assertSame checks the plug-in holds the very Economy the server
	 * registered.
	 */
	@Test
	public void enableWritesTheConfigAndHooksVault() throws Exception {
		start(true);
		assertTrue(new File(folder.getRoot(), "plugins/Regenerate/config.yml").isFile());
		assertTrue(server.log.contains("Regenerate v1.1 by ExampleDev activado correctamente."));
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), RegenerateMain.econ);
	}

	/**
	 * Without Vault the plug-in disables itself, so Server.dispatch finds it not enabled and
	 * answers "Unknown command."; that being Alice's only line shows that neither her join nor the
	 * 40 ticks sent her anything.
	 */
	@Test
	public void enableWithoutVaultDisablesThePlugin() throws Exception {
		start(false);
		assertTrue(server.log.contains("[Regenerate] - Disabled due to no Vault dependency found!"));
		run("join Alice", "perm Alice Regenerate.help", "Alice /reg", "tick 40");
		assertEquals(List.of("Unknown command."), told("Alice"));
	}

	/**
	 * stop disables every plug-in, and the plug-in's stop line must be the last thing logged.
	 */
	@Test
	public void disableLogsTheStopLine() throws Exception {
		start(true);
		server.stop();
		assertEquals("Has desactivado correctamente Regenerate v1.1 by ExampleDev", server.log.get(server.log.size() - 1));
	}

	/**
	 * Alice holds Regenerate.Stick, but Stick is switched off and she has no bone permission, so
	 * her help is five lines: header, life, food, all, footer. Her first two lines come from
	 * joining, and /reg alone gives the same five as /reg help. The console holds every
	 * permission, so it also gets the bone line: six in all.
	 */
	@Test
	public void helpListsBoneAndStickOnlyWithPermissionAndSetting() throws Exception {
		start(true, "Stick: true=Stick: false");
		run("join Alice", "perm Alice Regenerate.help", "perm Alice Regenerate.Stick", "Alice /reg", "Alice /reg help", "/reg ?");
		List<String> help = told("Alice").subList(2, 7);
		assertEquals(List.of("§a----------------- (Regenerate) -----------------",
				"/reg life player = Cura tu vida o la de otro jugador", "/reg food player = Llena tu hambre o la de otro jugador",
				"/reg all player = Cura la vida y llena el hambre", "§a---------------------------------------------------"), help);
		assertEquals(help, told("Alice").subList(7, 12));
		assertTrue(told("CONSOLE").contains("/reg bone player = Da el hueso regenerador"));
		assertEquals(6, told("CONSOLE").size());
	}

	/**
	 * The target is matched in any letter case ("bob" finds Bob), while the replies use the
	 * player's own name.
	 */
	@Test
	public void lifeHealsTheSenderOrAnotherPlayer() throws Exception {
		start(true);
		run("join Alice", "join Bob", "perm Alice Regenerate.life", "health Alice 5", "health Bob 3", "Alice /reg life");
		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(PREFIX + "§aTe has curado la vida.", last("Alice"));
		run("Alice /reg life bob");
		assertEquals(20, player("Bob").getHealth(), 0);
		assertEquals(PREFIX + "§aTe ha curado la vida Alice", last("Bob"));
		assertEquals(PREFIX + "§aHas curado la vida de Bob", last("Alice"));
	}

	/**
	 * With Life raised to 4, health 10 becomes 14; from 18 it stops at 20, not 22, which matters
	 * because Player.setHealth throws above 20 and execute would only print that.
	 */
	@Test
	public void lifeAddsUpToTheMaximum() throws Exception {
		start(true, "Life: 0=Life: 4");
		run("join Alice", "perm Alice Regenerate.life", "health Alice 10", "Alice /reg life");
		assertEquals(14, player("Alice").getHealth(), 0);
		run("health Alice 18", "/reg life Alice");
		assertEquals(20, player("Alice").getHealth(), 0);
	}

	/**
	 * Each feed adds 6, 4 to 10 then 10 to 16; the console needs no node, since its hasPermission
	 * always answers true, and the reply calls it CONSOLE.
	 */
	@Test
	public void foodFeedsTheSenderOrAnotherPlayer() throws Exception {
		start(true);
		run("join Alice", "perm Alice Regenerate.food", "food Alice 4", "Alice /reg food");
		assertEquals(10, player("Alice").getFoodLevel());
		assertEquals(PREFIX + "§aTe has alimentado.", last("Alice"));
		run("/reg food Alice");
		assertEquals(16, player("Alice").getFoodLevel());
		assertEquals(PREFIX + "§aTe ha alimentado CONSOLE", last("Alice"));
		assertEquals(PREFIX + "§aHas alimentado a Alice", last("CONSOLE"));
	}

	/**
	 * Alice pays 20 of her 25, twice the 10.0 that tooLittleMoneyHealsNothing shows for life;
	 * health goes 5 to 20 and food 4 to 10.
	 */
	@Test
	public void allFeedsAndHealsForTwiceThePrice() throws Exception {
		start(true, "UseCommandCharge: false=UseCommandCharge: true");
		run("join Alice", "join Bob", "perm Alice Regenerate.all", "money Alice 25", "health Alice 5", "food Alice 4", "Alice /reg all");
		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(10, player("Alice").getFoodLevel());
		assertEquals(5, balance("Alice"), 0);
		run("health Bob 5", "food Bob 4", "/reg all Bob");
		assertEquals(20, player("Bob").getHealth(), 0);
		assertEquals(10, player("Bob").getFoodLevel());
	}

	/**
	 * The bone lands in slot 0 for the sender and for a named target, who is told who gave it.
	 */
	@Test
	public void boneGoesToSlotZeroOfTheSenderOrAnotherPlayer() throws Exception {
		start(true);
		run("join Alice", "join Bob", "perm Alice Regenerate.CommandBone", "Alice /reg bone");
		String bone = "BONE \"Hueso Regenerador\" [§4Clic derecho para curarte] {KNOCKBACK=1}";
		assertEquals(bone, player("Alice").getInventory().getItem(0).toString());
		run("Alice /reg bone Bob");
		assertEquals(bone, player("Bob").getInventory().getItem(0).toString());
		assertEquals(PREFIX + "§aTe ha dado el hueso regenerador Alice", last("Bob"));
		assertEquals(PREFIX + "§aHueso regenerador entregado a Bob", last("Alice"));
	}

	/**
	 * Two stick commands take all 20 of Alice's money, 10 each, with the shipped config; giving to
	 * someone else depends on the sender's permission, so Bob, lacking Regenerate.CommandStick, is
	 * refused although Alice is the target.
	 */
	@Test
	public void stickGoesToSlotOneByTheSendersPermission() throws Exception {
		start(true);
		run("join Alice", "join Bob", "perm Alice Regenerate.CommandStick", "money Alice 20", "Alice /reg stick", "Alice /reg stick Bob");
		String stick = "STICK \"Palo Alimentador\" [§4Clic derecho para alimentarte] {KNOCKBACK=1}";
		assertEquals(stick, player("Alice").getInventory().getItem(1).toString());
		assertEquals(stick, player("Bob").getInventory().getItem(1).toString());
		assertEquals(PREFIX + "§aTe ha dado el palo alimentador Alice", last("Bob"));
		assertEquals(0, balance("Alice"), 0);
		run("Bob /reg stick Alice");
		assertEquals(PREFIX + "§cNo tienes permiso para usar este comando.", last("Bob"));
	}

	/**
	 * Permissions are granted before join, so joining already fills slots 0 and 1; the welcome is
	 * Alice's third line and a line pointing to a site is her last.
	 */
	@Test
	public void joinGivesBoneAndStickAndWelcomes() throws Exception {
		start(true);
		run("perm Alice Regenerate.CommandBone", "perm Alice Regenerate.CommandStick", "join Alice");
		assertEquals("BONE", player("Alice").getInventory().getItem(0).getType().name());
		assertEquals("STICK", player("Alice").getInventory().getItem(1).getType().name());
		assertEquals(PREFIX + "§a Este servidor usa Regenerate v1.1 by §6ExampleDev", told("Alice").get(2));
		assertTrue(last("Alice").startsWith(PREFIX + "§a Visita "));
	}

	/**
	 * Placing a Life sign costs 20 of 50, leaving 30; the two replies follow Alice's two join
	 * lines.
	 */
	@Test
	public void signIsConfirmedAndCharged() throws Exception {
		start(true);
		run("join Alice", "perm Alice Regenerate.sign", "money Alice 50", "sign Alice [Regenerate]|Life||");
		assertEquals(List.of(PREFIX + "§aHas creado un cartel de regeneración correctamente!",
				PREFIX + "Se te han cobrado 20 monedas."), told("Alice").subList(2, 4));
		assertEquals(30, balance("Alice"), 0);
	}

	/**
	 * Using signs, Life costs 15 (100 to 85), Food and All together 35 (85 to 50); food goes 4,
	 * 10, 16 and health 5 to 20, so All does both.
	 */
	@Test
	public void signHealsFeedsOrBothAndCharges() throws Exception {
		start(true);
		run("join Alice", "perm Alice Regenerate.sign-use", "money Alice 100", "health Alice 5", "food Alice 4",
				"sign Alice [Regenerate]|Life||", "click Alice");
		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(85, balance("Alice"), 0);
		run("sign Alice [Regenerate]|Food||", "click Alice");
		assertEquals(10, player("Alice").getFoodLevel());
		run("health Alice 5", "sign Alice [Regenerate]|All||", "click Alice");
		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(16, player("Alice").getFoodLevel());
		assertEquals(50, balance("Alice"), 0);
	}

	/**
	 * Using the given bone costs 5 of 10 and heals 5 to 20; a plain unnamed bone leaves health at
	 * 5.
	 */
	@Test
	public void boneHealsWhenUsed() throws Exception {
		start(true);
		run("join Alice", "perm Alice Regenerate.CommandBone", "perm Alice Regenerate.Bone", "money Alice 10",
				"Alice /reg bone", "health Alice 5", "use Alice 0");
		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(5, balance("Alice"), 0);
		run("health Alice 5");
		usePlain("Alice", Material.BONE);
		assertEquals(5, player("Alice").getHealth(), 0);
	}

	/**
	 * The stick arrives at join in slot 1; using it costs 5 and feeds 4 to 10, while a plain stick
	 * changes nothing.
	 */
	@Test
	public void stickFeedsWhenUsed() throws Exception {
		start(true);
		run("perm Alice Regenerate.CommandStick", "perm Alice Regenerate.Stick", "join Alice", "money Alice 10",
				"food Alice 4", "use Alice 1");
		assertEquals(10, player("Alice").getFoodLevel());
		assertEquals(5, balance("Alice"), 0);
		usePlain("Alice", Material.STICK);
		assertEquals(10, player("Alice").getFoodLevel());
	}

	/**
	 * With TimeCommand at 2, 80 ticks bring every online player four lines: wait 2, wait 1, then
	 * the ready line twice, so the countdown stops at zero and the ready line repeats.
	 */
	@Test
	public void timeTaskTellsEveryPlayerEachSecond() throws Exception {
		start(true, "TimeCommand: 0=TimeCommand: 2");
		run("join Alice", "join Bob", "tick 80");
		String wait = "Ya has usado este comando una vez. Espera %d segundos para volver a usarlo.";
		assertEquals(List.of(String.format(wait, 2), String.format(wait, 1), "Ya puedes usar el comando.", "Ya puedes usar el comando."),
				told("Alice").subList(2, 6));
		assertEquals("Ya puedes usar el comando.", last("Bob"));
	}

	/**
	 * The console is refused food, bone and stick without a target, three times, then told Nadie
	 * is offline; /reg and /reg ? each list seven lines (header, five entries with bone and stick
	 * on, footer), hence 4 + 2 * 7.
	 */
	@Test
	public void missingPermissionConsoleAndOfflineNamesAreRefused() throws Exception {
		start(true, "Time: false=Time: true", "UseCommandCharge: false=UseCommandCharge: true");
		run("join Alice", "Alice /reg life", "/reg food", "/reg bone", "/reg stick", "/reg all Nadie", "/reg", "/reg ?");
		assertEquals(PREFIX + "§cNo tienes permiso para usar este comando.", last("Alice"));
		String console = PREFIX + "§cEste comando solo lo puede usar un jugador.";
		assertEquals(List.of(console, console, console, PREFIX + "§cEl jugador Nadie no esta conectado."), told("CONSOLE").subList(0, 4));
		assertEquals(4 + 2 * 7, told("CONSOLE").size());
	}

	/**
	 * The first two refusals name a price of 10.0 against 9; with the five actions aimed at Bob
	 * that makes seven. Bob keeps 5.0 health, food 4 and two empty slots, and nothing is
	 * withdrawn.
	 */
	@Test
	public void tooLittleMoneyHealsNothing() throws Exception {
		start(true, "UseCommandCharge: false=UseCommandCharge: true");
		run("join Alice", "perm Alice Regenerate.life", "perm Alice Regenerate.sign-use", "money Alice 9", "health Alice 5",
				"Alice /reg life");
		assertEquals(PREFIX + "No tienes suficiente dinero, necesitas 10.0 monedas.", last("Alice"));
		run("sign Alice [Regenerate]|Life||", "click Alice");
		assertEquals(PREFIX + "No tienes suficiente dinero, necesitas 10.0 monedas.", last("Alice"));
		assertEquals(5, player("Alice").getHealth(), 0);
		run("join Bob", "health Bob 5", "food Bob 4", "perm Alice Regenerate.food", "perm Alice Regenerate.all", "perm Alice Regenerate.CommandBone",
				"perm Alice Regenerate.CommandStick", "Alice /reg life Bob", "Alice /reg food Bob", "Alice /reg all Bob", "Alice /reg bone Bob",
				"Alice /reg stick Bob");
		assertEquals(7, told("Alice").stream().filter(line -> line.startsWith(PREFIX + "No tienes suficiente dinero")).count());
		assertEquals("5.0 4 null null", player("Bob").getHealth() + " " + player("Bob").getFoodLevel() + " "
				+ player("Bob").getInventory().getItem(0) + " " + player("Bob").getInventory().getItem(1));
		assertEquals(9, balance("Alice"), 0);
	}

	/**
	 * The cooldown spans 100 ticks: after 99 the third use is still refused and food stays 8; one
	 * more tick lets it through, 8 to 14. Only the two feeding uses were charged, 10 each, 30 to
	 * 10.
	 */
	@Test
	public void cooldownRefusesUntilTimeCommandTicksPass() throws Exception {
		start(true, "Time: false=Time: true", "UseCommandCharge: false=UseCommandCharge: true");
		run("join Alice", "perm Alice Regenerate.food", "money Alice 30", "food Alice 2", "Alice /reg food", "Alice /reg food");
		assertEquals(PREFIX + "§cYa has usado este comando. Espera 5 segundos.", last("Alice"));
		run("tick 99", "Alice /reg food");
		assertEquals(8, player("Alice").getFoodLevel());
		run("tick 1", "Alice /reg food");
		assertEquals(14, player("Alice").getFoodLevel());
		assertEquals(10, balance("Alice"), 0);
	}

	/**
	 * Money plays no part here (no command charge, stick charge off, no balance), so each second
	 * use is refused by the cooldown alone, and 100 ticks clear it before the next command: five
	 * refusals.
	 */
	@Test
	public void cooldownHoldsWithoutTheCharge() throws Exception {
		start(true, "Time: false=Time: true", "UseStickCharge: true=UseStickCharge: false");
		run("join Alice", "perm Alice Regenerate.life", "perm Alice Regenerate.food", "perm Alice Regenerate.all",
				"perm Alice Regenerate.CommandBone", "perm Alice Regenerate.CommandStick");
		for (String command : List.of("life", "food", "all", "bone", "stick")) {
			run("Alice /reg " + command, "Alice /reg " + command, "tick 100");
		}
		assertEquals(5, told("Alice").stream().filter(line -> line.equals(PREFIX + "§cYa has usado este comando. Espera 5 segundos.")).count());
	}

	/**
	 * use only fires an event when the slot holds an item, so the refusals for slots 0 and 1 show
	 * join still handed out both items; using them empties both slots.
	 */
	@Test
	public void boneAndStickSwitchedOffAreRefusedAndTakenAway() throws Exception {
		start(true, "Bone: true=Bone: false", "Stick: true=Stick: false");
		run("perm Alice Regenerate.CommandBone", "perm Alice Regenerate.CommandStick", "join Alice", "/reg bone Alice",
				"Alice /reg stick", "use Alice 0", "use Alice 1");
		assertEquals(List.of(PREFIX + "§cEl hueso regenerador esta desactivado."), told("CONSOLE"));
		assertEquals(List.of(PREFIX + "§cEl palo alimentador esta desactivado.", PREFIX + "§cEl hueso regenerador esta desactivado.",
				PREFIX + "§cEl palo alimentador esta desactivado."), told("Alice").subList(4, 7));
		assertNull(player("Alice").getInventory().getItem(0));
		assertNull(player("Alice").getInventory().getItem(1));
	}

	/**
	 * Alice holds only Regenerate.CommandBone, so the bone from join is taken when used without
	 * Regenerate.Bone and heals nothing, signs without Regenerate.sign-use are refused, and no
	 * money is taken at any step.
	 */
	@Test
	public void itemsAndSignsNeedTheirUsePermission() throws Exception {
		start(true);
		run("perm Alice Regenerate.CommandBone", "join Alice", "money Alice 50", "health Alice 5", "use Alice 0",
				"sign Alice [Regenerate]|Life||", "click Alice");
		assertNull(player("Alice").getInventory().getItem(0));
		assertEquals(PREFIX + "§cNo tienes permiso para usar este cartel.", last("Alice"));
		assertEquals(5, player("Alice").getHealth(), 0);
		assertFalse(told("Alice").contains(PREFIX + "§aTe has curado la vida."));
		run("sign Alice [Regenerate]|Food||", "click Alice", "sign Alice [Regenerate]|All||", "click Alice", "sign Alice [Regenerate]|Otro||",
				"click Alice");
		assertEquals(50, balance("Alice"), 0);
	}
}
