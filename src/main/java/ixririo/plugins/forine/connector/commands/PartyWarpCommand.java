/*
 * Implements /fpartywarp, which lets a party leader who is standing in a hub or game-hub server
 * pull every party member onto that same server. The command takes no arguments. The current
 * server is resolved through ForineGamesAPI to decide whether it counts as a lobby. PartyPlugin
 * supplies the party, and only its owner may warp. Every failure ends with a red chat message, and
 * non-player senders are ignored silently.
 */
package ixririo.plugins.forine.connector.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ixririo.plugins.forine.games.api.ForineGamesAPI;
import ixririo.plugins.forine.games.api.servers.ForineServer;
import ixririo.plugins.forine.games.api.servers.impl.GameHubServer;
import ixririo.plugins.forine.games.api.servers.impl.HubServer;
import ixririo.plugins.forine.party.PartyPlugin;
import ixririo.plugins.forine.party.data.Party;

public class PartyWarpCommand extends Command {

    public PartyWarpCommand() {
        // This is the command name players type; the proxy matches it without the slash.
        super("fpartywarp");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof ProxiedPlayer) {
            ProxiedPlayer player = (ProxiedPlayer) sender;

            // Any argument at all, such as "/fpartywarp bob", is rejected, because the target is
            // always the sender's own server.
            if (args.length != 0) {
                player.sendMessage("§cНе пишите чушь");
                return;
            }

            // getServer() is null while the player is not yet connected to any backend server, so
            // the target stays null and the final else branch handles it.
            ServerInfo current = player.getServer() != null ? player.getServer().getInfo() : null;

            if (current != null) {
                ForineServer server = ForineGamesAPI.getServer(current);

                // Only these two server kinds count as lobbies; arena or any other ForineServer
                // type falls to the "only in lobby" message.
                if (server instanceof HubServer || server instanceof GameHubServer) {
                    Party party = PartyPlugin.getInstance().getParty(player);

                    // Both players outside any party and plain members are refused here, before
                    // anyone is moved.
                    if (party == null || !party.getOwner().equals(player)) {
                        player.sendMessage("§cВы не лидер party или не состоите в ней");
                        return;
                    }

                    // Each member is sent a connect request to the leader's current server; the
                    // loop does not wait for one connection before starting the next.
                    for (ProxiedPlayer toConnect : party.getPlayers()) {
                        toConnect.connect(current);
                    }
                } else {
                    player.sendMessage("§cПозвать к себе игроков можно только находясь в лобби");
                }
            } else {
                player.sendMessage("§cВ данный момент нельзя подключить к вам игроков");
            }
        }
    }

}
