/*
 * Static helpers that decide whether a database host can fail over to the RDS1 host, build the
 * replacement server and write the switch back to stored configuration. Two hosts count as
 * failover sources. createFailoverServer copies a server with RDS1 as its address, and the two
 * persist methods rewrite a stored address to RDS1 and log the change. All host comparisons ignore
 * case.
 */
package com.garrevex.olfi.modules.login.util;

import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers for automatic failover from Azure to RDS.
 */
public final class Rds1FailoverUtil {

    public static final String RDS1_HOST = "rds1.example";

    private static final String AZURE1_HOST = "azure1.example";
    private static final String OFFICIAL_AZURE_HOST = "hosting-database.mysql.example";
    private static final String AWSDB_HOST = "awsdb.example";
    private static final Logger LOGGER = Logger.getLogger(Rds1FailoverUtil.class.getName());

    private Rds1FailoverUtil() {
    }

    public static boolean isFailoverSource(String serverAddress) {
        // A null address matches neither constant through equalsIgnoreCase, so null is never a
        // failover source.
        return AZURE1_HOST.equalsIgnoreCase(serverAddress) || AWSDB_HOST.equalsIgnoreCase(serverAddress);
    }

    public static boolean isRds1(String serverAddress) {
        return RDS1_HOST.equalsIgnoreCase(serverAddress);
    }

    /**
     * Maps the azure1 host to the Azure host used for the first connection attempt;
     * any other host is returned unchanged.
     */
    public static String getInitialConnectionHost(String serverAddress) {
        // Only azure1 is remapped; awsdb, though also a failover source, is returned unchanged.
        if (AZURE1_HOST.equalsIgnoreCase(serverAddress)) {
            return OFFICIAL_AZURE_HOST;
        }
        return serverAddress;
    }

    public static Server createFailoverServer(Server server) {
        // Null for a null server or a non-source host; otherwise every field except the address is
        // copied.
        if (server == null || !isFailoverSource(server.getServerAddress())) {
            return null;
        }

        return new Server(server.getDatabaseName(), RDS1_HOST, server.getUserName(),
                server.getPassword(), server.getClientName(), server.getDatabaseType(), server.getUuid());
    }

    public static void persistLocalFailover(Server configuredServer, Server connectedServer) {
        // Acts only when the connection actually ended up on RDS1. The configured server is
        // changed in place, then saved through loginUtil.lagreServerConfig, which looks up the
        // stored entry by database name and the new RDS1 address.
        if (configuredServer == null || connectedServer == null || !isRds1(connectedServer.getServerAddress())) {
            return;
        }

        // Kept before the overwrite so the log shows the old host.
        String previousHost = configuredServer.getServerAddress();
        configuredServer.setServerAddress(RDS1_HOST);
        loginUtil.lagreServerConfig(configuredServer);
        auditFailover("lokal klientkonfigurasjon", configuredServer.getDatabaseName(), previousHost);
    }

    public static void persistAgencyFailover(byraa_klient_dbObject database) {
        // Checks the stored source host, whereas persistLocalFailover checks the host actually
        // connected to.
        if (database == null || !isFailoverSource(database.getIp_address())) {
            return;
        }

        String previousHost = database.getIp_address();
        database.setIp_address(RDS1_HOST);
        EntityService.save(database);
        auditFailover("byr\u00c3\u00a5klient", database.getDatabase_name(), previousHost);
    }

    private static void auditFailover(String configurationType, String databaseName, String previousHost) {
        // The placeholders are filled in order: database name, old host, RDS1 host, configuration
        // type.
        LOGGER.log(Level.INFO, "Database failover for {0}: {1} -> {2} ({3})",
                new Object[]{databaseName, previousHost, RDS1_HOST, configurationType});
    }

}
