/*
 * Lets an operator reload config.yml, the messages file and the locations file in place; the data
 * file is not reloaded, and non-operators get the no-permission message.
 */
package me.dorbenex.biologin.Files;

import me.dorbenex.biologin.BioLogin;

import org.bukkit.entity.Player;

public class Reloader {
    public void ReloadFiles(Player player) {
        if(player.isOp()) {
            player.sendMessage("Reloading...");
            BioLogin.getInstance().reloadConfig();
            MessagesFile.reload();
            LocationsFile.reload();
            player.sendMessage("§aSuccessfully Reloaded All Files!");
        } else {
            player.sendMessage(Messages.getMessage("no-permission"));
        }
    }
}
