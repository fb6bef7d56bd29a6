/*
 * Pairs one ArithmeticOperation with its settings string, the unit the segment editor lists,
 * reorders and edits.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment;

import com.garrevex.olfi.tool.arithmethic.ArithmeticOperation;

public class StoredArithmeticOperation {
	/**
	 * Null for new entries and reset to null when the combo switches type.
	 */
	private String settings;
	private ArithmeticOperation op;

	public StoredArithmeticOperation() {
		super();
	}

	public StoredArithmeticOperation(String settings, ArithmeticOperation op) {
		super();
		this.settings = settings;
		this.op = op;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public ArithmeticOperation getOp() {
		return op;
	}

	public void setOp(ArithmeticOperation op) {
		this.op = op;
	}
	
}
