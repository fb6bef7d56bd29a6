/*
 * Collects the outcome of one batch: general errors, error messages keyed by element, and a list
 * of elements that were not modified. Exceptions are stored as text through throwableToString.
 * Callers fill the exposed lists directly. handleNullDateElements clears ENDRETDATO for every
 * element when there is any general error, and otherwise only for the keys that carry an element
 * error.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.maps.SetMap;

import java.util.ArrayList;
import java.util.List;

public class BatchReceipt {
	
	private final List<String> notModifiedList = new ArrayList<>();
	private final List<String> exceptionThatOccured = new ArrayList<>();
	private final SetMap<String, String> exceptionThatOccuredOnElement = new SetMap<>();
	
	public BatchReceipt() {}
	
	
	public List<String> getNotModifiedList() {
		return notModifiedList;
	}
	
	public SetMap<String, String> getExceptionThatOccuredOnElement() {
		return exceptionThatOccuredOnElement;
	}
	
	public List<String> getExceptionThatOccured() {
		return exceptionThatOccured;
	}
	
	public void addErrorMessageOnElement(String s, String message) {
		this.exceptionThatOccuredOnElement.add(s, message);
	}
	
	public void addExceptionOnElement(String s, Exception e) {
		this.exceptionThatOccuredOnElement.add(s, StringUtils.throwableToString(e));
	}
	
	public void addGeneralException(Exception e) {
		this.exceptionThatOccured.add(StringUtils.throwableToString(e));
	}
	
	public void addGeneralError(String message) {
		this.exceptionThatOccured.add(message);
	}
}
