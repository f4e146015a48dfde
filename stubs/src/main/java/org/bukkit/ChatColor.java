/* Stand-in for Bukkit's ChatColor: only the colours StaffCore uses, printing as their § code. */
package org.bukkit;

public enum ChatColor {
	GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "§" + code;
	}
}
