/*
 * Static helpers that check, create and inspect databases over JDBC and read or write the
 * Comment.txt descriptor stored with backups. Connection checks build the JDBC URL from the
 * server's DatabaseType and return a DBReplyEnum, mapping an SQLException through getErrorEnum
 * instead of throwing. The global Constants.currentserver is shared: the single-server
 * testConnection and createServer set it after a successful connection, and getDatabaser and
 * createBackupDescriptor read it, so they act on the server last accepted. The createServer
 * overloads chain: the short form tests and, if needed, creates the database, and the backup form
 * then builds a pool and fills it.
 */
package com.garrevex.db.util;

import com.garrevex.backup.Backup;
import com.garrevex.backup.RestoreBackup;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.modules.login.util.Rds1FailoverUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.ddlutils.model.Column;

public class DbUtil {

    /**
     * The result set must be scrollable; the row number at the last row is the count, and
     * beforeFirst rewinds so the caller can still loop with next. With no rows last is false and
     * getRow gives 0; null also gives 0.
     */
    public static int getResultSetSize(ResultSet resultSet) throws SQLException { //go to last row and return last row number
        int result = 0;
        if (resultSet != null) {
            resultSet.last();
            result = resultSet.getRow();
            resultSet.beforeFirst();
        }

        return result;
    }

    /**
     * Lists catalogs on the current server that contain a table named system_versjon; the catalog
     * list is read on the first connection while each table lookup runs on the second. With all
     * false, catalogs named as the database of any configured server are dropped. Errors are
     * printed, not thrown, and the names gathered so far are returned.
     */
    public static List<String> getDatabaser(boolean all) {
        List<String> databases = new ArrayList<>();
        java.sql.Connection con = null;
        Connection con2 = null;

        try {
            Class.forName(Constants.currentserver.getDatabaseType().getDriver());
            con = DriverManager.getConnection(Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver), Constants.currentserver.getUserName(), Constants.currentserver.getPassword());
            DatabaseMetaData dbmd = con.getMetaData();
            con2 = DriverManager.getConnection(Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver), Constants.currentserver.getUserName(), Constants.currentserver.getPassword());
            DatabaseMetaData dbmd2 = con2.getMetaData();
            ResultSet resultSet = dbmd.getCatalogs();
            while (resultSet.next()) {
                String katalog = resultSet.getString("TABLE_CAT");
                String[] types = {"TABLE"};
                // The name is a pattern, so its underscore matches any single character; only
                // TABLE types count, and one hit is enough to list the catalog.
                ResultSet resultSetx = dbmd2.getTables(katalog, null, "system_versjon", types);
                if (resultSetx.next()) {
                    databases.add(katalog);
                }
                resultSetx.close();
            }
            resultSet.close();

