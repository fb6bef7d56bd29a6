/*
 * Bundles one payment transaction with its main ledger entry and a list of related ledger entries.
 * The payment and the main entry start null and the history starts as an empty list; setters
 * replace each one outright.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.report;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.reskontroposterObject;

import java.util.ArrayList;
import java.util.List;

public class InkassoReportLine {
	private ocr_transObject betaling = null;
	private reskontroposterObject hovedpost = null;
	private List<reskontroposterObject> history = new ArrayList<reskontroposterObject>();

	public ocr_transObject getBetaling() {
		return betaling;
	}

	public void setBetaling(ocr_transObject betaling) {
		this.betaling = betaling;
	}

	public reskontroposterObject getHovedpost() {
		return hovedpost;
	}

	public void setHovedpost(reskontroposterObject hovedpost) {
		this.hovedpost = hovedpost;
	}

	public List<reskontroposterObject> getHistory() {
		return history;
	}

	public void setHistory(List<reskontroposterObject> history) {
		this.history = history;
	}

}
