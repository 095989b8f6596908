// Stand-in for the Vault API: only what Regenerate calls. Not the real Vault.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/** Balances in memory by player name, starting at 0. */
public class Economy {

	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	/** Refuses a withdrawal larger than the balance, which then stays as it is. */
	public boolean withdrawPlayer(String playerName, double amount) {
		if (amount > getBalance(playerName)) {
			return false;
		}
		balances.put(playerName, getBalance(playerName) - amount);
		return true;
	}

	public void depositPlayer(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}
}
