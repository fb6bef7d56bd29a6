/*
 * Opens JDBC connections to a client's remote MySQL database and runs reads, administrative
 * statements and maintenance statements against it. Most operations come as a chain of overloads.
 * One overload takes a byraa_klient_dbObject and decrypts its stored password, turning cipher
 * failures into SQLException. It passes to one taking address, database, user and password, which
 * opens a connection in try-with-resources and then calls a Connection overload or runs the SQL
 * itself. populateWithRemoteSqlData runs a fixed series of private load methods over one
 * connection and posts each result onto an AgencyWorkListDisplayModel with
 * SwingUtilities.invokeLater, so those model writes happen on the Swing event thread. Small
 * builders turn ordered column maps into parameterized insert and update strings with matching
 * argument arrays, which getPrepStatment binds by position.
 */
package com.garrevex.olfi.modules.agency.services;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.db.optimizer.MysqlTableOptimizer;
import com.garrevex.db.util.ZBeanProcessor;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.options.ClientWorkflowDocumentSettings;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.swing.SwingUtilities;

import org.eclipse.jdt.core.dom.Modifier;

/**
 * Helper methods for retrieving the information we need from the remote client
 * databases.
 */
public class AgencyRemoteService {

    /**
     * When true, each connection opened afterwards by getRawConnection has SQL profiling on and
     * sends driver log output to the RemoteConLogger class; connections already open are not
     * affected.
     */
    public static boolean debug = false;
    /**
     * Only upgradeClient uses this, to build a JDBC URL by string concatenation; getRawConnection
     * sets host, port and database as data source properties instead.
     */
    private static final String connectionUrlPrefix = "jdbc:mysql://";
    private static final String connectTimeoutVariableName = "connectTimeout";
    private static final String readTimeoutVariableName = "socketTimeout";

    /**
     * Get raw connection to remote database.
     *
     * @param database
     * @return
     */
    public static Connection getRawConnection(byraa_klient_dbObject database)
            throws SQLException {
        // The stored password is encrypted, so it goes through decryptPassword, which reports
        // cipher failures as SQLException. The next overload adds the timeouts.
        return getRawConnection(database.getIp_address(), database.getDatabase_name(), database.getUsername(), decryptPassword(database.getPassword()));
    }

    /**
     * Get raw connection to remote database.
     *
     * @param remoteServer
     * @param database
     * @param clientUsername
     * @param clientPassword
     * @return
     * @throws SQLException
     */
    public static Connection getRawConnection(String remoteServer, String database, String clientUsername, String clientPassword) throws SQLException {
        // The timeouts are read from AgencyAdminOptions on every call, so a changed option applies
        // to the next connection opened.
        return getRawConnection(remoteServer, database, clientUsername, clientPassword, AgencyAdminOptions.getTimeoutMs(), AgencyAdminOptions.getTimeoutReadMs());
    }

    /**
     *
     * @param remoteServer
     * @param database
     * @param clientUsername
     * @param clientPassword
     * @param timeout
     * @param readTimeout
     * @return
     * @throws SQLException
     */
    public static Connection getRawConnection(String remoteServer, String database, String clientUsername, String clientPassword, int timeout, int readTimeout) throws SQLException {
        // The address may carry a port after its last colon. For example, "dbhost:3307" gives host
        // "dbhost" and port 3307, while plain "dbhost" gives a null port, and the driver's default
        // port is then kept.
        Pair<String, Integer> splitOnPort = splitOnPort(remoteServer);
        MysqlDataSource dataSource = new MysqlDataSource();
        dataSource.setUser(clientUsername);
        dataSource.setPassword(clientPassword);
        dataSource.setServerName(splitOnPort.getFirst());
        if (splitOnPort.getSecond() != null) {
            dataSource.setPort(splitOnPort.getSecond());
        }
        // A null database name is allowed: listAllAvailableDatabases and getAllDatabases pass null
        // to connect without a default schema, which server-wide statements such as show databases
        // do not need.
        dataSource.setDatabaseName(database);
        // Both timeouts are in milliseconds and are handed to the driver unchanged: one for
        // establishing the socket, one for each blocking read.
        dataSource.setConnectTimeout(timeout);
        dataSource.setSocketTimeout(readTimeout);
        if (debug) {
            dataSource.setProfileSql(true);
            dataSource.setLogger("com.garrevex.olfi.modules.agency.services.RemoteConLogger");
        }
        // The caller owns the returned connection and must close it. Every overload in this class
        // that opens one does so in try-with-resources.
        Connection connection = dataSource.getConnection();
        return connection;
    }

    /**
     * Load the FW company id for the client
     *
     * @param server
     * @return
     */
    public static long getFwIdForClient(com.garrevex.db.Server server) throws SQLException {
        // Unlike the byraa_klient_dbObject overloads, the Server's password is passed on as it is,
        // without decryption. The connection is closed as soon as the lookup returns.
        try (Connection con = getRawConnection(server.getServerAddress(), server.getDatabaseName(), server.getUserName(), server.getPassword())) {
            return getFwIdForClient(con);
        }
    }

