/*
 * Writes every database table to a zip archive as a progress task. doBackup first saves the
 * DdlUtils schema model as XML, then runs WriteSQLForTable for each table on a second connection,
 * collecting file paths in one list, adds a descriptor file, zips the list into the target file
 * and deletes the listed files. The folder tmp_path is created at the start and removed when
 * doBackup ends. setStop passes a stop request to the table writer in progress, and a stop or a
 * failure skips the zip and the log entry. confirmBackup records a backup or restore in the backup
 * log.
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

/**
 * Klasse for å backe up data ut til fil
 */

public class Backup extends ProgressRunnable {
    public static final SimpleDateFormat COMMENT_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd hh:mm", Locale.US);

    private File fil;

    public static String path = "c:\\backup\\";

    private boolean ebilag = false;

    /**
     * Fixed path in the system temp folder, so each run overwrites the previous schema file; it is
     * deleted with the other listed files after zipping.
     */
    String metafile = System.getProperty("java.io.tmpdir") + File.separator + "dbmeta" + ".xml";

    WriteSQLForTable writeSQL = null;

    /**
     * Folder created at the start of doBackup and deleted with its contents when it ends.
     */
    public static String tmp_path = FileUtil.getTempFile("garrevex").getPath() + File.separator;

    /** Konstruktoeren */
    public Backup(File fil, ProgressWorker... progress) {
        this(fil, false, progress);
    }

    /** Konstruktoeren */
    public Backup(File fil, boolean ebilag, ProgressWorker... progress) {
        super("Backup", progress);
        this.ebilag = ebilag;
        this.fil = fil;
        path = new File("test").getParent();
    }

    /**
     * Leaves ebilag false.
     */
    public Backup(File fil) {
        super(new ProgressWorker[0]);
        this.fil = fil;
    }

    public void run() {
        doBackup();
    }

    public void doBackup() {
        try {
            BackupEventHandler.getInstance().fireCreateBackupStarted();
            
            try {
                FileUtils.forceMkdir(new File(tmp_path));
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            setProgressText("Starter backup...");
            resetProgress();

            List<String> filer = new ArrayList<String>();

            writeMeta(filer);
            

            jData jdata = new jData();
            jData jdata2 = new jData();
            boolean feilet = false;

            // Start med å legge inn data i filer
            try {
                DatabaseMetaData dbmd2 = jdata.conn.getMetaData();
                String[] types = {"TABLE"};
                ResultSet resultSet = dbmd2.getTables(null, null, "%", types);

                // The progress maximum is taken from the table result set, one step per table.
                setMaximumProgress(resultSet);

                // skriver hver tabell til egen fil
                while (resultSet.next() && !isStop()) {
                    String table = resultSet.getString("TABLE_NAME");

                    writeSQL = new WriteSQLForTable(jdata2.conn, table, filer, getWorkersAsArray());
                    writeSQL.run();

                    addProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                addErrorMessage(e.getMessage(), e);
                // Any failure while writing tables skips the zip, the file deletion and the log
                // entry below.
                feilet = true;
            } finally {
                jdata.close();
                jdata2.close();
            }

            if (!isStop() && !feilet) {
                // Lag filen
                setProgressText("Oppretter fil...");
                
                try {
                    // The descriptor gets the number of files listed so far, the schema file
                    // included; if it cannot be made, only a message is printed and the zip is
                    // still created.
                    filer.add(DbUtil.createBackupDescriptor(null, null, filer.size(), ebilag).getAbsolutePath());
                } catch (IOException ex) {
                    System.err.println("kunne ikke legge til comment.txt");
                }

                FileUtil.createZipFile(filer, fil);

                // slette alle filene
                deleteFiles(filer, this);

                // skrive melding til backuplog
                confirmBackup(fil, "Full backup", 1);

                addCompletionMessage("Sikkerhetskopien er ferdig.\n" + "Sikkerhetskopien er skrevet til:\n" + fil.getAbsolutePath());

                setProgressText("Ferdig");
            } else {
                setProgressText("Avbryter...");
            }

            BackupEventHandler.getInstance().fireCreateBackupFinished();
        } finally {
            try {
                FileUtils.deleteDirectory(new File(tmp_path));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setStop(boolean stop) {
        super.setStop(stop);

        if (writeSQL != null) {
            writeSQL.setStop(stop);
        }
    }

    private void deleteFiles(List<String> filer, ProgressRunnable dialog) {
        dialog.setProgressText("Sletter temp filer: " + filer.size());
        for (String fileName : filer) {
            try {
                dialog.setProgressTextWithoutLog("Sletter fil : " + fileName);
                File b = new File(fileName);
                // Files that cannot be deleted now are scheduled for deletion when the JVM exits.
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
     * Saves a backup log row with user, type, time, path, size and host name. If collecting any of
     * these throws, the error is printed and the row is still saved with the fields set so far.
     */
    public static void confirmBackup(File f, String type, int typeid) {
        DBService d = new DBService<backuplogObject>(backuplogObject.class);
        backuplogObject o = new backuplogObject();

        try {
            o.setBrukerid(Workbench.getUser().getSelgerid());
            o.setBrukernavn((Workbench.getUser().getBrukernavn() != null ? Workbench.getUser().getBrukernavn() : Constants.bruker));

            o.setType(typeid);
            o.setTypenavn(type);
            o.setTid(new Timestamp(new java.util.Date().getTime()));
            o.setPath(f.getAbsolutePath());
            // Integer division gives whole kilobytes, then dividing by 1024 with two decimals
            // gives megabytes: 1,500,000 bytes becomes 1464 and then 1.43 mb.
            o.setSize(new BigDecimal(f.length() / 1024).divide(new BigDecimal("1024"), 2, BigDecimal.ROUND_HALF_UP) + " mb");
            InetAddress i = InetAddress.getLocalHost();
            o.setMaskin(i.getHostName());
        } catch (Exception fe) {
            fe.printStackTrace();
            System.err.println("Feil i backup:" + fe);
        }
        d.lagre(o);
        System.gc();
    }
    
    private void writeMeta(List filer) {
        try {
            // A failure here is reported but the backup goes on without the schema file, so a
            // restore of it empties tables instead of recreating them.
            new DatabaseIO().write(UpdateManager.INSTANCE.getDbpool().getDatabase(), metafile);
            filer.add(metafile);
        } catch (Exception e) {
            e.printStackTrace();
            addErrorMessage(e.getMessage(), e);
        }
    }

}
