/* Stand-in for Bukkit's CommandSender: whoever types a command; on the stand-in server, always a Player. */
package org.bukkit.command;

public interface CommandSender {
}
