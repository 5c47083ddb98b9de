// Stand-in for the proxy's main class, which is not served; the proxy is not rebuilt.
package net.md_5.bungee;

import net.md_5.bungee.api.ProxyServer;

public abstract class BungeeCord extends ProxyServer {

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

}
