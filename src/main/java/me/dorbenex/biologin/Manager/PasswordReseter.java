/*
 * Lets an operator erase another player's stored password entry, keyed by UUID string, then saves
 * the data file.
 */
package me.dorbenex.biologin.Manager;

import me.dorbenex.biologin.Files.DataFile;
import me.dorbenex.biologin.Files.Messages;

import org.bukkit.entity.Player;

public class PasswordReseter {

    public void ResetPassword(Player player, Player target){
        if(player.isOp()){
            // Setting the path to null removes the whole entry under that key.
            DataFile.get().set(String.valueOf(target.getUniqueId()), null);
            DataFile.save();
            player.sendMessage("§aSuccessfully Reset " + target.getName() + "'s Password!");
        }else{
            player.sendMessage(Messages.getMessage("no-permission"));
        }
    }

}
