// Stand-in for the Party plugin, which is not served.
package ixririo.plugins.forine.party;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.connection.ProxiedPlayer;

import ixririo.plugins.forine.party.data.Party;

public class PartyPlugin {

    private static final PartyPlugin INSTANCE = new PartyPlugin();

    public final Map<ProxiedPlayer, Party> parties = new HashMap<>();

    public static PartyPlugin getInstance() {
        return INSTANCE;
    }

    public Party getParty(ProxiedPlayer player) {
        return parties.get(player);
    }

}
