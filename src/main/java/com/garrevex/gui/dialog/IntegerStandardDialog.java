/*
 * Narrows StandardDialog to an Integer exit value. Every constructor forwards its arguments to the
 * matching superclass constructor and then sets the exit value to 0, so 0 is the exit value until
 * other code sets a different one.
 */
package com.garrevex.gui.dialog;

import java.awt.Component;

import javax.swing.ImageIcon;

/*
 * A StandardDialog with an integer exit value.
 */
public class IntegerStandardDialog extends StandardDialog<Integer> {

	public IntegerStandardDialog(Component owner, String title, String subTitle, ImageIcon icon, boolean modal) {
		super(owner, title, subTitle, icon, modal);
		setExitValue(0);
	}


	public IntegerStandardDialog(String title, String subTitle, ImageIcon icon, boolean modal) {
		super(title, subTitle, icon, modal);
		setExitValue(0);
	}

	public IntegerStandardDialog(String title, String subTitle, ImageIcon icon) {
		super(title, subTitle, icon);
		setExitValue(0);
	}

	public IntegerStandardDialog(ImageIcon icon) {
		super(icon);
		setExitValue(0);
	}

	public IntegerStandardDialog() {
		super();
		setExitValue(0);
	}

	public IntegerStandardDialog(Component owner, boolean modal) {
		super(owner, modal);
		setExitValue(0);
	}

	public IntegerStandardDialog(Component owner) {
		super(owner);
		setExitValue(0);
	}

	
}
