/*
 * Command-line entry point that runs the postal-number fetch once and logs any malformed-URL or
 * input/output failure at severe level instead of rethrowing it.
 */
package com.garrevex.olfi.services;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestPosten {

	public static void main(String args[]){
		try {
			Posten.getPostnrFromPosten();
		} catch (MalformedURLException ex) {
			Logger.getLogger(TestPosten.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(TestPosten.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
