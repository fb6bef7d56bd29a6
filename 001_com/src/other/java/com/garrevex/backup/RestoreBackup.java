/*
 * Restores a backup zip archive into the database as a progress task. run opens the archive and
 * sorts its entries into table SQL files, a DdlUtils schema XML, an inner zip archive and
 * attachment files. It then empties or recreates the tables, replays the SQL in batches, writes
 * attachment bytes into binary columns and unpacks the inner archive under the shared temp folder.
 * Each extracted name is checked by entryFile so it stays inside that folder, which run creates at
 * the start and deletes in its finally block. Afterwards the version check and control routine
 * run, the company record is reloaded and, unless an SQL batch failed, a restore row is added to
 * the backup log.
 */
package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.backup.BackupEventHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.apache.ddlutils.DdlUtilsException;
import org.apache.ddlutils.Platform;
import org.apache.ddlutils.PlatformFactory;
import org.apache.ddlutils.io.DatabaseIO;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Database;

/**
 * Klasse for å restore backup-fil til databasen
 */
public class RestoreBackup extends ProgressRunnable {
    File fil;
    JButton start;
    JTextArea info;
    /**
     * Archives with fewer entries than this are refused before any table is touched.
     */
    private static int minFilesInBackupFile = 50;
    /**
     * Name of the inner .zip entry; the last one found wins, and it stays null when the archive
     * has none.
     */
    String rep = null;
    private boolean automaticUpgrade;
    /**
     * Set by insertSql when a batch throws an SQLException; run then skips the restore row in the
     * backup log.
     */
    private boolean sqlFeilet;
    /**
     * Scratch folder for extracted entries, created at the start of run and deleted with its
     * contents when run ends, however it ends.
     */
    public static String path = FileUtil.getTempDir() + "garrevex" + File.separator;

    /**
     * restore
     * 
     * @param fil
     * @param automaticUpgrade
     * @param dialog
     */
    public RestoreBackup(File fil, boolean automaticUpgrade, ProgressWorker... dialog) {
        super("Restore backup", dialog);
        this.fil = fil;
        this.automaticUpgrade = automaticUpgrade;
    }

    /**
     * Restores without automatic database upgrade.
     */
    public RestoreBackup(File fil, ProgressWorker... dialog) {
        this(fil, false, dialog);
    }

    public void run() {
        try {
            BackupEventHandler.getInstance().fireRestoreBackupStarted(); 
            
            setIndeterminate(true);
            try {
                FileUtils.forceMkdir(new File(path));
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            setProgressText("Laster inn backup...");

            if (start != null) {
                start.setEnabled(false);
            }

            String metadata = null;
            ZipFile zf = null;

            try {
                // An unreadable or non-zip file shows an error dialog and ends the run; the
                // finally block still removes the temp folder.
                zf = new ZipFile(fil);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("db.restoreBackup.corrupt.title"),
                        ResourceManager.getString("db.restoreBackup.corrupt.message"), ex).showDialog();
                ex.printStackTrace();
                    return;
            }

            zf.getEntry("");
            List sql = new ArrayList();
            List vedlegg = new ArrayList();
            String zipEntryName;

            setProgressText("Analyserer backupfil...");

            // Entries are sorted by the text after the last dot: .sql files are table data, an
            // .xml file is the schema (the last one found is used), a .zip is the inner archive,
            // and anything else except Comment.txt is an attachment named table.key. A name
            // without a dot gives lastIndexOf -1, so the whole name becomes the type and the entry
            // lands among the attachments.
            for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
                zipEntryName = ((ZipEntry) entries.nextElement()).getName();
                int i = zipEntryName.lastIndexOf(".");
                String type = zipEntryName.substring(i + 1, zipEntryName.length());

                if (type.equalsIgnoreCase("sql")) {
                    if (zipEntryName.equalsIgnoreCase("rep_binary.sql") || zipEntryName.equalsIgnoreCase("rep_fsentry.sql")
                            || zipEntryName.equalsIgnoreCase("rep_node.sql") || zipEntryName.equalsIgnoreCase("rep_props.sql")
                            || zipEntryName.equalsIgnoreCase("rep_zindex.sql")) {
                        sql.add(zipEntryName);
                    } else {
                        sql.add(zipEntryName);
                    }
                } else if (type.equalsIgnoreCase("xml")) {
                    metadata = zipEntryName;
                } else if (type.equalsIgnoreCase("zip")) {
                    // eb-arkiv
                    rep = zipEntryName;
                } else if (!zipEntryName.equalsIgnoreCase("Comment.txt")) {
                    vedlegg.add(zipEntryName);
                }
            }

            // The count covers every entry, Comment.txt included; with 49 entries the restore
            // stops here, re-enables the start button and leaves the database untouched.
            if (zf.size() < minFilesInBackupFile) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.error"), ResourceManager.getString("db.restorebackbup.invalidsize.message") + zf.size()).showDialog();

                if (start != null) {
                    start.setEnabled(true);
                }
                return;
            }

