package com.garrevex.db;

import java.util.Objects;
import java.util.UUID;

/**
 * One database connection the user can log in to: the database (client) on a server address, the
 * login for it and a descriptive client name. ServerUtil keeps the list in the user preferences under
 * the uuid.
 */
public class Server implements Comparable<Server> {

    private String databaseName;
    private String serverAddress;
    private String userName;
    private String password;
    private String clientName;
    /**
     * Only the no-argument constructor relies on this default; the full constructor stores
     * whatever type it is given, null included.
     */
    private DatabaseType databaseType = DatabaseType.MARIADB;
    /**
     * Null until setUuid or assignUUID is called; every shorter constructor passes null.
     */
    private String uuid;
    private ServerType serverType;
    /**
     * No constructor sets this, so every server starts without SSL until setSsl is called.
     */
    private boolean ssl = false;
    /**
     * Where a demo client's backup is downloaded from; only demo servers have one.
     */
    private String demoUrl;

    public Server() {
    }

    public Server(String databaseName, String serverAddress, String userName, String password, String clientName) {
        this(databaseName, serverAddress, userName, password, clientName, DatabaseType.MARIADB);
    }

    public Server(String serverAddress, String userName, String password, String clientName) {
        this(serverAddress, userName, password, clientName, DatabaseType.MARIADB);
    }

    /**
     * A server without a chosen database, as when only the connection is tested.
     */
    public Server(String serverAddress, String userName, String password, String clientName, DatabaseType databaseType) {
        // The database name is left null.
        this(null, serverAddress, userName, password, clientName, databaseType);
    }

    public Server(String databaseName, String serverAddress, String userName, String password, String clientName,
            DatabaseType databaseType) {
        this(databaseName, serverAddress, userName, password, clientName, databaseType, null);
    }

    public Server(String databaseName, String serverAddress, String userName, String password, String clientName,
            DatabaseType databaseType, String uuid) {
        this.databaseName = databaseName;
        this.serverAddress = serverAddress;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
        this.databaseType = databaseType;
        this.uuid = uuid;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(DatabaseType databaseType) {
        this.databaseType = databaseType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Gives the server a new random uuid, the name it is stored under.
     */
    public void assignUUID() {
        // Replaces any uuid already set, so the server would be stored under a new name.
        this.uuid = UUID.randomUUID().toString();
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getDemoUrl() {
        return demoUrl;
    }

    public void setDemoUrl(String demoUrl) {
        this.demoUrl = demoUrl;
    }

    /**
     * Two entries for the same database on the same address and login count as duplicates.
     */
    @Override
    public int hashCode() {
        // Must use the same three fields as equals; password, client name, type, uuid, SSL and
        // demo URL never affect equality or the hash.
        return Objects.hash(databaseName, serverAddress, userName);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Server)) {
            return false;
        }
        Server other = (Server) obj;
        return Objects.equals(databaseName, other.databaseName) && Objects.equals(serverAddress, other.serverAddress)
                && Objects.equals(userName, other.userName);
    }

    /**
     * Sorts by client name, then database name.
     */
    @Override
    public int compareTo(Server other) {
        // String.valueOf turns a null name into the text "null", so a server without a client name
        // sorts as if it were named "null". Servers on different addresses with the same client
        // and database names compare as 0 even though equals says they differ.
        int c = String.valueOf(clientName).compareToIgnoreCase(String.valueOf(other.clientName));
        return c != 0 ? c : String.valueOf(databaseName).compareToIgnoreCase(String.valueOf(other.databaseName));
    }

    @Override
    public String toString() {
        // An empty or null client name falls back to the database name, which can itself be null.
        return clientName != null && !clientName.isEmpty() ? clientName : databaseName;
    }
}
