/*
 * Restores a database from a backup zip archive as a background progress task. run opens the
 * archive and sorts its entries by extension into SQL dumps, one XML schema, one nested zip and
 * the remaining entries. It rejects archives with fewer than minFilesInBackupFile entries, then
 * calls emptyAllTables, insertSql, insertBlob and insertEB in that order, and each extracts
 * entries into the shared temp directory path through resolveInPath. After loading it runs a
 * version check and kontroll with allowDBupgrade set to true, reloads the first firmaObject into
 * Workbench, and confirms the backup only when no SQL line updated zero rows.
 */
package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbLoginCheck;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.backup.BackupEventHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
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

public class RestoreBackup extends ProgressRunnable
{

    /**
     * Backup archive opened by run and passed to Backup.confirmBackup after a restore without
     * failed SQL lines.
     */
    File fil;
    /**
     * Optional button; when set, it is disabled while restoring and re-enabled after the size
     * check rejects the archive or at the end of a completed restore.
     */
    JButton start;
    JTextArea info;
    /**
     * Counted against every entry in the archive, including the XML, nested zip and Comment.txt
     * entries.
     */
    private static int minFilesInBackupFile = 50;
    /**
     * Name of the last .zip entry seen in run; it stays null when the archive has none.
     */
    String rep = null;
    /**
     * Passed on to dbLoginCheck.checkVersion after the data is loaded.
     */
    private boolean automaticUpgrade;
    /**
     * Reset at the start of insertSql and set when any statement updates zero rows; while true,
     * run skips Backup.confirmBackup.
     */
    private boolean sqlFeilet;
    /**
     * Computed once when the class loads and shared by every instance; it ends with the separator,
     * so path + entry name gives a file directly inside the temp directory.
     */
    public static String path = FileUtil.getTempFile("garrevex").getPath() + File.separator;

    public RestoreBackup(File fil, boolean automaticUpgrade, ProgressWorker... dialog)
    {
        super("Restore backup", dialog);
        this.fil = fil;
        this.automaticUpgrade = automaticUpgrade;
    }

    public RestoreBackup(File fil, ProgressWorker... dialog)
    {
        this(fil, false, dialog);
    }

