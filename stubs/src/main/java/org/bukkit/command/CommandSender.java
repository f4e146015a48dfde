/* Stand-in for Bukkit's CommandSender: whoever types a command; on the stand-in server, a Player or the console. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
