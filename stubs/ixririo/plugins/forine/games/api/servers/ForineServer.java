// Stand-in for a ForineGames server.
package ixririo.plugins.forine.games.api.servers;

public class ForineServer {

}