            if (!all) {
                List<Server> servere = ServerUtil.getServers();
                if (servere != null && servere.size() > 0) {
                    for (Server server : servere) {
                        // List.remove drops one matching entry and ignores names that are absent.
                        databases.remove(server.getDatabaseName());
                    }
                }
            }
        } catch (SQLException ex) {
            System.err.println(DBReplyEnum.getErrorEnum(ex).getExplanation());
        } catch (ClassNotFoundException ex) {
            System.err.println(DBReplyEnum.NO_DRIVER.getExplanation());
        } finally {
            // Both connections are closed even after an error; closeQuietly skips one still null,
            // as when the driver class fails to load.
            closeQuietly(con2);
            closeQuietly(con);
        }
        return databases;
    }

    /**
     * Only a VERIFIED reply goes on: a new BasicDbPool is registered with UpdateManager before
     * init, then either the given backup is restored or, when there is none and this workbench is
     * a server, the version check runs with upgrades allowed, kontroll runs and the first
     * firmaObject is set on the Workbench. With no backup on a non-server workbench, only the pool
     * is set up. Any other reply is returned with no further work.
     */
    public static DBReplyEnum createServer(String databaseName, String serverAddress, String userName, String password, String clientName, DatabaseType databaseType, String uuid, File backup, ProgressWorker... bar) {
        DBReplyEnum reply = createServer(databaseName, serverAddress, userName, password, clientName, databaseType, uuid);

        if (reply == DBReplyEnum.VERIFIED) {
            BasicDbPool dbpool = new BasicDbPool();
            UpdateManager.INSTANCE.setDbpool(dbpool);
            dbpool.init();

            if (backup != null) {
                System.out.println("Skal legge inn backup..");
                RestoreBackup b = new RestoreBackup(backup, bar);
                // run is called directly, so the restore finishes on this thread before
                // createServer returns.
                b.run();
            } else if (Workbench.isServer()) {
                // The property is set before the version check and stays set for the rest of the
                // process.
                System.setProperty("allowDBupgrade", "true");
                if (!dbLoginCheck.checkVersion(false, true, null)) {
                }
                kontroll k = new kontroll(DefaultJDataProvider.getInstance(), null);
                k.mainKontroll();
                DBService f = new DBService(firmaObject.class);
                f.hente(ModelObject.DATA_FIRST, null);
                Workbench.setFirma((firmaObject) f.getModel());

            }
        }
        return reply;
    }

    public static DBReplyEnum createServer(Server server, File backup, ProgressWorker... bar) {
        return createServer(server.getDatabaseName(), server.getServerAddress(), server.getUserName(), server.getPassword(), server.getClientName(), server.getDatabaseType(), server.getUuid(), backup, bar);
    }

    /**
     * Tests the server and, only for UNKNOWN_DATABASE, connects with an empty database name and
     * runs create database with the name placed directly in the SQL text. Success sets the global
     * current server and reports VERIFIED without a second test; an SQLException during creation
     * is mapped through getErrorEnum, and every other reply is returned unchanged.
     */
    public static DBReplyEnum createServer(String databaseName, String serverAddress, String userName, String password, String clientName, DatabaseType databaseType, String uuid) {
        Server ser = new Server(databaseName, serverAddress, userName, password, clientName, databaseType, uuid);
        DBReplyEnum reply = testConnection(ser);
        if (reply == DBReplyEnum.UNKNOWN_DATABASE) {
            try {
                String url = ser.getDatabaseType().getServerAddress(serverAddress, "");
                Connection con = DriverManager.getConnection(url, userName, password);
                con.createStatement().executeUpdate("create database " + databaseName + ";");
                Constants.currentserver = ser;
                reply = DBReplyEnum.VERIFIED;
            } catch (SQLException ex) {
                reply = DBReplyEnum.getErrorEnum(ex);
            }
        }
        return reply;
    }

    public static DBReplyEnum createServer(Server server) {
        return createServer(server.getDatabaseName(), server.getServerAddress(), server.getUserName(), server.getPassword(), server.getClientName(), server.getDatabaseType(), server.getUuid());
    }

    /**
     * The Server is built from these five values, with no database name or uuid argument, and
     * checked by the single-server test.
     */
    public static DBReplyEnum testConnection(String serverAddress, String userName, String password, String clientName, DatabaseType databaseType) {
        Server dbServer = new Server(serverAddress, userName, password, clientName, databaseType);

        return testConnection(dbServer);
    }

    /**
     * Runs select 1 through a new jData: VERIFIED when a row comes back, otherwise UNKNOWN_ERROR.
     * dbServer is not passed to jData, and the finally block closes it on both paths.
     */
    public static DBReplyEnum testJdataConnection(Server dbServer) {
        jData d = new jData();
        try {
            d.query("select 1");
            if (d.gotoFirst()) {
                return DBReplyEnum.VERIFIED;
            }
        } finally {
            d.close();
        }

        return DBReplyEnum.UNKNOWN_ERROR;
    }

    /**
     * In cloud mode VERIFIED comes back at once, with no connection and no change to the current
     * server. Otherwise the driver is loaded, address and SSL are adjusted for certain hosts, one
     * connection is opened and closed, and dbServer, possibly with a changed address or SSL flag,
     * becomes Constants.currentserver. A missing driver class, or a null type or driver name,
     * gives NO_DRIVER; an SQLException is mapped through getErrorEnum.
     */
    public static DBReplyEnum testConnection(Server dbServer) {
        if (Workbench.isCloud()) {
            System.err.println("Her skal vi teste cloud connection!!");
            return DBReplyEnum.VERIFIED;
        }

        try {
            try {
                Class.forName(dbServer.getDatabaseType().getDriver());
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                return DBReplyEnum.NO_DRIVER;
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                return DBReplyEnum.NO_DRIVER;
            }


            java.util.Properties properties = new java.util.Properties();


            // url keeps the configured address for the checks below, while connectionAddress is
            // the host actually used; they differ when the failover host is chosen or the second
            // alias is renamed.
            String url = dbServer.getServerAddress();
            String connectionAddress = url;
            if (dbServer.getServerAddress().equalsIgnoreCase("azure1.dbhost.example")) {
                // For this host the starting host comes from Rds1FailoverUtil and SSL is turned
                // on, but the stored Server keeps its configured address.
                connectionAddress = Rds1FailoverUtil.getInitialConnectionHost(url);

                dbServer.setSsl(true);


            } else if (dbServer.getServerAddress().equalsIgnoreCase("hosting-database.mysql.dbhost.example") || dbServer.getServerAddress().equalsIgnoreCase("!!!alt-database.dbhost.example")) {
                // Both aliases are rewritten to the first one on the Server itself, so that is the
                // address later stored as the current server, and SSL is forced on.
                dbServer.setServerAddress("hosting-database.mysql.dbhost.example");
                connectionAddress = dbServer.getServerAddress();


                dbServer.setSsl(true);
            }

            // Any configured address containing this name forces SSL, which then selects the
            // generated truststore below.
            if (url != null && url.toLowerCase().contains("rds1.dbhost.example")) {
                System.out.println("------- RDS1 Connecting to the new!!! -------");
                dbServer.setSsl(true);
            }

            // Certificates from BasicDbPool are written into a new temporary .p12 file whose URL
            // and password go into the properties, with identity verification required. If this
            // throws, the error is printed and the connection is still tried with whatever
            // properties were set before the failure.
            if (dbServer.isSsl() && url.toLowerCase().contains("rds1.dbhost.example")) {


                 try {
            List<X509Certificate> certs = com.garrevex.db.BasicDbPool.loadCertificates();
            Path truststore = Files.createTempFile("le-ca-", ".p12");
            String tsPass  = "changeit";
            BasicDbPool.createPkcs12Truststore(truststore, tsPass, certs);
            properties.put("trustCertificateKeyStoreUrl", BasicDbPool.encode( truststore.toUri().toString()));
            properties.put("trustCertificateKeyStorePassword", tsPass);
            properties.put("trustCertificateKeyStoreType", "JKS");
            properties.put("useSSL", "true");
            properties.put("sslMode", "VERIFY_IDENTITY");
        } catch (Exception e) {
            e.printStackTrace();
        }

            } else if (dbServer.isSsl()) {
                // Other SSL servers trust the keystore bundled as a resource, with useSSL on but
                // no sslMode set.
                String KEY_STORE_TYPE = "JKS";
                final String DEFAULT_KEY_STORE_PASSWORD = "<KEYSTORE_PASSWORD>";
                URL url1 = ResourceManager.getURL("com/garrevex/db/hosting/awsrds.jks");
                properties.put("trustCertificateKeyStoreUrl", url1.toString());
                properties.put("trustCertificateKeyStorePassword", DEFAULT_KEY_STORE_PASSWORD);
                properties.put("trustCertificateKeyStoreType", KEY_STORE_TYPE);
                properties.put("useSSL", "true");
            }


            // Credentials go into the same properties that carry any SSL settings added above.
            properties.put("user", dbServer.getUserName());
            properties.put("password", dbServer.getPassword());

            // The URL uses connectionAddress, not the stored address, plus the database name; the
            // connection is closed at once, and a failure while closing is ignored since a
            // successful open is all this test needs.
            java.sql.Connection connection = DriverManager.getConnection(dbServer.getDatabaseType().getServerAddress(connectionAddress, dbServer.getDatabaseName()), properties);
            try {
                connection.close();
            } catch (Exception c) {
            }
            Constants.currentserver = dbServer;
            return DBReplyEnum.VERIFIED;
        } catch (SQLException ex) {
            return DBReplyEnum.getErrorEnum(ex);
        }
    }

    /**
     * Checks that a table matching tableExist is visible through the connection's metadata, with
     * catalog, schema and type left unrestricted. The name is a pattern, so _ and % act as
     * wildcards. At least one match gives VERIFIED and none gives CANT_FIND_TABLE; a driver
     * failure gives NO_DRIVER and an SQLException is mapped through getErrorEnum.
     */
    public static DBReplyEnum testConnection(Server dbServer, String tableExist) {
        java.sql.Connection con = null;
        try {
            try {
                Class.forName(dbServer.getDatabaseType().getDriver());
            } catch (ClassNotFoundException ex) {
                return DBReplyEnum.NO_DRIVER;
            } catch (NullPointerException ex) {
                return DBReplyEnum.NO_DRIVER;
            }
            con = DriverManager.getConnection(dbServer.getDatabaseType().getServerAddress(dbServer), dbServer.getUserName(), dbServer.getPassword());

            // TODO Hvordan sjekke om vi har en gyldig database/tabell?
            DatabaseMetaData meta = con.getMetaData();
            ResultSet schema = meta.getTables(null, null, tableExist, null);
            if (schema.next()) {
                return DBReplyEnum.VERIFIED;
            } else {
                Constants.currentserver = dbServer;
                return DBReplyEnum.CANT_FIND_TABLE;
            }
        } catch (SQLException ex) {
            return DBReplyEnum.getErrorEnum(ex);
        } finally {
            // Closing the connection also releases its result sets.
            closeQuietly(con);
        }

    }

    /**
     * A null argument is skipped and any exception from close is dropped, so cleanup in a finally
     * block cannot replace the method's result.
     */
    private static void closeQuietly(AutoCloseable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies the Comment.txt entry of a backup zip to a temp file of the same name and returns
     * what FileUtil.getFil gives for it; a missing entry or any IOException gives null. Any old
     * temp file is deleted first, and the copy is marked for deletion on exit.
     * createBackupDescriptor calls getTempFile with the same name.
     */
    public static String getBackupDescriptor(File f) {
        ZipFile zf = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zf = new ZipFile(f);
            ZipEntry entry = zf.getEntry("Comment.txt");
            if (entry == null) {
                return null;
            }
            in = zf.getInputStream(entry);
            File fx = FileUtil.getTempFile("Comment.txt");
            if (fx.exists()) {
                fx.delete();
            }
            out = new FileOutputStream(fx);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the entry, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The streams are closed before getFil reads the copy, so every byte is written; the
            // second close in the finally block has no effect.
            out.close();
            in.close();
            fx.deleteOnExit();

            return FileUtil.getFil(fx);

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            closeQuietly(zf);
        }
        return null;
    }

    /**
     * Writes the backup comment (client, company, user, date, file count,
     * electronic attachments, uuid) to a temp file and returns it. Missing
     * seller id and name are taken from the logged-in user.
     */
    public static File createBackupDescriptor(String selgerId, String selgerNavn, int fileCount, boolean ebilag) throws IOException {
        // The attachment flag is written as Ja or Nei.
        String eb = "Nei";
        if (ebilag) {
            eb = "Ja";
        }
        String firmaName = FirmaUtil.getFirmaName();
        if (selgerId == null) {
            selgerId = Workbench.getUser().getSelgerid();
        }
        if (selgerNavn == null) {
            selgerNavn = Workbench.getUser().getBrukernavn();
            // If the user has no name either, the global Constants.bruker is used.
            if (selgerNavn == null) {
                selgerNavn = Constants.bruker;
            }
        }
        // Each field goes on its own line: for seller id 7 and user name admin the user line reads
        // Bruker:7, admin, a null company name gives Firma:Ukjent, and a null seller id is written
        // as N\A.
        String comment = "Klient:" + Constants.klient + "\nFirma:" + (firmaName != null ? firmaName : "Ukjent") + "\nBruker:" + (selgerId != null ? selgerId : "N\\A") + ", " + (selgerNavn != null ? selgerNavn : "Ukjent") + "\nDato:" + Backup.COMMENT_DATE_FORMAT.format(new Date()) + "\nAntall filer:" + fileCount + "\nElektroniske bilag: " + eb + "\nUuid: " + Constants.currentserver.getUuid();

        // The file is written through one getTempFile call, and the File from a second call with
        // the same name is returned.
        FileUtil.writeString(FileUtil.getTempFile("Comment.txt"), comment);
        return FileUtil.getTempFile("Comment.txt");
    }

    /**
     * The table is looked up in the database model of the pool held by UpdateManager, such as the
     * one createServer installs; findTable with false ignores case, and an unknown table makes
     * getColumns throw NullPointerException.
     */
    public static Column[] getColumsFromTable(String table) {
        return UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getColumns();
    }
}
