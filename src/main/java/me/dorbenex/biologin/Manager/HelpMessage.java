/*
 * Sends a player the plugin's command list as chat lines framed by a header and footer in § colour
 * codes, with a single-space message first to leave a gap above the header.
 */
package me.dorbenex.biologin.Manager;

import org.bukkit.entity.Player;

public class HelpMessage {

    /**
     * Every player gets the /login and /register lines; only operators get the /biologin lines.
     */
    public static void SendHelp(Player player){
        player.sendMessage(" ");
        player.sendMessage("§8====================[§6§lBIOLOGIN§8]====================");
        // Operator lines come before the login and register lines, so operators see the admin
        // commands at the top.
        if(player.isOp()){
            player.sendMessage("§c/biologin setspawn §8- §7Set Spawn Location!");
            player.sendMessage("§c/biologin reload §8- §7Reloads all the config files!");
            player.sendMessage("§c/biologin resetpassword <player> §8- §7Resets password to a certain player!");
        }
        player.sendMessage("§c/login <password> §8- §7Logging in using password!");
        player.sendMessage("§c/register <password> <confirm password> §8- §7Registers player's password!");
        player.sendMessage("§8==================================================");
    }

}
