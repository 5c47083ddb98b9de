// Stand-in for a ForineGames lobby.
package ixririo.plugins.forine.games.api.servers.impl;

import ixririo.plugins.forine.games.api.servers.ForineServer;

public class HubServer extends ForineServer {

}
