/*
 * Progress task that tests the connection to one Server, shows the attempt and then the reply's
 * explanation as progress text, and keeps the DBReplyEnum for getResult, which is null before run.
 * On VERIFIED it makes the tested server the global Constants.currentserver; the constructor
 * without a server reads that global when the check is built, not when it runs.
 */
package com.garrevex.db.util;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;

public class DatabaseCheck extends ProgressRunnable {

    private DBReplyEnum result;
    private Server dbServer;

    public DatabaseCheck(Server ser, ProgressWorker... dialog) {
        super("Databasekontroll", dialog);
        dbServer = ser;
    }

    public DatabaseCheck(ProgressWorker... dialog) {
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
