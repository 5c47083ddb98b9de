/*
 * A BungeeCord proxy plugin that, when enabled, registers the fserver and fpartywarp commands and
 * the ForineGamesConnnect plugin-message channel. It then turns each message on that channel into
 * an fserver command run on behalf of the player.
 */
package ixririo.plugins.forine.connector;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

import ixririo.plugins.forine.connector.commands.PartyWarpCommand;
import ixririo.plugins.forine.connector.commands.ServerCommand;

public class Connector extends Plugin implements Listener {

    @Override
    public void onEnable() {
        BungeeCord.getInstance().getPluginManager().registerCommand(this, new ServerCommand());
        BungeeCord.getInstance().getPluginManager().registerCommand(this, new PartyWarpCommand());

        // onPluginMessage compares against the same literal, so both spellings must stay identical
        // to the channel name the backend servers send on.
        BungeeCord.getInstance().registerChannel("ForineGamesConnnect");
        // The plugin is its own listener, so onPluginMessage only receives events once this
        // registration is done.
        BungeeCord.getInstance().getPluginManager().registerListener(this, this);
    }

    //bukkit server asks to send player to another server
    @EventHandler
    public void onPluginMessage(PluginMessageEvent e) {
        // Messages on other channels pass through untouched.
        if (e.getTag().equals("ForineGamesConnnect")) {
            // The cast assumes that messages on this channel reach the proxy from a backend
            // server, addressed to a player connection.
            ProxiedPlayer player = (ProxiedPlayer) e.getReceiver();

            // The payload bytes are decoded with the platform default charset as a game name, so
            // the bytes of "skywars" become the string "skywars".
            String mode = new String(e.getData());

            // Dispatching "fserver skywars" sends the request through ServerCommand, so it gets
            // the same party, duplicate-connect and capacity checks as a typed command.
            BungeeCord.getInstance().getPluginManager().dispatchCommand(player, "fserver " + mode);
        }
    }

}
