/*
 * Runs the screenbox flow for players. A join gives permitted players an ender chest in hotbar
 * slot 8, which opens a menu of the boxes listed under Box in the config. Clicking a ready box
 * moves the owner in, freezes them, marks the box taken and writes their name on its sign. Other
 * players right-click that sign to join the owner's waiting list, which the timer in main drains.
 * The magma cream given in slot 8 leaves the box and undoes each of these steps, while all state
 * lives in main's static collections keyed by Player and in each box's Bereit flag and sign
 * position in the config.
 */
package de.Alravel.Screenbox;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Screenbox implements Listener{
	
	/**
	 * Shared plugin object; every handler here reads its config, prefix, collections and item
	 * helpers through it.
	 */
	public main plugin;
	Screenbox(main main){
		plugin=main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("Screenbox.use")){
			// Slot 8 is the slot onInv locks, and the magma cream replaces this item there while
			// the player holds a box.
			plugin.setItem(p, Material.ENDER_CHEST, "§5Screenbox betreten", 8);
		}
		}
	
	@EventHandler
	public void onSign(SignChangeEvent e){
		Player p=e.getPlayer();
		
		// Only a sign whose first line reads [Screenbox] in any case, and whose second line names
		// an existing box key, is bound; otherwise its text stays as typed.
		if(e.getLine(0).equalsIgnoreCase("[Screenbox]")){
			if(p.hasPermission("Screenbox.create")){
				for(String Box : plugin.getConfig().getConfigurationSection("Box").getKeys(false)){
					if(e.getLine(1).equalsIgnoreCase(Box)){
						// Stores the sign block's position, so taking, leaving and resetting can
						// later find and rewrite this sign.
						plugin.setLocLocation(e.getBlock().getLocation(), "Box."+Box+".Sign");
						plugin.getConfig().set("Box."+Box+".Bereit", true);
						plugin.saveConfig();
						e.setLine(0, plugin.prefix);
						e.setLine(1, " ");
						e.setLine(2, "§0-§8/§0-");
						e.setLine(3, " ");
					}
				}
			}
			else{
				p.sendMessage(plugin.prefix+"§cKeine Rechte!");
			}
		}
		}
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Any left or right click with the held item counts, in the air or on a block.
		if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if(e.getMaterial().equals(Material.MAGMA_CREAM)){
				e.setCancelled(true);
				if(!plugin.BoxID.containsKey(p)){
					p.sendMessage(plugin.prefix+"§cDu bist in keiner Box!");
					return;
				}
				// Each queued player is told and dropped from Spieler so they can queue elsewhere;
				// the queue itself goes with the Screen entry removed below.
				for(Player S : plugin.Screen.get(p)){
					S.sendMessage(plugin.prefix+ p.getName()+ "§c hat die Box verlassen!");
					plugin.Spieler.remove(S);
				}
				// old maps the owner to the viewer last moved in, and loc holds where that viewer
				// stood, so the viewer is sent back before the owner leaves.
				if(plugin.loc.containsKey(plugin.old.get(p))){
					Player k = plugin.old.get(p);
					k.teleport(plugin.loc.get(k));
					plugin.old.remove(p);
					plugin.loc.remove(k);
				}
				String Box = plugin.BoxID.get(p);
				plugin.tpLocation(p, "Lobby");
				p.getInventory().clear();
				// Marks the box free and saves it, so a restart keeps it free.
				plugin.getConfig().set("Box."+Box+".Bereit", true);
				plugin.saveConfig();
				Location loc = plugin.getLocation("Box."+Box+".Sign");
				// The cast needs the stored block to still be a sign.
				Sign s = (Sign)loc.getBlock().getState();
				s.setLine(0, plugin.prefix);
				s.setLine(1, " ");
				s.setLine(2, "§0-§8/§0-");
				s.setLine(3, " ");
				plugin.Screen.remove(p);
				plugin.YouTuber.remove(p);
				plugin.BoxID.remove(p);
				if(p.hasPermission("Screenbox.use")){
					plugin.setItem(p, Material.ENDER_CHEST, "§5Screenbox betreten", 8);
				}
				p.updateInventory();
				s.update();
				// 0.2 is the normal walking speed, undoing the zero set when the box was taken.
				p.setWalkSpeed(0.2F);
				}
			if(e.getMaterial().equals(Material.ENDER_CHEST)){
				Inventory inv = Bukkit.createInventory(null, 36, "§5Box wählen");
				ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE,1,(short) 15);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(" ");
				is.setItemMeta(im);
				for(int i = 0; i<inv.getSize(); i++){
					inv.setItem(i, is);
				}
				// Box items fill slots 11 to 14, then jump to 20 and continue one by one; with six
				// boxes they land in 11, 12, 13, 14, 20 and 21.
				int sID=11;
				for(String Box : plugin.getConfig().getConfigurationSection("Box").getKeys(false)){
					boolean Bereit = plugin.getConfig().getBoolean("Box."+Box+".Bereit");
					if(sID==15){
						sID=20;
					}
					if(Bereit){
						// Data values 5 and 14 pick the clay colours for free and taken, and the
						// display name carries the box key that onInv matches.
						ItemStack is1 = new ItemStack(Material.STAINED_CLAY, 1, (short)5);
						ItemMeta im1 = is1.getItemMeta();
						im1.setDisplayName(" §5Box "+Box+"§7(§aBereit§7)");
						is1.setItemMeta(im1);
						inv.setItem(sID, is1);
						sID++;
					}
					else{
						ItemStack is1 = new ItemStack(Material.STAINED_CLAY, 1, (short)14);
						ItemMeta im1 = is1.getItemMeta();
						im1.setDisplayName(" §5Box "+Box+"§7(§cBesetzt§7)");
						is1.setItemMeta(im1);
						inv.setItem(sID, is1);
						sID++;
					}
				}
				e.getPlayer().openInventory(inv);
			}
			
		}
	}
	
	@EventHandler
	public void onInv(InventoryClickEvent e){
		Player p = (Player)e.getWhoClicked();
		// getSlot is the index inside the clicked inventory, so index 8 of any inventory is locked
		// for players with the use permission, keeping the slot 8 item in place.
		if(e.getSlot()==8&&p.hasPermission("Screenbox.use")){
			e.setCancelled(true);
		}
		
		if(e.getInventory().getTitle().equalsIgnoreCase("§5Box wählen")){
			e.setCancelled(true);
			for(String Box : plugin.getConfig().getConfigurationSection("Box").getKeys(false)){
				// Matches the whole number up to the bracket the menu writes after it; a click on an
				// empty slot or filler pane reaches getItemMeta on whatever is there.
				if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Box "+Box+"§7(")){
					// The flag is checked again at click time, since the menu may have been opened
					// before another player took the box.
					if(plugin.getConfig().getBoolean("Box."+Box+".Bereit")){
						plugin.tpLocation(p, "Box."+Box);
						p.getInventory().clear();
						// The taken flag is set but not saved here; it reaches disk with the next
						// saveConfig call.
						plugin.getConfig().set("Box."+Box+".Bereit", false);
						Location loc = plugin.getLocation("Box."+Box+".Sign");
						Sign s = (Sign)loc.getBlock().getState();
						s.setLine(0, plugin.prefix);
						s.setLine(1, " ");
						s.setLine(2, p.getName());
						s.setLine(3, " ");
						// A fresh empty queue; its presence in Screen is what onBox takes as proof
						// the owner is in a box.
						plugin.Screen.put(p, new ArrayList<Player>());
						plugin.YouTuber.add(p);
						plugin.BoxID.put(p, Box);
						s.update();
						plugin.setItem(p, Material.MAGMA_CREAM, "§cVerlassen", 8);
						p.updateInventory();
						// A walk speed of zero keeps the owner in place while in the box.
						p.setWalkSpeed(0.0F);
						p.sendMessage(plugin.prefix+"Die Box wurde geöffnet!");
						
					}
					else{
						p.sendMessage(plugin.prefix+"§cDiese Box ist bereits besetzt!");
					}
				}
			}
		}
		}
	@EventHandler
	public void onBox(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction()==Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getState() instanceof Sign){
				Sign s = (Sign)e.getClickedBlock().getState();
				if(s.getLine(0).equalsIgnoreCase(plugin.prefix)){
					if(s.getLine(2).equalsIgnoreCase("§0-§8/§0-")){
						p.sendMessage(plugin.prefix+"§cDiese Box ist derzeit nicht besetzt!");
						return;
					}
					// The owner is found by the plain name on line 2, so a sign whose player has
					// gone offline, or came back and so holds no queue, is reset below.
					Player YT = Bukkit.getPlayer(ChatColor.stripColor(s.getLine(2)));
					if(YT!=null&&plugin.Screen.containsKey(YT)){
						// Spieler holds everyone already waiting, so a player can sit in only one
						// queue at a time.
						if(plugin.Spieler.contains(p)){
							p.sendMessage(plugin.prefix+"§cDu bist bereits in einer Warteschleife!");
							return;
						}
						List<Player> Warten = plugin.Screen.get(YT);
						Warten.add(p);
						// Zeit starts at the player's queue position: the third to join gets 3,
						// which the timer lowers by one per run.
						plugin.Zeit.put(p, Warten.size());
						// yt records whose queue this player joined.
						plugin.yt.put(p, YT);
						plugin.Screen.put(YT, Warten);
						plugin.Spieler.add(p);
						String Name="";
						// The colour depends on the clicking player's Admin permission, not the
						// owner's.
						if(p.hasPermission("Admin")){
						Name = "§4"+YT.getName();
						}
						else{
							Name = "§5"+YT.getName();
						}
						p.sendMessage(plugin.prefix+"Du bist der Warteschlange von "
						+ Name+" §7beigetreten!");
						
					}
					else{
						p.sendMessage(plugin.prefix+"§cDiese Box ist nicht besetzt!");
						s.setLine(0, plugin.prefix);
						s.setLine(1, " ");
						s.setLine(2, "§0-§8/§0-");
						s.setLine(3, " ");
						s.update();
						// The box whose sign this is is ready again, as the sign now shows.
						for(String Box : plugin.getConfig().getConfigurationSection("Box").getKeys(false)){
							// The world check skips boxes that never had a sign bound, since
							// getLocation needs a stored world.
							if(plugin.getConfig().getString("Box."+Box+".Sign.world")!=null&&plugin.getLocation("Box."+Box+".Sign").getBlock().equals(e.getClickedBlock())){
								plugin.getConfig().set("Box."+Box+".Bereit", true);
								plugin.saveConfig();
							}
						}
					}
				}
			}
		}
	}
	
	
	
}
