/*
 * Entry point that only builds an instance; the constructor does nothing else.
 */
package com.garrevex.olfi.services.test;

public class testregnskap {
	
	
	public static void main(String[] args) {
		new testregnskap();
	}

}
