/*
 * Handles the plugin's chat commands for players, each gated by a permission node: teleports,
 * flight and game-mode toggles, workbench and enchanting screens, a shutdown notice, a server stop
 * and a staff-mode toggle. onCommand rejects non-player senders, then compares the command name
 * case-insensitively against each known name. A matching branch checks a permission, checks the
 * argument count, acts on the player and often broadcasts a notice that only holders of
 * nature.staff receive. The only shared state is the staffmode list, which /staff adds to and
 * removes from by player name.
 */
package me.solvoria.staffcore;

import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StaffCoreMain extends JavaPlugin {
	
	/**
	 * Names of players currently in staff mode; /staff adds a name only when contains returns
	 * false, so a name appears at most once, and entries are matched on the exact name string. The
	 * list is held only in memory.
	 */
	public ArrayList<String> staffmode = new ArrayList<>();
	
	/**
	 * Only logs a startup line at INFO, with the ChatColor code embedded in the logged text.
	 */
	public void onEnable() {
		Bukkit.getLogger().log(Level.INFO, ChatColor.GREEN + "STAFFCORE STARTING UP");
	}
	
	/**
	 * Always returns true, so Bukkit never prints a command's usage text itself; each branch sends
	 * its own usage or error messages instead. Console and other non-player senders get a reply
	 * and nothing else runs.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { 
		if (!(sender instanceof Player)) {
			sender.sendMessage("No robots please");
			return true;
		}
		Player p = (Player) sender;
		
		// One argument teleports the caller to that player, two move the first named player to the
		// second, and three or more arguments do nothing. Without nature.mod, the denial message
		// is sent only when the player also lacks nature.tp, so a player with nature.tp but not
		// nature.mod gets no reply.
		if (cmd.getName().equalsIgnoreCase("tp")) {
			if(p.hasPermission("nature.mod")){
				if (sender instanceof Player) {
					if(args.length == 1){
						Player target = Bukkit.getServer().getPlayer(args[0]);
						if(target == null) {
							p.sendMessage("§c" + args[0] + " is not online.");
							return true;
						}
						String tpto = target.getDisplayName();
						p.teleport(target);
						p.sendMessage("§eTeleported to: " + tpto);
					}else if(args.length == 0){
		    			p.sendMessage("§cUsage: /tp <Player> [Player].");
					}else if(args.length == 2){
						Player target = Bukkit.getServer().getPlayer(args[0]);
						Player target2 = Bukkit.getServer().getPlayer(args[1]);
						// The ternary checks target first, so when both players are offline only
						// args[0] is named. Example: with only the second player offline, /tp
						// alpha beta replies "beta is not online."
						if(target == null || target2 == null) {
							p.sendMessage("§c" + (target == null ? args[0] : args[1]) + " is not online.");
							return true;
						}
						
						String tname = target.getDisplayName();
						String t2name = target2.getDisplayName();
						
						target.teleport(target2);
						target.sendMessage("§6You have been teleport to " + t2name);
						target2.sendMessage("§e" + tname + "§e has been teleported to you by: " + p.getDisplayName());
						
						// Uses plain names rather than display names, and only players holding
						// nature.staff receive it.
						Bukkit.broadcast("§e" + p.getName() + " §ehas teleported " + target.getName() + "§e to " + target2.getName(), "nature.staff");
					}
				}else {
					p.sendMessage("No robots please");
				}
        	}else if(!p.hasPermission("nature.tp")) {
           		p.sendMessage("§cYou do not have permission to execute this command.You need rank MOD.");
        	}
		}else if(cmd.getName().equalsIgnoreCase("shutdown")){
	           if(p.hasPermission("nature.networkmanager")) {
		               		Bukkit.broadcastMessage("§cA server shutdown will happen soon. Please be prepared.");
			}else {
					p.sendMessage("§cYou do not have permission to execute this command.You need rank NETWORK MANAGER.");
					}
		} else if(cmd.getName().equalsIgnoreCase("fly")) {
		        	if(p.hasPermission("nature.srmod")) {
		        		if(args.length == 0) {
			    			// Toggles on the current allow-flight state. Enabling also sets flying
			    			// so the player lifts off at once, and disabling clears both flags.
			    			if(p.getAllowFlight()) {
			    				//disable flight
			    				p.setAllowFlight(false);
			    				p.setFlying(false);
			    				p.sendMessage("§eYou have updated your gamemode to §6FALSE");
			    				Bukkit.broadcast("§c" + p.getName() + " §chas changed there FLIGHT to FALSE.", "nature.staff");
			    			}else if(!p.getAllowFlight()) {
			    				//enable flight
			    				p.setAllowFlight(true);
			    				p.setFlying(true);
			    				p.sendMessage("§eYou have updated your flight to §6TRUE");
			    				Bukkit.broadcast("§e" + p.getName() + " §ehas changed there FLIGHT to TRUE.", "nature.staff");
			    			}
			    		}else {
			    			p.sendMessage("§cUsage: /fly (Self)");
			    		}
		    		}else {
		    			p.sendMessage("§cYou do not have permission to execute this command.You need rank SR.MOD.");
		    		}
		}else if(cmd.getName().equalsIgnoreCase("close")){
		           // Stops the whole server at once and sends no warning of its own; /shutdown is
		           // the separate notice.
		           if(p.hasPermission("nature.networkmanager")) {
			        		Bukkit.getServer().shutdown();
			}else {
					p.sendMessage("§cYou do not have permission to execute this command.You need rank NETWORK MANAGER");
	       			}
		}if(cmd.getName().equalsIgnoreCase("work")){
	    	        	if(p.hasPermission("nature.admin+")) {
			        		// The true argument forces the screen open even though no workbench
			        		// block stands at that location; /enchant does the same for the
			        		// enchanting screen.
			        		p.openWorkbench(p.getLocation(), true);
			        }else {
			       			p.sendMessage("§cYou do not have permission to execute this command.You need rank ADMIN+");
			        }
		}if(cmd.getName().equalsIgnoreCase("enchant")){
	    	    	if(p.hasPermission("nature.admin+")) {
	    		        		p.openEnchanting(p.getLocation(), true);
	    	        }else {
	    	       			p.sendMessage("§cYou do not have permission to execute this command.You need rank ADMIN+");
	    	        }
	      	
	      	}if(cmd.getName().equalsIgnoreCase("announce")){
	        	if(p.hasPermission("nature.srmod")) {
	        		// Replies with a notice only; no announcement is broadcast.
	        		p.sendMessage("§cI'm sorry, this command is being worked on. Please, check in again later (Usage: /announce {Message})");
	        	}else {
	       			p.sendMessage("§cYou do not have permission to execute this command.You need rank SRMOD");
	       		}
	      	}
	      	if(cmd.getName().equalsIgnoreCase("gmc")){
		    	        if(p.hasPermission("nature.admin")) {
			    	    		if(args.length == 0) {
			    	    			// Switches only from SURVIVAL, so a player in ADVENTURE or
			    	    			// SPECTATOR gets no change and no reply. Any argument just
			    	    			// prints the usage line.
			    	    			if(p.getGameMode().equals(GameMode.SURVIVAL)) {
			    		    		p.setGameMode(GameMode.CREATIVE);
					                p.sendMessage("§eYou have updated your gamemode to CREATIVE");
					                Bukkit.broadcast("§e" + p.getName() + " §ehas changed there GAMEMODE to §6CREATIVE", "nature.staff");
				                } else if (p.getGameMode().equals(GameMode.CREATIVE)) {
					    		p.sendMessage("§cYou are already in §eCREATIVE");
			    	    		}
				    	    		}else if (args.length != 0) {
					    	    				p.sendMessage("§cUsage: /gmc");
				    	    		}
				        }else {
		    	        	p.sendMessage("§cYou do not have permission to execute this command.You need rank ADMIN.");
		    	        }
	      	}if(cmd.getName().equalsIgnoreCase("gms")){
		    	        if(p.hasPermission("nature.admin")) {
			    	    		if(args.length == 0) {
			    	    			// Mirrors /gmc: only CREATIVE switches to SURVIVAL, and other
			    	    			// modes get no change and no reply.
			    	    			if(p.getGameMode().equals(GameMode.CREATIVE)) {
			    		    		p.setGameMode(GameMode.SURVIVAL);
					                p.sendMessage("§eYou have updated your gamemode to SURVIVAL");
					                Bukkit.broadcast("§e" + p.getName() + " §ehas changed there GAMEMODE to §6SURVIVAL", "nature.staff");
				                } else if (p.getGameMode().equals(GameMode.SURVIVAL)) {
					    		p.sendMessage("§cYou are already in §eSURVIVAL");
			    	    		}
				    	    		}else if (args.length != 0) {
					    	    				p.sendMessage("§cUsage: /gms");
				    	    		}
				        }else {
		    	        	p.sendMessage("§cYou do not have permission to execute this command.You need rank ADMIN.");
		    	        }
	      	}
	      	if(cmd.getName().equalsIgnoreCase("tphere")){
	    	    if(p.hasPermission("nature.srmod")) {
	    	    	if(args.length == 1) {
	    	    		Player target = Bukkit.getServer().getPlayer(args[0]);
	    	    		if(target == null) {
	    	    			p.sendMessage("§c" + args[0] + " is not online.");
	    	    			return true;
	    	    		}
	    	    		// The messages and the broadcast go out before the teleport call, so they
	    	    		// are sent whatever the teleport's outcome.
	    	    		target.sendMessage("§e" + p.getDisplayName() + "§e has you to them");
	    	    		p.sendMessage("§eTeleported " + target.getDisplayName() + " §eto you.");
	    	    		Bukkit.broadcast("§e" + p.getDisplayName() + "§e has teleported " + target.getDisplayName() + "§e to their current location", "nature.staff");
	    	    		target.teleport(p);
	    	    		}else {
	    	    			p.sendMessage("§cUsage: /tphere [Player]");
	    	    		}
	        	}else {
	        		p.sendMessage("§cYou do not have permission to execute this command.You need rank SRMOD.");
	        	}
	      	}
	      	if(cmd.getName().equalsIgnoreCase("staff")){
	      		// Every caller gets this warning, with or without permission, before the toggle
	      		// runs.
	      		p.sendMessage("§cWARNING: Command is being worked on.");
		    	if(p.hasPermission("nature.trainee")) {
		      		// Toggles on membership in staffmode. Leaving restores item pickup and shows
		      		// the player to everyone online. Entering enables flight, blocks pickups and
		      		// hides the player from every online player. Players who join afterwards are
		      		// not reached by these loops.
		      		if(staffmode.contains(p.getName())) {
		      			staffmode.remove(p.getName());
		      			Bukkit.broadcast("§e"+p.getDisplayName()+"§e has disabled staff-mode.", "nature.staff");
		      			p.setAllowFlight(false);
		      			p.setCanPickupItems(true);
		      			for(Player pl : Bukkit.getOnlinePlayers()) {
		      				pl.showPlayer(p);
		      			}
		      		}else {
		      			staffmode.add(p.getName());
		      			Bukkit.broadcast("§e"+p.getDisplayName()+"§e has enabled staff-mode.", "nature.staff");
		      			p.setAllowFlight(true);
		      			p.setCanPickupItems(false);
		      			for(Player pl: Bukkit.getOnlinePlayers()) {
		      				pl.hidePlayer(p); 
		      			}
		      		}
		        }else {
		        	p.sendMessage("§cYou do not have permission to execute this command.You need rank TRAINEE.");
		        }
	      	}if(cmd.getName().equalsIgnoreCase("website")){
	      		// Sent to any player; this command checks no permission.
	      		p.sendMessage("§8> §eplayhub.example");
	      	}
			return true;
		}

}
