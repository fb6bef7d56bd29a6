/*
 * Kinds of target a time entry can be booked to, each tied to a fixed integer code used in
 * serialized text.
 */
package com.garrevex.hourtracking.shared;

public enum TargetType {
	GENERAL(0),
	PROJECT(1),
	ORDER(2),
	CUSTOMER(3);
	
	private final int type;
	
	private TargetType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Turns a stored code back into its constant, so 2 gives ORDER; any other code, such as 4,
	 * throws IllegalArgumentException.
	 */
	public static TargetType getTargetType(int type) {
		if (type == GENERAL.getType()) {
			return GENERAL;
		}
		if (type == PROJECT.getType()) {
			return PROJECT;
		}
		if (type == ORDER.getType()) {
			return ORDER;
		}
		if (type == CUSTOMER.getType()) {
			return CUSTOMER;
		}
		throw new IllegalArgumentException(type + " is not a valid type");
	}
}
