/*
 * Progress task that tests a server connection through DbUtil.testConnection and keeps the reply
 * as its result. On VERIFIED it makes the tested server current and shows the reply's explanation
 * as progress text.
 */
package com.garrevex.db.util;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;

public class MySqlDbCheck extends ProgressRunnable {

    private DBReplyEnum result;
    private Server dbServer;

    public MySqlDbCheck(Server ser, ProgressWorker... dialog) {
        super("MySQL databasesjekk", dialog);
        this.dbServer = ser;
    }

    public MySqlDbCheck(ProgressWorker... dialog) {
        this(Constants.currentserver, dialog);
    }

    public void setDbServer(Server dbServer) {
        this.dbServer = dbServer;
    }

    @Override
    public void run() {

        setProgressText("Tester " + dbServer.getServerAddress() + "/" + dbServer.getDatabaseName() + "...");
        DBReplyEnum reply = DbUtil.testConnection(dbServer);
        result = reply;
        if (reply == DBReplyEnum.VERIFIED) {
            Constants.currentserver = dbServer;
        }
        setProgressText(reply.getExplanation());

    }

    @Override
    public DBReplyEnum getResult() {
        return result;
    }

    public Server getDbServer() {
        return dbServer;
    }
}
