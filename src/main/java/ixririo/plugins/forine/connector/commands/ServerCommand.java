/*
 * Implements /fserver <game>, which sends a player, or a party led by the player, to a server for
 * the named game. The command first checks the argument count and whether the player is already in
 * ArenaServer's shared CONNECTING collection. It then looks up the game via ForineGamesAPI and
 * checks party membership through PartyPlugin. Placement itself is delegated to GameMode.send,
 * whose boolean result chooses between the success and no-room messages. Connector also reaches
 * this command by dispatching "fserver <mode>" on behalf of players when a backend server asks.
 */
package ixririo.plugins.forine.connector.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import ixririo.plugins.forine.games.api.ForineGamesAPI;
import ixririo.plugins.forine.games.api.modes.GameMode;
import ixririo.plugins.forine.games.api.servers.impl.ArenaServer;
import ixririo.plugins.forine.party.PartyPlugin;
import ixririo.plugins.forine.party.data.Party;

public class ServerCommand extends Command {

    /**
     * The message constants are public, so other classes can reuse the same wording.
     */
    public static final String USAGE = "§cИспользуйте /fserver <название игры>";

    public static final String ALREADY_CONNECTING = "§cВы уже подключаетесь к серверу";
    public static final String NO_SERVERS_AVAILABLE_PARTY = "§cДля вашей party не нашлось места. Исключите пару игроков и попробуйте снова";
    public static final String NO_SERVERS_AVAILABLE = "§cНет свободных серверов, попробуйте позднее";
    public static final String NOT_A_LEADER = "§cПодключаться к игровым серверам может только создатель party";
    /**
     * This is a prefix: the game name and "..." are appended to it before sending.
     */
    public static final String CONNECTING = "§aИдёт подключение к ";

    public ServerCommand() {
        super("fserver");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof ProxiedPlayer) {
            ProxiedPlayer player = (ProxiedPlayer) sender;

            // Exactly one word is expected, so "/fserver" alone or "/fserver sky wars" both get
            // the usage text.
            if (args.length != 1) {
                player.sendMessage(USAGE);

                return;
            }

            // The lock on the shared CONNECTING collection covers only this membership test. Other
            // code that synchronizes on the same object cannot change the collection during the
            // check.
            synchronized (ArenaServer.CONNECTING) {
                if (ArenaServer.CONNECTING.contains(player)) {
                    player.sendMessage(ALREADY_CONNECTING);

                    return;
                }
            }

            // A null result means the name matched no game and leads to the not-found message at
            // the end.
            GameMode game = ForineGamesAPI.findGame(args[0]);

            if (game != null) {
                Party party = PartyPlugin.getInstance().getParty(player);

                if (party != null) {
                    // The id checks ignore case, so "SkyWars_Mini" is blocked the same way as
                    // "skywars_mini".
                    if (game.getId().equalsIgnoreCase("skywars_mini")) {
                        player.sendMessage("§cНельзя заходить на мини SkyWars, находясь в party");

                        return;
                    }

                    if (party.getOwner().equals(player)) {
                        // The list is copied so that appending the leader below leaves the party's
                        // own collection unchanged.
                        List<ProxiedPlayer> players = new ArrayList<>(party.getPlayers());

                        // The size is measured before the leader is added: a party list of 3
                        // players is refused, while a list of 2 passes.
                        if (game.getId().equalsIgnoreCase("skywars_team") && players.size() > 2) {
                            player.sendMessage("§cНельзя заходить на командный SkyWars, находясь в party размером более 2 человек");

                            return;
                        }

                        // The leader is added to the batch so game.send places the whole group
                        // together in one call.
                        players.add(player);

                        // false means no server had room for the whole group, which is why the
                        // party message suggests removing players.
                        if (game.send(players)) {
                            player.sendMessage("§aПодключаем вашу party к " + game.getName() + "...");
                        } else {
                            player.sendMessage(NO_SERVERS_AVAILABLE_PARTY);
                        }
                    } else {
                        player.sendMessage(NOT_A_LEADER);
                    }
                } else {
                    // A player without a party is sent as a one-element immutable list.
                    if (game.send(Collections.singletonList(player))) {
                        player.sendMessage(CONNECTING + game.getName() + "...");
                    } else {
                        player.sendMessage(NO_SERVERS_AVAILABLE);
                    }
                }
            } else {
                player.sendMessage("§cИгра '" + args[0] + "' не найдена");
            }
        }
    }

}
