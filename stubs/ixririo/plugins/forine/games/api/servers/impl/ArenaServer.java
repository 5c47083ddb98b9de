// Stand-in for a ForineGames arena.
package ixririo.plugins.forine.games.api.servers.impl;

import java.util.HashSet;
import java.util.Set;

import net.md_5.bungee.api.connection.ProxiedPlayer;

import ixririo.plugins.forine.games.api.servers.ForineServer;

public class ArenaServer extends ForineServer {

    public static final Set<ProxiedPlayer> CONNECTING = new HashSet<>();

}
