/*
 * Implements the __XML callbacks by printing each event's name to standard output; error also
 * prints each string in str, one per line, and does not print the errors array.
 */
package com.garrevex.handyman.wrapper;

import com.garrevex.handyman.wrapper.ehmInterface.__XML;

public class HandymanListener implements __XML {
	public HandymanListener() {
		super();
	}

	public void importSucceeded() {
		System.out.println("importSucceeded");
	}

	public void importFailed() {
		System.out.println("importFailed");
	}

	public void exportSucceeded() {

		System.out.println("exportSucceeded");

	}

	public void exportFailed() {
		System.out.println("exportFailed");
	}

	public void clientSyncReady() {
		System.out.println("clientSyncReady");
	}

	public void multiClientSyncReady(String[] str) {
		System.out.println("multiClientSyncReady");

	}

	public void error(int[] errors, String[] str) {
		System.out.println("error");
		// A null str throws NullPointerException here, because the enhanced for loop reads the
		// array's length.
		for (String string : str) {
			System.out.println(string);
		}

	}
}
