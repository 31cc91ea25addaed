package com.belnofen.app;

import backend.BackendServer;

/**
 * The app as the tests start it: each test gets a fresh backend replacement (loaded from its seed data),
 * and the address setting points the app at it before the app's own start code runs.
 */
public class TestOneApplication extends OneApplication {

    static BackendServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        super.onCreate();
    }
}
