/*
 * Runs the compiled plug-in end to end on the stub Server and compares everything it prints with
 * an expected transcript. Each test passes a script of "join name permissions..." and "name
 * /command args" lines. check starts a Server on an in-memory UTF-8 stream and points it at
 * target/classes, so plugin.yml and the main class come from the build output. Expected lines are
 * either a player change, printed as name then change, or a message, printed as the recipient's
 * name in brackets.
 */
package me.solvoria.staffcore;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.junit.Test;

public class StaffCoreMainTest {

	private static void check(String input, String output) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The script is read line by line until it runs out or a shutdown ends the server's loop.
		new Server(new PrintStream(bytes, true, UTF_8)).run("target/classes", new BufferedReader(new StringReader(input)));
		// Every run begins with this INFO line, so the empty script in loadsAndLogsStartup expects
		// nothing more.
		assertEquals("[INFO] §aSTAFFCORE STARTING UP\n" + output, bytes.toString(UTF_8));
	}

	@Test
	public void loadsAndLogsStartup() throws Exception {
		check("", "");
	}

	@Test
	public void tpTakesSenderToPlayer() throws Exception {
		// A player joins at x = 16 times the number already online, so S stands at 0 and A at 16,
		// and "/tp A" leaves S at 16.0; console is no Player and is refused.
		check("""
				join S nature.mod
				join A
				S /tp A
				S /tp Nobody
				console /tp A
				""", """
				S is at 16.0,64.0,0.0
				[S] §eTeleported to: A
				[S] §cNobody is not online.
				[console] No robots please
				""");
	}

	@Test
	public void tpMovesFirstPlayerOntoSecondAndTellsStaff() throws Exception {
		// A joins second (x 16) and B third (x 32), so A lands at 32.0; only T holds nature.staff
		// and gets the staff notice, S does not.
		check("""
				join S nature.mod
				join A
				join B
				join T nature.staff
				S /tp A B
				S /tp A Nobody
				S /tp Nobody B
				""", """
				A is at 32.0,64.0,0.0
				[A] §6You have been teleport to B
				[B] §eA§e has been teleported to you by: S
				[T] §eS §ehas teleported A§e to B
				[S] §cNobody is not online.
				[S] §cNobody is not online.
				""");
	}

	@Test
	public void tphereBringsPlayerToSender() throws Exception {
		// S joined first at x 0, so A is brought to 0.0,64.0,0.0; S also holds nature.staff, and
		// the staff line is printed before the move.
		check("""
				join S nature.srmod nature.staff
				join A
				S /tphere A
				S /tphere Nobody
				""", """
				[A] §eS§e has you to them
				[S] §eTeleported A §eto you.
				[S] §eS§e has teleported A§e to their current location
				A is at 0.0,64.0,0.0
				[S] §cNobody is not online.
				""");
	}

	@Test
	public void shutdownWarnsEveryone() throws Exception {
		check("""
				join S nature.networkmanager
				join A
				S /shutdown
				""", """
				[S] §cA server shutdown will happen soon. Please be prepared.
				[A] §cA server shutdown will happen soon. Please be prepared.
				""");
	}

	@Test
	public void closeStopsServer() throws Exception {
		// /close ends the server's loop, so the /website line after it is never read.
		check("""
				join S nature.networkmanager
				S /close
				S /website
				""", """
				Stopping the server
				""");
	}

	@Test
	public void flySwitchesOnThenOff() throws Exception {
		// The second /fly finds flight already on and turns it off, with different wording and
		// colour.
		check("""
				join S nature.srmod nature.staff
				S /fly
				S /fly
				""", """
				S allow-flight true
				S flying true
				[S] §eYou have updated your flight to §6TRUE
				[S] §eS §ehas changed there FLIGHT to TRUE.
				S allow-flight false
				S flying false
				[S] §eYou have updated your gamemode to §6FALSE
				[S] §cS §chas changed there FLIGHT to FALSE.
				""");
	}

	@Test
	public void gmcThenGmsSwitchGameMode() throws Exception {
		check("""
				join S nature.admin nature.staff
				S /gmc
				S /gms
				""", """
				S game mode CREATIVE
				[S] §eYou have updated your gamemode to CREATIVE
				[S] §eS §ehas changed there GAMEMODE to §6CREATIVE
				S game mode SURVIVAL
				[S] §eYou have updated your gamemode to SURVIVAL
				[S] §eS §ehas changed there GAMEMODE to §6SURVIVAL
				""");
	}

	@Test
	public void workAndEnchantOpenScreens() throws Exception {
		// Both screens open at S's own spot, 0.0,64.0,0.0, as the first to join.
		check("""
				join S nature.admin+
				S /work
				S /enchant
				""", """
				S opens a crafting screen at 0.0,64.0,0.0
				S opens an enchanting screen at 0.0,64.0,0.0
				""");
	}

	@Test
	public void announceSaysItIsBeingWorkedOn() throws Exception {
		check("""
				join S nature.srmod
				S /announce
				""", """
				[S] §cI'm sorry, this command is being worked on. Please, check in again later (Usage: /announce {Message})
				""");
	}

	@Test
	public void staffSwitchesStaffModeOnThenOff() throws Exception {
		// Every online player, S included, hides or shows S, so each toggle prints two such lines.
		check("""
				join S nature.trainee nature.staff
				join A
				S /staff
				S /staff
				""", """
				[S] §cWARNING: Command is being worked on.
				[S] §eS§e has enabled staff-mode.
				S allow-flight true
				S item pickup false
				S no longer sees S
				A no longer sees S
				[S] §cWARNING: Command is being worked on.
				[S] §eS§e has disabled staff-mode.
				S allow-flight false
				S item pickup true
				S sees S again
				A sees S again
				""");
	}

	@Test
	public void websiteShowsWebsite() throws Exception {
		check("""
				join A
				A /website
				""", """
				[A] §8> §eplayhub.example
				""");
	}

	@Test
	public void playerWithoutPermissionIsToldTheRank() throws Exception {
		// After the replace, "$MOD." becomes the refusal text followed by "MOD."; the permission
		// check runs before any player lookup, since A is not online.
		check("""
				join N
				N /tp A
				N /tphere A
				N /shutdown
				N /close
				N /fly
				N /gmc
				N /gms
				N /work
				N /enchant
				N /announce
				N /staff
				""", """
				$MOD.
				$SRMOD.
				$NETWORK MANAGER.
				$NETWORK MANAGER
				$SR.MOD.
				$ADMIN.
				$ADMIN.
				$ADMIN+
				$ADMIN+
				$SRMOD
				[N] §cWARNING: Command is being worked on.
				$TRAINEE.
				""".replace("$", "[N] §cYou do not have permission to execute this command.You need rank "));
	}

	@Test
	public void wrongNumberOfArgumentsGetsUsage() throws Exception {
		// U holds the permission for each command, so only the argument count is under test.
		check("""
				join U nature.mod nature.srmod nature.admin
				U /tp
				U /tphere
				U /fly x
				U /gmc x
				U /gms x
				""", """
				[U] §cUsage: /tp <Player> [Player].
				[U] §cUsage: /tphere [Player]
				[U] §cUsage: /fly (Self)
				[U] §cUsage: /gmc
				[U] §cUsage: /gms
				""");
	}

	@Test
	public void gameModeAlreadySetIsReported() throws Exception {
		// Players start in SURVIVAL, so the first /gms is reported as already set.
		check("""
				join S nature.admin
				S /gms
				S /gmc
				S /gmc
				""", """
				[S] §cYou are already in §eSURVIVAL
				S game mode CREATIVE
				[S] §eYou have updated your gamemode to CREATIVE
				[S] §cYou are already in §eCREATIVE
				""");
	}

	@Test
	public void tpWithThreeNamesOrOnlyNatureTpDoesNothing() throws Exception {
		// Both a third name and holding only nature.tp print nothing at all.
		check("""
				join S nature.mod
				join A
				join B
				join T nature.tp
				S /tp A B S
				T /tp A
				""", "");
	}
}
