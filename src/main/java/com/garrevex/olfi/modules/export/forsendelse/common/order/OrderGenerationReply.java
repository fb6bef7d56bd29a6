/*
 * Holds the result of a document generation: the generated bytes plus lists of warning and error
 * messages that callers read after generation.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order;

import java.util.ArrayList;
import java.util.List;

/**
 * What a document generator gives back: the generated document and its warnings and errors.
 */
public class OrderGenerationReply {
	/**
	 * Stays null until a generator sets it.
	 */
	private byte[] payload;
	/**
	 * Both lists start as empty mutable ArrayLists, so callers can add to them directly. A setter
	 * can still replace either list with null.
	 */
	private List<String> warnings = new ArrayList<>();
	private List<String> errors = new ArrayList<>();

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public List<String> getWarnings() {
		return warnings;
	}

	public void setWarnings(List<String> warnings) {
		this.warnings = warnings;
	}

	public List<String> getErrors() {
		return errors;
	}

	public void setErrors(List<String> errors) {
		this.errors = errors;
	}
}
