/*
 * Keeps the OCR job queue in the ocr_ko table, one row per node with CREATED and STARTED columns.
 * Scheduling inserts a row with STARTED 0. setStartJob sets it to 1 and refreshes CREATED, and
 * removal deletes the row. Each of these fires a global event in the OCR category. getNextJob
 * prefers unstarted rows in id order, then falls back to rows started more than five minutes ago.
 * It discards rows whose node is no longer in rep_node.
 */
package com.garrevex.olfi.services.ocr.engine;

import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.db.jData;

public class OCRScheduler {

	public static final Object lock = new Object();
	public static String TYPE = "SCHEDULED_OCR";

	// escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled and single quotes doubled. For example, O'Hara becomes O''Hara
		// inside the quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	private static boolean nodeExist(String nodeId) {
		try {
			jData jdata = new jData();
			try {
				String sql = "SELECT 1 FROM rep_node WHERE NODE_ID = '" + escapeSql(nodeId) + "'";
				jdata.query(sql);
				return jdata.gotoFirst();
			} finally {
				jdata.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String getNextIdleOCRJob() {
		try {
			jData jdata = new jData();
			try {
				// Among stale started rows, the most recently created one is returned first.
				String sql = "SELECT NODE_ID FROM ocr_ko where CREATED < NOW() - INTERVAL 5 MINUTE and STARTED = 1 order by created desc LIMIT 1";
				jdata.query(sql);
				if (jdata.gotoFirst())
					return jdata.getPropertyString(1);
				else
					return null;
			} finally {
				jdata.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String getNextNewJob() {
		// The lock covers only this selection; the row is marked started later, in setStartJob.
		synchronized (lock) {
			try {
				jData jdata = new jData();
				try {
					String sql = "SELECT node_id FROM ocr_ko where started=0 order by id asc LIMIT 1";
					jdata.query(sql);
					if (jdata.gotoFirst())
						return jdata.getPropertyString(1);
					else
						return null;
				} finally {
					jdata.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * A query failure reports the node as scheduled, so scheduleInterpretationOfImageNode then
	 * skips the insert.
	 */
	public static boolean isOcrScheduled(String nodeId) {
		try {
			jData query = new jData();
			try {
				String sql = "SELECT 1 FROM ocr_ko WHERE NODE_ID = '" + escapeSql(nodeId) + "'";
				query.query(sql);
				return query.gotoFirst();
			} finally {
				query.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true; // assume it is true
		}
	}

	private static void setScheduleOnDocument(String nodeId) {
		try {
			jData query = new jData();
			try {
				String sql = "INSERT INTO `ocr_ko` (`NODE_ID`, `CREATED`, `STARTED`) VALUES ('" + escapeSql(nodeId) + "', now(), '0')";
				query.queryUpdateInt(sql);
			} finally {
				query.close();
			}
			// The scheduled event fires only after the insert returns without an exception.
			GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent(OcrGlobalCommands.OCR_SCHEDULED_GLOBAL_COMMAND, OcrGlobalCommands.OCR_GLOBAL_COMMAND_CATEGORY, nodeId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules ocr/interpretation on a newly stored node already inserted into
	 * the repository
	 */
	public static synchronized void scheduleInterpretationOfImageNode(String nodeId) {
		// A node is queued only if it exists and has no row yet, so each node has at most one
		// queue row from this path.
		if (nodeExist(nodeId)) {
			// schedule ocr and ocr tolk only if not already scheduled
			if (!isOcrScheduled(nodeId)) {
				setScheduleOnDocument(nodeId);
			}
		} else {
			System.err.println("attempted to schedule interpretation on a node that does not exist");
		}
	}

	public static synchronized void removeScheduleOnNode(String nodeId) {
		try {
			jData query = new jData();
			try {
				String sql = "DELETE FROM ocr_ko WHERE NODE_ID = '" + escapeSql(nodeId) + "'";
				query.queryUpdateInt(sql);
			} finally {
				query.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The finished event fires even if the delete failed.
		GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent(OcrGlobalCommands.OCR_FINISHED_GLOBAL_COMMAND, OcrGlobalCommands.OCR_GLOBAL_COMMAND_CATEGORY, nodeId));
	}

	public static String getNextJob() {
		String jobId = getNextNewJob();
		if (jobId == null) {
			// try to select one started more than five minutes ago
			jobId = getNextIdleOCRJob();
		}
		if (jobId != null) {
			if (nodeExist(jobId)) {
				return jobId;
			} else {
				// The row of a missing node is deleted before the search is repeated.
				removeScheduleOnNode(jobId);
				return getNextJob();
			}
		}

		return null;
	}

	/**
	 * Unlike the other queries, exceptions here reach the caller. In OCRExecutor they land in its
	 * general catch, which removes the job.
	 */
	public static void setStartJob(String nodeId) {
		jData query = new jData();
		try {
			String sql = "UPDATE ocr_ko SET started = 1, created = now() WHERE NODE_ID ='" + escapeSql(nodeId) + "'";
			query.queryUpdateInt(sql);
		} finally {
			query.close();
		}
		GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent(OcrGlobalCommands.OCR_STARTED_GLOBAL_COMMAND, OcrGlobalCommands.OCR_GLOBAL_COMMAND_CATEGORY, nodeId));
	}

	public static boolean isDocumentStarted(String nodeId) {
		jData query = new jData();
		try {
			// Only a row with started = 1 counts; a queued but unstarted node returns false.
			query.query("select 1 from ocr_ko WHERE NODE_ID ='" + escapeSql(nodeId) + "' and started = 1");
			return query.gotoFirst();
		} finally {
			query.close();
		}
	}
}
