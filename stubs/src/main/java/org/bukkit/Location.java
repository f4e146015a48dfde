/* Stand-in for Bukkit's Location: a point in the stand-in server's one world. */
package org.bukkit;

public record Location(double x, double y, double z) {
	public String toString() {
		return x + "," + y + "," + z;
	}
}
