// Stand-in for the API of the ForineGames plugin, which is not served.
package ixririo.plugins.forine.games.api;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.md_5.bungee.api.config.ServerInfo;

import ixririo.plugins.forine.games.api.modes.GameMode;
import ixririo.plugins.forine.games.api.servers.ForineServer;

public class ForineGamesAPI {

    public static final Map<ServerInfo, ForineServer> SERVERS = new HashMap<>();
    public static final Map<String, GameMode> GAMES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public static ForineServer getServer(ServerInfo info) {
        return SERVERS.get(info);
    }

    public static GameMode findGame(String id) {
        return GAMES.get(id);
    }

}
