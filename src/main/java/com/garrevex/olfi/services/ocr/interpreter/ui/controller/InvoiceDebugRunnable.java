package com.garrevex.olfi.services.ocr.interpreter.ui.controller;

import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDebugResult;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends an interpretation report (what the interpreter found, what the user entered and which
 * fields were right) to the interpreting server, which uses it to improve the interpretation.
 */
public class InvoiceDebugRunnable implements Runnable {

	private final InvoiceDebugResult result;

	public InvoiceDebugRunnable(InvoiceDebugResult result) {
		this.result = result;
	}

	/**
	 * Failures are only logged.
	 */
	@Override
	public void run() {
		try {
			send(result);
		} catch (Exception ex) {
			Logger.getLogger(InvoiceDebugRunnable.class.getName()).log(Level.WARNING, "Kunne ikke sende tolkingsrapport", ex);
		}
	}

	/**
	 * Throws to the caller. The dialog shows the error, while run only logs it.
	 */
	public static void send(InvoiceDebugResult result) throws IOException, ClassNotFoundException {
		// The report is first written as an XML string, and that string is what gets sent gzipped.
		String xml = new CleanXMLBeanMapper().writeXML(result);
		InterpreterUtil.sendGZIPSerializable(InterpreterUtil.getAddress(), xml);
	}

	/**
	 * Sends the report without showing anything to the user; in the background when asked to.
	 */
	public static void sendResultSilent(InvoiceDebugResult result, boolean inBackground) {
		InvoiceDebugRunnable runnable = new InvoiceDebugRunnable(result);
		if (inBackground) {
			// One new thread per report. The caller returns at once and never hears whether the
			// send failed.
			new Thread(runnable, "InvoiceDebugRunnable").start();
		} else {
			// Runs on the caller's thread and blocks until the send succeeds or fails. A failure
			// is still only logged.
			runnable.run();
		}
	}
}
