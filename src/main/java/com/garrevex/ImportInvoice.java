/*
 * Declares a program entry point whose main method does nothing.
 */
package com.garrevex;

public class ImportInvoice {

	/**
	 * Ignores all arguments and returns at once, so the program ends immediately.
	 */
	public static void main(String[] args) {
	}

}
