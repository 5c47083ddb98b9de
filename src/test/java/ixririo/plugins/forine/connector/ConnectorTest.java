/*
 * Checks the connector's commands and its plugin-message listener by calling them through
 * ConnectorExample's manager, then verifying what the mocked players are told and where they are
 * sent. All tests share that class's static setup. Players are cached by name and never reset, and
 * alice owns the party with bob. Each player's current server carries over from test to test, so a
 * verify, which expects exactly one call, also counts calls left by earlier tests.
 */
package ixririo.plugins.forine.connector;

import static ixririo.plugins.forine.connector.ConnectorExample.*;
import static ixririo.plugins.forine.connector.commands.ServerCommand.*;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

import org.junit.Test;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;

public class ConnectorTest {

    /**
     * These are the same instances as the party members, because player() caches by name.
     */
    private final ProxiedPlayer alice = player("alice");
    private final ProxiedPlayer bob = player("bob");

    @Test
    public void serverSendsAPlayerAlone() {
        // carol is in no party, so she is sent alone.
        ProxiedPlayer carol = player("carol");
        PLUGINS.dispatchCommand(carol, "fserver");
        PLUGINS.dispatchCommand(carol, "fserver bedwars");
        // This matches the game 'skywars' because the games map ignores case.
        PLUGINS.dispatchCommand(carol, "fserver SkyWars");
        verify(carol).sendMessage(USAGE);
        verify(carol).sendMessage("§cИгра 'bedwars' не найдена");
        verify(carol).sendMessage(CONNECTING + "SkyWars...");
        // GameMode.send uses the overload with a callback, so that is the one verified.
        verify(carol).connect(eq(ARENA), any(Callback.class));
    }

    @Test
    public void serverSendsAPartyByItsLeader() {
        // bob is a member but not the owner, so he may not send the party.
        PLUGINS.dispatchCommand(bob, "fserver skywars");
        PLUGINS.dispatchCommand(alice, "fserver skywars_mini");
        // As owner, alice sends herself and bob; the mocked arena lists no players, so 0 + 2 stays
        // within the limit of 8.
        PLUGINS.dispatchCommand(alice, "fserver skywars");
        verify(bob).sendMessage(NOT_A_LEADER);
        verify(alice).sendMessage("§cНельзя заходить на мини SkyWars, находясь в party");
        verify(alice).sendMessage("§aПодключаем вашу party к SkyWars...");
        verify(alice).connect(eq(ARENA), any(Callback.class));
        verify(bob).connect(eq(ARENA), any(Callback.class));
    }

    @Test
    public void partyWarpBringsThePartyToTheLeadersLobby() {
        // This calls the mock's connect directly, which only moves alice to ARENA, so the warp
        // below is refused outside the lobby.
        alice.connect(ARENA);
        PLUGINS.dispatchCommand(alice, "fpartywarp");
        verify(alice).sendMessage("§cПозвать к себе игроков можно только находясь в лобби");
        bob.connect(HUB);
        PLUGINS.dispatchCommand(bob, "fpartywarp");
        verify(bob).sendMessage("§cВы не лидер party или не состоите в ней");
        // bob ends in the arena and alice in the lobby, so the warp must bring bob to HUB, which
        // getServer().getInfo() reads back from the connect answer.
        bob.connect(ARENA);
        alice.connect(HUB);
        PLUGINS.dispatchCommand(alice, "fpartywarp");
        assertEquals(HUB, bob.getServer().getInfo());
    }

    @Test
    public void gameServerMessageSendsItsPlayerToTheGame() {
        ProxiedPlayer dave = player("dave");
        // The payload names the game; dave is still at the hub, and the message sends him to the
        // game's arena.
        PLUGINS.callEvent(new PluginMessageEvent(dave.getServer(), dave, "ForineGamesConnnect", "skywars".getBytes()));
        verify(dave).connect(eq(ARENA), any(Callback.class));
    }

}
