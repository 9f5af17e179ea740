/*
 * End-to-end tests of the Screenbox plugin. Each test builds a script of console actions, passes
 * it through run to the stub server and checks the captured text. In that text, chat shows as
 * [name] message, teleports as name -> place, and inventories as slots with item, damage and name.
 * ADMIN, BOX and ENTER build on each other, so a test can start from an admin, from a signed box
 * with a lobby, or from a streamer inside a box with a viewer queued. Before each test, the
 * plugin's static collections and the saved config.yml are wiped.
 */
package de.Alravel.Screenbox;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test starts the stand-in server on console lines, as the README does, and reads what players see.
class ScreenboxTest {
	/**
	 * Each word after the name becomes a lower-cased permission, so admin holds admin,
	 * screenbox.admin and screenbox.create; the next addBox places box 1 at 10 64 10, which is
	 * where streamer is later teleported.
	 */
	static final String ADMIN = "join admin Admin Screenbox.Admin Screenbox.create\nmove admin 10 64 10\n";
	/**
	 * Adds box 1, stores the lobby at 100 70 100, writes a sign for box 1 at 5 64 5, and joins
	 * streamer with only Screenbox.use.
	 */
	static final String BOX = ADMIN + "cmd admin screenbox addBox\nmove admin 100 70 100\ncmd admin screenbox setEnd\n"
			+ "sign admin 5 64 5 [Screenbox] 1\njoin streamer Screenbox.use\n";
	/**
	 * streamer uses the chest in slot 8 and clicks slot 11 to enter box 1; viewer has no
	 * permissions, right-clicks that sign with an empty hand, and is queued.
	 */
	static final String ENTER = BOX + "use streamer 8\nclick streamer 11\njoin viewer\nuse viewer 0 5 64 5\n";

