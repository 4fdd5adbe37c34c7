/*
 * Runs the plug-in end to end inside an in-process Server and asserts on the printed transcript
 * and on the YAML files in plugins/BioLogin. Helpers like write put files in place before the
 * first run call, which lazily starts the server. run and ticks share one output buffer and reset
 * it on entry, so each call returns only its own output.
 */
package me.dorbenex.biologin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server in a new folder and types lines as a user would
class BioLoginTest {
    /**
     * REGISTER carries the "[Alex] " prefix and the colour codes exactly as printed. LOGIN is a
     * bare fragment, so contains matches the reminder however it is framed.
     */
    private static final String REGISTER = "[Alex] §c(!) §7To access server please register using §a/register", LOGIN = "using §a/login";

    /**
     * JUnit gives each test an empty folder, so the data, config and locations files never carry
     * over between tests.
     */
    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    // Runs the lines with one tick after each and returns what the server printed
    private String run(String... lines) throws Exception {
        // Clearing first drops whatever earlier calls printed.
        out.reset();
        // Starting late lets a test call write before the plug-in is enabled. The Bungeecord tests
        // rely on this to put config.yml and spigot.yml in place.
        if (server == null) {
            server = new Server(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
            server.load();
        }
        for (String line : lines) {
            server.run(line);
            // The tick after each line lets tasks scheduled by that line run once before the next
            // line.
            server.tick();
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Needs a server already started by run, since server is null before that. Twenty ticks are
     * one second of server time, so ticks(100) is five seconds.
     */
    private String ticks(int count) {
        out.reset();
        for (int i = 0; i < count; i++) server.tick();
        return out.toString(StandardCharsets.UTF_8);
    }

    // The plug-in's classes keep their statics from test to test, so each server is stopped
    @AfterEach
    void stop() throws Exception {
        // If a test never called run, this starts a server only to stop it.
        run("stop");
    }

    private static void assertHas(String out, String... parts) {
        // Each failure names the missing part and shows the whole output.
        for (String part : parts) assertTrue(out.contains(part), part + " in:\n" + out);
    }

    /**
     * Names are relative to plugins/BioLogin, unlike write.
     */
    private String read(String name) throws Exception {
        return Files.readString(new File(dir, "plugins/BioLogin/" + name).toPath());
    }

    private void write(String name, String text) throws Exception {
        new File(dir, "plugins/BioLogin").mkdirs();
        // The name is relative to the server folder, so spigot.yml lands at its root. The plug-in
        // folder is made first, so a config can be written before the plug-in ever ran.
        Files.writeString(new File(dir, name).toPath(), text);
    }

    // A registered player with something in their inventory, who has left
    private void registered() throws Exception {
        // Registering a new player logs them in at once. The stone is given after that, so it
        // belongs to the logged-in inventory.
        run("join Alex", "chat Alex /register pw pw", "give Alex stone 3");
        ticks(100); // the first join's timers stop once they see the login, not at once
        run("quit Alex");
    }

    @Test
    void enableWritesTheFiles() throws Exception {
        assertHas(run(), "[BioLogin] Successfully Started Plugin!");
        // The three files are joined, so the assertion passes if any one of them holds the line.
        assertHas(read("config.yml") + read("locations.yml") + read("data.yml"), "Time-left-to-kick: 60");
        assertHas(read("messages.yml"), "kick-message: '&cYou took too long to auth!'");
    }

    @Test
    void bungeecordIsTurnedOffWhenTheServerIsNotInBungeecordMode() throws Exception {
        // Without a spigot.yml the server is not in BungeeCord mode, so the plug-in turns the
        // option off and saves it.
        write("plugins/BioLogin/config.yml", "Bungeecord:\n  enabled: true\n");
        assertHas(run(), "SERVER IS NOT ON BUNGEECORD MODE");
        assertHas(read("config.yml"), "enabled: false");
    }

    @Test
    void stopKicksPlayersWhoHaveNotLoggedIn() throws Exception {
        // Alex joins and never registers, so Alex is still held when the server stops.
        assertHas(run("join Alex", "stop"), "[Alex] (kicked) §cThe server reloaded");
    }

    @Test
    void reloadShowsEditedMessages() throws Exception {
        // Op is an operator and registers to be let in. Alex registers as well, so Alex's later
        // /login hits the already-logged reply.
        run("join Op op", "chat Op /register a a", "join Alex", "chat Alex /register pw pw");
        // The edited text reaches players only after /biologin reload.
        write("plugins/BioLogin/messages.yml", read("messages.yml").replace("already logged in", "in already"));
        // Alex is not an operator, so only Op's reload takes effect. The /login after it then
        // shows the edited text.
        String out = run("chat Alex /biologin reload", "chat Op /biologin reload", "chat Alex /login pw");
        assertHas(out, "[Alex] §cYou cannot execute", "[Op] §aSuccessfully Reloaded", "[Alex] §cYou're in already!");
        assertFalse(out.contains("BIOLOGIN"));
    }

    @Test
    void setSpawnTeleportsTheNextPlayerThere() throws Exception {
        // Op stands at 10 70 -5 when setting the spawn. Alex, joining afterwards, is expected to
        // be teleported there, and Alex's own setspawn is refused.
        String out = run("join Op op", "chat Op /register a a", "move Op 10 70 -5", "chat Op /biologin setspawn",
                "join Alex", "chat Alex /register pw pw", "chat Alex /biologin setspawn");
        assertHas(out, "[Op] §cYou should set the spawn", "[Op] §a✦ §7Successfully Set Spawn",
                "[Alex] (teleported) world 10.0 70.0 -5.0", "[Alex] §cYou cannot execute");
        // Coordinates are saved as doubles, so 10 is written as 10.0.
        assertHas(read("locations.yml"), "x: 10.0");
        assertFalse(out.contains("BIOLOGIN"));
    }

    @Test
    void resetPasswordMakesThePlayerRegisterAgain() throws Exception {
        // The reset happens while Alex is online. Alex is expected to register again only on the
        // next join.
        String out = run("join Op op", "chat Op /register a a", "join Alex", "chat Alex /register pw pw", "chat Op /biologin resetpassword Alex", "quit Alex");
        // out is kept because the second run clears the buffer.
        assertHas(out + run("join Alex"), "[Op] §aSuccessfully Reset Alex's Password!", REGISTER);
    }

    @Test
    void registerChecksTheConfirmationAndReleasesThePlayer() throws Exception {
        run("join Alex");
        // /login before any register answers with the register reminder.
        assertHas(run("chat Alex /login pw"), REGISTER);
        // In order: a mismatched confirmation, chat blocked while held, a good register, chat
        // allowed, and then a second register refused.
        String out = run("chat Alex /register pw other", "chat Alex hi", "chat Alex /register pw pw", "chat Alex hello", "chat Alex /register pw pw");
        assertHas(out, "[Alex] §cThe password must be the same!", "[Alex] §cPlease, Log in to be able to talk",
                "[Alex] §7Welcome §eAlex", "[Alex] <Alex> hello", "[Alex] §cYou already have a password!");
    }

    @Test
    void loginGivesBackWhatWasPutAway() throws Exception {
        registered();
        // status runs twice, once while held with the wrong password and once after the right one.
        String out = run("join Alex", "chat Alex /login bad", "status Alex", "chat Alex /login pw", "status Alex", "chat Alex /login pw");
        // While held, the level shows the 60-second countdown and walk speed is 0.0. After login,
        // level and exp are back to 0 and the stone from registered() returns.
        assertHas(out, "[Alex] §cWrong pass!", "level 60, exp 0.0, walk speed 0.0", "level 0, exp 0.0, walk speed 0.2, effects [], inventory [ItemStack[type=stone, amount=3]]",
                "[Alex] §cYou're already logged in!");
    }

    @Test
    void bungeecordSendsTheLoggedInPlayerOn() throws Exception {
        // Both the plug-in option and spigot.yml's bungeecord flag are set, so the option survives
        // enabling.
        write("plugins/BioLogin/config.yml", "Bungeecord:\n  enabled: true\n  server: hub\n");
        write("spigot.yml", "settings:\n  bungeecord: true\n");
        // A first register logs Alex in directly, so the Connect message follows it.
        assertHas(run("join Alex", "chat Alex /register pw pw"), "[Alex] (plugin message BungeeCord) Connect hub");
        assertHas(read("config.yml"), "enabled: true");
    }

    @Test
    void joinPutsThePlayerOnHoldAndRemindsThem() throws Exception {
        registered();
        // While held, the inventory is empty and the jump effect is applied.
        assertHas(run("join Alex", "status Alex"), "[Alex] (title) §a§lWELCOME | §7Please Log in!", "[Alex] (sound) ENTITY_PLAYER_LEVELUP", LOGIN,
                "walk speed 0.0, effects [PotionEffect[type=JUMP, duration=3000000, amplifier=-10]], inventory []");
        // The two lines in run already took two ticks. So no reminder shows in ticks 3 to 100, and
        // one shows on tick 101 after the join.
        assertFalse(ticks(98).contains(LOGIN));
        assertHas(ticks(1), LOGIN);
    }

    @Test
    void heldPlayersCantChatUseCommandsNorBuild() throws Exception {
        String out = run("join Alex", "break Alex", "place Alex", "chat Alex /register pw pw", "break Alex", "place Alex",
                "join Op op", "chat Op hi", "chat Op /biologin setspawn", "chat Alex hello");
        // The order matters: both actions are cancelled before Alex registers and both succeed
        // after it.
        assertTrue(out.matches("(?s).*\\(break\\) cancelled.*\\(place\\) cancelled.*\\(break\\) done.*\\(place\\) done.*"), out);
        // Op joins unregistered, so Op is held too. Op's chat and command are refused, while Alex,
        // now logged in, still sees Alex's own message.
        assertHas(out, "[Op] §cPlease, Log in to be able to talk", "[Op] §cPlease, Log in to be able to execute", "[Alex] <Alex> hello");
        // A held Op must neither send chat, nor run setspawn, nor receive Alex's chat.
        assertFalse(out.contains("<Op> hi") || out.contains("Successfully Set Spawn") || out.contains("[Op] <Alex> hello"));
    }

    @Test
    void quittingWhileHeldGivesBackTheInventory() throws Exception {
        registered();
        run("join Alex");
        // The Player object stays usable after quit, so its state can be checked later.
        Player alex = Bukkit.getPlayerExact("Alex");
        assertEquals(60, alex.getLevel());
        // Quitting while held prints no "left the game" line.
        assertFalse(run("quit Alex").contains("left the game"));
        // The stone put away on join is back in the first slot, and the countdown level is
        // cleared.
        assertEquals(new ItemStack("stone", 3), alex.getInventory().getContents()[0]);
        assertEquals(0, alex.getLevel());
    }

    @Test
    void countdownKicksWhenTimeRunsOut() throws Exception {
        run("join Alex");
        Player alex = Bukkit.getPlayerExact("Alex");
        // run already ticked once, so after 21 ticks the countdown level has dropped from 60 to
        // 59.
        ticks(20);
        assertEquals(59, alex.getLevel());
        // 58 * 20 - 1 = 1159 more ticks pass without a kick, so the kick comes on tick 1 + 20 +
        // 1159 + 1 = 1181 after the join.
        assertFalse(ticks(58 * 20 - 1).contains("kicked"));
        assertHas(ticks(1), "[Alex] (kicked) §cYou took too long");
        // A kicked player is taken offline, so lookup by name fails.
        assertNull(Bukkit.getPlayerExact("Alex"));
    }

    @Test
    void helpShowsOperatorsAllLinesAndPlayersTheirOwn() throws Exception {
        // An unknown subcommand from an operator shows the full help, resetpassword included.
        assertHas(run("join Op op", "chat Op /register a a", "chat Op /biologin what"), "[Op] §c/biologin resetpassword <player>");
        // A non-operator sending /login with no password sees only the login and register usage
        // lines.
        String out = run("join Alex", "chat Alex /login");
        assertHas(out, "[Alex] §c/login <password>", "[Alex] §c/register <password> <confirm password>");
        assertFalse(out.contains("/biologin"));
    }
}
