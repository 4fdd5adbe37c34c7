/*
 * Dispatches the three plugin commands for player senders: /biologin routes to the setspawn,
 * reload or resetpassword helpers, /login checks a password and /register creates one after
 * confirmation. Anything sent from the console is ignored, and onCommand returns true in every
 * path, so Bukkit never prints the usage text.
 */
package me.dorbenex.biologin.Commands;

import me.dorbenex.biologin.Files.Messages;
import me.dorbenex.biologin.Files.Reloader;
import me.dorbenex.biologin.Manager.HelpMessage;
import me.dorbenex.biologin.Manager.PasswordManager;
import me.dorbenex.biologin.Manager.PasswordReseter;
import me.dorbenex.biologin.Manager.SpawnManager.Spawn;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
    /**
     * Each CommandManager holds its own helper objects, and BioLogin creates one instance per
     * command.
     */
    private final Spawn spawn = new Spawn();
    private final Reloader reloader = new Reloader();
    private final PasswordManager passwordManager = new  PasswordManager();
    private final PasswordReseter passwordReseter = new PasswordReseter();
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (cmd.getName().equalsIgnoreCase("biologin")) {
                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("setspawn")) {
                        this.spawn.SetSpawn(player);
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        this.reloader.ReloadFiles(player);
                    } else if (args[0].equalsIgnoreCase("resetpassword")) {
                        // A missing name, or one that matches no online player exactly, ends the
                        // command with no reply.
                        if (args.length > 1 && !args[1].isEmpty()) {
                            Player target = Bukkit.getPlayerExact(args[1]);
                            if (target != null) {
                                this.passwordReseter.ResetPassword(player, target);
                            }
                        }
                    } else {
                        HelpMessage.SendHelp(player);
                    }
                } else {
                    HelpMessage.SendHelp(player);
                }
            }
            // Separate checks rather than else-if are harmless because the command names differ,
            // so at most one branch runs.
            if (cmd.getName().equalsIgnoreCase("login")) {
                if (args.length > 0) {
                    // An empty first argument ends /login silently, without the help text.
                    if (!args[0].isEmpty()) {
                        this.passwordManager.loginPass(player, args[0]);
                    }
                } else {
                    HelpMessage.SendHelp(player);
                }
            }
            if (cmd.getName().equalsIgnoreCase("register")) {
                if (args.length > 0) {
                    // /register needs both the password and its confirmation; with only one
                    // argument, e.g. /register abc, args.length is 1, so nothing happens and no
                    // help is shown.
                    if (args.length > 1 && !args[0].isEmpty() && !args[1].isEmpty()) {
                        // Case-sensitive comparison: abc and ABC count as a mismatch.
                        if (args[0].equals(args[1])) {
                            this.passwordManager.registerPass(player, args[0]);
                        } else {
                            player.sendMessage(Messages.getMessage("password-nomatch").replace("%player%", player.getName()));
                        }
                    }
                } else {
                    HelpMessage.SendHelp(player);
                }
            }
        }
        return true;
    }
}
