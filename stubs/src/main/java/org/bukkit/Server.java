/* Stand-in for a Minecraft server: a console that loads one plug-in by its plugin.yml, puts players online and lets them type commands. */
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Logger logger = Logger.getAnonymousLogger();
	private final PrintStream out;
	private final CommandSender console = message -> print("[console] " + message);
	private boolean running = true;

	public Server(PrintStream out) {
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		new Server(new PrintStream(System.out, true, UTF_8)).run(args[0], new BufferedReader(new InputStreamReader(System.in, UTF_8)));
	}

	public void run(String path, BufferedReader in) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() }, getClass().getClassLoader());
		String main = null;
		Set<String> commands = new HashSet<>();
		boolean inCommands = false;
		// Unlike Bukkit, plugin.yml is not parsed as YAML: only a top-level main: line and
		// two-space-indented keys under commands: count.
		for (String line : new String(loader.findResource("plugin.yml").openStream().readAllBytes(), UTF_8).split("\r?\n")) {
			if (!line.startsWith(" ")) {
				inCommands = line.startsWith("commands:");
			}
			if (line.startsWith("main:")) {
				main = line.substring(5).trim();
			} else if (inCommands && line.matches("  \\S+:.*")) {
				commands.add(line.trim().split(":")[0]);
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		Bukkit.server = this;
		plugin.onEnable();
		for (String line; running && (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("join")) {
					Location at = new Location(16 * players.size(), 64, 0);
					players.put(words[1], new Player(words[1], at, Set.of(Arrays.copyOfRange(words, 2, words.length))));
				} else if (words.length > 1 && words[1].startsWith("/")) {
					CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
					String name = words[1].substring(1);
					if (commands.contains(name)) {
						// The result is ignored; Bukkit would send the command's plugin.yml usage
						// when onCommand returns false.
						plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
					} else {
						sender.sendMessage("Unknown command");
					}
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
	}

	public void print(String line) {
		out.println(line);
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Exact, case-sensitive lookup; Bukkit's getPlayer also matches names case-insensitively and
	 * by prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void shutdown() {
		print("Stopping the server");
		running = false;
	}
}