    /**
     * Get FW id for client
     *
     * @param con Connection to client database
     * @return FW id for client, or 0 if none is found
     */
    public static long getFwIdForClient(Connection con) throws SQLException {
        // A scrollable read-only statement is created so that first() can be used to test for a
        // row and position on it in one call.
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // PROP_DESC holds text, and getLong parses it, so a non-numeric value in that property
            // ends in SQLException rather than 0.
            ResultSet executeQuery = stmt.executeQuery("SELECT PROP_DESC FROM `rep_props` WHERE `NODE_ID` = 'wsCompany' and PROP_TYPE_ID = '/ziriuspropsziriusWebWs'");
            // If several rows match, only the first one the server returns is used.
            if (executeQuery.first()) {
                return executeQuery.getLong(1);
            }
            // Zero means that no wsCompany row exists. loadFwData passes it on to the model
            // without further checks.
            return 0;
        }
    }

    /**
     * Retrieve all data from the remote client mysql database. Populates the
     * model with data from remote mysql db.
     *
     * @param agencyDisplayModel
     */
    public static void populateWithRemoteSqlData(final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        // The free text is fetched on the calling thread before any connection is made. It is
        // fetched even when the client is marked noautoconnect, and the three-argument overload is
        // then called with loadFreeText false so it is not fetched twice.
        agencyDisplayModel.setFreeText(AgencyClientFreeTextService.getClientFreeText(agencyDisplayModel.getModel().getClientModel().getClient()));
        // For noautoconnect clients no connection is opened. The status is written directly rather
        // than through invokeLater, and the remote-data-loaded flag is never set, because the
        // return comes before the try/finally of the three-argument overload.
        if (agencyDisplayModel.getModel().getClientModel().getDatabase().getNoautoconnect()) {
            agencyDisplayModel.setSqlStatus("Noautoconnect");
            return;
        }
        // This connection is opened just for this refresh and closed when population returns. The
        // queued Runnables only capture values already read, so closing it does not affect them.
        try (Connection con = getRawConnection(agencyDisplayModel.getModel().getClientModel().getDatabase())) {
            populateWithRemoteSqlData(con, agencyDisplayModel, false);
        }
    }

    /**
     * Retrieve all data from the remote client mysql database. Populates the
     * model with data from remote mysql db.
     *
     * @param con
     * @param agencyDisplayModel
     */
    public static void populateWithRemoteSqlData(final Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        // The caller's connection is left open. Free text is loaded too, but on the event thread.
        populateWithRemoteSqlData(con, agencyDisplayModel, true);
    }

    /**
     * Retrieve all data from the remote client mysql database. Populates the
     * model with data from remote mysql db.
     *
     * @param con
     * @param agencyDisplayModel model to populate
     * @param loadFreeText should load freetext
     */
    public static void populateWithRemoteSqlData(final Connection con, final AgencyWorkListDisplayModel agencyDisplayModel, boolean loadFreeText) throws SQLException {
        // The free-text lookup is queued on the Swing event thread rather than run on the current
        // thread, so it finishes after this method may already have returned.
        if (loadFreeText) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    agencyDisplayModel.setFreeText(AgencyClientFreeTextService.getClientFreeText(agencyDisplayModel.getModel().getClientModel().getClient()));
                }
            });
        }
        // This is checked again because Connection callers enter here directly. In that case the
        // given connection is neither used nor closed.
        if (agencyDisplayModel.getModel().getClientModel().getDatabase().getNoautoconnect()) {
            agencyDisplayModel.setSqlStatus("Noautoconnect");
            return;
        }
        try {
            // The version query runs first, and the unreachable flag is cleared only if it
            // succeeds. Any SQLException from a loader stops the remaining loaders and propagates,
            // so the Ok status is skipped, but the finally block still runs.
            loadVersion(con, agencyDisplayModel);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    agencyDisplayModel.setDatabaseUnreachable(false);
                }
            });
            // Each loader queues its own invokeLater, so model fields fill in one by one. The
            // event queue runs Runnables in posting order, so the Ok status queued below always
            // lands after every data update queued before it.
            loadWaitingDocumentData(con, agencyDisplayModel);
            loadInvoiceData(con, agencyDisplayModel);
            loadLoginInfo(con, agencyDisplayModel);
            loadPaymentsInfo(con, agencyDisplayModel);
            loadFwData(con, agencyDisplayModel);
            loadAccountingData(con, agencyDisplayModel);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The status is tagged with the connection's identity hash, giving text such
                    // as "[12345678] Ok", so that different connection objects give different
                    // status strings.
                    agencyDisplayModel.setSqlStatus("[" + System.identityHashCode(con) + "] Ok");
                }
            });
        } finally {
            // Because this is in finally, remote-data-loaded becomes true both after success and
            // after a loader throws. It is not reached for noautoconnect clients, since that
            // return comes before the try.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    agencyDisplayModel.setRemoteDataLoaded(true);
                }
            });
        }
    }

    /**
     * List all available databases on remote server
     *
     * @param con Connection to remote server
     * @return list of databases on remote server
     * @throws SQLException
     */
    public static List<String> listAllAvailableDatabases(Connection con) throws SQLException {
        // Lists schemas with show databases and leaves out information_schema. getAllDatabases
        // runs the same query without that filter.
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet rs = createStatement.executeQuery("show databases");
            List<String> allDatabases = new ArrayList<>();
            // On an empty result first() is false and the list stays empty. Otherwise the do-while
            // starts on the first row and walks every row.
            if (rs.first()) {
                do {
                    String dbName = rs.getString(1);
                    if (!"information_schema".equals(dbName)) {
                        allDatabases.add(dbName);
                    }
                } while (rs.next());
            }
            return allDatabases;
        }
    }

    /**
     * List all available databases on remote server
     *
     * @param address
     * @param user
     * @param password
     * @return list of databases on remote server
     * @throws SQLException
     */
    public static List<String> listAllAvailableDatabases(String address, String user, String password) throws SQLException {
        // The database name is null, so the connection opens with no default schema, which show
        // databases does not need.
        try (Connection con = getRawConnection(address, null, user, password)) {
            return listAllAvailableDatabases(con);
        }
    }

    /**
     * Get a list of all tables on remote database
     *
     * @param db
     * @return
     * @throws SQLException
     */
    public static List<String> getAllTables(byraa_klient_dbObject db) throws SQLException {
        try {
            // Decrypts through AgencyPasswordService directly, with the same mapping of cipher
            // errors to SQLException that decryptPassword applies.
            return getAllTables(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()));
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Get a list of all tables on remote database
     *
     * @param address
     * @param database
     * @param user
     * @param password
     * @return
     * @throws SQLException
     */
    public static List<String> getAllTables(String address, String database, String user, String password) throws SQLException {
        try (Connection con = getRawConnection(address, database, user, password)) {
            return getAllTables(con);
        }
    }

    /**
     * Get a list of all tables on remote database
     *
     * @param con connection to remote database
     * @return
     * @throws SQLException
     */
    public static List<String> getAllTables(Connection con) throws SQLException {
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // show tables lists the tables of the connection's current default schema, so the
            // result depends on which database the connection was opened with or last switched to
            // by use.
            ResultSet rs = createStatement.executeQuery("show tables");
            List<String> allTables = new ArrayList<>();
            if (rs.first()) {
                do {
                    allTables.add(rs.getString(1));
                } while (rs.next());
            }
            return allTables;
        }
    }

    /**
     * Build string with all info needed to quickly connect to the client
     * database.
     *
     * @param db
     * @param clientName
     * @param username
     * @param passwordPlainText
     * @return
     */
    public static String buildStartupParams(byraa_klient_dbObject db, String clientName, String username, String passwordPlainText) {
        // Produces seven fields joined by semicolons in this order: address, database, clientName,
        // MySQL user, decrypted MySQL password, username, plain password. A null value is appended
        // as the text "null", because StringBuilder does so.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(db.getIp_address());
        stringBuilder.append(";");
        stringBuilder.append(db.getDatabase_name());
        stringBuilder.append(";");
        stringBuilder.append(clientName);
        stringBuilder.append(";");
        stringBuilder.append(db.getUsername());
        stringBuilder.append(";");
        try {
            // The method does not declare SQLException, so a decryption failure escapes as an
            // unchecked RuntimeException wrapping the cipher exception.
            stringBuilder.append(AgencyPasswordService.decryptPassword(db.getPassword()));
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw new RuntimeException(ex);
        }
        stringBuilder.append(";");
        stringBuilder.append(username);
        stringBuilder.append(";");
        stringBuilder.append(passwordPlainText);
        return stringBuilder.toString();
    }

    /**
     * Is the client configured with an external invoicing database?
     *
     * @param db
     * @return
     * @throws SQLException
     */
    public static boolean isUsingExternalSalesDatabase(byraa_klient_dbObject db) throws SQLException {
        // Opens and closes its own connection through getExternalSalesDatabase. Any non-empty
        // value counts as an external database.
        String externalSalesDatabase = getExternalSalesDatabase(db);
        return !(externalSalesDatabase == null || externalSalesDatabase.isEmpty());
    }

    /**
     * Is the client configured with an external invoicing database?
     *
     * @param con Connection to client database
     * @return
     * @throws SQLException
     */
    public static boolean isUsingExternalSalesDatabase(Connection con) throws SQLException {
        String externalSalesDatabase = getExternalSalesDatabase(con);
        // Null means no firma row had a value; the empty check is kept as well, so both count as
        // not using an external database.
        return !(externalSalesDatabase == null || externalSalesDatabase.isEmpty());
    }

    /**
     * Get the external invoicing database.
     *
     * @return
     */
    public static String getExternalSalesDatabase(byraa_klient_dbObject database) throws SQLException {
        try (Connection con = getRawConnection(database)) {
            return getExternalSalesDatabase(con);
        }
    }

    /**
     * Get the external invoicing database.
     *
     * @param con Connection to client database
     * @return
     */
    public static String getExternalSalesDatabase(Connection con) throws SQLException {
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Returns BRUKERDATABASE from the first firma row whose value is neither empty nor
            // NULL, or null when there is no such row.
            ResultSet rs = stmt.executeQuery("SELECT BRUKERDATABASE FROM `firma` where firma.BRUKERDATABASE <> '' and firma.BRUKERDATABASE is not null");
            if (rs.first()) {
                return rs.getString(1);
            }
            return null;
        }
    }

    /**
     * Recreate the salesperson table
     *
     * @param db
     * @throws SQLException
     */
    public static void recreateSalesDatabase(byraa_klient_dbObject db) throws SQLException {
        try {
            // Cipher errors from decrypting the stored password become SQLException with the fixed
            // message from translateEncryptionErrorToSQLException.
            recreateSalesDatabase(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()));
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Recreate the salesperson table
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @throws SQLException
     */
    public static void recreateSalesDatabase(String address, String database, String mysqlUser, String password) throws SQLException {
        // This is destructive: any existing selger table is dropped with all its rows and
        // recreated empty. Drop and create are separate statements, so if the create fails the
        // table is left missing.
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                // IF EXISTS lets this run on a database where the table is already absent.
                stmt.executeUpdate(
                        "DROP TABLE IF EXISTS `selger`");
                // The schema is fixed here: MyISAM, latin1, with SMTPSERVER and POSTNRID declared
                // NOT NULL without defaults. insertUser supplies a placeholder SMTPSERVER value
                // for that reason.
                stmt.executeUpdate(
                        "CREATE TABLE `selger` (\n"
                        + "  `SELGERID` varchar(5) NOT NULL,\n"
                        + "  `NAVN` varchar(40) DEFAULT NULL,\n"
                        + "  `LAGERID` int(10) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `PASSORD` varchar(40) DEFAULT NULL,\n"
                        + "  `BRUKERNAVN` varchar(40) DEFAULT NULL,\n"
                        + "  `ADRESSE1` varchar(40) DEFAULT NULL,\n"
                        + "  `ADRESSE2` varchar(40) DEFAULT NULL,\n"
                        + "  `ADRESSE3` varchar(40) DEFAULT NULL,\n"
                        + "  `POSTNRID` varchar(16) NOT NULL,\n"
                        + "  `POSTSTED` varchar(40) DEFAULT NULL,\n"
                        + "  `ENDRETDATO` datetime DEFAULT NULL,\n"
                        + "  `ENDRETAV` varchar(5) DEFAULT NULL,\n"
                        + "  `OPPRETTETDATO` datetime DEFAULT NULL,\n"
                        + "  `OPPRETTETAV` varchar(5) DEFAULT NULL,\n"
                        + "  `TELEFON` varchar(20) DEFAULT NULL,\n"
                        + "  `MOBIL` varchar(20) DEFAULT NULL,\n"
                        + "  `TELEFAX` varchar(20) DEFAULT NULL,\n"
                        + "  `EMAIL` varchar(80) DEFAULT NULL,\n"
                        + "  `MERKNADER` text,\n"
                        + "  `SELGER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `SYSTEMBRUKER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `AVDELINGID` varchar(10) DEFAULT NULL,\n"
                        + "  `PROSJEKTID` varchar(15) NOT NULL DEFAULT '0',\n"
                        + "  `DIMENSJON1ID` varchar(10) NOT NULL DEFAULT '0',\n"
                        + "  `DIMENSJON2ID` varchar(10) NOT NULL DEFAULT '0',\n"
                        + "  `INNKJOPER` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `ANSATT` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `ATTESTASJON` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `SYNKES` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `SYNKET` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `PDASYNK` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `PDAADMIN` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `PDABRUKER` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `PDALAGERSTYRING` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `STILLINGID` int(10) unsigned DEFAULT NULL,\n"
                        + "  `PDALAGERENDRING` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `ORDREINKMVA` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ANTDAGBOKFORINGER` int(10) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `SMTPSERVER` varchar(100) NOT NULL,\n"
                        + "  `STILLING` int(10) unsigned DEFAULT NULL,\n"
                        + "  `VAREKATALOGID` int(10) unsigned DEFAULT NULL,\n"
                        + "  `ALTINNUSE` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `ALTINNFINALIZE` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `ALTINNSYSTEMID` int(10) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `ALTINNSYSTEMPASS` varchar(40) DEFAULT NULL,\n"
                        + "  `GYLDIGFRA` date DEFAULT NULL,\n"
                        + "  `GYLDIGTIL` date DEFAULT NULL,\n"
                        + "  `KASSEPROFIL` varchar(5) NOT NULL DEFAULT '1',\n"
                        + "  `KASSEBRUKER` int(10) unsigned DEFAULT '0',\n"
                        + "  `KASSESPERRET` tinyint(3) unsigned NOT NULL DEFAULT '0',\n"
                        + "  `RESETKASSEPASSORD` tinyint(3) unsigned NOT NULL DEFAULT '1',\n"
                        + "  `ONLINE_APPROVAL` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `GARREVEX_APPROVAL` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ANDROIDTIMELISTEBRUKER` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ZAINNKJOP` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ZALAGERPLUKK` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ZAPROSJEKT` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ZAPINKODE` varchar(10) DEFAULT NULL,\n"
                        + "  `INNLEID` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `GARREVEX_WEB_BRUKER` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `GARREVEX_WEB_INVITATION` tinyint(3) unsigned DEFAULT NULL,\n"
                        + "  `GARREVEX_WEB_BRUKERID` varchar(20) DEFAULT NULL,\n"
                        + "  `VERSION_UPGRADE` tinyint(3) unsigned DEFAULT '0',\n"
                        + "  `ANSATTNR` varchar(20) DEFAULT NULL,\n"
                        + "  PRIMARY KEY (`SELGERID`),\n"
                        + "  KEY `selger_index` (`SELGER`),\n"
                        + "  KEY `system` (`SYSTEMBRUKER`),\n"
                        + "  KEY `kassebruker` (`KASSEBRUKER`)\n"
                        + ") ENGINE=MyISAM DEFAULT CHARSET=latin1");
            }
        }

    }

    /**
     * Disable the external invoicing database connetion
     *
     * @param db
     * @throws SQLException
     */
    public static void disableExternalSalesDatbase(byraa_klient_dbObject db) throws SQLException {
        try {
            disableExternalSalesDatbase(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()));
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Disable the external invoicing database connetion
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @throws SQLException
     */
    public static void disableExternalSalesDatbase(String address, String database, String mysqlUser, String password) throws SQLException {
        // The order matters: the selger table is replaced first on its own connection, then
        // BRUKERDATABASE is cleared on a second connection. If the update fails, the table has
        // already been recreated empty.
        recreateSalesDatabase(address, database, mysqlUser, password);
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                // No WHERE clause, so BRUKERDATABASE is nulled in every firma row. That matches
                // getExternalSalesDatabase, which checks all rows.
                stmt.executeUpdate("update `firma` set firma.BRUKERDATABASE = null");
            }
        }
    }

    /**
     * Insert a user into the client database
     *
     * @param db
     * @param newUser
     * @throws SQLException
     */
    public static void insertUser(byraa_klient_dbObject db, selgerObject newUser) throws SQLException {
        try {
            // This overload takes the role flags from newUser itself, through the private
            // five-argument insertUser.
            insertUser(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), newUser);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Insert a user into the client database
     *
     * @param db
     * @param newUser
     * @param salesPerson
     * @param purchaser
     * @param employee
     * @throws SQLException
     */
    public static void insertUser(byraa_klient_dbObject db, selgerObject newUser, boolean salesPerson, boolean purchaser, boolean employee) throws SQLException {
        try {
            // The explicit role flags given here win over the flags stored on newUser.
            insertUser(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), newUser, salesPerson, purchaser, employee);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Insert or update a user in the client database
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param newUser
     * @param salesPerson
     * @param purchaser
     * @param employee
     * @throws SQLException
     */
    private static void insertUser(String address, String database, String mysqlUser, String password, selgerObject newUser, boolean salesPerson, boolean purchaser, boolean employee) throws SQLException {
        // A LinkedHashMap keeps insertion order, so the column list and the parameter array built
        // from it stay aligned position by position.
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("SELGERID", newUser.getSelgerid());
            fields.put("NAVN", newUser.getNavn());
            fields.put("PASSORD", newUser.getPassord());
            fields.put("BRUKERNAVN", newUser.getBrukernavn());
            fields.put("ADRESSE1", newUser.getAdresse1());
            fields.put("ADRESSE2", newUser.getAdresse2());
            fields.put("ADRESSE3", newUser.getAdresse3());
            fields.put("POSTNRID", newUser.getPostnrid());
            fields.put("POSTSTED", newUser.getPoststed());
            // Both audit dates use today's date as java.sql.Date. On an existing SELGERID the
            // upsert overwrites OPPRETTETDATO and OPPRETTETAV too, since every mapped column is
            // repeated in the update clause.
            fields.put("ENDRETDATO", new java.sql.Date(System.currentTimeMillis()));
            fields.put("ENDRETAV", newUser.getSelgerid());
            fields.put("OPPRETTETDATO", new java.sql.Date(System.currentTimeMillis()));
            fields.put("OPPRETTETAV", newUser.getSelgerid());
            fields.put("TELEFON", newUser.getTelefon());
            fields.put("MOBIL", newUser.getMobil());
            fields.put("TELEFAX", newUser.getTelefax());
            fields.put("EMAIL", newUser.getEmail());
            fields.put("MERKNADER", newUser.getMerknader());

            // SMTPSERVER is NOT NULL without a default in the selger schema, so a placeholder
            // value must always be supplied.
            fields.put("SMTPSERVER", "NotInUse");
            // The three role flags are bound as the strings "1" or "0", while SYSTEMBRUKER is
            // always the integer 1. MySQL converts both forms to the tinyint columns.
            fields.put("SELGER", (salesPerson ? "1" : "0"));
            fields.put("SYSTEMBRUKER", 1);
            fields.put("INNKJOPER", (purchaser ? "1" : "0"));
            fields.put("ANSATT", (employee ? "1" : "0"));
            // Boolean flags on the user become 1 or 0 for the tinyint columns.
            fields.put("ALTINNUSE", newUser.getAltinnuse() ? 1 : 0);
            fields.put("ALTINNFINALIZE", newUser.getAltinnfinalize() ? 1 : 0);
            fields.put("ALTINNSYSTEMID", Integer.toString(newUser.getAltinnsystemid()));
            fields.put("ALTINNSYSTEMPASS", newUser.getAltinnsystempass());
            // GYLDIGFRA and GYLDIGTIL both get today's date, so the validity range starts and ends
            // on the insert day.
            fields.put("GYLDIGFRA", new java.sql.Date(System.currentTimeMillis()));
            fields.put("GYLDIGTIL", new java.sql.Date(System.currentTimeMillis()));
            fields.put("VERSION_UPGRADE", newUser.getVersion_upgrade() ? 1 : 0);

            // With onDuplicate true the insert becomes an upsert keyed on the primary key
            // SELGERID: an existing user with the same id has every listed column overwritten, and
            // the parameter array is doubled to fill the update clause.
            Pair<String, Object[]> buildInsertPreparedStatement = buildInsertPreparedStatement("selger", fields, true);
            try (PreparedStatement prepStatment = getPrepStatment(con, buildInsertPreparedStatement.getFirst(), buildInsertPreparedStatement.getSecond())) {
                prepStatment.executeUpdate();
            }
        }
    }

    /**
     * Insert or update a user in the client database, using the roles set on
     * the user
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param newUser
     * @throws SQLException
     */
    private static void insertUser(String address, String database, String mysqlUser, String password, selgerObject newUser) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // Roles come from getSelger, getInnkjoper and getAnsatt on newUser.
            insertUser(address, database, mysqlUser, password, newUser, newUser.getSelger(), newUser.getInnkjoper(), newUser.getAnsatt());
        }
    }

    /**
     * Export the given user setting of the given user to the client database
     *
     * @param db
     * @param newUser
     * @throws SQLException
     */
    public static void exportUserSetting(byraa_klient_dbObject db, selgerObject newUser, String userSettingsGroup, String userSetting) throws SQLException {
        try {
            // Decrypts the stored password, with cipher errors becoming SQLException, then opens a
            // connection through the address-based overload.
            exportUserSetting(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), newUser, userSettingsGroup, userSetting);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Export the given user setting of the given user to the client database
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param newUser
     * @throws SQLException
     */
    public static void exportUserSetting(String address, String database, String mysqlUser, String password, selgerObject newUser, String userSettingsGroup, String userSetting) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // The connection is closed once the delete and the optional insert have run.
            exportUserSetting(con, newUser, userSettingsGroup, userSetting);
        }
    }

    /**
     * Export the given user setting of the given user to the client database
     *
     * @param con
     * @param newUser
     * @throws SQLException
     */
    public static void exportUserSetting(Connection con, selgerObject newUser, String userSettingsGroup, String userSetting) throws SQLException {
        // The value is read through SqlUtil, which is not given con, while the delete and insert
        // below run on con. The property type is "/ziriusprops" plus the group, so group "X" and
        // setting "s" look up prop_type_id "/zirius propsX" with node_id "s" and PROP_DESC2 set to
        // the user id.
        String foundValue = SqlUtil.getStringFromFirstColumn("SELECT PROP_DESC FROM rep_props where node_id = ? and prop_type_id = ? and prop_desc2 = ?", userSetting, "/ziriusprops" + userSettingsGroup, newUser.getSelgerid());
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("NODE_ID", userSetting);
        fields.put("PROP_TYPE_ID", "/ziriusprops" + userSettingsGroup);
        fields.put("PROP_DESC", foundValue);
        fields.put("PROP_DESC2", newUser.getSelgerid());
        // Entries with null values are removed so the insert names only non-null columns. A null
        // foundValue would drop PROP_DESC, but in that case the insert is skipped anyway.
        fields.values().removeAll(Collections.singleton(null));
        // This is a plain insert, not an upsert; the delete just below is what prevents duplicate
        // rows for the same key.
        Pair<String, Object[]> insertStatement = buildInsertPreparedStatement("rep_props", fields, false);

        // Existing rows for this setting and user are deleted even when no value was found, so a
        // missing value clears the setting in the target database instead of leaving the old one.
        try (PreparedStatement prepStatment = getPrepStatment(con, "delete from rep_props where node_id = ? and prop_type_id = ? and prop_desc2 = ?", userSetting, "/ziriusprops" + userSettingsGroup, newUser.getSelgerid())) {
            prepStatment.executeUpdate();
        }
        if (foundValue != null) { // only insert setting if value found.
            executeUpdatePreparedStatement(con, insertStatement);
        }
    }

    /**
     * Make the given user a member of the given usergroup
     *
     * @param db
     * @param newUser
     * @param userGroup
     * @throws SQLException
     */
    public static void makeUserMemberOfGroup(byraa_klient_dbObject db, selgerObject newUser, String userGroup) throws SQLException {
        // Only the user's id, getSelgerid, is used for membership.
        makeUserMemberOfGroup(db, newUser.getSelgerid(), userGroup);
    }

    /**
     * Make the given user a member of the given usergroup
     *
     * @param db
     * @param userToMakeAdmin
     * @param userGroup
     * @throws SQLException
     */
    public static void makeUserMemberOfGroup(byraa_klient_dbObject db, String userToMakeAdmin, String userGroup) throws SQLException {
        try {
            // Decrypts the stored password, with cipher errors becoming SQLException, and passes
            // the user id and group on unchanged.
            makeUserMemberOfGroup(db.getIp_address(), db.getDatabase_name(), db.getUsername(), AgencyPasswordService.decryptPassword(db.getPassword()), userToMakeAdmin, userGroup);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Make the given user a member of the given usergroup
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param userToMakeAdmin
     * @param userGroup
     * @throws SQLException
     */
    public static void makeUserMemberOfGroup(String address, String database, String mysqlUser, String password, String userToMakeAdmin, String userGroup) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // INSERT IGNORE makes the call repeatable: when the membership row already exists,
            // MySQL turns the duplicate-key error into a warning and inserts nothing.
            executeUpdatePreparedStatement(con,
                    "INSERT IGNORE INTO `usergroupmember` (`USERGROUPID`, `USERID`) VALUES (?, ?)", userGroup, userToMakeAdmin);
        }
    }

    /**
     * Creates a server bean for a remote server
     *
     * @param databaseName
     * @param ipAddress
     * @param userName
     * @param password
     * @param clientName
     * @return
     */
    public static com.garrevex.db.Server createServer(String databaseName, String ipAddress, String userName, String password, String clientName) {
        // The database type is always MYSQL.
        return new com.garrevex.db.Server(databaseName, ipAddress, userName, password, clientName, DatabaseType.MYSQL);
    }

    /**
     * Creates a server bean for a remote server
     *
     * @param model
     * @return
     */
    public static com.garrevex.db.Server createServer(AgencyClientModel model) throws SQLException {
        // The password is decrypted before it goes into the Server bean. The client name is the
        // project's name when a project is set, otherwise the database name.
        return createServer(model.getClientModel().getDatabase().getDatabase_name(), model.getClientModel().getDatabase().getIp_address(), model.getClientModel().getDatabase().getUsername(), decryptPassword(model.getClientModel().getDatabase().getPassword()), model.getProject() != null ? model.getProject().getNavn() : model.getClientModel().getDatabase().getDatabase_name());
    }

    /**
     * Decrypt the password
     *
     * @param password
     * @return
     */
    public static String decryptPassword(String password) throws SQLException {
        try {
            // Only IllegalBlockSizeException and BadPaddingException are mapped to SQLException
            // with the fixed "Invalid password" message; other exceptions pass through unchanged.
            return AgencyPasswordService.decryptPassword(password);
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            throw translateEncryptionErrorToSQLException(ex);
        }
    }

    /**
     * Tags the given database for upgrade by resetting its version number.
     *
     * @param db
     * @throws java.sql.SQLException
     */
    public static void tagDatabaseForUpgrade(byraa_klient_dbObject db) throws SQLException {
        // Decryption failures surface as SQLException before any connection is attempted.
        tagDatabaseForUpgrade(db.getIp_address(), db.getDatabase_name(), db.getUsername(), decryptPassword(db.getPassword()));
    }

    /**
     * Tags the given database for upgrade by resetting its version number.
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @throws java.sql.SQLException
     */
    public static void tagDatabaseForUpgrade(String address, String database, String mysqlUser, String password) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                // There is no WHERE clause, so every row of system_versjon gets VERSJON2 '0'.
                // setDatabaseVersion, by contrast, changes only the row named dbversjon.
                stmt.executeUpdate("UPDATE `system_versjon` SET `VERSJON2`='0'");
            }
        }
    }

    /**
     * Test login for a mysql connection
     *
     * @param db
     * @return
     */
    public static boolean testLogin(byraa_klient_dbObject db) {
        try {
            // Any exception, including a decryption failure mapped to SQLException, is logged as a
            // warning and reported as false.
            return testLogin(db.getIp_address(), db.getDatabase_name(), db.getUsername(), decryptPassword(db.getPassword()));
        } catch (Exception ex) {
            Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
        }
        return false;
    }

    /**
     * Test login for a mysql connection
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @return
     */
    public static boolean testLogin(String address, String database, String mysqlUser, String password) {
        // Success means a connection opened and "select 1" returned a row. SQLException is logged
        // and gives false; other exceptions are not caught here.
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                ResultSet executeQuery = stmt.executeQuery("select 1");
                return executeQuery.first();
            }
        } catch (SQLException ex) {
            Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }
    }

    /**
     * Repair all tables in client db. NOTE! Locks tables when running
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @return report
     * @throws SQLException
     */
    public static String repairAllTables(String address, String database, String mysqlUser, String password) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // The connection stays open for the whole repair and is closed after the report is
            // built.
            return repairAllTables(con);
        }
    }

    /**
     * Repair all tables in client db. NOTE! Locks tables when running
     *
     * @param con connection to a client database
     * @return report
     * @throws SQLException
     */
    public static String repairAllTables(Connection con) throws SQLException {
        StringBuilder report = new StringBuilder();
        // Table names are joined with commas into one REPAIR TABLE statement, so tables a, b and c
        // give "REPAIR TABLE a,b,c".
        List<String> allTables = getAllTables(con);
        StringBuilder tableList = new StringBuilder();
        boolean first = true;
        for (String s : allTables) {
            if (first) {
                first = false;
            } else {
                tableList.append(",");
            }
            tableList.append(s);
        }
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The report starts with the exact statement text, followed by one line per result
            // row, with CRLF line endings.
            report.append("REPAIR TABLE ").append(tableList).append("\r\n");
            ResultSet executeQuery = stmt.executeQuery("REPAIR TABLE " + tableList);
            ResultSetMetaData rsmd = executeQuery.getMetaData();
            // The column count is read once from the metadata and used for every row.
            int columnsNumber = rsmd.getColumnCount();
            if (executeQuery.first()) {
                do {
                    for (int i = 1; i <= columnsNumber; i++) {
                        // Each cell is tab-prefixed and padded by makeStringSetLength to 60
                        // characters for the first column and 10 for the others. Appending ""
                        // turns a NULL cell into the text "null".
                        report.append("\t").append(MysqlTableOptimizer.makeStringSetLength(executeQuery.getString(i) + "", i == 1 ? 60 : 10));
                    }
                    report.append("\r\n");
                } while (executeQuery.next());
            }
        }
        return report.toString();
    }

    /**
     * Repair all tables in client db. NOTE! Locks tables when running
     *
     * @param db
     * @return report
     * @throws SQLException
     */
    public static String repairAllTables(byraa_klient_dbObject db) throws SQLException {
        // Decrypts the stored password, with cipher errors becoming SQLException, then runs the
        // connection-based repair.
        return repairAllTables(db.getIp_address(), db.getDatabase_name(), db.getUsername(), decryptPassword(db.getPassword()));
    }

    /**
     * Translate the encryption error into a SQLException
     *
     * @param ex
     * @return
     */
    private static SQLException translateEncryptionErrorToSQLException(GeneralSecurityException ex) {
        // The cipher exception is kept as the cause, behind a fixed message.
        return new SQLException("Invalid password (encryption is broken)", ex);
    }

    /**
     * Get a list of all databases on server
     *
     * @param address ip address for mysql server
     * @param user username for mysql server
     * @param password password for mysql server
     * @return a list of all databases on the mysql server
     * @throws SQLException
     */
    public static List<String> getAllDatabases(String address, String user, String password) throws SQLException {
        // Same query as listAllAvailableDatabases but without filtering, so information_schema and
        // every other schema are returned. The list named allTables holds database names.
        try (Connection con = getRawConnection(address, null, user, password)) {
            try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                ResultSet rs = stmt.executeQuery("show databases");
                List<String> allTables = new ArrayList<>();
                if (rs.first()) {
                    do {
                        allTables.add(rs.getString(1));
                    } while (rs.next());
                }
                return allTables;
            }
        }
    }

    /**
     * Create a database
     *
     * @param db a database name
     * @param con a connection to the remote source
     * @throws SQLException
     */
    public static void createDatabase(String db, Connection con) throws SQLException {
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The name is placed into the statement text as given, so it must already be a valid
            // MySQL identifier.
            stmt.executeUpdate("create database " + db);
        }
    }

    /**
     * Generates a mysql username from the first (at most six) characters of
     * the database name followed by random letters and numbers.
     *
     * @param db
     * @return
     */
    public static String getMySqlUsernameForDb(String db) {
        // Takes up to six leading characters of the name, then appends random alphanumerics of
        // length 16 minus (prefix length + 2). For "kundedata": "kunded" plus 8 random characters,
        // 14 in all. For "abc": 3 plus 11, also 14.
        String uniqueUserName = db.length() > 6 ? db.substring(0, 6) : db;
        uniqueUserName += PasswordGenerator.generateAlphaNumericPassword(16 - (uniqueUserName.length() + 2), true);
        return uniqueUserName;
    }

    /**
     * Does the username start with the (shortened) database name, as generated
     * by getMySqlUsernameForDb?
     *
     * @param username
     * @param db
     * @return
     */
    public static boolean isUserNameAutoGenerated(String username, String db) {
        // Mirrors getMySqlUsernameForDb. A name longer than six characters is compared on its
        // first six characters, ignoring case. A shorter name must be a strict prefix of the
        // username. For db "lager", "LAGERx9" matches but "lager" alone does not, since the
        // username must be longer.
        boolean shortened = db.length() > 6;
        if (shortened) {
            if (username.length() >= 6) {
                // Any username sharing this prefix counts, whether or not getMySqlUsernameForDb
                // produced it.
                return username.substring(0, 6).equalsIgnoreCase(db.substring(0, 6));
            }
        } else {
            if (username.length() > db.length()) {
                return username.substring(0, db.length()).equalsIgnoreCase(db);
            }

        }
        return false;
    }

    /**
     * Ensure the user/password unique for database
     *
     * @param model clientModel
     * @return
     */
    public static boolean ensureUniqueMYSQLUser(BasicClientModel model) {
        // On success the model's database object is changed in place to the new user and encrypted
        // password; nothing in this method saves that change.
        byraa_klient_dbObject database = model.getDatabase();
        // Names that already look generated return true at once, without connecting.
        if (isUserNameAutoGenerated(database.getUsername(), database.getDatabase_name())) {
            return true;
        }
        // Connects with the current credentials, which must be allowed to read mysql.user, create
        // users and grant privileges.
        try (Connection rawConnection = getRawConnection(database)) {
            // The new user reuses the host pattern of the existing user. If the user is not found
            // in mysql.user, '%' (any host) is used.
            String ipLimitationForUser = getIpLimitationForUser(rawConnection, database.getUsername());
            if (ipLimitationForUser == null) {
                ipLimitationForUser = "%";
            }
            // Creates a user with a generated 14-character name and an 18-character password. A
            // failure here goes to the outer catch and gives false.
            Pair<String, String> createNewMysqlUserForDatabase = createNewMysqlUserForDatabase(database.getDatabase_name(), ipLimitationForUser, rawConnection);
            if (createNewMysqlUserForDatabase != null) {
                try {
                    // attempt to grant permissions. If fail, drop newly created user
                    grantDefaultPriveligesToMysqlUserAtDatabase(database.getDatabase_name(), ipLimitationForUser, createNewMysqlUserForDatabase.getFirst(), createNewMysqlUserForDatabase.getSecond(), rawConnection);
                    // Credentials are switched only after the grant succeeded, and the new
                    // password is stored encrypted.
                    database.setUsername(createNewMysqlUserForDatabase.getFirst());
                    database.setPassword(AgencyPasswordService.encryptPassword(createNewMysqlUserForDatabase.getSecond()));
                    return true;
                } catch (SQLException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);
                    // This rolls back a failed grant by dropping the user just created. If the
                    // drop itself throws, the outer catch logs it and false is returned.
                    dropUser(rawConnection, createNewMysqlUserForDatabase.getFirst(), ipLimitationForUser);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);
        }
        // False covers a failed connection, a failed user creation, and a failed grant (after its
        // rollback).
        return false;
    }

    /**
     * Get the ip limitation for the given user
     *
     * @param con connection to database.
     * @param user a mysql user
     * @return the ip limitation for the given user
     * @throws SQLException
     */
    public static String getIpLimitationForUser(Connection con, String user) throws SQLException {
        // Returns the host of the first mysql.user row for this name. An account can exist for
        // several hosts, and without ORDER BY which one comes first is not defined.
        try (PreparedStatement stmt = getPrepStatment(con, "select host, user from mysql.user where user = ?", user)) {
            ResultSet executeQuery = stmt.executeQuery();
            // next() rather than first() is used, since this prepared statement is not created as
            // scrollable.
            if (executeQuery.next()) {
                return executeQuery.getString(1);
            }
            return null;
        }
    }

    /**
     * Prints splitOnPort results: "test:1234" gives test and 1234; "test:1234:12" splits at the
     * last colon, giving "test:1234" and 12; "test" gives a null port.
     */
    public static void main(String[] args) {
        System.out.println(splitOnPort("test:1234"));
        System.out.println(splitOnPort("test:1234:12"));
        System.out.println(splitOnPort("test"));
    }

    /**
     * Create a new mysql user for given database.
     *
     * @param database database that user is given access to
     * @param ipLimitation ip limitation for user (ie 10.0.0.%)
     * @param con connection to mysql server
     * @return a pair , where first is user and second password for new user.
     * @throws SQLException
     */
    public static Pair<String, String> createNewMysqlUserForDatabase(String database, String ipLimitation, Connection con) throws SQLException {
        // The user name is 14 characters (see getMySqlUsernameForDb), and the password is 18
        // random alphanumerics.
        String newMysqlUser = getMySqlUsernameForDb(database);
        String password = PasswordGenerator.generateAlphaNumericPassword(18, true);
        // The host part falls back to '%' when ipLimitation is null or empty. The name and
        // password are quoted in the statement text.
        String createUserStatement = "CREATE USER '" + newMysqlUser + "'@'" + (ipLimitation != null && !ipLimitation.isEmpty() ? ipLimitation : "%") + "' IDENTIFIED BY '" + password + "'";
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            stmt.executeUpdate(createUserStatement);
        }
        // The plain password is returned so the caller can grant privileges and then store it
        // encrypted.
        return new Pair<>(newMysqlUser, password);
    }

    /**
     * Grant the default permissions needed to run the client application. Can
     * be used on an existing user.
     *
     * @param database database that user is given permission to
     * @param ipLimitation ip limitation to for user
     * @param userName user to gain permission
     * @param password password for user (to be replaced)
     * @param con a connection to a mysql server
     * @throws SQLException
     */
    public static void grantDefaultPriveligesToMysqlUserAtDatabase(String database, String ipLimitation, String userName, String password, Connection con) throws SQLException {
        // Grants a fixed list of privileges on every table of the database to user@host, with '%'
        // when no host is given. The password goes in the GRANT's IDENTIFIED BY clause.
        String giveAccessStatmenet
                = new StringBuilder().append("GRANT \n"
                        + "ALTER, \n"
                        + "CREATE,\n"
                        + "DELETE,\n"
                        + "DROP,\n"
                        + "INDEX,\n"
                        + "INSERT,\n"
                        + "LOCK TABLES,\n"
                        + "REFERENCES,\n"
                        + "SELECT,\n"
                        + "SHOW VIEW,\n"
                        + "UPDATE \n"
                        + "on ").append(database).append(".* \n"
                                + "to '").append(userName).append("'@'").append(ipLimitation != null && !ipLimitation.isEmpty() ? ipLimitation : "%").append("' identified by '").append(password).append("'").toString();
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            stmt.executeUpdate(giveAccessStatmenet);
        }
    }

    /**
     * Run upgrade on the given client
     *
     * @param database
     * @throws SQLException
     */
    public static void upgradeClient(byraa_klient_dbObject database) throws SQLException {
        // Decrypts the stored password, with cipher errors becoming SQLException, before building
        // the pool.
        upgradeClient(database.getIp_address(), database.getDatabase_name(), database.getUsername(), decryptPassword(database.getPassword()));
    }

    /**
     * Run upgrade on the given client
     *
     * @param address
     * @param dbName
     * @param userName
     * @param password
     * @throws SQLException
     */
    public static void upgradeClient(String address, String dbName, String userName, String password) throws SQLException {
        BasicDbPool basicDbPool = new BasicDbPool();
        try {
            // The driver class is loaded by name. If it is missing, ClassNotFoundException is
            // rethrown below as SQLException.
            basicDbPool.initPool(userName, password, connectionUrlPrefix + address + "/" + dbName, "com.mysql.jdbc.Driver");
            // Every jData this provider creates is backed by the same pool.
            JDataProvider jDataProvider = new JDataProvider() {
                @Override
                public jData createJData() {
                    return new jData(basicDbPool);
                }
            };
            // The version check and any upgrade are left to dbLoginCheck.checkVersion, using this
            // provider's connections.
            dbLoginCheck.checkVersion(false, true, null, null, null, jDataProvider);
        } catch (ClassNotFoundException ex) {
            throw new SQLException("No mysql driver found!", ex);
        }
    }

    /**
     * Set company info and bank account
     *
     * @param rawConnection
     * @param get
     * @param bankAccountName
     * @param bankAccountNo
     * @param bankName
     * @throws SQLException
     */
    public static void setCompanyInfo(Connection rawConnection, kundeObject get, String bankAccountName, String bankAccountNo, String bankName) throws SQLException {
        // Bank account 1 is deleted first so that the plain insert below, which also uses id 1,
        // cannot collide with an older row.
        executeUpdatePreparedStatement(rawConnection, "DELETE FROM `bankkonto` WHERE (`BANKKONTOID`=?)", 1);
        Map<String, Object> bankAccountFields = new LinkedHashMap<>();
        bankkontoObject bankkontoObject1 = new bankkontoObject();
        try (Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Reads the default bankkonto template from system_mal: a serialized Hashtable in the
            // model column is deserialized, converted to a bankkontoObject and merged into the new
            // object, so template defaults fill the fields that are not set below.
            ResultSet executeQuery = createStatement.executeQuery("SELECT model FROM  system_mal  where malID = (select malid from system_mal where defaultmal=1 and tabell='bankkonto')");
            if (executeQuery.next()) {
                ByteArrayInputStream bais = new ByteArrayInputStream(executeQuery.getBytes(1));
                ObjectInputStream ois = new ObjectInputStream(bais);
                Hashtable myObject = (Hashtable) ois.readObject();
                Object objectFromHsH = ObjectUtils.getObjectFromHsH(myObject, bankkontoObject.class);
                ObjectUtils.mergeObjects(bankkontoObject1, objectFromHsH);
            }
        } catch (IOException | ClassNotFoundException ex) {
            Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
        }
        // These four fields are set after the merge, so they override whatever the template held.
        bankkontoObject1.setBankkontoid(1);
        bankkontoObject1.setNavn(bankAccountName);
        bankkontoObject1.setBanknavn(bankName);
        bankkontoObject1.setBankkontonr(bankAccountNo);
        // Only fields whose upper-cased names appear among the columns returned by "describe
        // bankkonto" are copied. That describe runs through SqlUtil, not rawConnection.
        populateHashMap(bankAccountFields, bankkontoObject1, "bankkonto");
        Pair<String, Object[]> buildInsertPreparedStatement = buildInsertPreparedStatement("bankkonto", bankAccountFields, false);
        executeUpdatePreparedStatement(rawConnection, buildInsertPreparedStatement);

        Map<String, Object> fields = new LinkedHashMap<>();
        // notNull turns null into "", so these firma columns are written as empty strings, never
        // NULL.
        fields.put("NAVN", notNull(get.getNavn()));
        fields.put("ADRESSE1", notNull(get.getAdresse1()));
        fields.put("ADRESSE2", notNull(get.getAdresse2()));
        fields.put("ADRESSE3", notNull(get.getAdresse3()));
        fields.put("POSTNRID", notNull(get.getPostnrid()));
        fields.put("POSTSTED", notNull(get.getPoststed()));

        // MVAREGISTERET is always set to 1.
        fields.put("MVAREGISTERET", 1);
        fields.put("ORGNR", notNull(get.getOrgnr()));
        fields.put("TELEFON", notNull(get.getTelefon()));
        fields.put("TELEFAX", notNull(get.getTelefax()));
        fields.put("EMAIL", notNull(get.getEmail()));
        fields.put("WEBADRESSE", notNull(get.getWebadresse()));

        // Points the invoicing bank account at id 1, the account inserted above.
        fields.put("BANKKONTOIDFAKTURA", 1);

        Pair<String, Object[]> buildUpdatePreparedStatement = buildUpdatePreparedStatement("firma", fields);
        // The update builder emits no WHERE clause, so one is appended here; only the firma row
        // with FIRMAID '1' changes.
        executeUpdatePreparedStatement(rawConnection, buildUpdatePreparedStatement.getFirst() + " \r\nWHERE \r\n(`FIRMAID`='1')", buildUpdatePreparedStatement.getSecond());

    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    private static String notNull(String navn) {
        if (navn != null) {
            return navn;
        }
        return "";
    }

    /**
     * Retrieves company name and organization number from firma table
     *
     * @param rawConnection
     * @return
     * @throws SQLException
     */
    public static CompanyInfo getCompanyData(Connection rawConnection) throws SQLException {
        // Without ORDER BY, the first firma row the server returns is used.
        try (Statement createStatement = rawConnection.createStatement()) {
            ResultSet executeQuery = createStatement.executeQuery("select navn, orgnr from firma");
            if (executeQuery.first()) {
                // The constructor takes the organization number first, then the name. With no
                // firma row, an empty CompanyInfo with both fields null is returned.
                return new CompanyInfo(executeQuery.getString("orgnr"), executeQuery.getString("navn"));
            }
        }
        return new CompanyInfo();
    }

    /**
     * Does it have admin rights?
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param userToCheck
     * @return true if admin
     * @throws SQLException
     */
    public static boolean isAdmin(String address, String database, String mysqlUser, String password, String userToCheck) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // When the user to check is the login user itself, null is passed, so the check reads
            // the login's own grants through plain SHOW GRANTS; any other user is checked as
            // user@'%'.
            return isAdmin(con, userToCheck.equals(mysqlUser) ? null : userToCheck, null);
        }
    }

    /**
     * Does it have admin rights?
     *
     * @param address
     * @param database
     * @param mysqlUser
     * @param password
     * @param userToCheck
     * @param ip
     * @return true if admin
     * @throws SQLException
     */
    public static boolean isAdmin(String address, String database, String mysqlUser, String password, String userToCheck, String ip) throws SQLException {
        try (Connection con = getRawConnection(address, database, mysqlUser, password)) {
            // Same as the overload above, but the host pattern given in ip is also tried.
            return isAdmin(con, userToCheck.equals(mysqlUser) ? null : userToCheck, ip);
        }
    }

    /**
     * Does it have admin rights?
     *
     * @param rawConnection
     * @param user
     * @param ip
     * @return true if admin
     * @throws SQLException
     */
    public static boolean isAdmin(Connection rawConnection, String user, String ip) throws SQLException {
        // With an ip, the '%' account is checked first by recursion, and true is returned if it
        // qualifies; otherwise the user@ip account is checked below. For user "bob" and host
        // pattern "h%", 'bob'@'%' is checked before 'bob'@'h%'.
        if (ip != null && !ip.isEmpty()) {
            if (isAdmin(rawConnection, user, null)) {
                return true;
            }
        }
        // If the named account does not exist for that host, MySQL rejects SHOW GRANTS with an
        // error, which surfaces here as SQLException.
        try (Statement createStatement = rawConnection.createStatement()) {
            ResultSet rs;
            if (user != null && ip != null && !ip.isEmpty()) {
                rs = createStatement.executeQuery("show grants for '" + user + "'@'" + ip + "'");
            } else if (user != null) {
                rs = createStatement.executeQuery("show grants for '" + user + "'@'%'");
            } else {
                rs = createStatement.executeQuery("show grants");
            }
            // Each result row is one GRANT line, judged on its own. It qualifies if it contains
            // "ALL PRIVILEGES" or contains every string from getAdminRights as a substring. Rights
            // spread over several rows are not added together: SELECT, INSERT on one line and the
            // rest on another gives false.
            if (rs.first()) {
                do {
                    String string = rs.getString(1);
                    System.out.println("grants: " + string);
                    if (string.contains("ALL PRIVILEGES")) {
                        return true;
                    } else {
                        int rightsFound = 0;
                        for (String s : getAdminRights()) {
                            if (string.contains(s)) {
                                rightsFound++;
                            }
                        }
                        // The list is fetched again for this comparison, so the option behind it
                        // is read once per row checked.
                        if (rightsFound == getAdminRights().size()) {
                            return true;
                        }
                    }
                } while (rs.next());
            }

        }
        return false;
    }

    /**
     * Which rights does admin have?
     *
     * @return
     */
    public static List<String> getAdminRights() {
        // With automatic SQL user creation enabled, admin also requires SHOW DATABASES, SUPER and
        // CREATE USER, nine rights in total instead of six.
        if (AgencyAdminOptions.isAutoCreateSqlUsers()) {
            return Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "CREATE", "ALTER", "SHOW DATABASES", "SUPER", "CREATE USER");
        }
        return Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "CREATE", "ALTER");
    }

    /**
     * Overwrite current database version
     *
     * @param db
     * @param dbBuild
     * @throws SQLException
     */
    public static void setDatabaseVersion(byraa_klient_dbObject db, int dbBuild) throws SQLException {
        // Opens its own connection from the stored credentials and closes it after the update.
        try (Connection rawConnection = getRawConnection(db)) {
            setDatabaseVersion(rawConnection, dbBuild);
        }
    }

    /**
     * Overwrite current database version
     *
     * @param rawConnection
     * @param dbBuild
     * @throws SQLException
     */
    private static void setDatabaseVersion(Connection rawConnection, int dbBuild) throws SQLException {
        try (Statement createStatement = rawConnection.createStatement()) {
            // Only the row named dbversjon is changed. If it is missing, nothing is updated and
            // nothing is inserted.
            createStatement.executeUpdate("UPDATE `system_versjon` SET `VERSJON2`=" + dbBuild + " WHERE (`NAVN`='dbversjon')");
        }
    }

    /**
     * Connect to an external database, and get all remote users.
     *
     * @param serverAddress
     * @param databaseName
     * @param mysqlUser
     * @param mySqlPassword
     * @return
     * @throws SQLException
     */
    public static List<selgerObject> getUsersFromRemoteDatabase(String serverAddress, String databaseName, String mysqlUser, String mySqlPassword) throws SQLException {
        // The timeouts passed here are the same AgencyAdminOptions values the four-argument
        // getRawConnection would read.
        try (Connection rawConnection = getRawConnection(serverAddress, databaseName, mysqlUser, mySqlPassword, AgencyAdminOptions.getTimeoutMs(), AgencyAdminOptions.getTimeoutReadMs())) {
            // Issues use on the same database name the connection was opened with.
            return getUsersFromRemoteDatabase(rawConnection, databaseName);
        }
    }

    /**
     * Use the given database
     *
     * @param rawConnection
     * @param db
     * @throws SQLException
     */
    public static void useDatabase(Connection rawConnection, String db) throws SQLException {
        try (Statement createStatement = rawConnection.createStatement()) {
            // use changes the default schema of the whole connection, so it applies to every later
            // statement on it, not just this one.
            createStatement.executeQuery("use " + db);
        }
    }

    /**
     * Switch to an external database, and get all remote users.
     *
     * @param rawConnection
     * @param externalDatabase
     * @return
     * @throws SQLException
     */
    public static List<selgerObject> getUsersFromRemoteDatabase(Connection rawConnection, String externalDatabase) throws SQLException {
        try (Statement createStatement = rawConnection.createStatement()) {
            // The switch stays in effect after this method returns, so later statements on
            // rawConnection run against externalDatabase.
            createStatement.executeQuery("use " + externalDatabase);
            // The result set is converted before the statement closes, because closing the
            // statement also closes its result set.
            ResultSet executeQuery = createStatement.executeQuery("select * from selger");
            return getUsersFromResultSet(executeQuery);
        }
    }

    /**
     * Read result set into user objects
     *
     * @param executeQuery
     * @return
     * @throws SQLException
     */
    public static List<selgerObject> getUsersFromResultSet(ResultSet executeQuery) throws SQLException {
        ZBeanProcessor c = new ZBeanProcessor();
        // Every row of the result set becomes one selgerObject, in row order.
        List<selgerObject> toBeanList = c.toBeanList(executeQuery, selgerObject.class);
        return toBeanList;
    }

    /**
     * Drop the user
     *
     * @param rawConnection
     * @param user
     * @param ipLimitationForUser
     * @throws SQLException
     */
    private static void dropUser(Connection rawConnection, String user, String ipLimitationForUser) throws SQLException {
        try (Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The host must match exactly the one the user was created with, or MySQL reports an
            // error.
            createStatement.executeUpdate("DROP USER '" + user + "'@'" + ipLimitationForUser + "'");
        }
    }

    /**
     * Set last optimized as today
     *
     * @param rawConnection
     * @throws SQLException
     */
    public static void setDatabaseOptimized(Connection rawConnection) throws SQLException {
        // Records the current moment.
        setDatabaseOptimized(rawConnection, new java.util.Date());
    }

    /**
     * Set last optimized at the given date
     *
     * @param rawConnection
     * @param dateOptimized
     * @throws SQLException
     */
    public static void setDatabaseOptimized(Connection rawConnection, java.util.Date dateOptimized) throws SQLException {
        // The date is stored as text in yyyy_MM_dd format, with underscores.
        String date = new SimpleDateFormat("yyyy_MM_dd").format(dateOptimized);
        boolean insert = false;
        try (Statement stmt = rawConnection.createStatement()) {
            // Update first, insert only on a zero row count. Zero is taken to mean that no
            // lastDbOptimization row exists. The update matches on NODE_ID only, whatever the
            // row's PROP_TYPE_ID.
            insert = (stmt.executeUpdate("UPDATE `rep_props` SET `PROP_DESC`='" + date + "' WHERE (`NODE_ID`='lastDbOptimization')") == 0);
        }
        if (insert) {
            try (Statement stmt = rawConnection.createStatement()) {
                // The new row gets prop type '/ziriuspropsOptimalizationOfTables' and an empty
                // PROP_DESC2.
                stmt.executeUpdate("INSERT INTO `rep_props` (`NODE_ID`, `PROP_TYPE_ID`, `PROP_DESC`, `PROP_DESC2`) VALUES ('lastDbOptimization', '/ziriuspropsOptimalizationOfTables', '" + date + "', '')");
            }
        }
    }

    /**
     * Load waiting documents
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadWaitingDocumentData(final Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        // When the client tracks no workflow steps, no query runs and the model's waiting-document
        // fields are left untouched.
        List<ClientWorkflowDocumentSettings.WorkflowTrackedSteps> validStepsForClient = ClientWorkflowDocumentSettings.getValidStepsForClient(agencyDisplayModel.getModel().getClientModel().getClient());
        if (!validStepsForClient.isEmpty()) {
            try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

                // Counts non-archived documents that have an invoice, grouped by workflow type.
                // The loop below keeps only the types this client tracks.
                ResultSet executeQuery = createStatement.executeQuery("SELECT\n"
                        + "\twf_step.WF_TYPE_ID AS type,\n"
                        + "\tcount(wf_document.WF_DOCUMENT_ID) AS invoices,\n"
                        + "\twf_invoice.fakturabelop AS amount\n"
                        + "FROM\n"
                        + "\t`wf_document`\n"
                        + "INNER JOIN wf_invoice ON wf_invoice.WF_DOCUMENT_ID = wf_document.WF_DOCUMENT_ID\n"
                        + "INNER JOIN wf_step ON wf_step.WF_STEP_ID = wf_document.WF_STEP_ID\n"
                        + "WHERE\n"
                        + "\twf_document.arkivert = 0\n"
                        + "GROUP BY\n"
                        + "\twf_step.WF_TYPE_ID");
                int invoices = 0;
                BigDecimal amount = BigDecimal.ZERO;
                if (executeQuery.first()) {
                    do {
                        boolean include = false;
                        // A row is counted when its type equals some tracked step's index. With
                        // tracked indices {1, 3} and rows (type 1, 5 docs), (type 2, 4), (type 3,
                        // 2), the total is 7. Null amounts are skipped in the sum.
                        int type = executeQuery.getInt("type");
                        for (ClientWorkflowDocumentSettings.WorkflowTrackedSteps w : validStepsForClient) {
                            if (w.getIndex() == type) {
                                include = true;
                                break;
                            }
                        }
                        if (include) {
                            invoices += executeQuery.getInt("invoices");
                            BigDecimal bigDecimal = executeQuery.getBigDecimal("amount");
                            if (bigDecimal != null) {
                                amount = amount.add(bigDecimal);
                            }
                        }

                    } while (executeQuery.next());
                }
                // Copies to final locals so the anonymous Runnable can capture them.
                final int i = invoices;
                final BigDecimal a = amount;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setWaitingDocuments(i);
                        agencyDisplayModel.setWaitingDocumentsAmount(a);
                    }
                });
            }
        }
    }

    /**
     * Load waiting invoices
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadInvoiceData(final Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

            // COUNT gives 0 on no match while SUM gives NULL, so amount stays ZERO in that case.
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(HODEID) as invoices, sum(FAKTURABELOP) as amount from hode where ordretypeid = 900");
            int invoices = 0;
            BigDecimal amount = BigDecimal.ZERO;
            if (executeQuery.first()) {
                invoices = executeQuery.getInt("invoices");
                BigDecimal bigDecimal = executeQuery.getBigDecimal("amount");
                if (bigDecimal != null) {
                    amount = bigDecimal;
                }
            }
            final int i = invoices;
            final BigDecimal a = amount;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    agencyDisplayModel.setWaitingInvoices(i);
                    agencyDisplayModel.setWaitingInvoicesAmount(a);
                }
            });
        }
        // Each of the remaining checks uses its own statement. A SQLException from getInt is
        // logged and that field is skipped, but one from executeQuery propagates and stops the
        // whole load.
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(*) as c FROM rep_node where path like '/garrevexRoot/forsendelse/outbox%' and TYPE = 'FILE'");
            if (executeQuery.first()) {
                try {
                    final int c = executeQuery.getInt("c");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            agencyDisplayModel.setWaitingShipments(c);
                        }
                    });
                } catch (SQLException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(*) as c FROM rep_props where prop_type_id='/ziriuspropsehf' and node_id='EHFSend' and PROP_DESC='true'");
            if (executeQuery.first()) {
                try {
                    final int c = executeQuery.getInt("c");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Active when at least one matching property row holds 'true'.
                            agencyDisplayModel.setEhfActivated(c >= 1);
                        }
                    });
                } catch (SQLException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(*) as c FROM rep_props where prop_type_id='/ziriuspropsehf' and node_id='EHFRecipientId' and LENGTH(PROP_DESC)=14");

            if (executeQuery.first()) {
                try {
                    final int c = executeQuery.getInt("c");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // True only when exactly one recipient-id row has a 14-character
                            // value; two such rows give false.
                            agencyDisplayModel.setEhfMottak(c == 1);
                        }
                    });
                } catch (SQLException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(*) as c FROM rep_props where prop_type_id='/ziriuspropsBelmeno' and (node_id='belmenoUser' or node_id='belmenoPass')");
            if (executeQuery.first()) {
                try {
                    final int c = executeQuery.getInt("c");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Needs more than one row, so both the user and password properties
                            // must be present. With only one of them, c is 1 and the flag is
                            // false.
                            agencyDisplayModel.setOnlinePrintActiviated(c > 1);
                        }
                    });
                } catch (SQLException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
    }

    /**
     * Load the database version
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadVersion(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

            // Only the first row's VERSJON2 is used. With no row, the model version is not
            // updated.
            ResultSet executeQuery = createStatement.executeQuery("SELECT VERSJON2 as version from system_versjon");
            if (executeQuery.first()) {
                final int aInt = executeQuery.getInt("version");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setDbVersion(aInt);
                    }
                });
            }
        }
    }

    /**
     * Load information about the newest login to the client and date and
     * logged in user.
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadLoginInfo(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {

        // Uses the latest LOGOFF entry. The latest LOGON is consulted only when there is no LOGOFF
        // entry at all. MAX over no rows yields NULL, which getInt reads as 0, so 0 means that no
        // entry was found.
        int idToUse = 0;
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet executeQuery = createStatement.executeQuery("SELECT max(LOGID) as logoff from ziriuslog where ziriuslog.CODE = 'LOGOFF'");
            if (executeQuery.first()) {
                idToUse = executeQuery.getInt("logoff");
            }
        }
        if (idToUse == 0) {
            try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                ResultSet executeQuery = createStatement.executeQuery("SELECT max(LOGID) as login from ziriuslog where ziriuslog.CODE = 'LOGON'");
                if (executeQuery.first()) {
                    idToUse = executeQuery.getInt("login");
                }
            }
        }

        if (idToUse != 0) {
            try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                // idToUse is an int read from the database, so it is concatenated into the query
                // as a number.
                ResultSet executeQuery = createStatement.executeQuery("SELECT distinct USERID, USERNAME, DATETIME FROM `ziriuslog` where LOGID = " + idToUse);
                if (executeQuery.first()) {
                    final String usr = executeQuery.getString("USERID");
                    final String name = executeQuery.getString("USERNAME");
                    final Timestamp timestamp = executeQuery.getTimestamp("DATETIME");
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The user label is "USERID - USERNAME".
                            agencyDisplayModel.setLastLoggedInGarrevexClientUser(usr + " - " + name);
                            agencyDisplayModel.setLastLoggedInGarrevexClient(timestamp);
                            // The timestamp is read back from the model after being set. If it is
                            // non-null, a combined text of dd.MM.yyyy and the user name is set; a
                            // null timestamp leaves that combined field as it was.
                            java.util.Date lastLoggedInGarrevexClient = agencyDisplayModel.getLastLoggedInGarrevexClient();
                            if (lastLoggedInGarrevexClient != null) {
                                agencyDisplayModel.setLastLoggedInDateAndUser(DateUtil.formatDate(lastLoggedInGarrevexClient, "dd.MM.yyyy") + " " + name);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Load latest payment information
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadPaymentsInfo(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Counts OCR transactions with history 0 and slettet 0. SUM over no rows is NULL, so
            // the amount can reach the model as null here, unlike loadInvoiceData, which falls
            // back to zero.
            ResultSet executeQuery = createStatement.executeQuery("SELECT count(*) as transCount, sum(ocr_trans.AMOUNT) as transAmount FROM `ocr_trans` where history = 0 and slettet = 0;");
            if (executeQuery.first()) {
                final int transCount = executeQuery.getInt("transCount");
                final BigDecimal transAmount = executeQuery.getBigDecimal("transAmount");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setWaitingIncomingPayments(transCount);
                        agencyDisplayModel.setWaitingIncomingPaymentsAmount(transAmount);
                    }
                });
            }
        }
    }

    /**
     * Load FW data
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadFwData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        // The id is 0 when none is configured. The cast to int keeps only the low 32 bits of the
        // long.
        final long fwIdForClient = getFwIdForClient(con);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                agencyDisplayModel.setActualFwId((int) fwIdForClient);
            }
        });
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The module list is stored as a binary file node. It is decompressed,
            // XML-deserialized into a String and parsed as CSV. A DataFormatException from
            // decompression is logged and leaves the model unchanged.
            ResultSet executeQuery = createStatement.executeQuery("select DATA d from rep_node,rep_binary where rep_node.PATH = '/ziriusconfig/fwSyncers.txt' and rep_node.NODE_ID=rep_binary.NODE_ID");
            if (executeQuery.first()) {
                byte[] data = executeQuery.getBytes("d");
                byte[] deCompressByteArray = FileUtil.deCompressByteArray(data);
                data = null;
                String objectFromXML = (String) XMLSerialization.getObjectFromXML(deCompressByteArray);
                List<FakturawebModule> enabledModulesFromCsv = FakturawebModuleManager.getEnabledModulesFromCsv(objectFromXML);
                final StringBuilder stringBuilder = new StringBuilder();
                // Module names are joined with ", ", so modules A and B give "A, B". No enabled
                // module gives an empty string.
                for (FakturawebModule m : enabledModulesFromCsv) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(m.getName());
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setPortalModulesEnabledCommaList(stringBuilder.toString());
                    }
                });
            }
        } catch (DataFormatException ex) {
            Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Write update and sets
     *
     * @param table
     * @param fields
     * @return
     */
    public static Pair<String, Object[]> buildUpdatePreparedStatement(String table, Map<String, Object> fields) {
        // Produces "update T set" followed by "K=?" pairs in map order, with no WHERE clause.
        // Fields {NAVN: x, ORGNR: y} give "update firma set NAVN=?, ORGNR=?" (with CRLF breaks)
        // and params [x, y].
        StringBuilder builder = new StringBuilder();
        builder.append("update " + table + " \r\nset\r\n");
        Object[] preppedParams = new Object[fields.size()];
        int param = 0;
        for (Map.Entry<String, Object> entrySet : fields.entrySet()) {
            String key = entrySet.getKey();
            Object value = entrySet.getValue();
            if (param > 0) {
                builder.append(",\r\n");
            }
            builder.append(key).append("=?");
            preppedParams[param++] = value;
        }
        return new Pair(builder.toString(), preppedParams);
    }

    /**
     * Build field map for write operations
     *
     * @param model
     * @return
     */
    public static Map<String, Object> buildFieldMapping(GarrevexModel model) {
        // Reads every field declared by the model's own runtime class, not its superclasses.
        // Static fields and any field named dbkey (in any case) are skipped. Keys are the
        // upper-cased field names.
        Map<String, Object> fields = new LinkedHashMap<>();
        Class<? extends GarrevexModel> clazz = model.getClass();
        for (Field f : clazz.getDeclaredFields()) {
            if ("dbkey".equalsIgnoreCase(f.getName())) {
                continue;
            }
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            try {
                Object get = f.get(model);
                // Null field values are kept as entries in the map.
                fields.put(f.getName().toUpperCase(), get);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }

        }
        return fields;
    }

    /**
     * Write an insert statement
     *
     * @param table
     * @param fields
     * @param onDuplicate
     * @return query and params
     */
    public static Pair<String, Object[]> buildInsertPreparedStatement(String table, Map<String, Object> fields, boolean onDuplicate) {
        // Produces one "?" per entry in map order. Fields {A: 1, B: 2} with onDuplicate true give
        // "insert into t (A, B) values (?, ?) ON DUPLICATE KEY UPDATE A=?, B=?" with params [1, 2,
        // 1, 2].
        StringBuilder builder = new StringBuilder();
        builder.append("insert into " + table + " (\r\n");
        Object[] preppedParams = new Object[fields.size()];
        List<String> columns = new ArrayList<>();
        int param = 0;
        for (Map.Entry<String, Object> entrySet : fields.entrySet()) {
            String key = entrySet.getKey();
            Object value = entrySet.getValue();
            if (param > 0) {
                builder.append(",\r\n");
            }
            builder.append(key);
            preppedParams[param++] = value;
            columns.add(key);
        }
        builder.append("\r\n) values (\r\n");
        for (int i = 0; i < preppedParams.length; i++) {
            if (i > 0) {
                builder.append(",\r\n");
            }
            builder.append("?");
        }
        builder.append("\r\n)");
        if (onDuplicate) {
            // The second half repeats the same values, so a duplicate key row is updated to
            // exactly what the insert would have written.
            Object[] preppedParams2 = new Object[preppedParams.length * 2];
            for (int i = 0; i < preppedParams.length; i++) {
                preppedParams2[i] = preppedParams[i];
                preppedParams2[i + preppedParams.length] = preppedParams[i];
            }
            preppedParams = preppedParams2;

            builder.append("\r\n\r\nON DUPLICATE KEY UPDATE \r\n");
            {
                boolean first = true;
                for (String field : columns) {
                    if (!first) {
                        builder.append(",\r\n");
                    }
                    builder.append(field).append("=?");
                    first = false;
                }
            }
        }
        return new Pair(builder.toString(), preppedParams);
    }

    private static void buildInsertStatement(String table, Map<String, String> fields, boolean onDuplicate, StringBuilder builder) {
        builder.append("INSERT INTO " + table + " (");
        boolean first = true;
        for (Map.Entry<String, String> entrySet : fields.entrySet()) {
            String value = entrySet.getValue();
            String key = entrySet.getKey();
            if (value == null || value.equals("'null'")) {
                continue;
            }
            if (!first) {
                builder.append(",");
            }
            builder.append(key);
            first = false;
        }
        builder.append(") values (");
        first = true;
        for (Map.Entry<String, String> entrySet : fields.entrySet()) {
            String value = entrySet.getValue();
            if (value == null || value.equals("'null'")) {
                continue;
            }
            if (!first) {
                builder.append(",");
            }
            builder.append(value);
            first = false;
        }
        builder.append(") ");
        if (onDuplicate) {
            first = true;
            builder.append("\nON DUPLICATE KEY \n");
            {
                builder.append("\nUPDATE \n");
                for (Map.Entry<String, String> entrySet : fields.entrySet()) {
                    String value = entrySet.getValue();
                    String key = entrySet.getKey();
                    if (value == null || value.equals("'null'")) {
                        continue;
                    }
                    if (!first) {
                        builder.append(",");
                    }
                    builder.append("\n");
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    first = false;
                }

            }
        }
    }

    /**
     * Create a prepared statement with the given parameters set
     *
     * @param con con to db
     * @param query
     * @param args
     * @return prepared statement
     * @throws SQLException
     */
    public static PreparedStatement getPrepStatment(Connection con, String query, Object... args) throws SQLException {
        // Arguments are bound by position starting at 1, so their count and order must match the
        // placeholders. The caller must close the returned statement.
        PreparedStatement p = con.prepareStatement(query);
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            p.setObject(i + 1, o);
        }
        return p;
    }

    /**
     * Update query without any parameters
     *
     * @param con
     * @param query
     * @return
     * @throws SQLException
     */
    public static int executeUpdate(Connection con, String query) throws SQLException {
        try (Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // The statement is closed after running; the affected row count is returned.
            return stmt.executeUpdate(query);
        }
    }

    /**
     * Update/Insert sql operation from prepared statement
     *
     * @param con
     * @param query
     * @param params
     * @return
     * @throws SQLException
     */
    public static int executeUpdatePreparedStatement(Connection con, String query, Object... params) throws SQLException {
        // Params is a varargs array, so an Object[] passed here is bound element by element, not
        // as a single argument.
        try (PreparedStatement prepStatment = getPrepStatment(con, query, params)) {
            return prepStatment.executeUpdate();
        }
    }

    /**
     * Update/Insert sql operation from prepared statement
     *
     * @param rawConnection
     * @param buildInsertPreparedStatement
     * @throws SQLException
     */
    private static void executeUpdatePreparedStatement(Connection rawConnection, Pair<String, Object[]> buildInsertPreparedStatement) throws SQLException {
        // Unpacks a query and parameter pair produced by the builders above.
        executeUpdatePreparedStatement(rawConnection, buildInsertPreparedStatement.getFirst(), buildInsertPreparedStatement.getSecond());
    }

    private static Pair<String, Integer> splitOnPort(String ipAddress) {
        // Splits at the last colon. A colon at index 0, or no colon, gives the whole string as
        // host with a null port. A non-numeric suffix makes parseInt throw, and the whole string
        // is likewise used as host.
        int lastIndexOf = ipAddress.lastIndexOf(":");
        if (lastIndexOf > 0) {
            try {
                String substring = ipAddress.substring(0, lastIndexOf);
                int port = Integer.parseInt(ipAddress.substring(lastIndexOf + 1));
                return new Pair<>(substring, port);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(ipAddress, null);
    }

    /**
     * Load accounting data
     *
     * @param con
     * @param agencyDisplayModel
     * @throws SQLException
     */
    private static void loadAccountingData(Connection con, final AgencyWorkListDisplayModel agencyDisplayModel) throws SQLException {
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Takes the momsterminer row with the highest MOMSPOSTERID and shows it as "AAR -
            // TERMIN". With no row, the model is not updated.
            ResultSet execute = createStatement.executeQuery("SELECT\n"
                    + "\tAAR,\n"
                    + "\tTERMIN\n"
                    + "FROM\n"
                    + "\t`momsterminer`\n"
                    + "ORDER BY\n"
                    + "\tMOMSPOSTERID DESC\n"
                    + "LIMIT 1");
            if (execute.first()) {
                final int year = execute.getInt("AAR");
                final BigDecimal term = execute.getBigDecimal("TERMIN");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setLastApprovedVatTerm(year + " - " + term);
                    }
                });
            }
        }
        try (Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Uses the firma row with the highest FIRMAID. A NULL year is read by getInt as 0 and
            // shown as "0".
            ResultSet execute = createStatement.executeQuery("SELECT\n"
                    + "\tAVSLUTTETREGNSKAPSAAR\n"
                    + "FROM\n"
                    + "\t`firma`\n"
                    + "ORDER BY\n"
                    + "\tFIRMAID DESC\n"
                    + "LIMIT 1");
            if (execute.first()) {
                final int year = execute.getInt("AVSLUTTETREGNSKAPSAAR");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        agencyDisplayModel.setLastFinalizedYear(Integer.toString(year));
                    }
                });
            }
        }
    }

    /**
     * populate a map with db fields. Use this map with
     * buildInsertPreparedStatement
     *
     * @param map
     * @param source
     * @param table
     */
    private static void populateHashMap(Map<String, Object> map, Object source, String table) {
        // Column names come from "describe table" through SqlUtil. Field names of the source's
        // runtime class are upper-cased and must match those names exactly. A field that cannot be
        // read is logged and left out.
        List<String> allFields = SqlUtil.getAllStringsFromFirstColumn("describe " + table);
        System.out.println("skal fylle inn: " + allFields);
        Field[] declaredFields = source.getClass().getDeclaredFields();
        for (Field f : declaredFields) {
            String sqlName = f.getName().toUpperCase();
            if (allFields.contains(sqlName)) {
                f.setAccessible(true);
                try {
                    System.out.println(sqlName + " = " + f.get(source));
                    map.put(sqlName, f.get(source));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    Logger.getLogger(AgencyRemoteService.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
    }

    /**
     * Holds the name and organization number read by getCompanyData. The no-argument constructor
     * leaves both null, for when firma has no row.
     */
    public static class CompanyInfo {

        private String organizationNumber, name;

        public CompanyInfo() {

        }

        public CompanyInfo(String organizationNumber, String name) {
            this.organizationNumber = organizationNumber;
            this.name = name;
        }

        public String getOrganizationNumber() {
            return organizationNumber;
        }

        public void setOrganizationNumber(String organizationNumber) {
            this.organizationNumber = organizationNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