    @Override
    public void run()
    {
        try
        {

            // The matching finished event is fired only when run reaches its end, so the early
            // returns after a corrupt or undersized archive skip it.
            BackupEventHandler.getInstance().fireRestoreBackupStarted();
            setIndeterminate(true);
            try
            {
                // A failure here is only printed; later extraction into the missing directory then
                // fails entry by entry inside the insert methods.
                FileUtils.forceMkdir(new File(path));
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            setProgressText("Laster inn backup...");

            if (start != null)
            {
                start.setEnabled(false);
            }

            String metadata = null;
            ZipFile zf = null;
            try
            {
                // An unreadable archive shows an error and returns, and the finally block still
                // removes the temp directory.
                zf = new ZipFile(fil);
            }
            catch (Exception ex)
            {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("db.restoreBackup.corrupt.title"), ResourceManager.getString("db.restoreBackup.corrupt.message"), ex).showDialog();
                ex.printStackTrace();
                return;
            }

            zf.getEntry("");
            List sql = new ArrayList();
            List vedlegg = new ArrayList();
            setProgressText("Analyserer backupfil...");
            // The type is the text after the last dot, or the whole name when there is no dot; for
            // example "kunde.sql" gives "sql", while "firma.17" falls into the else branch and is
            // treated as a table.key attachment.
            for (Enumeration entries = zf.entries(); entries.hasMoreElements();)
            {
                String zipEntryName = ((ZipEntry) entries.nextElement()).getName();
                int i = zipEntryName.lastIndexOf(".");
                String type = zipEntryName.substring(i + 1, zipEntryName.length());
                if (type.equalsIgnoreCase("sql"))
                {
                    // Both branches add the entry, so every .sql entry is loaded, in archive
                    // order.
                    if (zipEntryName.equalsIgnoreCase("rep_binary.sql") || zipEntryName.equalsIgnoreCase("rep_fsentry.sql") || zipEntryName.equalsIgnoreCase("rep_node.sql") || zipEntryName.equalsIgnoreCase("rep_props.sql") || zipEntryName.equalsIgnoreCase("rep_zindex.sql"))
                    {
                        sql.add(zipEntryName);
                    }
                    else
                    {
                        sql.add(zipEntryName);
                    }
                }
                else if (type.equalsIgnoreCase("xml"))
                {
                    // Only the last XML entry is kept as the schema that emptyAllTables reads.
                    metadata = zipEntryName;
                }
                else if (type.equalsIgnoreCase("zip"))
                {
                    rep = zipEntryName;
                }
                else
                {
                    if (!zipEntryName.equalsIgnoreCase("Comment.txt"))
                    {
                        vedlegg.add(zipEntryName);
                    }
                }
            }

            // Example: an archive holding 30 SQL files plus the XML and the nested zip has 32
            // entries and is rejected, with the count appended to the message.
            if (zf.size() < minFilesInBackupFile)
            {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.error"), ResourceManager.getString("db.restorebackbup.invalidsize.message") + zf.size()).showDialog();
                if (start != null)
                {
                    start.setEnabled(true);
                }
                return;
            }


            // One step is used right away and one per SQL file in insertSql; with 40 SQL files the
            // maximum is 42.
            int tasks = sql.size() + 2;
            setMaximumProgress(tasks);
            addProgress();
            setProgressText("Tømmer databasen...");
            try
            {
                // Errors while emptying are reported, but the restore goes on and inserts into
                // whatever tables exist.
                emptyAllTables(metadata, zf);

            }
            catch (Exception ex)
            {
                addErrorMessage("Det oppstod en feil ved tømming av databasen...", ex);
            }
            setProgressText("Legger inn sql...");

            // The order matters: insertSql fills the emptied tables, and insertBlob then updates
            // those rows by primary key, so attachments loaded before the rows would match
            // nothing.
            insertSql(zf, sql);
            insertBlob(zf, vedlegg);
            insertEB(rep, zf);

            // The previous value is put back only if one existed; when the property was unset
            // before, it stays "true" afterwards.
            String oldValue = System.getProperty("allowDBupgrade");
            System.setProperty("allowDBupgrade", "true");

            // Runs while allowDBupgrade is "true", with this task passed in for progress
            // reporting.
            if (!dbLoginCheck.checkVersion(false, automaticUpgrade, this))
            {
            }

            kontroll k = new kontroll(DefaultJDataProvider.getInstance(), null);
            k.mainKontroll();

            if (oldValue != null)
            {
                System.setProperty("allowDBupgrade", oldValue);
            }
            
            // The restored data replaces the firm records, so the first firmaObject is reloaded
            // and set on Workbench.
            DBService f = new DBService<firmaObject>(firmaObject.class);
            f.hente(ModelObject.DATA_FIRST, null);
            Workbench.setFirma((firmaObject) f.getModel());
            setProgressText("Ferdig");

            if (!sqlFeilet)
            {
                Backup.confirmBackup(fil, "Restore", 2);
            }
            if (start != null)
            {
                start.setEnabled(true);
            }
            BackupEventHandler.getInstance().fireRestoreBackupFinished();

            resetProgress();
            setIndeterminate(true);
        } finally
        {
            // Runs after the early returns too, so extracted files never outlive the restore.
            try
            {
                FileUtils.deleteDirectory(new File(path));
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the nested zip entry to path/inn_<name>, then copies each of its entries into the
     * temp directory under names prefixed with inn_rep; any exception is printed and stops the
     * remaining copying.
     */
    private void insertEB(String zfile, ZipFile zf)
    {
        resetProgress();
        setIndeterminate(true);
        ZipEntry entry = null;
        try
        {
            try
            {
                // When rep is null, getEntry throws and the method returns without extracting
                // anything.
                entry = zf.getEntry(zfile);
            }
            catch (Exception ex1)
            {
                return;
            }

            InputStream in = zf.getInputStream(entry);
            // resolveInPath throws for a name whose canonical path leaves the temp directory,
            // which ends up in the outer catch.
            File fx = resolveInPath("inn_" + zfile);

            if (fx.exists())
            {
                fx.delete();
            }

            setProgressText("Leser ut elektronisk arkiv...");
            OutputStream out = new java.io.FileOutputStream(fx.getAbsolutePath());
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the len bytes actually read.
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            //Vi har hentet ut zip-filen. Ta å pakk ut.
            ZipFile zf2 = new ZipFile(fx);
            zf2.getEntry("");
            File hj = new File(path + "inn_rep");
            hj.mkdir();
            resetProgress();
            // Progress becomes determinate with one step per entry of the nested archive.
            setMaximumProgress(zf2.size());
            setProgressText("Leser inn elektronisk arkiv...");
            for (Enumeration entries = zf2.entries(); entries.hasMoreElements();)
            {
                addProgress();
                String zipEntryName = ((ZipEntry) entries.nextElement()).getName();
                entry = zf2.getEntry(zipEntryName);
                in = zf2.getInputStream(entry);
                fx = resolveInPath("inn_rep\\" + entry);
                if (fx.exists())
                {
                    fx.delete();
                }
                out = new java.io.FileOutputStream(fx.getAbsolutePath());
                buf = new byte[1024];

                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();

            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void main(String[] args)

    {
    }

    /**
     * Each entry is named table.key, its content is the binary value of that row; it is extracted,
     * written into the table's LONGVARBINARY column by insertVedlegg, and then deleted.
     */
    private void insertBlob(ZipFile zf, List<String> vedlegg)
    {

        setProgressText("Legger inn vedlegg... ");
        resetProgress();
        //Legger inn vedlegg
        int progressSize = vedlegg.size();
        setMaximumProgress(progressSize);
        // The text is updated only every modSize entries; with 2500 entries modSize is 2500 / 1000
        // + 5 = 7, and at i = 700 the text shows 28.00% done.
        int modSize = vedlegg.size() / 1000 + 5;
        for (int i = 0; i < vedlegg.size(); i++)
        {
            addProgress();
            if (i % modSize == 0)
            {
                double percentDone = (double) i / vedlegg.size() * 100.0;
                BigDecimal bd = new BigDecimal(percentDone).setScale(2, BigDecimal.ROUND_HALF_UP);
                setProgressText("Legger inn vedlegg... (" + bd + "% ferdig)");
            }
            // filn names the same file as fx; fx is built only so resolveInPath can reject a name
            // that leads outside the temp directory.
            String filn = path + vedlegg.get(i);
            ZipEntry entry;
            try
            {
                File fx = resolveInPath(vedlegg.get(i));
                entry = zf.getEntry(vedlegg.get(i));
                InputStream in = zf.getInputStream(entry);
                if (fx.exists())
                {
                    fx.delete();
                }
                OutputStream out = new java.io.FileOutputStream(filn);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();

                // Example: "dokument.42" gives table "dokument" and key "42"; a name without a dot
                // makes substring throw, and the entry is skipped by the outer catch.
                String navn = vedlegg.get(i);
                int p = navn.lastIndexOf(".");
                String tabell = navn.substring(0, p);
                String dbkey = navn.substring(p + 1, navn.length());

                String field = "";
                // Uses the first primary key column of the table in UpdateManager's database
                // model; an unknown table makes findTable return null, and the entry is skipped
                // through the outer catch.
                String primary = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell).getPrimaryKeyColumns()[0].getName();
                Column[] c = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell).getColumns();
                // If several columns are LONGVARBINARY the last one wins; if none is, field stays
                // "" and the update fails inside insertVedlegg.
                for (int dd = 0; dd < c.length; dd++)
                {
                    Column rt = c[dd];
                    if (rt.getTypeCode() == Types.LONGVARBINARY)
                    {
                        field = rt.getName();
                    }
                }

                try
                {
                    insertVedlegg(new File(filn), dbkey, tabell, field, primary);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                File sl = new File(filn);

                if (sl.exists())
                {
                    sl.delete();
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        File sl = new File(path + "Comment.txt");
        if (sl.exists())
        {
            sl.delete();
        }
    }

    /**
     * Extracts each SQL entry to the temp directory and runs each line of it as one statement
     * through jData, then deletes the extracted file.
     */
    private void insertSql(ZipFile zf, List sql)
    {
        sqlFeilet = false;
        for (int i = 0; i < sql.size(); i++)
        {
            addProgress();
            try
            {
                ZipEntry entry = zf.getEntry((String) sql.get(i));
                InputStream in = zf.getInputStream(entry);
                File fx = resolveInPath((String) sql.get(i));
                String filn = path + (String) sql.get(i);
                if (fx.exists())
                {
                    fx.delete();
                }
                OutputStream out = new java.io.FileOutputStream(filn);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();

                String navn = (String) sql.get(i);
                int p = navn.lastIndexOf(".");
                navn = navn.substring(0, p);
                //Backuplog legges bare inn hvis den eksisterende er tom
                if (navn != null && !navn.equalsIgnoreCase("backuplog") || isBackupLogEmpty())
                {
                    setProgressText("Legger inn tabell: " + navn);

                    BufferedReader br = new BufferedReader(new FileReader(filn));
                    jData jdata = new jData();
                    try
                    {
                        String thisLine;
                        int count = 0;
                        while ((thisLine = br.readLine()) != null)
                        {
                            count++;
                            // Opens a new jData when the current one has no connection.
                            if (jdata.conn == null)
                            {
                                jdata = new jData();
                            }

                            // rep_props and conf_props lines run unchanged; in all other tables
                            // every 'true' and 'false' literal in the line, even inside a longer
                            // string value, becomes '1' or '0'.
                            if (!navn.equalsIgnoreCase("rep_props") && !navn.equalsIgnoreCase("conf_props"))
                            {
                                thisLine = thisLine.replaceAll("'true'", "'1'");
                                thisLine = thisLine.replaceAll("'false'", "'0'");

                            }

                            // Each line inserts one row, so 0 means the insert failed.
                            if (jdata.queryUpdateIntNoWarning(thisLine) == 0)
                            {
                                sqlFeilet = true;
                            }

                        }
                    }
                    catch (IOException e)
                    {
                        // A read error stops this file only; the outer loop goes on with the next
                        // SQL entry.
                        addErrorMessage("Det oppstod en feil ved innlegging av tabell: " + navn + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
                    }
                    finally
                    {
                        jdata.close();
                        br.close();
                    }
                }
                File sl = new File(path + (String) sql.get(i));

                if (sl.exists())
                {
                    sl.delete();
                }


            }
            catch (IOException e)
            {
                // The message names the file by its index in the list, not by its name.
                addErrorMessage("Det oppstod en feil ved innlegging av fil: " + i + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
            }
        }
    }

    /**
     * With a schema entry, drops every table except backuplog and recreates the tables from the
     * DdlUtils model for MySQL; without one, it deletes all rows from every table except backuplog
     * and keeps the existing structure.
     */
    private void emptyAllTables(String meta, ZipFile zf) throws Exception
    {
        jData jData2 = new jData();
        jData jData1 = new jData();
        try
        {
            DatabaseMetaData dbmd2 = jData1.conn.getMetaData();
            String[] types =
            {
                "TABLE"
            };
            // Only objects of type TABLE are listed, so views are neither dropped nor emptied.
            ResultSet resultSet = dbmd2.getTables(null, null, "%", types);
            if (meta != null)
            {
                ZipEntry entry = zf.getEntry(meta);
                InputStream in = zf.getInputStream(entry);

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                Platform platform = PlatformFactory.createNewPlatformInstance("mysql");
                DatabaseIO databaseIO = new DatabaseIO();
                // The XML is read without validation against the DdlUtils schema.
                databaseIO.setValidateXml(false);
                Database database = databaseIO.read(reader);
                String table;
                while (resultSet.next())
                {
                    table = resultSet.getString("TABLE_NAME");
                    setProgressText("Tømmer register: " + table + ".");
                    try
                    {
                        // A failing DROP is printed and the loop goes on with the next table.
                        if(table != null && !table.equalsIgnoreCase("backuplog"))
                            jData2.queryUpdateIntNoWarning("DROP TABLE " + table);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                setProgressText("Oppdaterer databasen...");
                try
                {
                    String i = platform.getCreateTablesSql(database, true, true);
                    // Rewrites the MyISAM table option in the generated text to the ENGINE= form.
                    i = i.replaceAll("TYPE=MyISAM", "ENGINE=MyISAM");
                    jData d = new jData();
                    try
                    {
                        String u[] = i.split(";");
                        // Tables as util.createTable makes them, whatever the server's defaults are.
                        String tableType = DBTools.getIsamEngine() + " DEFAULT CHARSET=latin1";
                        for (String s : u)
                        {
                            if (s != null)
                            {
                                // Example: "CREATE TABLE kunde (...)" gets the engine from
                                // DBTools.getIsamEngine() and " DEFAULT CHARSET=latin1" appended
                                // before it runs.
                                if (s.indexOf("CREATE TABLE") != -1)
                                    s = s + tableType;
                            	// A statement is skipped only when it contains both "backuplog"
                            	// and "DROP TABLE", so the kept backuplog table is not dropped
                            	// while all other generated statements run.
                            	if (s.indexOf("backuplog")==-1 || s.indexOf("DROP TABLE")==-1)
                                d.queryUpdateIntNoWarning(s);
                            }
                        }
                    }
                    finally
                    {
                        d.close();
                    }
                }
                catch (DdlUtilsException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                String table;
                while (resultSet.next())
                {
                    table = resultSet.getString("TABLE_NAME");
                    setProgressText("Tømmer register: " + table);
                    if(table != null && !table.equalsIgnoreCase("backuplog"))
                        jData2.queryUpdateIntNoWarning("DELETE FROM " + table);
                }
            }
        }
        finally
        {
            jData1.close();
            jData2.close();
        }
        // Switches to determinate progress for the counted steps in insertSql; if emptying throws,
        // this line is not reached.
        setIndeterminate(false);
    }

    /**
     * Runs UPDATE tabell SET field = ? WHERE primary = ?, streaming the file into the first
     * parameter and binding dbkey as a string to the second; any failure is reported and the
     * connection is closed.
     */
    private void insertVedlegg(File file, String dbkey, String tabell, String field, String primary)
    {

        jData jdata = new jData();
        try
        {
            InputStream rep = new FileInputStream(file);
            PreparedStatement pstmt
                    = jdata.conn.prepareStatement("UPDATE " + tabell + " SET " + field + "=? where " + primary + " = ?");
            pstmt.setBinaryStream(1, rep, (int) file.length());
            pstmt.setString(2, dbkey);
            pstmt.executeUpdate();
            pstmt.close();
        }
        catch (Exception exx)
        {
            addErrorMessage("Fikk ikke importert vedlegg, se detaljert feilmelding.\r\n\r\nKontakt systemansvarlig!", exx);
        }
        finally
        {
            jdata.close();
        }
    }

    /**
     * Both paths are made canonical, so ".." parts and links are resolved before the prefix test;
     * with path /tmp/x/, the name "../a.sql" resolves to /tmp/a.sql and throws.
     */
    private static File resolveInPath(String name) throws IOException
    {
        String base = new File(path).getCanonicalPath();
        File target = new File(path + name);
        String targetPath = target.getCanonicalPath();
        // Comparing against base plus a separator stops a sibling such as /tmp/xy from passing as
        // a child of /tmp/x.
        if (!targetPath.startsWith(base.endsWith(File.separator) ? base : base + File.separator))
        {
            throw new IOException("Ugyldig filnavn i backup: " + name);
        }
        return target;
    }

    /**
     * Returns false only when the query runs and finds a row; no row or any exception, such as a
     * missing table, gives true.
     */
    private static boolean isBackupLogEmpty()
    {
        try
        {
            jData d = new jData();
            try
            {
                d.queryNoWarning("select 1 from backuplog limit 1");
                if (!d.gotoFirst())
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            finally
            {
                d.close();
            }
        }
        catch (Exception e)
        {
            return true;
        }
    }
}
