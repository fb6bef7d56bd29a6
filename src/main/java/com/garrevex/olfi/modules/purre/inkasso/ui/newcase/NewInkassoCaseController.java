/*
 * Keeps a reference to the new-case view it is given and does nothing else.
 */
package com.garrevex.olfi.modules.purre.inkasso.ui.newcase;

public class NewInkassoCaseController {

	private final NewInkassoCaseView view;

	public NewInkassoCaseController(NewInkassoCaseView view) {
		this.view = view;

	}
}