            // One step per SQL file plus two: one is used just below before emptying, and
            // insertSql adds one per file.
            int tasks = sql.size() + 2;
            setMaximumProgress(tasks);

            addProgress();
            setProgressText("Tømmer databasen...");

            try {
                // A failure while emptying is reported, but the restore still goes on to insert
                // the SQL.
                emptyAllTables(metadata, zf);
            } catch (Exception ex) {
                addErrorMessage("Det oppstod en feil ved tømming av databasen...", ex);
            }

            setProgressText("Legger inn sql...");
            try {
                // Errors per file are handled inside insertSql; anything that escapes it is only
                // printed.
                insertSql(zf, sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Attachments go in after the SQL because insertBlob updates rows by primary key, so
            // those rows must already exist.
            insertBlob(zf, vedlegg);
            insertEB(rep, zf);
            
            // allowDBupgrade is forced to true for the version check and the control routine, then
            // put back only if it had a value before; a property that was unset stays true
            // afterwards.
            String oldValue = System.getProperty("allowDBupgrade");
            System.setProperty("allowDBupgrade", "true");
            
            if(!dbLoginCheck.checkVersion(false, automaticUpgrade, this)) {

            }

            kontroll k = new kontroll(DefaultJDataProvider.getInstance(), null);
            k.mainKontroll();
           
            if(oldValue != null)
            	System.setProperty("allowDBupgrade", oldValue);

            // Reads the company record through DBService.hente with 0 and installs the result as
            // the workbench's current company, since the restored tables replaced the old data.
            DBService f = new DBService<firmaObject>(firmaObject.class);
            f.hente(0, null);
            Workbench.setFirma((firmaObject) f.getModel());

            setProgressText("Ferdig");
            // skrive melding til backuplog
            if (!sqlFeilet) {
                // Logs the restore with type id 2; Backup.doBackup logs a full backup with 1.
                Backup.confirmBackup(fil, "Restore", 2);
            }

            if (start != null) {
                start.setEnabled(true);
            }
            BackupEventHandler.getInstance().fireRestoreBackupFinished();
            resetProgress();
            setIndeterminate(true);
        } finally {
            try {
                FileUtils.deleteDirectory(new File(path));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the inner zip entry out to inn_<name> in the temp folder, then unpacks each of its
     * entries into inn_rep there. A null name makes ZipFile.getEntry throw, which returns at once;
     * any later error is printed and ends the unpacking.
     */
    private void insertEB(String zfile, ZipFile zf) {
        resetProgress();
        setIndeterminate(true);
        ZipEntry entry = null;

        try {
           
            try {
                entry = zf.getEntry(zfile);
            } catch (Exception ex1) {
                return;
            }

            InputStream in = zf.getInputStream(entry);

            File fx = entryFile(path, "inn_" + zfile);

            if (fx.exists()) {
                fx.delete();
            }

            setProgressText("Leser ut elektronisk arkiv...");

            OutputStream out = new FileOutputStream(fx.getAbsolutePath());
            byte[] buf = new byte[1024];
            int len;

            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            out.close();
            in.close();

            ZipFile zf2 = new ZipFile(fx);
            entry = zf2.getEntry("");

            // Opprette katalogene først
            File hj = new File(path + "inn_rep");
            // Created before unpacking so the output streams below have a folder to write into.
            hj.mkdir();
            String zipEntryName;

            // pakker ut hver fil i arkivet
            resetProgress();
            // Progress is restarted here with one step per entry of the inner archive.
            setMaximumProgress(zf2.size());
            setProgressText("Leser inn elektronisk arkiv...");
            for (Enumeration e = zf2.entries(); e.hasMoreElements();) {
                addProgress();
                zipEntryName = ((ZipEntry) e.nextElement()).getName();
                entry = zf2.getEntry(zipEntryName);
                in = zf2.getInputStream(entry);
                // The entry converts to its name here; it is appended after a backslash and
                // entryFile checks that the result stays under the temp folder.
                File fx2 = entryFile(path, "inn_rep\\" + entry);
                if (fx2.exists()) {
                    fx2.delete();
                }

                out = new FileOutputStream(fx2.getAbsolutePath());
                byte[] buf2 = new byte[1024];
                int len2;

                while ((len2 = in.read(buf2)) > 0) {
                    out.write(buf2, 0, len2);
                }
                out.close();
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {

    }

    /**
     * Resolves base plus name canonically and throws IOException unless the result lies inside
     * base; for example base /tmp/garrevex/ with name ../x resolves to /tmp/x and is refused. base
     * must end with a separator, since the two strings are joined directly.
     */
    private static File entryFile(String base, String name) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(base + name).getCanonicalFile();
        if (!target.toPath().startsWith(baseDir.toPath())) {
            throw new IOException("Ugyldig filnavn i backup: " + name);
        }
        return target;
    }

    /**
     * Writes each attachment entry to the temp folder, stores its bytes through insertVedlegg and
     * deletes the temp copy. Names have the form table.key: for kunde.123 the table is kunde and
     * the key is 123. A failure on one attachment is printed and the loop moves on to the next.
     */
    private void insertBlob(ZipFile zf, List<String> vedlegg) {
        // Insert blob
        ZipEntry entry;
        setProgressText("Legger inn vedlegg... ");
        resetProgress();

        int progressSize = vedlegg.size();

        setMaximumProgress(progressSize);

        // Modulus size
        int modSize = vedlegg.size() / 1000 + 5;

        for (int i = 0; i < vedlegg.size(); i++) {
            addProgress();

            // Kanskje ikke så lurt å oppdatere labelen hver gang jo...
            if (i % modSize == 0) {
                // Counts items before this one, so the first update reads 0.00%; at i = 17 of
                // 12000 it shows 0.14%.
                double percentDone = ((double) i / vedlegg.size()) * 100;
                BigDecimal bd = new BigDecimal(percentDone).setScale(2, BigDecimal.ROUND_HALF_UP);
                setProgressText("Legger inn vedlegg... (" + bd + "% ferdig)");
            }

            String filn = path + (String) vedlegg.get(i);

            try {
                File fx = entryFile(path, (String) vedlegg.get(i));
                entry = zf.getEntry((String) vedlegg.get(i));
                InputStream in = zf.getInputStream(entry);

                if (fx.exists()) {
                    fx.delete();
                }

                OutputStream out = new FileOutputStream(filn);
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                out.close();
                in.close();

                String navn = (String) vedlegg.get(i);
                int p = navn.lastIndexOf(".");
                String tabell = navn.substring(0, p);
                String dbkey = navn.substring(p + 1, navn.length());
                String field = "";
                // The key column is the first primary key column of the table in the pool's schema
                // model.
                String primary = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell).getPrimaryKeyColumns()[0].getName();

                Column[] c = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell).getColumns();

                // The last LONGVARBINARY column found wins; if the table has none, field stays
                // empty.
                for (int dd = 0; dd < c.length; dd++) {
                    Column rt = c[dd];
                    if (rt.getTypeCode() == -4) { // LONGVARBINARY
                        field = rt.getName();
                    }
                }

                try {
                    insertVedlegg(new File(filn), dbkey, tabell, field, primary);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File sl = new File(filn);
                if (sl.exists()) {
                    sl.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // Removes any Comment.txt left in the temp folder.
        File sl = new File(path + "Comment.txt");

        if (sl.exists()) {
            sl.delete();
        }
    }

    /**
     * Extracts each SQL file, runs every line of it as one statement in batches of 1000, then
     * deletes the extracted file. Each file gets its own connection; an IOException is reported
     * for that file and the loop continues, while an SQLException is reported and also sets
     * sqlFeilet.
     */
    private void insertSql(ZipFile zf, List sql) throws SQLException {
        // Lese inn alle sql-registrene
        ZipEntry entry;
        sqlFeilet = false;

        for (int i = 0; i < sql.size(); i++) {
            addProgress();
            try {
                File fx = entryFile(path, (String) sql.get(i));
                String filn = fx.getPath();
                entry = zf.getEntry((String) sql.get(i));
                InputStream in = zf.getInputStream(entry);

                if (fx.exists()) {
                    fx.delete();
                }

                OutputStream out = new FileOutputStream(filn);
                byte[] buf = new byte[1024];
                int len;

                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                out.close();
                in.close();

                String navn = (String) sql.get(i);
                int p = navn.lastIndexOf(".");
                navn = navn.substring(0, p);

                // backuplog legges bare inn når den er tom
                if (navn != null && !navn.equalsIgnoreCase("backuplog") || isBackupLogEmpty()) {
                    setProgressText("Legger inn tabell: " + navn);
                    BufferedReader br = new BufferedReader(new FileReader(filn));
                    String thisLine;
                    int ant = 0;
                    int bufferSize = 1000;
                    jData jdata = new jData();
                    Connection conn = jdata.conn;
                    Statement createStatement = conn.createStatement();
                    // With auto-commit off each batch runs in one transaction; switching
                    // auto-commit back on commits it under JDBC rules.
                    conn.setAutoCommit(false);

                    try {
                        int count = 0; // antall linjer
                        while ((thisLine = br.readLine()) != null) {
                            count++;
                            if (jdata.conn == null) {
                                jdata = new jData();
                            }

                            // Endrer 'true' til '1' og 'false' til '0', unntatt for rep_props
                            if (!navn.equalsIgnoreCase("rep_props")) {
                                thisLine = thisLine.replaceAll("'true'", "'1'");
                                thisLine = thisLine.replaceAll("'false'", "'0'");
                            }

                            // escaper kolonnen SYSTEM
                            if (navn.equalsIgnoreCase("ordretype") || navn.equalsIgnoreCase("rapporter")) {
                                // Matches only when SYSTEM stands between two commas with no
                                // spaces.
                                thisLine = thisLine.replaceAll(",SYSTEM,", ",`SYSTEM`,");
                            }

                            ant++;
                            createStatement.addBatch(thisLine);

                            // After 1000 lines the batch runs, is committed, cleared and a new
                            // transaction begins; a file of 2500 lines runs batches of 1000, 1000
                            // and 500.
                            if (ant == bufferSize) {
                                createStatement.executeBatch();
                                conn.setAutoCommit(true);
                                createStatement.clearBatch();
                                conn.setAutoCommit(false);
                                ant = 0;
                            }

                        }

                        // Runs the last partial batch and commits it; for an empty file the batch
                        // is empty.
                        createStatement.executeBatch();
                        conn.setAutoCommit(true);
                        createStatement.close();
                    } catch (IOException e) {
                        addErrorMessage("Det oppstod en feil ved innlegging av tabell: " + navn + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
                    } finally {
                        jdata.close();
                        br.close();
                    }
                }
                File sl = new File(path + (String) sql.get(i));

                if (sl.exists()) {
                    sl.delete();
                }
            } catch (IOException e) {
                addErrorMessage("Det oppstod en feil ved innlegging av fil: " + i + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
            } catch (SQLException e) {
                sqlFeilet = true;
                addErrorMessage("Det oppstod en feil ved innlegging av tabell: " + (String) sql.get(i) + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
            }
        }
    }

    /**
     * With schema XML every table but backuplog is dropped and all tables are recreated from the
     * model; without it the existing tables are kept and emptied, again sparing backuplog. Both
     * connections are closed whatever happens.
     */
    private void emptyAllTables(String meta, ZipFile zf) throws Exception {
        // Tømme alle registre først.
        jData jData2 = new jData();
        jData jData1 = new jData();
        try {
            DatabaseMetaData dbmd2 = jData1.conn.getMetaData();
            String[] types = {"TABLE"};
            ResultSet resultSet = dbmd2.getTables(null, null, "%", types);
            ZipEntry entry;
            String table;

            // med metadata: slett tabellene og opprett dem på nytt
            if (meta != null) {
                entry = zf.getEntry(meta);
                InputStream in = zf.getInputStream(entry);

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                // The DdlUtils platform is chosen from the pool's data source, so the generated
                // SQL matches that database.
                Platform platform = PlatformFactory.createNewPlatformInstance(UpdateManager.INSTANCE.getDbpool().getDataSource());
                DatabaseIO databaseIO = new DatabaseIO();
                databaseIO.setValidateXml(false);

                Database database = databaseIO.read(reader);

                // A failed drop is printed and the next table is still tried.
                while (resultSet.next()) {
                    table = resultSet.getString("TABLE_NAME");
                    setProgressText("Tømmer register: " + table + ".");
                    try {
                        if (table != null && !table.equalsIgnoreCase("backuplog")) {
                            jData2.queryUpdateIntNoWarning("DROP TABLE " + table);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                setProgressText("Oppdaterer databasen...");

                try {
                    // Per DdlUtils, the flags ask for drop statements before each create and for
                    // going on after errors.
                    String i = platform.getCreateTablesSql(database, true, true);
                    // The engine clause is swapped for the configured one and a SYSTEM column name
                    // is escaped with backticks.
                    i = i.replaceAll("TYPE=MyISAM", DBTools.getIsamEngine());
                    i = i.replaceAll("SYSTEM ", "`SYSTEM` ");

                    System.out.println(i);
                    jData d = new jData();
                    // endre engine:
                    try {
                        String v = DBTools.getIsamEngine();
                        if (v.length() != 0) {
                            // Runs only when the configured engine string is non-empty.
                            d.queryUpdateIntNoWarning("SET default_storage_engine=MyISAM");
                        }

                        String[] u = i.split(";");

                        for (String string : u) {
                            // hopper over DROP TABLE for backuplog
                            if (string != null && (string.indexOf("backuplog") == -1 || string.indexOf("DROP TABLE") == -1)) {
                                d.queryUpdateIntNoWarning(string);
                            }
                        }
                    } finally {
                        d.close();
                    }
                } catch (DdlUtilsException ex) {
                    ex.printStackTrace();
                }

            } else {
                // No schema XML: rows are deleted but table structure is left as it is.
                while (resultSet.next()) {
                    table = resultSet.getString("TABLE_NAME");
                    setProgressText("Tømmer register: " + table);

                    if (table != null && !table.equalsIgnoreCase("backuplog")) {
                        jData2.queryUpdateIntNoWarning("DELETE FROM " + table);
                    }

                }
            }
        } finally {
            jData1.close();
            jData2.close();
        }

        // Reached only if nothing above threw; later steps set their own maximum.
        setIndeterminate(false);

    }

    /**
     * Writes the whole file into column field of the row whose primary key equals dbkey, passed as
     * a string. Any failure is reported with a message and does not stop the attachment loop.
     */
    private void insertVedlegg(File file, String dbkey, String tabell, String field, String primary) {
        jData jdata = new jData();
        try {
            byte[] readFileToByteArray = FileUtils.readFileToByteArray(file);
            ZPreparedStatement pstmt = new ZPreparedStatement("UPDATE " + tabell + " SET " + field + "=? where " + primary + " = ?");

            pstmt.setBytes(1, readFileToByteArray);
            pstmt.setString(2, dbkey);
            pstmt.executeUpdate();
            pstmt.close();
        } catch (Exception exx) {
            addErrorMessage("Fikk ikke importert vedlegg, se detaljert feilmelding.\r\n\r\nKontakt systemansvarlig!", exx);
        } finally {
            jdata.close();
        }
    }

    /**
     * Returns true when the query finds no row or throws, for example when the table does not
     * exist.
     */
    private static boolean isBackupLogEmpty() {
        try {
            jData d = new jData();
            try {
                d.queryNoWarning("select 1 from backuplog limit 1");
                if (d.gotoFirst()) {
                    return false;
                } else {
                    return true;
                }
            } finally {
                d.close();
            }
        } catch (Exception e) {
            return true;
        }
    }
}
