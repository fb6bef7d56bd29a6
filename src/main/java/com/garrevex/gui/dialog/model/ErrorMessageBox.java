package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;

/**
 * Displays a dialog with category {@link DialogCategory#ERROR} and a details
 * panel. This details panel is a default detailPanel <br>
 * If better customization is wanted this class should be extended
 */
public class ErrorMessageBox extends DetailsMessageBox {

	public ErrorMessageBox() {
		this(SystemProperties.getMainFrame());
	}

	public ErrorMessageBox(final Component parent) {
		this(parent, null);
	}

	public ErrorMessageBox(final String configId) {
		this(SystemProperties.getMainFrame(), configId);
	}

	/**
	 * Creates an error dialog with a details panel and a default affirmative
	 * button
	 * 
	 * @param parent
	 *            the parent whose center location will be used to center the
	 *            dialog
	 * @param configId
	 *            the config id the dialog will use to store its size and/or
	 *            position settings (can be null)
	 */
	public ErrorMessageBox(final Component parent, final String configId) {
		// The category is set after the superclass constructor. Anything that constructor reads
		// from the category therefore still sees the earlier value.
		super(parent, configId);
		this.setDialogCategory(DialogCategory.ERROR);
		// The header look is applied from the ERROR category that was just set, so these two lines
		// must stay in this order.
		DialogUtil.setDialogHeaderLook(this, this.getDialogCategory());
		// The default button is "Ok" with result 3. Because it is the default button, it takes
		// focus when showDialog runs.
		this.addDefaultAffirmativeButton();

	}

	/**
	 * The stack frames are converted to text and added to the existing details text. An empty
	 * array passes whatever exceptionToString returns for it.
	 */
	public void appendDetailsText(final StackTraceElement... stack) {
		this.appendDetailsText(DialogUtil.exceptionToString(stack));
	}
}
