/*
 * Backs up the database into one zip file. A run fires a start event, writes the schema XML and
 * then one SQL writer per table; every file produced goes onto a shared list of paths. Unless the
 * run was stopped, it adds a descriptor file, zips the list into the target file, deletes the
 * loose files and saves a log record, then fires the finished event. The temp directory is removed
 * in every case. setStop passes a stop request to the table writer that is running, so a long
 * table can be cut short.
 */
package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.backuplogObject;
import com.garrevex.db.DBService;
import com.garrevex.db.grunnData.WriteSQLForTable;
import com.garrevex.db.jData;
import com.garrevex.db.util.DbUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.backup.BackupEventHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.ddlutils.io.DatabaseIO;

public class Backup extends ProgressRunnable {

    /**
     * BackupDescriptor.getDate tries this pattern first on the text after "Dato:". Its hh is a
     * 12-hour field.
     */
    public static final SimpleDateFormat COMMENT_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd hh:mm", Locale.US);
    private File fil;
    public static String path = "c:\\backup\\";
    private boolean ebilag = false;
    /**
     * The schema file sits directly in the system temp dir, not under tmp_path, so only
     * deleteFiles removes it.
     */
    String metafile = System.getProperty("java.io.tmpdir") + File.separator + "dbmeta" + ".xml";
    /**
     * Holds the current table's writer so that setStop can reach it while run() is busy.
     */
    WriteSQLForTable writeSQL = null;
    public static String tmp_path = FileUtil.getTempDir() + "garrevex" + File.separator;

    public Backup(File fil, ProgressWorker... progress) {
        this(fil, false, progress);
    }

    public Backup(File fil, boolean ebilag, ProgressWorker... progress) {
        super("Backup", progress);
        this.ebilag = ebilag;
        this.fil = fil;
        // This overwrites the static path shared by all instances. File("test") has no parent
        // part, so getParent returns null.
        path = new File("test").getParent();
    }

    /**
     * This constructor gets no run name and leaves ebilag false.
     */
    public Backup(File fil) {
        super(new ProgressWorker[0]);
        this.fil = fil;
    }

    @Override
    public void run() {
        doBackup();
    }

    public void doBackup() {
        try {
            BackupEventHandler.getInstance().fireCreateBackupStarted();
            File tmp = null;
            try {
                tmp = new File(tmp_path);
                FileUtils.forceMkdir(tmp);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            setProgressText("Starter backup...");
            resetProgress();
            // Collects the absolute paths of the schema file, the table output and the descriptor.
            // The same list is zipped and then deleted.
            List<String> filer = new ArrayList();
            //Skriv metadata 
            writeMeta(filer);
            // For backup
            jData jdata = new jData();
            // A second connection lets the writers run queries while the table listing stays open
            // on the first one.
            jData jdata2 = new jData();
            try {

                DatabaseMetaData dbmd2 = jdata.conn.getMetaData();
                String[] types = {"TABLE"};
                ResultSet rs = dbmd2.getTables(null, null, "%", types);
                setMaximumProgress(rs);

                // The stop flag is checked before each table, so a stop request skips the
                // remaining tables.
                while (rs.next() && !isStop()) {
                    String table = rs.getString("TABLE_NAME");                    
                    writeSQL = new WriteSQLForTable(jdata2.conn, table, filer, getWorkersAsArray());
                    writeSQL.run();
                    addProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure ends the table loop, but the zip is still made from whatever files
                // were listed.
                this.addErrorMessage(e.getMessage(),e);
            } finally {
                jdata.close();
                jdata2.close();
            }
            
            // A stopped run makes no zip and no log record, and its listed temp files are not
            // deleted here.
            if (!isStop()) {
                setProgressText("Oppretter fil...");
                try {
                    // The count passed is the list size before the descriptor adds itself. For
                    // example, 11 listed files pass 11, while the zip holds 12.
                    filer.add(DbUtil.createBackupDescriptor(null, null, filer.size(), ebilag).getAbsolutePath());
                } catch (IOException ex) {
                    System.err.println("kunne ikke legge til comment.txt");
                }

                FileUtil.createZipFile(filer, fil);
                deleteFiles(filer, this);
                confirmBackup(fil, "Full backup", 1);
                addCompletionMessage("Sikkerhetskopien er ferdig.\nSikkerhetskopien er skrevet til:\n" + fil.getAbsolutePath());
                setProgressText("Ferdig");
            } else {
                setProgressText("Avbryter...");
            }
            BackupEventHandler.getInstance().fireCreateBackupFinished();
        } finally {
            try {
                // Runs even if an exception escapes, but only clears tmp_path and not the schema
                // file.
                FileUtils.deleteDirectory(new File(tmp_path));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setStop(boolean stop) {
        super.setStop(stop);
        if(writeSQL != null)
            writeSQL.setStop(stop);
    }

    
    /**
     * Each file is tried on its own, so one failure does not stop the rest. A file that cannot be
     * deleted now is marked for deletion when the JVM exits.
     */
    private void deleteFiles(List<String> filer, ProgressRunnable dialog) {
        dialog.setProgressText("Sletter temp filer: " + filer.size());
        for (String fileName : filer) {
            try {
                dialog.setProgressTextWithoutLog("Sletter fil : " + fileName);
                File b = new File(fileName);
                if (!b.delete()) {
                    b.deleteOnExit();
                }
            } catch (Exception e) {
                dialog.setProgressText("Det oppstod en feil ved sletting av " + fileName);
                System.err.println("Feil i sletting " + e);
            }
        }
    }


    /**
     * lagre is called outside the try, so a record is saved even if filling in user or host data
     * fails part way.
     */
    public static void confirmBackup(File f, String type, int typeid) {
        DBService d = new DBService(backuplogObject.class);
        backuplogObject o = new backuplogObject();

        try {

            o.setBrukerid(Workbench.getUser().getSelgerid());
            o.setBrukernavn(Workbench.getUser().getBrukernavn() != null ? Workbench.getUser().getBrukernavn() : Constants.bruker);
            o.setType(typeid);
            o.setTypenavn(type);
            o.setTid(new java.sql.Timestamp(new java.util.Date().getTime()));
            o.setPath(f.getAbsolutePath());
            // The length is first cut to whole KiB by integer division, then divided by 1024 to
            // two places. For example, 5,000,000 bytes gives 4882 KiB, which becomes "4.77 mb".
            o.setSize(new BigDecimal(f.length() / 1024).divide(new BigDecimal("1024"), 2, BigDecimal.ROUND_HALF_UP) + " mb");
            InetAddress i = java.net.InetAddress.getLocalHost();
            o.setMaskin(i.getHostName());

        } catch (Exception fe) {
            fe.printStackTrace();
            System.err.println("Feil i backup:" + fe);
        }
        d.lagre(o);
        System.gc();
    }

    /**
     * Serialises the pool's database model with DdlUtils. Any failure is swallowed, and the schema
     * file is then left out of the list.
     */
    private void writeMeta(List filer) {
        try {
            File file = new File(metafile);
            DatabaseIO dbio = new DatabaseIO();
            dbio.write(UpdateManager.INSTANCE.getDbpool().getDatabase(), file);
            filer.add(metafile);
        } catch (Exception e) {
        }

    }
}
