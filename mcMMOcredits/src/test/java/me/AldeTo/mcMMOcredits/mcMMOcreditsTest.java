/*
 * Tests drive the plug-in by typing lines into a Server started in a JUnit temporary folder and
 * checking what it prints, with all output captured in one shared byte buffer. Before each test a
 * server is started with mcMMO counted as enabled, and a test may stop it and start another over
 * the same folder to check what survives a restart. type() feeds lines and then returns and clears
 * the buffer, so each assertion sees only the output of its own lines. Tests also read or write
 * the plug-in's config.yml directly with SnakeYAML, either to check saved data or to change it
 * behind the server's back. Messages sent to a player print with a "[Name]" prefix and console
 * messages print without one.
 */
package me.AldeTo.mcMMOcredits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import com.gmail.nossr50.api.ExperienceAPI;

/** The plug-in's jobs, run through the stand-in server as a person would type them. */
class mcMMOcreditsTest {

	/**
	 * JUnit gives each test a fresh empty folder, so no config.yml carries over between tests,
	 * while restarts within one test reuse it.
	 */
	@TempDir
	File folder;

	/**
	 * Every server a test starts prints into this one buffer, so output from before and after a
	 * restart lands in the same place.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void startWithMcMMO() throws Exception {
		server = start(true);
	}

	private Server start(boolean mcMMO) throws Exception {
		// Autoflush is on, so each printed line reaches the buffer at once.
		Server started = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		started.start(mcMMO);
		return started;
	}

	/** Types the lines and returns all that the server printed since the last call. */
	private String type(String... lines) {
		for (String line : lines) {
			server.type(line);
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		// Clearing here means the next call returns only new output; startup messages stay in the
		// buffer until the first call.
		output.reset();
		return printed;
	}

	private void assertPrints(String expected, String... lines) {
		String printed = type(lines);
		// A substring check is used because player lines carry "[Name] [mcMMOcredits]" prefixes
		// and other lines may print too.
		assertTrue(printed.contains(expected), () -> "expected \"" + expected + "\" in:\n" + printed);
	}

	private Path config() {
		// This follows Server.start, which places plug-in data under plugins/<name> in the folder.
		return folder.toPath().resolve("plugins/mcMMOcredits/config.yml");
	}

	@Test
	void enablesWithMcMMOAndDisablesOnStop() {
		// No lines are typed, so this checks the output left over from startup.
		assertPrints("[mcMMOcredits] mcMMOcredits - Version 1.0 - has been enabled!");
		assertPrints("mcMMOcredits Help", "mc");
		server.stop();
		assertPrints("[mcMMOcredits] mcMMOcredits - Version 1.0 - has been disabled!");
	}

	@Test
	void disablesItselfWithoutMcMMO() throws Exception {
		// Typing nothing discards the first server's startup output, so the checks below see only
		// the second server's output.
		type();
		server = start(false);
		String printed = type("mc");
		assertTrue(printed.contains("mcMMO is not installed! Disabling mcMMOcredits!"), printed);
		assertTrue(printed.contains("has been disabled!"), printed);
		// Help never prints because dispatch refuses commands of a plug-in that is not enabled.
		assertFalse(printed.contains("has been enabled!") || printed.contains("Help"), printed);
	}

	@Test
	void firstJoinGetsTheStartingAmountAndLaterJoinsKeepTheBalance() throws Exception {
		Files.writeString(config(), "settings:\n  StartingAmount: 5\n");
		// The reload makes the plug-in read the StartingAmount of 5 written above.
		type("mc reload", "join Steve");
		Map<String, Map<String, Map<String, Object>>> saved = new Yaml().load(Files.readString(config()));
		// The player's UUID is derived from the name, so the same key is used across restarts.
		Map<String, Object> steve = saved.get("playerdata").get(Bukkit.getPlayer("Steve").getUniqueId().toString());
		assertEquals(5, steve.get("mcMMOcredits"));
		assertEquals("Steve", steve.get("name"));
		assertTrue(steve.get("JoinDate").toString().matches("\\d\\d-\\d\\d-\\d{4}"));

		type("mc add Steve 2");
		server.stop();
		server = start(true);
		// The balance is 5 + 2 = 7, and it survives the restart; joining again must not reset it
		// to the starting amount.
		assertPrints("Steve has 7 mcMMOcredits!", "join Steve", "mc balance Steve");
	}

	@Test
	void helpForNoArgumentsAndForTooMany() {
		assertPrints("/mc pay <player> <amnt>", "mc");
		// Four arguments are one too many, so help prints again.
		assertPrints("/mc pay <player> <amnt>", "mc a b c d");
	}

	@Test
	void ownBalanceIsForPlayersOnly() {
		type("join Steve", "mc set Steve 4");
		assertPrints("[Steve] [mcMMOcredits] You have 4 mcMMOcredits!", "as Steve mc balance");
		assertPrints("Console cannot use that command!", "mc balance");
	}

	@Test
	void othersBalanceNeedsPermissionAndAnOnlinePlayer() {
		type("join Steve", "join Alex", "mc set Alex 3");
		// Steve is not an operator yet, so the permission check fails.
		assertPrints("[Steve] [mcMMOcredits] You do not have permission to use that command!", "as Steve mc balance Alex");
		type("op Steve");
		assertPrints("[Steve] [mcMMOcredits] Alex has 3 mcMMOcredits!", "as Steve mc balance Alex");
		assertPrints("[Steve] [mcMMOcredits] Notch is not currently online!", "as Steve mc balance Notch");
	}

	@Test
	void reloadRereadsTheConfigOnDiskWithPermissionOnly() throws Exception {
		type("join Steve", "join Alex");
		// The file now holds 42, but the server's loaded config still holds 0 until a reload.
		Files.writeString(config(), "playerdata:\n  " + Bukkit.getPlayer("Steve").getUniqueId() + ":\n    mcMMOcredits: 42\n");
		assertPrints("[Alex] [mcMMOcredits] You do not have permission to use that command!", "as Alex mc reload");
		assertPrints("Steve has 0 mcMMOcredits!", "mc balance Steve");
		assertPrints("You have successfully reloaded the config!", "mc reload");
		assertPrints("Steve has 42 mcMMOcredits!", "mc balance Steve");
	}

	@Test
	void spendOpensTheShop() {
		type("join Steve", "mc set Steve 5");
		assertPrints("[Steve] [mcMMOcredits] You have opened the mcMMOcredits shop!", "as Steve mc spend 5");
		// Only the end of the title is checked, so any text before the shop name passes.
		assertTrue(Bukkit.getPlayer("Steve").getOpenInventory().getTitle().endsWith("mcMMOcredits Shop"));
	}

	@Test
	void spendRefusesBadAmountsAndTheConsole() {
		type("join Steve", "mc set Steve 5");
		assertPrints("x is not an integer value!", "as Steve mc spend x");
		assertPrints("You do not have that many mcMMOcredits!", "as Steve mc spend 6");
		assertPrints("You cannot spend less than 1 mcMMOcredit!", "as Steve mc spend 0");
		assertPrints("Console cannot use that command!", "mc spend 1");
		// None of the refused spends opened a shop.
		assertNull(Bukkit.getPlayer("Steve").getOpenInventory());
	}

	@Test
	void buyingASkillTradesCreditsForLevels() {
		// Buyer's shop is opened for 3 credits and Alex's for 1; a click on slot 2 by Buyer gives
		// Mining level 3 and leaves 5 - 3 = 2.
		type("join Buyer", "join Alex", "mc set Buyer 5", "mc set Alex 5", "as Buyer mc spend 3", "as Alex mc spend 1");
		assertPrints("[Buyer] [mcMMOcredits] Your Mining level is now: 3", "click Buyer 2");
		assertEquals(3, ExperienceAPI.getLevel(Bukkit.getPlayer("Buyer"), "Mining"));
		assertPrints("Buyer has 2 mcMMOcredits!", "mc balance Buyer");
	}

	@Test
	void shopRefusesLevelsOverTheCapAndCreditsLostSinceSpend() {
		// 1001 - 1000 leaves 1 credit after the first slot-3 click raises Woodcutting to the cap
		// of 1000, so the second click must be refused.
		type("join Capped", "mc set Capped 1001", "as Capped mc spend 1000", "click Capped 3", "as Capped mc spend 1");
		assertPrints("You cannot add 1 level to Woodcutting!", "click Capped 3");
		assertPrints("Capped has 1 mcMMOcredits!", "mc balance Capped");

		// The shop is opened for 1 credit, but the take then drops the balance to 0 before the
		// click.
		type("as Capped mc spend 1", "mc take Capped 1");
		assertPrints("You do not have enough mcMMOcredits!", "click Capped 2");
		assertEquals(0, ExperienceAPI.getLevel(Bukkit.getPlayer("Capped"), "Mining"));
	}

	@Test
	void payMovesCreditsFromPayerToPayee() {
		type("join Steve", "join Alex", "op Steve", "mc set Steve 5");
		assertPrints("[Steve] [mcMMOcredits] You have given Alex 2 mcMMOcredits!", "as Steve mc pay Alex 2");
		assertPrints("Steve has 3 mcMMOcredits!", "mc balance Steve");
		assertPrints("Alex has 2 mcMMOcredits!", "mc balance Alex");
		// Paying oneself leaves the balance unchanged at 3.
		type("as Steve mc pay Steve 3");
		assertPrints("Steve has 3 mcMMOcredits!", "mc balance Steve");
	}

	@Test
	void payRefusesBadAmountsNoPermissionAndTheConsole() {
		type("join Steve", "join Alex", "op Steve", "mc set Steve 5");
		assertPrints("You cannot give a player more mcMMOcredits than you have!", "as Steve mc pay Alex 6");
		// An amount of 0 is refused, even though the message mentions less than 0.
		assertPrints("You cannot give a player less than 0 mcMMOcredits!", "as Steve mc pay Alex 0");
		assertPrints("[Alex] [mcMMOcredits] You do not have permission to use that command!", "as Alex mc pay Steve 1");
		assertPrints("Console cannot use that command!", "mc pay Alex 1");
		assertPrints("Steve has 5 mcMMOcredits!", "mc balance Steve");
	}

	@Test
	void addTakeAndSetChangeTheBalance() {
		type("join Steve");
		// For an amount of 1, the message uses the singular "mcMMOcredit".
		assertPrints("You have given Steve 1 mcMMOcredit!", "mc add Steve 1");
		assertPrints("You have given Steve 6 mcMMOcredits!", "mc add Steve 6");
		assertPrints("You have taken 2 mcMMOcredits from Steve!", "mc take Steve 2");
		// 1 + 6 - 2 = 5.
		assertPrints("Steve has 5 mcMMOcredits!", "mc balance Steve");
		assertPrints("[Steve] [mcMMOcredits] Your mcMMOcredits balance was set to 9!", "mc set Steve 9");
		assertPrints("Steve has 9 mcMMOcredits!", "mc balance Steve");
	}

	@Test
	void addTakeAndSetRefuseBadInput() {
		type("join Steve", "join Alex", "mc set Steve 3");
		for (String verb : new String[] {"add", "take", "set"}) {
			assertPrints("[Alex] [mcMMOcredits] You do not have permission to use that command!", "as Alex mc " + verb + " Steve 1");
			assertPrints("Notch is not currently online!", "mc " + verb + " Notch 1");
			assertPrints("x is not an integer value!", "mc " + verb + " Steve x");
		}
		// 3 - 4 would go negative, so the take is refused.
		assertPrints("A player cannot have less than 0 mcMMOcredits!", "mc take Steve 4");
		assertPrints("A player cannot have less than 0 mcMMOcredits!", "mc set Steve -1");
		assertPrints("Steve has 3 mcMMOcredits!", "mc balance Steve");
	}
}
