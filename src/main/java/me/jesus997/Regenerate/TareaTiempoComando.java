package me.jesus997.Regenerate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends every online player a message based on TimeCommand.
 */
class TareaTiempoComando implements Runnable {

	final AccionesDeComandos acciones;
	// Seconds left, read once from TimeCommand; each run counts it down by one until it is 0.
	int num = AccionesDeComandos.plugin.getConfig().getInt("TimeCommand");

	TareaTiempoComando(AccionesDeComandos accionesDeComandos) {
		this.acciones = accionesDeComandos;
	}

	@Override
	public void run() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (num != 0) {
				player.sendMessage("Ya has usado este comando una vez. Espera " + num + " segundos para volver a usarlo.");
			} else if (num == 0) {
				player.sendMessage("Ya puedes usar el comando.");
			}
		}
		if (num > 0) num--;
	}
}
