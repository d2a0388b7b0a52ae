package com.valrenor.app.support;

import com.valrenor.server.BackendServer;

import java.io.IOException;
import java.net.BindException;

/** The backend stand-in, started once on the address of the app's server_url setting. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(18080);
            } catch (BindException e) {
                throw new IllegalStateException("port 18080 is taken: stop the running backend stand-in", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Frees the port (a test may serve its own replies there); the next start() begins from the seed again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
