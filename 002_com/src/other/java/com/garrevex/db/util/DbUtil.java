/*
 * Static helpers for database servers reached through JDBC: testing a connection, creating a
 * missing database, listing the application's databases, and writing or reading the Comment.txt
 * descriptor inside backup archives. Successful tests and creations store the server in
 * Constants.currentserver, which later calls such as getDatabaser and createBackupDescriptor read.
 * The backup-aware createServer overload first runs the plain createServer, which calls
 * testConnection, and only on VERIFIED initialises a BasicDbPool registered with UpdateManager. It
 * then either restores the backup or, on a server workbench, runs version and control checks and
 * loads the firm.
 */
package com.garrevex.db.util;

import com.garrevex.backup.Backup;
import com.garrevex.backup.RestoreBackup;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.firma.util.FirmaUtil;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
	 * Counts rows by moving the cursor to the last row and reading its row number, then rewinds to
	 * before the first row. The result set must be scrollable. Null input gives 0, and an empty
	 * set also gives 0 because getRow reports 0 when there is no current row.
	 */
	public static int getResultSetSize(ResultSet resultSet) throws SQLException{
		int result = 0;
		if(resultSet != null){
			resultSet.last();
			result = resultSet.getRow();
			resultSet.beforeFirst();
		}
		return result;
	}

    /*
     * MYSQL spesific
     */
    public static List<String> getDatabaser(boolean all) {
        // Holds the names of catalogs that contain a table named system_versjon. If an SQL error
        // occurs, the names found so far are returned after the error text is printed.
        List<String> databases = new ArrayList<String>();
        Connection con = null;
        Connection con2 = null;
        try {
            Class.forName(Constants.currentserver.getDatabaseType().getDriver());
            con = DriverManager.getConnection(Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver), Constants.currentserver.getUserName(), Constants.currentserver.getPassword());
            DatabaseMetaData dbmd = con.getMetaData();
            // A second connection serves the per-catalog getTables lookups, so the catalog cursor
            // from the first connection stays open while they run.
            con2 = DriverManager.getConnection(Constants.currentserver.getDatabaseType().getServerAddress(Constants.currentserver), Constants.currentserver.getUserName(), Constants.currentserver.getPassword());
            DatabaseMetaData dbmd2 = con2.getMetaData();
            ResultSet resultSet = dbmd.getCatalogs();
            while (resultSet.next()) {
                String katalog = resultSet.getString("TABLE_CAT");
                String[] types = {"TABLE"};
                ResultSet resultSetx = dbmd2.getTables(katalog, null, "system_versjon", types);
                if (resultSetx.next()) {
                    databases.add(katalog);
                }
                resultSetx.close();
            }
            // With all false, the database names of the servers already configured in ServerUtil
            // are removed. List.remove drops only the first matching entry for each name.
            if (!all) {
                List<Server> servere = ServerUtil.getServers();
                if (servere != null && servere.size() > 0) {
                    for (Server serv : servere) {
                        databases.remove(serv.getDatabaseName());
                    }
                    return databases;
                }
            }
            return databases;
        } catch (SQLException ex) {
            System.err.println(DBReplyEnum.getErrorEnum(ex).getExplanation());
        } catch (ClassNotFoundException ex) {
            System.err.println(DBReplyEnum.NO_DRIVER.getExplanation());
        } finally {
            closeQuietly(con);
            closeQuietly(con2);
        }
        return databases;
    }

    /**
     * Follow-up steps run only after a VERIFIED reply, whether the database already existed or was
     * just created. A non-null backup is restored synchronously with the given progress workers.
     * Otherwise, only on a server workbench, the allowDBupgrade system property is set before the
     * version check, then the control routine runs and firm record 0 is loaded into Workbench.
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
                b.run();
            } else if (Workbench.isServer()) {
                System.setProperty("allowDBupgrade", "true");
                if (!dbLoginCheck.checkVersion(false, true, null)) {
                }
                kontroll k = new kontroll(DefaultJDataProvider.getInstance(), null);
                k.mainKontroll();
                DBService f = new DBService(firmaObject.class);
                f.hente(0, null);
                Workbench.setFirma((firmaObject) f.getModel());
            }
        }

        return reply;

    }

    public static DBReplyEnum createServer(Server server, File backup, ProgressWorker... bar) {
        return DbUtil.createServer(server.getDatabaseName(), server.getServerAddress(), server.getUserName(), server.getPassword(), server.getClientName(), server.getDatabaseType(), server.getUuid(), backup, bar);
    }

    /**
     * testConnection already sets Constants.currentserver when it returns VERIFIED. Only
     * UNKNOWN_DATABASE leads to creation: the server is contacted with an empty database name, and
     * the database is created there. Any other reply, such as WRONG_PASSWORD, is returned
     * unchanged.
     */
    public static DBReplyEnum createServer(String databaseName, String serverAddress, String userName, String password, String clientName, DatabaseType databaseType, String uuid) {
        Server ser = new Server(databaseName, serverAddress, userName, password, clientName, databaseType, uuid);
        DBReplyEnum reply = testConnection(ser);
        if (reply == DBReplyEnum.UNKNOWN_DATABASE) {
            try {

                String url = ser.getDatabaseType().getServerAddress(serverAddress, "");
                Connection con = DriverManager.getConnection(url, userName, password);
                con.createStatement().executeUpdate("create database " + quoteIdentifier(con, databaseName) + ";");
                Constants.currentserver = ser;
                reply = DBReplyEnum.VERIFIED;
            } catch (SQLException ex) {
                reply = DBReplyEnum.getErrorEnum(ex);
            }
        }
        return reply;

    }

    public static DBReplyEnum createServer(Server server) {
        return DbUtil.createServer(server.getDatabaseName(), server.getServerAddress(), server.getUserName(), server.getPassword(), server.getClientName(), server.getDatabaseType(), server.getUuid());
    }

    /**
     * Wraps the name in the driver's identifier quote and doubles embedded quotes. For example,
     * with a backtick quote the name a`b becomes `a``b`. JDBC reports a single space when quoting
     * is unsupported, so a blank quote string leaves the name unquoted.
     */
    private static String quoteIdentifier(Connection con, String name) throws SQLException {
        String quote = con.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().isEmpty()) {
            return name;
        }
        quote = quote.trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }

    public static DBReplyEnum testConnection(String serverAddress, String userName, String password, String clientName, DatabaseType databaseType) {
        Server dbServer = new Server(serverAddress, userName, password, clientName, databaseType);
        return testConnection(dbServer);
    }

    /**
     * Loads the driver class and then opens a connection and closes it at once, purely as a probe.
     * A server with no database type throws NullPointerException while the driver is looked up,
     * and that is reported as NO_DRIVER. Only a successful probe stores the server as current.
     */
    public static DBReplyEnum testConnection(Server dbServer) {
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
            java.sql.DriverManager.getConnection(dbServer.getDatabaseType().getServerAddress(dbServer), dbServer.getUserName(), dbServer.getPassword()).close();
            Constants.currentserver = dbServer;
            return DBReplyEnum.VERIFIED;
        } catch (SQLException ex) {
            DBReplyEnum rep = DBReplyEnum.getErrorEnum(ex);
            return rep;
        }
    }

    /**
     * The table name is passed to getTables as a pattern, so underscores and percent signs act as
     * wildcards. When a match is found, VERIFIED is returned inside the try and the finally block
     * still closes the connection, but the current server is left untouched. Only the not-found
     * path sets Constants.currentserver and returns CANT_FIND_TABLE.
     */
    public static DBReplyEnum testConnection(Server dbServer, String tableExist) {
        try {
            try {
                Class.forName(dbServer.getDatabaseType().getDriver());
            } catch (ClassNotFoundException ex) {
                return DBReplyEnum.NO_DRIVER;
            } catch (NullPointerException ex) {
                return DBReplyEnum.NO_DRIVER;
            }
            Connection con = java.sql.DriverManager.getConnection(dbServer.getDatabaseType().getServerAddress(dbServer), dbServer.getUserName(), dbServer.getPassword());
            try {
                DatabaseMetaData meta = con.getMetaData();
                ResultSet schema = meta.getTables(null, null, tableExist, null);
                if (schema.next()) {
                    return DBReplyEnum.VERIFIED;
                }
            } finally {
                closeQuietly(con);
            }
            Constants.currentserver = dbServer;
            return DBReplyEnum.CANT_FIND_TABLE;
        } catch (SQLException ex) {
            DBReplyEnum rep = DBReplyEnum.getErrorEnum(ex);
            return rep;
        }
    }

    /**
     * Extracts the Comment.txt entry of a backup zip to a temp file and returns FileUtil.getFil's
     * result for that file. It returns null when the entry is missing or an IOException occurs.
     * The temp path is the same one createBackupDescriptor writes, so the two calls overwrite each
     * other's file.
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

            // read returns -1 at end of stream, which ends the copy. The buffer is never empty, so
            // a 0 result cannot occur.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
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
     * Lets the finally blocks close every resource without throwing, so one failed close still
     * lets the later ones run.
     */
    private static void closeQuietly(AutoCloseable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the descriptor text that getBackupDescriptor reads back. A null seller id falls back
     * to the logged-in user's seller id. A null seller name falls back to the user's name and then
     * to Constants.bruker. Values still null are written as fixed placeholders.
     * Constants.currentserver must be set, because its uuid is always appended. For example, a
     * fileCount of 3 produces the line Antall filer:3.
     */
    public static File createBackupDescriptor(String selgerId, String selgerNavn, int fileCount, boolean ebilag) throws IOException {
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
            if (selgerNavn == null) {
                selgerNavn = Constants.bruker;
            }
        }
        String comment = "Klient:"
                + Constants.klient + "\n"
                + "Firma:"
                + (firmaName != null ? firmaName : "Ukjent") + "\n"
                + "Bruker:"
                + (selgerId != null ? selgerId : "N\\A") + ", "
                + (selgerNavn != null ? selgerNavn : "Ukjent") + "\n"
                + "Dato:"
                + Backup.COMMENT_DATE_FORMAT.format(new Date()) + "\n"
                + "Antall filer:"
                + fileCount + "\n"
                + "Elektroniske bilag: "
                + eb + "\n"
				+ "Uuid: " + Constants.currentserver.getUuid();
        FileUtil.writeString(FileUtil.getTempFile("Comment.txt"), comment);
        return FileUtil.getTempFile("Comment.txt");

    }

    /**
     * Reads the column model from the pool registered with UpdateManager, so a pool must already
     * be initialised. The lookup ignores case. If the table is not found, findTable returns null
     * and getColumns throws a NullPointerException.
     */
    public static Column[] getColumsFromTable(String table) {
        Column[] c = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table, false).getColumns();
        return c;
    }

}
