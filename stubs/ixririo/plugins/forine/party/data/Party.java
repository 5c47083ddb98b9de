// Stand-in for the Party plugin's party.
package ixririo.plugins.forine.party.data;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Party {

    private final ProxiedPlayer owner;
    private final List<ProxiedPlayer> players;

    public Party(ProxiedPlayer owner, ProxiedPlayer... players) {
        this.owner = owner;
        this.players = Arrays.asList(players);
    }

    public ProxiedPlayer getOwner() {
        return owner;
    }

    public List<ProxiedPlayer> getPlayers() {
        return players;
    }

}
