// Stand-in for the Bukkit server, with its plugin manager and scheduler, and its start: loads
// plugin.yml, creates and enables the plugin, then passes on one player action a line from
// standard input and prints what the players see.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static World world;
	static Map<String, Player> players;
	static List<Object[]> handlers;
	static List<Runnable> tasks;
	static List<long[]> times;
	static long tick;

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, m});
			}
		}
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] {tick + delay, period});
		return tasks.size();
	}

	/**
	 * Handlers run in registration order, as this stub has no event priorities.
	 */
	static void call(Event e) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(e)) {
				try {
					m.invoke(h[0], e);
				} catch (ReflectiveOperationException x) {
					fail(m.getName(), x instanceof InvocationTargetException ? x.getCause() : x);
				}
			}
		}
	}

	static void fail(String where, Throwable t) {
		System.out.println("error in " + where + ": " + t);
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}

	static Block block(Player p, String[] a, int k) {
		return p.getWorld().getBlockAt(i(a[k]), i(a[k + 1]), i(a[k + 2]));
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Object> commands = (Map<String, Object>) yml.get("commands");
		world = new World("world");
		players = new HashMap<>();
		handlers = new ArrayList<>();
		tasks = new ArrayList<>();
		times = new ArrayList<>();
		tick = 0;
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] a = line.trim().split(" +");
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			Player p = players.get(a.length > 1 ? a[1] : "");
			try {
				switch (a[0]) {
				case "join":
					p = new Player(a[1], new Location(world, 0, 64, 0, 0, 0), Arrays.asList(a).subList(2, a.length));
					players.put(a[1], p);
					call(new PlayerJoinEvent(p));
					break;
				case "quit":
					// Only drops the player from the map; Bukkit would fire PlayerQuitEvent.
					players.remove(a[1]);
					break;
				case "move":
					p.teleport(new Location(world, i(a[2]), i(a[3]), i(a[4]), 0, 0));
					break;
				case "cmd":
					for (String name : commands.keySet()) {
						if (name.equalsIgnoreCase(a[2])) {
							plugin.onCommand(p, new Command(name), a[2], Arrays.copyOfRange(a, 3, a.length));
						}
					}
					break;
				case "sign":
					Block b = block(p, a, 2);
					String[] lines = {"", "", "", ""};
					b.lines = lines.clone();
					System.arraycopy(a, 5, lines, 0, Math.min(4, a.length - 5));
					SignChangeEvent s = new SignChangeEvent(b, p, lines);
					call(s);
					if (!s.isCancelled()) {
						b.write(lines);
					}
					break;
				case "use":
					b = a.length > 3 ? block(p, a, 3) : null;
					call(new PlayerInteractEvent(p, b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
							p.getInventory().getItem(i(a[2])), b));
					break;
				case "click":
					Inventory inv = p.open != null ? p.open : p.getInventory();
					InventoryClickEvent c = new InventoryClickEvent(p, inv, i(a[2]));
					call(c);
					// An uncancelled click just empties the slot, whereas Bukkit puts the item on
					// the cursor.
					if (!c.isCancelled()) {
						inv.setItem(i(a[2]), null);
					}
					break;
				case "give":
					p.getInventory().setItem(i(a[2]), new ItemStack(Material.valueOf(a[3])));
					break;
				case "tick":
					for (int n = i(a[1]); n > 0; n--) {
						tick++;
						for (int k = 0; k < tasks.size(); k++) {
							long[] t = times.get(k);
							if (t[0] == tick) {
								t[0] += t[1];
								try {
									tasks.get(k).run();
								} catch (RuntimeException x) {
									fail("task", x);
								}
							}
						}
					}
					break;
				case "inv":
					System.out.println(p);
					break;
				default:
					System.out.println("unknown action " + a[0]);
				}
			} catch (RuntimeException x) {
				fail(a[0], x);
			}
		}
		plugin.onDisable();
	}
}
