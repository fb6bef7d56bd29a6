/*
 * Signals a missing customer, found either by number or by a string, and keeps that identifier for
 * callers.
 */
package com.garrevex.core.exceptions;

public class CustomerNotFoundException extends Exception {

	private String customer = null;

	/**
	 * Stays 0 when a string constructor is used, and customer stays null when a number constructor
	 * is used, so a caller has to check which one was set.
	 */
	private int customerNumber = 0;

	public CustomerNotFoundException(Throwable cause, int customerNumber) {
		super(cause);
		this.customerNumber = customerNumber;
	}

	public CustomerNotFoundException(String message, Throwable cause, int customerNumber) {
		super(message, cause);
		this.customerNumber = customerNumber;
	}

	public CustomerNotFoundException(String message, int customerNumber) {
		super(message);
		this.customerNumber = customerNumber;
	}

	/**
	 * Builds a Norwegian default message with the number in quotes; for example, 42 gives
	 * Kundenummer: '42' eksisterer ikke.
	 */
	public CustomerNotFoundException(int customerNumber) {
		super("Kundenummer: '" + customerNumber + "' eksisterer ikke");
		this.customerNumber = customerNumber;
	}

	public CustomerNotFoundException(Throwable cause, String customer) {
		super(cause);
		this.customer = customer;
	}

	public CustomerNotFoundException(String message, Throwable cause, String customer) {
		super(message, cause);
		this.customer = customer;
	}

	public CustomerNotFoundException(String message, String customer) {
		super(message);
		this.customer = customer;
	}

	public CustomerNotFoundException(String customer) {
		super("Kunden \"" + customer + "\" eksisterer ikke");
		this.customer = customer;
	}

	public int getCustomerNumber() {
		return customerNumber;
	}

	public String getCustomer() {
		return customer;
	}

}
