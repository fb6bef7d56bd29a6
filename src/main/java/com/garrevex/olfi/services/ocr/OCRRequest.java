package com.garrevex.olfi.services.ocr;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that polls the system_uppgrade table for OCR jobs of type SCHEDULED_OCR and runs one
 * at a time. A row with TID null is new, and a row with TID set is started.
 */
public class OCRRequest extends TimerTask {

    private final List<OCRRequestListener> ocrListeners = new ArrayList<OCRRequestListener>();
    
    /**
     * This scheduler will run the processor that poll the database for new jobs.
     */
    public static Timer requestScheduler = new Timer(true);
    
    /**
     * Rows with this VERDI are OCR jobs. Every query filters on it so other system_uppgrade rows
     * are left alone.
     */
    private static String TYPE = "SCHEDULED_OCR";
    
    
    /** True while a job is being processed */
    private boolean active = false;
    
    /**
     * number of failed processor runs
     */
    private int failedTries = 0;
    
    /**
     * Turns the scan processor on or off
     */
    private boolean switchedOn = false;
    
    /**
     * Change to control the time betweeen database polls
     */
    private int RUN_DELAY = 10 * 1000;
    
    /**
     * Defines the maximum number of failed runs before the processor is switched off
     */
    private int MAX_FAILED_TRIES_BEFORE_RESET = 100;

    /**
     * Cancels the timer shared by all instances and replaces it, so tasks scheduled by an earlier
     * instance stop running. OCRSettings gives the poll delay in seconds, for example 10 gives
     * 10000 ms.
     */
    public OCRRequest() {
        requestScheduler.cancel();
        requestScheduler = new Timer(true);
        RUN_DELAY = OCRSettings.getWaitBetweenPolls() * 1000;
    }
    
    public boolean addOCRRequestListener(OCRRequestListener listener) {
        return ocrListeners.add(listener);
    }
    
    public boolean removeOCRRequestListener(OCRRequestListener listener) {
        return ocrListeners.remove(listener);
    }
    
    /**
     * Marks the scan job on given dokumentnode id as started
     * 
     * @param nodeId
     */
    private void setStartJob(String nodeId) {

        jData dbConnection = new jData();

        try {

            // Setting TID marks the job as started. getNextIdleOCRJob treats it as stuck once TID
            // is more than 5 minutes old.
            String sql = "UPDATE system_uppgrade SET TID = NOW() WHERE ID ='" + nodeId + "'";

            dbConnection.queryUpdateInt(sql);

        } finally {

            dbConnection.close();

        }

    }
    
    /**
     * Adds a document job to the scheduler on given rep_node id
     * 
     * @param nodeId
     */
    public static synchronized void scheduleInterpretationOfImageNode(String nodeId) {
       
       OCRScheduler.scheduleInterpretationOfImageNode(nodeId);
        
    }
    
