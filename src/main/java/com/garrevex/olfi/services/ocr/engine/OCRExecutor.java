/*
 * Each run handles at most one queued node. It takes the next job from OCRScheduler and drops it
 * if the node lies outside the interpretable folders. Otherwise it marks the job started and gets
 * the node's OCR text, running OCR only when no text is stored yet. It then interprets the text as
 * an invoice, saves the values and removes the queue entry. The shutdown flag is checked between
 * steps. Returning after the job is marked started leaves a started row, which the scheduler hands
 * out again once it is five minutes old.
 */
package com.garrevex.olfi.services.ocr.engine;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.ConnectionUtil;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.IncomingInvoiceInterpretationSettingsOptions;

import java.io.IOException;

public class OCRExecutor implements EngineExecutor {

	/**
	 * Set by shutdownNow; run checks it between steps and returns without doing further work.
	 */
	private boolean shutdown = false;
	private Engine engine;

	/*
	 * Paths to interpret only auto interpretation of totally new documents
	 * drap in inbox, drag and drop direct to ok, forkasta and wf_documents
	 * all other by manual action
	 */
	public final static String[] pathsToInterpret = { "/garrevexRoot/garrevexClient/garrevexInbox".toLowerCase(), VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH.toLowerCase(), VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH.toLowerCase(), VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH.toLowerCase(),
			"/garrevexRoot/wf/documents".toLowerCase() };

	private boolean running = false;

	@Override
	public void shutdownNow() {
		shutdown = true;
	}

	@Override
	public synchronized void run() {
		try {
			if (shutdown)
				return;
			if (!Workbench.isOcr()) {
				return;
			}
			// If the database check fails, nothing is done and the node stays queued.
			if (ConnectionUtil.checkDbConnection()) {
				// see if there exist an node
				String nodeId = OCRScheduler.getNextJob();
				if (nodeId == null)
					return;
				System.out.println("tolker node: " + nodeId);
				AlertHandler.showDebug("OCR tolking", "Starter tolking av node: " + nodeId);
				rep_nodeObject node = CmsUtil.getCmsNodeByUUID(nodeId);
				if (shutdown)
					return;

				// apply filters do we intent to interpret this node or not
				String path = node.getPath().toLowerCase();
				boolean interpret = false;
				for (String pathToInterpret : pathsToInterpret) {
					if (path.startsWith(pathToInterpret)) {
						interpret = true;
						break;
					}
				}

				if (!interpret) {
					System.out.println("skal ikke tolkes, fjerner");
					// Nodes outside the listed folders are dropped from the queue without any OCR.
					OCRScheduler.removeScheduleOnNode(nodeId);
				} else {
					// Setting started also resets CREATED to now. The stale-job fallback can
					// therefore pick this node up again only five minutes from this point.
					OCRScheduler.setStartJob(nodeId);

					try {
						if (shutdown)
							return;
						
						String documentText = OcrUtil.getOCRText(nodeId);
						if (documentText == null || documentText.length() == 0) {// not
																					// yet
																					// interpreted
							try {
								boolean interpretOnlyFirstPage = IncomingInvoiceInterpretationSettingsOptions.isInterpretOnlyFirstPage();
								// Passes 0 when only the first page should be read, and -1
								// otherwise.
								documentText = OcrUtil.interpretDocument(interpretOnlyFirstPage ? 0 : -1, node);
								// The queue entry is removed as soon as OCR text exists, before
								// the invoice step runs.
								OCRScheduler.removeScheduleOnNode(nodeId);
							} catch (IllegalArgumentException ex) {
								// node was wrong
								if (shutdown)
									return;
								// The node was rejected, so its entry is dropped and it is not
								// retried.
								OCRScheduler.removeScheduleOnNode(nodeId);
								return;
							} catch (IOException ex) {
								OCRScheduler.removeScheduleOnNode(nodeId);
								AlertHandler.showDebug("Automatisk OCR tolk feilet", ex.getMessage(), ex);
								ex.printStackTrace();
								return;
							}
							if (shutdown)
								return;
							AlertHandler.showDebug("OCR tolking", "Tolking av node: " + nodeId + " er ferdig");
						}

						// documentText is in OCR format
						try {
							AlertHandler.showDebug("Faktura tolking", "Tolking av node: " + nodeId + " som faktura er påbegynt");

							OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(documentText, CmsDbTools.getNodeFromId(nodeId));
							if (shutdown) {
								return;
							}
							OCRRepositoryUtil.saveInterpretedValues(ocrDocument.getInterpretedValues(), nodeId);
							OCRScheduler.removeScheduleOnNode(nodeId);
							AlertHandler.showDebug("Faktura tolking", "Tolking av node: " + nodeId + " som faktura er ferdig");
						} catch (IOException e) {
							// couldn't connect to http service try next
							AlertHandler.showWarning("Faktura tolking", "Tilkobling feilet : " + e.toString());
							// The entry is not removed here. If the text came from storage, the
							// started row remains and is handed out again after five minutes.
							return;
						}
						if (shutdown)
							return;
					} catch (Exception e) {
						if (shutdown)
							return;
						/*
						 * Connection failed, someone else interpreted the
						 * document, ... remove schedule
						 */
						OCRScheduler.removeScheduleOnNode(nodeId);
						e.printStackTrace();
						AlertHandler.showWarning("Faktura tolking", "Tilkobling feilet : " + e.toString());
						return;
					}
				}
			}
		} finally {
			running = false;
		}
	}

	@Override
	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

}
