// Stand-in for a game of the ForineGames plugin, which is not served.
package ixririo.plugins.forine.games.api.modes;

import java.util.List;

import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import ixririo.plugins.forine.games.api.servers.impl.ArenaServer;

public class GameMode {

    private final String id;
    private final String name;
    private final ServerInfo arena;
    private final int maxPlayers;

    public GameMode(String id, String name, ServerInfo arena, int maxPlayers) {
        this.id = id;
        this.name = name;
        this.arena = arena;
        this.maxPlayers = maxPlayers;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean send(List<ProxiedPlayer> players) {
        if (arena.getPlayers().size() + players.size() > maxPlayers) {
            return false;
        }

        for (ProxiedPlayer player : players) {
            synchronized (ArenaServer.CONNECTING) {
                ArenaServer.CONNECTING.add(player);
            }

            player.connect(arena, (connected, error) -> {
                synchronized (ArenaServer.CONNECTING) {
                    ArenaServer.CONNECTING.remove(player);
                }
            });
        }

        return true;
    }

}