    /**
     * Tests if node id exist as dokumnt in database
     * 
     * @param nodeId
     * @return
     */
    private static boolean nodeExist(String nodeId) {
        try {
            jData dbConnection = new jData();
            try {
                String query = "SELECT 1 FROM rep_node WHERE NODE_ID = '" + nodeId + "'";
                dbConnection.query(query);
                return dbConnection.gotoFirst();
            } finally {
                dbConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Test if node id is already scheduled
     * 
     * Will immidiatly return true on error.
     * 
     * @param nodeId dokument node id
     * @return true if already scheduled
     */
    private static boolean isAlreadyScheduled(String nodeId) {
        // Returns true on error, so a failing check reports the node as scheduled rather than
        // scheduling it twice.
        try {
            jData dbConnection = new jData();
            try {

                String sql = "SELECT 1 FROM system_uppgrade WHERE VERDI = '" + TYPE + "' AND ID = '" + nodeId + "'";
                dbConnection.query(sql);
                return dbConnection.gotoFirst();

            } finally {
                dbConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Will schedule scaning of document on given node id
     * 
     * @param nodeId
     */
    private static void setScheduleOnDocument(String nodeId) {
        try {
            jData dbConnection = new jData();
            try {

                // Stores the new job with TID null so getNextNewJob picks it up.
                String sql = "INSERT INTO system_uppgrade VALUES ('" + nodeId + "'," + 0 + "," + "null," + "'" + TYPE + "')";

                dbConnection.queryUpdateInt(sql);

            } finally {
                dbConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Will remove an existing scanning schedule on given node id. 
     * 
     * @param nodeId
     */
    public static synchronized void removeScheduleOnNode(String nodeId) {
        try {
            jData dbConnection = new jData();
            try {
                String sql = "DELETE FROM system_uppgrade WHERE ID = '" + nodeId + "' and VERDI = '" + TYPE + "'";
                dbConnection.queryUpdateInt(sql);
            } finally {
                dbConnection.close();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns next job that CAN be determent to be idle, eg halts or get stuck
     * 
     * @return String with document node id or null if no job found to be idle
     */
    private String getNextIdleOCRJob() {
        try {
            jData dbConnection = new jData();
            try {
                
                // Jobs started more than 5 minutes ago are given out again, so a run that stopped
                // midway gets retried.
                String sql = "SELECT ID FROM system_uppgrade where TID < NOW() - INTERVAL 5 MINUTE AND VERDI = '" + TYPE + "' LIMIT 1";

                dbConnection.query(sql);

                if (dbConnection.gotoFirst()) {
                    return dbConnection.getPropertyString(1);
                } else {
                    return null;
                }
                
            } finally {
                dbConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the nexxt scanning job on a new dokument
     * 
     * @return String with document node id or null if no jobs can be found
     */
    private String getNextNewJob() {

        try {
            jData dbConnection = new jData();
            try {

                String sql = "SELECT ID FROM system_uppgrade where TID IS NULL AND VERDI = '" + TYPE + "' LIMIT 1";

                dbConnection.query(sql);

                if (dbConnection.gotoFirst()) {
                    return dbConnection.getPropertyString(1);
                } else {
                    return null;
                }

            } finally {
                dbConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns next job that should be processed.
     * 
     * @return nexxt document node id or null on no jobs
     */
    private String getNextJob() {
        // Stuck jobs are tried before new ones.
        String job = getNextIdleOCRJob();

        if (job == null) {
            job = getNextNewJob();

        }

        if (job == null) {
            return null;
        } else if (!nodeExist(job)) {
            removeScheduleOnNode(job);
            return getNextJob();
        } else {

            return job;
        }
    }

    public boolean isSwitchedOn() {
        return switchedOn;
    }

    /**
     * Every change is sent to the listeners, even when the value stays the same.
     */
    public void setSwitchedOn(boolean switchedOn) {
        this.switchedOn = switchedOn;
        fireEngineEvent();
    }

    public void fireEngineEvent() {
        for (OCRRequestListener l : ocrListeners) {
            l.ocrEngineStatusChange(switchedOn);
        }
    }
    
    public void fireInterpretationEvent(boolean started, final rep_nodeObject node) {
        for (OCRRequestListener l : ocrListeners) {
            l.interpretationEvent(node, started);
        }
    }

    public void fireInvoiceInterpretationEvent(boolean started, final rep_nodeObject node) {
        for (OCRRequestListener l : ocrListeners) {
            l.invoiceInterpreationEvent(node, started);
        }
    }

    public void fireScanErrorEvent(String error, final rep_nodeObject node) {
        for (OCRRequestListener l : ocrListeners) {
            l.scanError(error, node);
        }
    }

    public void fireNoDatabaseConnectionEvent() {
        for (OCRRequestListener l : ocrListeners) {
            l.noDatabaseConnection();
        }
    }

    /**
     * Also switches the engine off, which ends the current run at its next switchedOn check.
     */
    public void fireServerUnreachableEvent() {
        this.setSwitchedOn(false);
        for (OCRRequestListener l : ocrListeners) {
            l.serverUnreachable();
        }
    }

    public boolean isAlive() {
        return switchedOn;
    }

    /**
     * Test database connection and returns true if a connection is established.
     * 
     * @return true on success.
     */
    private boolean checkDbConnection() {

        Connection conn = null;
        Statement statement = null;

        try {

            conn = UpdateManager.INSTANCE.getDbpool().getConnection();
            statement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            statement.executeQuery("SELECT 1");

            return true;

        } catch (SQLException ex) {
            return false;
        } finally {

            try {
                if (statement != null)
                    statement.close();
                if (conn != null)
                    conn.close();
            } catch (Exception e) {

            }

        }

    }
    
    /**
     * Handles at most one job per tick. Any failure to reach the database switches the engine off.
     */
    @Override
    public synchronized void run() {
        
        if (!switchedOn) {
            return;
        }
        
        if (Workbench.isOcr()) {

            if (checkDbConnection()) {

                // failedTries only grows on ticks that find a job still active. More than 100 such
                // ticks in a row switch the engine off.
                if (MAX_FAILED_TRIES_BEFORE_RESET < failedTries) {

                    active = false;
                    setSwitchedOn(false);
                    return;

                }

                if (!active) {

                    String nodeId = getNextJob();

                    if (nodeId != null) {
                        final rep_nodeObject node = CmsUtil.getCmsNodeByUUID(nodeId);

                        // A job being picked resets the failure counter.
                        failedTries = 0;
                        active = true;
                        setStartJob(nodeId);

                        fireInterpretationEvent(true, node);

                        try {
                            String documentText = OcrUtil.getOCRText(nodeId);

                            // Text already stored for the node is reused, and OCR only runs when
                            // there is none.
                            if (documentText == null || documentText.length() == 0) {

                                try {
                                    documentText = OcrUtil.interpretDocument(-1, node);
                                } catch (IllegalArgumentException ex) {
                                    // An IllegalArgumentException from OCR drops the job for good.
                                    removeScheduleOnNode(nodeId);
                                    active = false;
                                    return;

                                } catch (IOException ex) {
                                    // An unreachable server switches the engine off; the trace is
                                    // printed only in developer or debug mode.
                                    this.fireServerUnreachableEvent();
                                    if (Workbench.isDeveloperMode() || OCRSettings.isDebugEnabled()) {
                                        ex.printStackTrace();

                                    }
                                }

                                // A listener or fireServerUnreachableEvent may have switched the
                                // engine off. The job is then left with its TID set, to be retried
                                // once it is older than 5 minutes, and the next one can be taken.
                                if (!switchedOn) {
                                    active = false;
                                    return;
                                }
                            } 

                            if (OCRSettings.isUseAutoInterpreter()) {

                                fireInvoiceInterpretationEvent(false, node);
                                
                                try {
                                    InterpreterUtil.interpretInvoiceDocument(documentText, node);
                                    fireInvoiceInterpretationEvent(true, node);
                                } catch (IOException e) {
                                    this.fireServerUnreachableEvent();
                                }

                                if (!switchedOn) {
                                    active = false;
                                    return;
                                }

                            }

                            // set done and update gui
                            removeScheduleOnNode(nodeId);
                            fireInterpretationEvent(false, node);
                            
                        } catch (Exception e) {
                            
                            if (Workbench.isDeveloperMode() || OCRSettings.isDebugEnabled()) {
                                e.printStackTrace();
                            }
                            fireScanErrorEvent(e.getMessage(), node);

                        }

                        active = false;

                    }

                } else {
                    failedTries++;
                }

            } else {

                setSwitchedOn(false);
                fireNoDatabaseConnectionEvent();
            }
        }else {
            setSwitchedOn(false);
        }
    }
    
    
    
}
