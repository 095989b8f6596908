// Stand-in for the Vault API: only what Regenerate calls. Not the real Vault.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
