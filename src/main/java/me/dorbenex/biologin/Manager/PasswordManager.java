/*
 * Handles /register and /login against data.yml, where each player's password string is stored
 * under their UUID string. A successful register or login goes through LogIn, which ends the
 * Authenticator hold and restores movement. When Bungeecord.enabled is true, LogIn also asks the
 * proxy to connect the player to Bungeecord.server. Every reply is looked up in Messages by key,
 * with %player% replaced by the player's name.
 */
package me.dorbenex.biologin.Manager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import me.dorbenex.biologin.BioLogin;
import me.dorbenex.biologin.Files.DataFile;
import me.dorbenex.biologin.Files.Messages;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PasswordManager {

    public void registerPass(Player player, String password) {
        // Any stored value under the UUID counts as registered, so a second /register is refused
        // and the first password is kept.
        if (DataFile.get().getString(player.getUniqueId().toString()) != null) {
            SendMessage(player, "already-registered");
        } else {
            DataFile.get().set(player.getUniqueId().toString(), password);
            DataFile.save();
            // Only a null state skips LogIn. Unlike loginPass, this does not require the state to
            // be true.
            if (Authenticator.isAuthing(player) != null) {
                LogIn(player);
            }
        }
    }

    public void loginPass(Player player, String password) {
        String saved = DataFile.get().getString(player.getUniqueId().toString());
        // Both null and false count as already logged in, and this is checked before the saved
        // value. For example, a player with no state and no saved password gets already-logged,
        // not register-message.
        if (Authenticator.isAuthing(player) == null || !Authenticator.isAuthing(player)) {
            SendMessage(player, "already-logged");
        } else if (saved == null) {
            SendMessage(player, "register-message");
        } else if (!saved.equals(password)) {
            SendMessage(player, "wrong-password");
        } else {
            LogIn(player);
        }
    }

    // Undoes the hold that JoinEvent put on the player and, in BungeeCord mode, sends them on
    private void LogIn(Player player) {
        Authenticator.StopAuthing(player);
        // 0.2f is the default walk speed; the test shows it at 0.0 while the player is held.
        player.setWalkSpeed(0.2f);
        // The held player carries a JUMP effect with amplifier -10 in the test, and removing it
        // gives normal jumping back.
        player.removePotionEffect(PotionEffectType.JUMP);
        SendMessage(player, "join-message");
        if (BioLogin.getInstance().getConfig().getBoolean("Bungeecord.enabled")) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            try (DataOutputStream out = new DataOutputStream(message)) {
                // This is BungeeCord's Connect request: two writeUTF strings, "Connect" and then
                // the target server. With server: hub, the test reads it back as "Connect hub".
                out.writeUTF("Connect");
                out.writeUTF(BioLogin.getInstance().getConfig().getString("Bungeecord.server"));
            } catch (IOException ignored) {}
            // The BungeeCord channel must already be registered for outgoing messages, or the send
            // is rejected.
            player.sendPluginMessage(BioLogin.getInstance(), "BungeeCord", message.toByteArray());
        }
    }

    private void SendMessage(Player player, String path) {
        // Every %player% is replaced, so a message such as "Hi %player%" reaches Alex as "Hi
        // Alex".
        player.sendMessage(Messages.getMessage(path).replace("%player%", player.getName()));
    }
}
