// Stand-in for a ForineGames game lobby.
package ixririo.plugins.forine.games.api.servers.impl;

import ixririo.plugins.forine.games.api.servers.ForineServer;

public class GameHubServer extends ForineServer {

}