	@BeforeEach
	void reset() throws Exception {
		// Deleting the saved file makes addBox count IDs from 1 again.
		Files.deleteIfExists(Paths.get("plugins/Screenbox/config.yml"));
		main.Screen.clear();
		main.Zeit.clear();
		main.yt.clear();
		main.BoxID.clear();
		main.YouTuber.clear();
		main.Spieler.clear();
		main.loc.clear();
		main.old.clear();
	}

	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Server.main reads until this input ends, so the whole script runs before run returns.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			Server.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The text includes the > echo of each action, which tests use as markers between steps.
		return b.toString("UTF-8");
	}

	static String boxes(int n) {
		// Builds the text from n NUL characters, each replaced by one addBox line; boxes(2) gives
		// two lines, creating IDs 1 and 2.
		return new String(new char[n]).replace("\0", "cmd admin screenbox addBox\n");
	}

	@Test
	void startEnablesPluginAndDisablesItAtStop() throws Exception {
		assertTrue(run("join s Screenbox.use", "inv s").contains("8 ENDER_CHEST:0 \"§5Screenbox betreten\""));
		assertNull(main.instance);
	}

	@Test
	void addBoxCountsIdsAndNeedsAdmin() throws Exception {
		// x has no permissions; its lower-case addbox still reaches the plugin because Server
		// matches command names ignoring case.
		String out = run(ADMIN + boxes(2) + "join x\ncmd x screenbox addbox");
		assertTrue(out.contains("mit der ID §c1 §7erstellt!") && out.contains("mit der ID §c2 §7erstellt!"));
		assertTrue(out.contains("[x] §8[§9Screenbox§8] §7§cKeine Berechtigung!"));
		assertTrue(new String(Files.readAllBytes(Paths.get("plugins/Screenbox/config.yml")), "UTF-8").contains("'2':"));
	}

	@Test
	void setEndStoresLobby() throws Exception {
		assertTrue(run(ADMIN + "cmd admin Screenbox setEnd").contains("[admin] §8[§9Screenbox§8] §7Position für §eLobby §7gesetzt!"));
		// The word Admin alone grants only the permission admin, which does not allow setEnd.
		assertFalse(run("join y Admin", "cmd y screenbox setEnd").contains("Lobby"));
	}

	@Test
	void helpWithoutOrWithOtherArgument() throws Exception {
		String out = run("join x", "cmd x screenbox", "cmd x screenbox foo");
		// Three pieces means the help line was printed twice: once for the bare command and once
		// for foo.
		assertTrue(out.split("§e/Screenbox addBox").length == 3);
	}

	@Test
	void joinWithoutUseGetsNoChest() throws Exception {
		assertFalse(run("join s", "inv s").contains("ENDER_CHEST"));
	}

	@Test
	void signIsSavedAndRewrittenOnlyWithPermissionAndKnownId() throws Exception {
		// ID 7 names no box, so that sign stays as typed; no reset runs before the second run
		// below, so box 1 is still listed there.
		String out = run(BOX + "sign admin 6 64 6 [Screenbox] 7\njoin x\nsign x 7 64 7 [Screenbox] 1");
		assertTrue(out.contains("sign at world 5.0 64.0 5.0: §8[§9Screenbox§8] §7 |   | §0-§8/§0- |  "));
		assertTrue(out.contains("sign at world 6.0 64.0 6.0: [Screenbox] | 7 |  | "));
		assertTrue(out.contains("[x] §8[§9Screenbox§8] §7§cKeine Rechte!"));
		assertTrue(run("join s Screenbox.use", "use s 8").contains("11 STAINED_CLAY:5 \" §5Box 1§7(§aBereit§7)\""));
	}

	@Test
	void menuShowsEachBoxFromSlot11JumpingTo20() throws Exception {
		// Boxes 2 to 4 have no sign and show as Besetzt with clay damage 14, while boxes 1 and 5
		// show as Bereit with damage 5; box 5 lands at slot 20, after glass at 15 to 19.
		String out = run(BOX + boxes(4) + "sign admin 6 64 6 [Screenbox] 5\nuse streamer 8");
		assertTrue(out.contains("streamer opens §5Box wählen | 0-10 STAINED_GLASS_PANE:15 \" \" | 11 STAINED_CLAY:5 \" §5Box 1§7(§aBereit§7)\""
				+ " | 12 STAINED_CLAY:14 \" §5Box 2§7(§cBesetzt§7)\""));
		assertTrue(out.contains("| 15-19 STAINED_GLASS_PANE:15 \" \" | 20 STAINED_CLAY:5 \" §5Box 5§7(§aBereit§7)\" | 21-35"));
	}

	@Test
	void enteringReadyBoxAndRefusingOccupiedOne() throws Exception {
		String out = run(BOX + "use streamer 8\nclick streamer 11\ninv streamer\njoin s Screenbox.use\nuse s 8\nclick s 11\nclick s 11");
		assertTrue(out.contains("streamer -> world 10.0 64.0 10.0\nsign at world 5.0 64.0 5.0: §8[§9Screenbox§8] §7 |   | streamer |  \n"
				+ "[streamer] §8[§9Screenbox§8] §7Die Box wurde geöffnet!"));
		assertTrue(out.contains("streamer at world 10.0 64.0 10.0, walk speed 0.0, Inventory | 8 MAGMA_CREAM:0 \"§cVerlassen\"\n"));
		// s clicks the occupied box twice, so the refusal appears twice and the split gives three
		// pieces.
		assertTrue(out.split("\\[s] §8\\[§9Screenbox§8] §7§cDiese Box ist bereits besetzt!").length == 3);
	}

	@Test
	void box10IsEnteredAlone() throws Exception {
		// Slot 25 holds box 10; box 1 is signed too, yet only one opening message appears and s
		// shows on box 10's sign.
		String out = run(ADMIN + boxes(10) + "sign admin 4 64 4 [Screenbox] 1\nsign admin 5 64 5 [Screenbox] 10\njoin s Screenbox.use\nuse s 8\nclick s 25");
		assertTrue(out.split("Die Box wurde geöffnet!").length == 2 && out.contains("5.0: §8[§9Screenbox§8] §7 |   | s |"));
	}

	@Test
	void slot8IsLockedForUseHolders() throws Exception {
		// For s the click is cancelled and the chest stays; x lacks Screenbox.use, so its click
		// goes through and the stub empties slot 8.
		String out = run("join s Screenbox.use", "click s 8", "inv s", "join x", "give x 8 ENDER_CHEST", "click x 8", "inv x");
		assertTrue(out.contains("8 ENDER_CHEST") && out.contains("walk speed 0.2, Inventory\n"));
	}

	@Test
	void queueAtSign() throws Exception {
		// v clicks before streamer is inside, then twice while queued; streamer quits while inside
		// and later rejoins without permission, and both times w finds the box not occupied.
		String out = run(BOX + "join v\nuse v 0 5 64 5\nuse streamer 8\nclick streamer 11\nuse v 0 5 64 5\nuse v 0 5 64 5\nquit streamer\njoin w\nuse w 0 5 64 5"
				+ "\njoin streamer Screenbox.use\nuse streamer 8\nclick streamer 11\nquit streamer\njoin streamer\nuse w 0 5 64 5");
		assertTrue(out.contains("[v] §8[§9Screenbox§8] §7§cDiese Box ist derzeit nicht besetzt!"));
		assertTrue(out.contains("[v] §8[§9Screenbox§8] §7Du bist der Warteschlange von §5streamer §7beigetreten!"));
		assertTrue(out.contains("[v] §8[§9Screenbox§8] §7§cDu bist bereits in einer Warteschleife!"));
		assertTrue(out.contains("[w] §8[§9Screenbox§8] §7§cDiese Box ist nicht besetzt!\nsign at world 5.0 64.0 5.0: §8[§9Screenbox§8] §7 |   | §0-§8/§0- |  "));
		assertTrue(out.split("Die Box wurde geöffnet!").length == 3 && out.split("\\[w] §8\\[§9Screenbox§8] §7§cDiese Box ist nicht besetzt!").length == 3);
	}

	@Test
	void timerTakesViewerInThenBack() throws Exception {
		// After 199 ticks viewer is still outside, and the 200th tick brings viewer in; 200 more
		// ticks send viewer back to where it stood and bring w in.
		String out = run(ENTER + "join w\nmove w 1 2 3\nuse w 0 5 64 5\ntick 199\ninv viewer\ntick 1\ntick 200");
		assertTrue(out.contains("viewer at world 0.0 64.0 0.0"));
		assertTrue(out.contains("> tick 1\nviewer -> world 10.0 64.0 10.0\n[viewer] §8[§9Screenbox§8] §7Du bist nun in der Box von §5streamer\n> tick 200"));
		assertTrue(out.contains("> tick 200\nviewer -> world 0.0 64.0 0.0\n[viewer] §8[§9Screenbox§8] §7§cDeine Zeit ist abgelaufen!\nw -> world 10.0 64.0 10.0"));
	}

	@Test
	void timerServesEveryBox() throws Exception {
		// Box 2 is added while admin stands at 100 70 100, so w arriving there shows that one tick
		// served the queues of both boxes.
		String out = run(ENTER + "cmd admin screenbox addBox\nsign admin 6 64 6 [Screenbox] 2\njoin t Screenbox.use\nuse t 8\nclick t 12\n"
				+ "join w\nuse w 0 6 64 6\njoin x\nuse x 0 5 64 5\ntick 200");
		assertTrue(out.contains("viewer -> world 10.0 64.0 10.0") && out.contains("w -> world 100.0 70.0 100.0"));
	}

	@Test
	void leavingFreesBoxAndSendsEveryoneBack() throws Exception {
		// The magma cream in slot 8 leaves the box; the same item used from slot 0 outside any box
		// gets the no-box reply, and re-entering raises no bereits message.
		String out = run(ENTER + "tick 200\njoin w\nuse w 0 5 64 5\ncmd admin screenbox addBox\nuse streamer 8\ninv streamer\n"
				+ "give streamer 0 MAGMA_CREAM\nuse streamer 0\nuse streamer 8\nclick streamer 11\nuse w 0 5 64 5");
		assertTrue(out.contains("[w] §8[§9Screenbox§8] §7streamer§c hat die Box verlassen!\nviewer -> world 0.0 64.0 0.0\nstreamer -> world 100.0 70.0 100.0\n"
				+ "sign at world 5.0 64.0 5.0: §8[§9Screenbox§8] §7 |   | §0-§8/§0- |  "));
		assertTrue(out.contains("streamer at world 100.0 70.0 100.0, walk speed 0.2, Inventory | 8 ENDER_CHEST"));
		assertTrue(out.contains("11 STAINED_CLAY:5"));
		assertTrue(out.contains("[streamer] §8[§9Screenbox§8] §7§cDu bist in keiner Box!") && !out.contains("bereits"));
		assertTrue(run("join s Screenbox.use", "use s 8").contains("§aBereit"));
	}
}
