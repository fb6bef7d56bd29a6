/*
 * Key adapter that only keeps the bookkeeping form and a string given at construction; it
 * overrides no key callbacks.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok.listeners;

import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;

import java.awt.event.KeyAdapter;

public class InternalKeyListener extends KeyAdapter {

	private final formRegnskapbokforing form;

	private String verdi = null;
	
	
	public InternalKeyListener(formRegnskapbokforing form, String verdi) {
		this.form = form;
		this.verdi = verdi;
	}
}
