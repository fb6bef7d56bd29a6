/*
 * Progress task that creates the database for a server and prepares it for use. For demo clients
 * it first downloads a backup file. It then calls DbUtil.createServer, and on VERIFIED registers a
 * new pool, runs a dbMetaDiff, restores the backup if one was prepared, and saves the server
 * configuration. setStop forwards the stop flag to the sub-tasks as well, and getResult exposes
 * the reply once run has reached creation.
 */
package com.garrevex.db.util;

import com.garrevex.backup.RestoreBackup;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.ServerType;
import com.garrevex.db.metaData.dbMetaDiff;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class CreateDatabaseRunnable extends ProgressRunnable {

    private dbMetaDiff dux;
    private RestoreBackup backup;
    private Server server;
    private DBReplyEnum result;

    public CreateDatabaseRunnable(Server server, ProgressWorker... dialog) {
        super("Oppretter databasen", dialog);
        this.server = server;
    }

    public CreateDatabaseRunnable(ProgressWorker... dialog) {
        this(Constants.currentserver, dialog);
    }

    /**
     * Clears the stop flag as well, so the same instance can be run again for another server after
     * a cancelled attempt.
     */
    public void setServer(Server server) {
        setStop(false);
        this.server = server;
    }

    @Override
    public void run() {
        // dux is rebuilt and backup reset on every run, so state from an earlier run is never
        // reused.
        dux = new dbMetaDiff(true, getWorkersAsArray());
        backup = null;
        if (server.getServerType() == ServerType.DEMO_CLIENT) {
            setProgressText("Laster ned demofil...");
            try {
                try {
                    // Downloads to the fixed temp file filefromweb.bkz. A failed download only
                    // records an error message, and creation still goes ahead unless the stop flag
                    // was set.
                    FileUtils.copyURLToFile(new URL(server.getDemoUrl()), FileUtil.getTempFile("filefromweb.bkz"));
                    backup = new RestoreBackup(FileUtil.getTempFile("filefromweb.bkz"),
                            true,
                            getWorkersAsArray());
                } catch (IOException e) {
                    addErrorMessage("Kunne ikke laste ned fil.\n", e);

                }
            } catch (Exception ex) {
                addErrorMessage("Kunne ikke gjenopprette backup!", ex);
            }

        }
        if (!isStop()) {
            setProgressText("Oppretter database...");

            result = DbUtil.createServer(server);
            if (result == DBReplyEnum.VERIFIED) {
                // The pool is created and registered with UpdateManager before the diff and the
                // restore run. The server configuration is saved only after both have finished.
                BasicDbPool dbpool = new BasicDbPool();
                UpdateManager.INSTANCE.setDbpool(dbpool);
                dbpool.init();
                if (dux != null) {
                    dux.run();
                }
                if (backup != null) {
                    backup.run();
                }
                loginUtil.lagreServerConfig(server);
            } else {
                addErrorMessage("Kunne ikke opprette databasen!\n\n" + result.getExplanation());
            }
        } else {
            setProgressText("Kunne ikke opprette databasen!");
        }
    }

    @Override
    public void setStop(boolean stop) {
        // Forwards the flag to whichever sub-task exists before setting its own, so a stop request
        // also reaches a diff or restore already in progress.
        if (dux != null) {
            dux.setStop(stop);
        }
        if (backup != null) {
            backup.setStop(stop);
        }
        super.setStop(stop);
    }

    @Override
    public DBReplyEnum getResult() {
        return result;
    }
}
