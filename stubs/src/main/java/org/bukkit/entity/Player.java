/* Stand-in for a Bukkit Player: keeps what the plug-in reads, and prints each message and change on the stand-in server. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private Location location;
	private boolean allowFlight;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, Location location, Set<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
	}

	private void print(String change) {
		Bukkit.getServer().print(name + " " + change);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/**
	 * Returns nothing and cannot fail, unlike Bukkit's teleport, which returns a success flag.
	 */
	public void teleport(Player to) {
		location = to.location;
		print("is at " + location);
	}

	public Location getLocation() {
		return location;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allow) {
		allowFlight = allow;
		print("allow-flight " + allow);
	}

	public void setFlying(boolean flying) {
		print("flying " + flying);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
		print("game mode " + mode);
	}

	public void setCanPickupItems(boolean pickup) {
		print("item pickup " + pickup);
	}

	public void hidePlayer(Player player) {
		print("no longer sees " + player.name);
	}

	public void showPlayer(Player player) {
		print("sees " + player.name + " again");
	}

	/**
	 * force is ignored; in Bukkit, false with no workbench block there opens nothing and returns
	 * null.
	 */
	public void openWorkbench(Location at, boolean force) {
		print("opens a crafting screen at " + at);
	}

	public void openEnchanting(Location at, boolean force) {
		print("opens an enchanting screen at " + at);
	}
}
