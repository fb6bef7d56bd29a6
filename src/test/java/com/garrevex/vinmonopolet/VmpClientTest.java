/*
 * Starts a JDK HttpServer on a free loopback port, points the vinmonopolet.api system property at
 * it and calls VmpClient.getStoreDetails. The store it reads back shows that the request went to
 * that address.
 */
package com.garrevex.vinmonopolet;

import com.garrevex.vinmonopolet.model.Stores;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Vinmonopolet store lookup (customer card → Oppdater fra Vinmonopolet) goes to the address in
 * the endpoint settings (vinmonopolet.api).
 */
class VmpClientTest {

    @Test
    void theStoreLookupAsksTheAddressOfTheSettings() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vmp/stores/v0/details", exchange -> {
            // Echoes the store id from the query string back inside a one-element JSON array, so
            // the "241" assertion shows the id the client sent.
            byte[] body = ("[{\"storeId\":\"" + exchange.getRequestURI().getQuery().replace("storeId=", "") + "\",\"storeName\":\"Bryggen\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Port 0 above let the system choose the port, so the address is built from the port
            // the server actually got. The property is cleared in finally so later code does not
            // see it.
            System.setProperty("vinmonopolet.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/vmp");
            Stores[] stores = VmpClient.getStoreDetails(241, null, null, "key");
            assertEquals("241", stores[0].getStoreId());
            assertEquals("Bryggen", stores[0].getStoreName());
        } finally {
            System.clearProperty("vinmonopolet.api");
            server.stop(0);
        }
    }
}
