/*
 * Polls a database-backed queue of OCR jobs on a timer and runs text recognition, and optionally
 * invoice interpretation, for one document node at a time. Jobs are rows in system_uppgrade tagged
 * with TYPE in VERDI: a null TID marks a new job, setStartJob stamps TID when work starts, and a
 * row whose stamp is over five minutes old is taken again. run, called by the timer, picks a job
 * through getNextJob, tells registered listeners about progress through the fire methods, and
 * deletes the row only when the work completes. The switchedOn, active and failedTries fields
 * carry state between polls, and run does no work until setSwitchedOn(true) has been called.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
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

public class OCRRequest extends TimerTask {

	private final List<OCRRequestListener> ocrListeners = new ArrayList<OCRRequestListener>();
	/**
	 * Shared by all instances; the constructor cancels the previous timer, so any task scheduled
	 * on it stops, and replaces it with a new daemon timer that does not keep the JVM running.
	 */
	public static Timer requestScheduler = new Timer(true);
	/**
	 * Marker in the VERDI column that separates these OCR jobs from other rows of system_uppgrade;
	 * every query in this class filters on it.
	 */
	private static String TYPE = "SCHEDULED_OCR";
	/**
	 * True while run is working on a job; a poll that finds it still set counts as a failed try
	 * instead of taking a new job.
	 */
	private boolean active = false;
	private int failedTries = 0;
	private boolean switchedOn = false;
	/**
	 * Milliseconds; the constructor replaces the default with the configured seconds times 1000,
	 * so a setting of 5 gives 5000.
	 */
	private int RUN_DELAY = 10000;
	/**
	 * run switches the engine off once failedTries exceeds this, that is on the 101st counted
	 * poll.
	 */
	private int MAX_FAILED_TRIES_BEFORE_RESET = 100;

	public OCRRequest() {
		requestScheduler.cancel();
		requestScheduler = new Timer(true);
		RUN_DELAY = OCRSettings.getWaitBetweenPolls() * 1000;
	}

	public boolean addOCRRequestListener(OCRRequestListener e) {
		return ocrListeners.add(e);
	}

	public boolean removeOCRRequestListener(OCRRequestListener o) {
		return ocrListeners.remove(o);
	}

	private void setStartJob(String nodeId) {		
		jData jdbcConnection = new jData();
		try{
		String sql ="UPDATE system_uppgrade SET TID = NOW() WHERE ID ='" + nodeId + "'";
			jdbcConnection.queryUpdateInt(sql);
		} finally {
		jdbcConnection.close();
		}
	}

	public static synchronized void scheduleInterpretationOfImageNode(String nodeId) {
		OCRScheduler.scheduleInterpretationOfImageNode(nodeId);
	}

	/**
	 * Any exception while querying makes this report the node as already scheduled.
	 */
	private static boolean isAlreadyScheduled(String nodeId) {
		try {
			jData query = new jData();
			try{
			String sql ="SELECT 1 FROM system_uppgrade WHERE VERDI = '" + TYPE + "' AND ID = '" + nodeId + "'";
				query.query(sql);
				return query.gotoFirst();
			} finally {
			query.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private static void setScheduleOnDocument(String nodeId) {
		try {
			jData jdbcConnection  = new jData();
			try{
			String sql ="INSERT INTO system_uppgrade VALUES ('" + nodeId + "',0,null,'" + TYPE + "')";
				jdbcConnection.queryUpdateInt(sql);
			} finally {
			jdbcConnection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void removeScheduleOnNode(String nodeId) {
		try {
			jData jdbcConnection = new jData();
			try{
			String sql ="DELETE FROM system_uppgrade WHERE ID = '" + nodeId + "' and VERDI = '" + TYPE + "'";
				jdbcConnection.queryUpdateInt(sql);
			} finally {
			jdbcConnection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getNextIdleOCRJob() {
		try {
			jData jdbcConnection = new jData();
			try{
			// Finds a job that was started more than five minutes ago and never removed; a job
			// stamped at 10:00 is eligible again after 10:05.
			String sql ="SELECT ID FROM system_uppgrade where TID < NOW() - INTERVAL 5 MINUTE AND VERDI = '" + TYPE + "' LIMIT 1";
				jdbcConnection.query(sql);
				if (!jdbcConnection.gotoFirst())
					return null;
				return jdbcConnection.getPropertyString(1);
			} finally {
			jdbcConnection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String getNextNewJob() {
		try {
			jData jdbcConnection = new jData();
			try{
			String sql ="SELECT ID FROM system_uppgrade where TID IS NULL AND VERDI = '" + TYPE + "' LIMIT 1";
				jdbcConnection.query(sql);
				if (!jdbcConnection.gotoFirst())
					return null;
				return jdbcConnection.getPropertyString(1);
			} finally {
			jdbcConnection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String getNextJob() {
		// Stalled jobs are taken before new ones.
		String jobId = getNextIdleOCRJob();

		if (jobId == null) {
			jobId = getNextNewJob();
		}

		if (jobId != null) {

			// TEST IF NODE EXISTS
			if (CmsDbTools.doNodeExist(jobId)) {
				return jobId;
			}

			// A job whose node no longer exists is deleted and the search repeats; each pass
			// removes one row, so it ends at a live node or an empty queue.
			removeScheduleOnNode(jobId); // Remove from scheduler
			return getNextJob();

		}

		return null;
	}

	public boolean isSwitchedOn() {
		return switchedOn;
	}

	public void setSwitchedOn(boolean switchedOn) {
		this.switchedOn = switchedOn;
		// Listeners are notified on every call, even when the value does not change.
		fireEngineEvent();
	}

	public void fireEngineEvent() {
		for (OCRRequestListener l : ocrListeners) {
			l.ocrEngineStatusChange(switchedOn);
		}
	}

	public void fireInterpretationEvent(boolean started, rep_nodeObject node) {
		for (OCRRequestListener l : ocrListeners) {
			l.interpretationEvent(node, started);
		}
	}

	public void fireInvoiceInterpretationEvent(boolean started, rep_nodeObject node) {
		for (OCRRequestListener l : ocrListeners) {
			l.invoiceInterpreationEvent(node, started);
		}
	}

	public void fireScanErrorEvent(String error, rep_nodeObject node) {
		for (OCRRequestListener l : ocrListeners) {
			l.scanError(error, node);
		}
	}

	public void fireNoDatabaseConnectionEvent() {
		for (OCRRequestListener l : ocrListeners) {
			l.noDatabaseConnection();
		}
	}
	
	public void fireServerUnreachableEvent(){
		// The engine is switched off before listeners hear of the unreachable server, so the
		// checks in run see switchedOn false and stop.
		setSwitchedOn(false);
		for(OCRRequestListener l : ocrListeners){
			l.serverUnreachable();
		}		
	}

	public boolean isAlive() {
		return switchedOn;
	}
	
	private boolean checkDbConnection(){
		Connection conn = null;
		Statement statement = null;
		try {
			// Borrows a pool connection just to run SELECT 1; only an SQLException counts as no
			// connection, and errors while closing are ignored.
			conn = UpdateManager.INSTANCE.getDbpool().getConnection();
			statement = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			
			statement.executeQuery("SELECT 1");
			
			return true;
			
		} catch (SQLException ex) {
			return false;
		} finally {
			try {
				if (statement != null) statement.close();
				if (conn != null) conn.close();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public synchronized void run() {
		if (!switchedOn)
			return;

		if(!Workbench.isOcr()){
			setSwitchedOn(false);
			return;
		}
		
		if(!checkDbConnection()){
			setSwitchedOn(false);
			fireNoDatabaseConnectionEvent();
			return;
		}
		
		if (MAX_FAILED_TRIES_BEFORE_RESET < failedTries) {
			active = false;
			setSwitchedOn(false);
			return;
		}

		if (!active) {
			String nodeId = getNextJob();
			if (nodeId != null) {

				rep_nodeObject node = CmsUtil.getCmsNodeByUUID(nodeId);

				failedTries = 0;
				active = true;
				// Stamping TID before the work means a job abandoned midway is picked up again as
				// idle five minutes later.
				setStartJob(nodeId);
				fireInterpretationEvent(true, node);
				try {
					String documentText = OcrUtil.getOCRText(nodeId);
					// Stored OCR text is reused; only a missing or empty text triggers
					// interpretDocument.
					if (documentText == null || documentText.length() == 0) {
						try {
							documentText = OcrUtil.interpretDocument(-1, node);
						} catch (IllegalArgumentException ex) {
							// An IllegalArgumentException drops the job for good, while an
							// IOException switches the engine off and leaves the row, so the job
							// is retried after the five-minute idle window.
							removeScheduleOnNode(nodeId);
							active = false;
							return;
						} catch (IOException ex) {
							fireServerUnreachableEvent();
							if (Workbench.isDeveloperMode() || OCRSettings.isDebugEnabled()) {
								ex.printStackTrace();								
							}
						}

						if (!switchedOn) {
							active = false;
							return;
						}
					}
					if (OCRSettings.isUseAutoInterpreter()) {
						// AUTOTOLK FAKTURA
						fireInvoiceInterpretationEvent(false, node);
						try {
							InterpreterUtil.interpretInvoiceDocument(documentText, node);
							fireInvoiceInterpretationEvent(true, node);
						} catch (IOException e) {
							fireServerUnreachableEvent();
						}
						if (!switchedOn) {
							active = false;
							return;
						}
					}
					// RUN COMPLETED SUCCESSFULY
					removeScheduleOnNode(nodeId);
					// The row was deleted just above; a failure caught below skips that delete, so
					// the job stays queued and is retried later.
					fireInterpretationEvent(false, node);
					// DOCUMENT INTERPRETED IF WE REACH THIS
				} catch (Exception e) {
					if (Workbench.isDeveloperMode() || OCRSettings.isDebugEnabled())
						e.printStackTrace();
					// Other failures go to listeners with the exception message, and active is
					// still cleared below so the next poll can take a job.
					fireScanErrorEvent(e.getMessage(), node);
				}

				active = false;

			}

		} else {
			// our job is still active outside run
			// count the poll so the engine is switched off after too many
			failedTries++;
		}
	}

}
