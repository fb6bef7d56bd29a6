package com.garrevex.gui.dialog;

import com.garrevex.gui.constants.GUIButtons;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.utilities.MessageBox;

import javax.swing.SwingUtilities;

/**
 * Close handler that asks the user to save when there are unsaved changes. It lets the window
 * close only if the user declines to save or the save succeeds.
 */
public abstract class AbstractStandardDialogSaveCloseOperation implements StandardDialogCustomCloseOperation {

	
	protected abstract boolean hasUnsavedChanges();
	
	protected abstract boolean saveChanges();
	
	public AbstractStandardDialogSaveCloseOperation() {
		this(true, true);
	}
	
	public AbstractStandardDialogSaveCloseOperation(boolean disposeOnClose, boolean showErrorIfSaveUnsuccessfull) {
		this.disposeOnClose = disposeOnClose;
		this.showErrorIfSaveUnsuccessfull = showErrorIfSaveUnsuccessfull;
	}
	
	
	private boolean disposeOnClose;	
	private boolean showErrorIfSaveUnsuccessfull;
	
	
	/**
	 * Sets the dispose on close.
	 *
	 * @param disposeOnClose the new dispose on close
	 */
	public void setDisposeOnClose(boolean disposeOnClose) {
		this.disposeOnClose = disposeOnClose;
	}
	
	@Override
	public boolean isDisposeOnClose() {
		return disposeOnClose;
	}
	
	/**
	 * Checks if is show error if save unsuccessfull.
	 *
	 * @return true, if is show error if save unsuccessfull
	 */
	public boolean isShowErrorIfSaveUnsuccessfull() {
		return showErrorIfSaveUnsuccessfull;
	}
	
	/**
	 * Sets the show error if save unsuccessfull.
	 *
	 * @param showErrorIfSaveUnsuccessfull the new show error if save unsuccessfull
	 */
	public void setShowErrorIfSaveUnsuccessfull(boolean showErrorIfSaveUnsuccessfull) {
		this.showErrorIfSaveUnsuccessfull = showErrorIfSaveUnsuccessfull;
	}
	
	
	@Override
	public boolean shouldWindowClose(final StandardDialog dialog) {
		if(hasUnsavedChanges()) {
			final ZDialog questionDialog = MessageBox.createQuestionMessageBox(dialog, "Lagre endringer",
					"Det er ulagrede endringer i dataen. Ønsker du å lagre?");
			
			// The cancel button is added later on the event thread, after showDialog has started
			// showing the box. The same value must be checked against the result below.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// 9999 cancels the whole operation
					questionDialog.addCancelButton(GUIButtons.AVBRYT, 9999);
					questionDialog.getFrame().repaint();
				}
			});
			
			// This blocks until the user answers. A result of 2 means the user chose to save; any
			// other result except 9999 closes the window without saving.
			int showDialog = DialogHelper.showDialog(questionDialog);
			
			if(showDialog == 9999) {
				return false;
			} else if(showDialog == 2) {
				// The user chose to save
				if(!saveChanges()) {
					if(showErrorIfSaveUnsuccessfull) {
						MessageBox.createErrorMessageBox(dialog, "Kunne ikke lagre",
								"Det oppstod en feil under lagring", (String) null, false).showDialog();
					}
					// A failed save keeps the window open so no changes are lost.
					return false;
				} else {
					// Information was saved
					return true;
				}
			} else {
				// Information was not saved
				return true;
			}
		}
		
		return true;
	}
	
}
