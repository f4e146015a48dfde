/* Stand-in for Bukkit's static entry point: hands each call to the stand-in Server. */
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	/**
	 * Unlike Bukkit, returns no recipient count and messages only online players holding the
	 * permission.
	 */
	public static void broadcast(String message, String permission) {
		for (Player p : getOnlinePlayers()) {
			if (p.hasPermission(permission)) {
				p.sendMessage(message);
			}
		}
	}

	public static void broadcastMessage(String message) {
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
		}
	}
}
