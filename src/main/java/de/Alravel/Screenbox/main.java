/*
 * Plugin entry point holding all shared state as static collections keyed by Player, plus config
 * helpers that store and read a location as world, x, y, z, yaw and pitch entries under a given
 * path. onEnable registers the listeners and starts a repeating task that, for each owner in
 * YouTuber, returns the last admitted viewer to where they stood and moves the next waiting player
 * from that owner's Screen queue to the owner. The Screenbox command lets admins add a box at
 * their own position or set the Lobby point that leaving owners are sent to.
 */
package de.Alravel.Screenbox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	
	
	/**
	 * Set on enable and cleared on disable, so it is null while the plugin is off.
	 */
	public static main instance;
	/**
	 * Owner to the players waiting to enter their box, in join order.
	 */
	public static HashMap<Player, List<Player>> Screen = new HashMap<>();
	/**
	 * Waiting player to a countdown that starts at their queue position.
	 */
	public static HashMap<Player, Integer> Zeit = new HashMap<>();
	/**
	 * Waiting player to the owner whose queue they joined.
	 */
	public static HashMap<Player, Player> yt = new HashMap<>();
	/**
	 * Owner to the config key of the box they hold.
	 */
	public static HashMap<Player, String> BoxID = new HashMap<>();
	/**
	 * Owners currently in a box; the timer walks this list.
	 */
	public static ArrayList<Player> YouTuber = new ArrayList<>();
	/**
	 * Players in any queue, so none can join two at once.
	 */
	public static ArrayList<Player> Spieler = new ArrayList<>();
	public static String prefix = "§8[§9Screenbox§8] §7";

	/**
	 * Viewer to the spot they stood on before being moved to an owner, used to send them back.
	 */
	public static HashMap<Player, Location> loc = new HashMap<>();
	/**
	 * Owner to the viewer currently moved into their box.
	 */
	public static HashMap<Player, Player> old = new HashMap<>();
	public static ArrayList<Location> protect = new ArrayList<>();
	
	public static List<String> Nicknames = new ArrayList<>();
	public static ArrayList<UUID> Nicked = new ArrayList<>();
	public static HashMap<UUID, String> NickPlayers = new HashMap<>();
	public static HashMap<UUID, String> NickPlayers2 = new HashMap<>();
	public static ArrayList<String> wait = new ArrayList<>();
	/**
	 * Read once when the plugin object is built, from a path relative to the server's working
	 * directory.
	 */
	public File File = new File("plugins/Pinguunity/", "protect.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(File);
	

	
	public void onDisable(){
		instance=null;
	}
	
	
	public void onEnable(){
		instance=this;
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new Screenbox(this), this);
		Start();
	}
	
	
	public static void add(Inventory inv, Material mat, String Name, int Slot, int type){
		// The type is narrowed to a byte data value, which selects the item's variant such as a
		// colour.
		ItemStack is = new ItemStack(mat, 1, (byte) type);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(Name);
		is.setItemMeta(im);
		inv.setItem(Slot, is);
	}
	
	public static void setItem(Player p, Material mat, String Name, int Slot){
		ItemStack is = new ItemStack(mat);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(Name);
		is.setItemMeta(im);
		p.getInventory().setItem(Slot, is);
	}
	
	public static void setInvItem(Inventory inv, Material mat, String Name, int Slot, int Byte){
		ItemStack is = new ItemStack(mat, 1, (byte) Byte);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(Name);
		is.setItemMeta(im);
		inv.setItem(Slot, is);
	}


	public void tpLocation(Player p, String Name) {
		World w = Bukkit.getWorld(getConfig().getString(Name+".world"));
		// Values are read with getInt, so a stored x of 10.7 comes back as 10 and the player lands
		// on the whole-number position.
		int x = getConfig().getInt(Name+".x");
		int y = getConfig().getInt(Name+".y");
		int z = getConfig().getInt(Name+".z");
		int yaw = getConfig().getInt(Name+".yaw");
		int pitch = getConfig().getInt(Name+".pitch");
		Location loc = new Location(w, x, y, z, yaw, pitch);
		p.teleport(loc);
	}
	
	public Location getLocation(String Name) {
		// Builds the same Location as tpLocation, returning it instead of teleporting.
		World w = Bukkit.getWorld(getConfig().getString(Name+".world"));
		int x = getConfig().getInt(Name+".x");
		int y = getConfig().getInt(Name+".y");
		int z = getConfig().getInt(Name+".z");
		int yaw = getConfig().getInt(Name+".yaw");
		int pitch = getConfig().getInt(Name+".pitch");
		Location loc = new Location(w, x, y, z, yaw, pitch);
		return loc;
	}
	
	public void setLocation(Player p, String Name){
		// Players without the Admin permission get no change and no message.
		if(p.hasPermission("Admin")){
		Location loc = p.getLocation();
		getConfig().set(Name+".world", p.getWorld().getName());
		// Full double values are written, though both readers above take whole numbers.
		getConfig().set(Name+".x", loc.getX());
		getConfig().set(Name+".y", loc.getY());
		getConfig().set(Name+".z", loc.getZ());
		getConfig().set(Name+".yaw", loc.getYaw());
		getConfig().set(Name+".pitch", loc.getPitch());
		saveConfig();
		p.sendMessage(prefix+ "Position für §e"+Name+" §7gesetzt!");
		}
	}
	
	/**
	 * Same layout as setLocation but from a given location and with no permission check; the sign
	 * positions are stored this way.
	 */
	public void setLocLocation(Location loc, String Name){
		getConfig().set(Name+".world", loc.getWorld().getName());
		getConfig().set(Name+".x", loc.getX());
		getConfig().set(Name+".y", loc.getY());
		getConfig().set(Name+".z", loc.getZ());
		getConfig().set(Name+".yaw", loc.getYaw());
		getConfig().set(Name+".pitch", loc.getPitch());
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Each command works on the sender's position or messages, so only players can use them.
		if(!(sender instanceof Player)){
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("Screenbox")){
			if(args.length==1){
				if(args[0].equalsIgnoreCase("addbox")){
					if(p.hasPermission("Admin")){
						int ID = 0;
						// No Box entry yet means this is the first box.
						if(getConfig().getString("Box")==null){
							setLocation(p, "Box.1");
							ID=1;
					p.sendMessage(prefix+ "Screenbox wurde mit der ID §c"+ID+" §7erstellt!");
					return true;
						}
					// With boxes 1, 2 and 3 stored, the loop counts three keys and the new box
					// gets ID 4.
					for(String Box : getConfig().getConfigurationSection("Box").getKeys(false)){
						ID=ID+1;
					}
					ID=ID+1;
					setLocation(p, "Box."+ID);
					p.sendMessage(prefix+ "Screenbox wurde mit der ID §c"+ID+" §7erstellt!");
					return true;
					}
					else{
						p.sendMessage(prefix+"§cKeine Berechtigung!");
					}
				}
				else{
				if(args[0].equalsIgnoreCase("setEnd")){ 
					// setEnd needs Screenbox.Admin here, and setLocation also needs Admin, so both
					// are required to set the Lobby point.
					if(p.hasPermission("Screenbox.Admin")){
						setLocation(p, "Lobby");
					}
					
				}	
					else{
				// Any other single argument prints the help lines.
				p.sendMessage("§cScreenbox-Plugin §7by ExampleDev §r- §5video.example/exampledev");
				p.sendMessage(prefix+"§e/Screenbox setEnd §r- §aSetze den Endpunkt");
				p.sendMessage(prefix+"§e/Screenbox addBox §r- §aErstelle eine Screenbox");
					}
					}
					}
				else{
					// No argument, or more than one, prints the same help lines.
					p.sendMessage("§cScreenbox-Plugin §7by ExampleDev §r- §5video.example/exampledev");
					p.sendMessage(prefix+"§e/Screenbox setEnd §r- §aSetze den Endpunkt");
					p.sendMessage(prefix+"§e/Screenbox addBox §r- §aErstelle eine Screenbox");
				}
		}
		// Returning true in every branch stops Bukkit from printing the command's usage text.
		return true;
	}
	
	public void Start(){
		
		// Runs every 200 ticks, about ten seconds at the normal rate, starting after the same
		// delay, on the server thread, as it teleports players and changes shared maps.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			public void run() {
				for(Player p : YouTuber){
					// For each owner, the viewer admitted on the previous run is returned to where
					// they stood, with a notice that their time ran out.
					if(loc.containsKey(old.get(p))){
						Player k = old.get(p);
						k.teleport(loc.get(k));
						k.sendMessage(prefix+"§cDeine Zeit ist abgelaufen!");
						old.remove(p);
						loc.remove(k);
					}
					List<Player> Warten = Screen.get(p);
					for(Player Zuschauer : Warten){
						// The countdown drops by one on each run that reaches this player, but
						// never below zero.
						int cd = Zeit.get(Zuschauer);
						if(cd!=0){
						cd=cd-1;
						}
						Zeit.put(Zuschauer, cd);
						if(Zuschauer!=null){
							String Name="";
							if(p.hasPermission("Admin")){
								Name = "§4"+p.getName();
							}
							else{
								Name = "§5"+p.getName();
							}
							// Remembering this viewer and their spot lets the next run, or the
							// owner leaving, send them back.
							old.put(p, Zuschauer);
							loc.put(Zuschauer, Zuschauer.getLocation());
							Spieler.remove(Zuschauer);
							// Removing from the list being iterated is only safe because the
							// break right after ends the loop.
							Warten.remove(Zuschauer);
							// Teleporting to the player puts the viewer at the owner's current
							// position.
							Zuschauer.teleport(p);
							Screen.put(p, Warten);
							Zuschauer.sendMessage(prefix+"Du bist nun in der Box von "+Name);
							// Only one waiting player is moved into a box per run
							break;
						}
					}
				}
			}
			
		}, 200, 200);
		
	}
}
