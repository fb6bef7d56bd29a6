/*
 * Holds a list of interpretation results that starts empty; the getter returns the stored list and
 * the setter replaces it.
 */
package com.garrevex.olfi.services.ocr.protocol;

import java.util.ArrayList;
import java.util.List;

public class AsynchedResult {

	private List<InterpretResult> results = new ArrayList<InterpretResult>();

	public List<InterpretResult> getResults() {
		return results;
	}

	public void setResults(List<InterpretResult> results) {
		this.results = results;
	}

}
