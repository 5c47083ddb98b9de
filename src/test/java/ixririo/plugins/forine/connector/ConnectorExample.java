// Does the proxy's part: enables the packed plugin and hands it what players type and servers send for them.
package ixririo.plugins.forine.connector;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.PluginManager;

import org.mockito.stubbing.Answer;

import ixririo.plugins.forine.games.api.ForineGamesAPI;
import ixririo.plugins.forine.games.api.modes.GameMode;
import ixririo.plugins.forine.games.api.servers.ForineServer;
import ixririo.plugins.forine.games.api.servers.impl.ArenaServer;
import ixririo.plugins.forine.games.api.servers.impl.HubServer;
import ixririo.plugins.forine.party.PartyPlugin;
import ixririo.plugins.forine.party.data.Party;

public class ConnectorExample {

    /**
     * The proxy's real plugin manager, built on a mocked proxy; every command and event here goes
     * through it.
     */
    static final PluginManager PLUGINS;
    /**
     * Declared, like PLAYERS, above the static block, so both are set before the block calls
     * player(), whose mocks start on HUB.
     */
    static final ServerInfo HUB = server("hub", new HubServer());
    static final ServerInfo ARENA = server("skywars-1", new ArenaServer());

    private static final Map<String, ProxiedPlayer> PLAYERS = new HashMap<>();

    static {
        // Deep stubs make chained calls on the proxy return further mocks instead of null.
        BungeeCord proxy = mock(BungeeCord.class, RETURNS_DEEP_STUBS);
        // Log output from loading and enabling plugins goes to a real logger rather than a mock.
        when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
        PLUGINS = new PluginManager(proxy);
        // Plugins that reach the manager through the proxy get this same instance, so their
        // commands and listeners land where dispatchCommand and callEvent look.
        when(proxy.getPluginManager()).thenReturn(PLUGINS);
        // Makes ProxyServer.getInstance(), and with it the stub's BungeeCord.getInstance(), return
        // the mock.
        ProxyServer.setInstance(proxy);
        // Plugin jars are looked for in the target folder of the working directory, so the plugin
        // must be packed there before this class loads; loading has to come before enabling.
        PLUGINS.detectPlugins(new File("target"));
        PLUGINS.loadPlugins();
        PLUGINS.enablePlugins();

        // All three ids share ARENA with room for 8; the map ignores case, so 'SkyWars' finds
        // 'skywars'.
        for (String game : new String[] {"skywars", "skywars_mini", "skywars_team"}) {
            ForineGamesAPI.GAMES.put(game, new GameMode(game, "SkyWars", ARENA, 8));
        }
        // alice owns the party and bob is its only listed member; both keys map to the same Party.
        Party party = new Party(player("alice"), player("bob"));
        PartyPlugin.getInstance().parties.put(player("alice"), party);
        PartyPlugin.getInstance().parties.put(player("bob"), party);
    }

    /**
     * Registers the mocked server's kind so ForineGamesAPI.getServer(info) tells a lobby from an
     * arena.
     */
    private static ServerInfo server(String name, ForineServer kind) {
        ServerInfo info = mock(ServerInfo.class);
        when(info.getName()).thenReturn(name);
        ForineGamesAPI.SERVERS.put(info, kind);
        return info;
    }

    /**
     * One mock is cached per name; verifies and party lookups key on the instance, so a fresh mock
     * for the same name would match nothing.
     */
    static ProxiedPlayer player(String name) {
        return PLAYERS.computeIfAbsent(name, key -> {
            ProxiedPlayer player = mock(ProxiedPlayer.class, RETURNS_DEEP_STUBS);
            // The player's current server, held in an array so the connect answer can change it;
            // every player starts in HUB.
            ServerInfo[] at = {HUB};
            // getServer() on a deep stub gives the same mock each call, so this always reports the
            // latest at[0].
            when(player.getServer().getInfo()).thenAnswer(call -> at[0]);
            doAnswer(call -> {
                System.out.println(name + ": " + call.getArgument(0));
                return null;
            }).when(player).sendMessage(anyString());
            // Both connect overloads share this answer. It moves the player and prints, for
            // example, 'alice -> skywars-1'. For the overload with a callback it reports success
            // at once, inside the same call, so GameMode's callback clears ArenaServer.CONNECTING
            // before connect returns.
            Answer<Void> connect = call -> {
                at[0] = call.getArgument(0);
                System.out.println(name + " -> " + at[0].getName());
                if (call.getArguments().length > 1) {
                    call.<Callback<Boolean>>getArgument(1).done(true, null);
                }
                return null;
            };
            doAnswer(connect).when(player).connect(any(ServerInfo.class));
            doAnswer(connect).when(player).connect(any(ServerInfo.class), any(Callback.class));
            return player;
        });
    }

    /**
     * Each input line is a player name, a space and the rest. A rest starting with '/' runs as
     * that player's command, for example 'carol /fserver skywars'. Any other rest is 'channel
     * payload', for example 'dave ForineGamesConnnect skywars'.
     */
    public static void main(String[] args) {
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().split(" ", 2);
            ProxiedPlayer player = player(words[0]);
            if (words[1].startsWith("/")) {
                PLUGINS.dispatchCommand(player, words[1].substring(1));
            } else {
                String[] message = words[1].split(" ", 2);
                // The event comes from the player's current server, as if that server had sent it,
                // with the payload in the platform's default charset.
                PLUGINS.callEvent(new PluginMessageEvent(player.getServer(), player, message[0], message[1].getBytes()));
            }
        }
    }

}
