/*
 * Shows a dialog whose work starts only when the user presses the start action, an "Ok" button
 * with a check icon, rather than when the window opens. The action first stops the window from
 * closing, sets the result to OK and disables itself. Only then does it build the progress panel
 * and call run(), so the progress view does not exist before the button is pressed.
 */
package com.garrevex.gui.dialog.progress;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ProgressCustomDialog extends ProgressDialog {

	private boolean cancelDefaultButton = false;

	public ProgressCustomDialog() {
		this( SystemProperties.getMainFrame() );
	}

	public ProgressCustomDialog(Component parentFrame) {
		this( parentFrame, null );
	}

	public ProgressCustomDialog(String identifier) {
		this( SystemProperties.getMainFrame(), identifier );
	}

	public ProgressCustomDialog(Component parentFrame, String identifier) {
		super( parentFrame, identifier );
		initializeContent();
	}

	private void initializeContent(){
		setDialogCategory(DialogCategory.PROGRESS);
		DialogUtil.setDialogHeaderLook(this, DialogCategory.PROGRESS);
	}

	public boolean isCancelDefaultButton() {
		return cancelDefaultButton;
	}

	public void setCancelDefaultButton(boolean isCancelDefaultButton) {
		this.cancelDefaultButton = isCancelDefaultButton;
	}

	public void setButtonName(String name) {
		// Buttons built from this action listen for its property changes, so renaming NAME also
		// relabels a button that is already shown.
		startProgressAction.putValue(Action.NAME, name);
	}

	/**
	 *  Describe the action for the ok button
	 */
	private Action startProgressAction = new AbstractAction("Ok") {

		{
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
		}

		public void actionPerformed(ActionEvent e) {
			// Inside the anonymous action, setDefaultCloseOperation and setResult resolve to the
			// enclosing dialog, because AbstractAction has no methods by those names.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setResult(ZDialog.OK);
			// disable button.
			setEnabled(false);
			addProgressPanel();
			// call the logic for the progress and perform
			// the logic in a separate thread.
			run();
		}
	};

	public Action getStartProgressAction() {
		return startProgressAction;
	}

	public int showDialog(){

		// Start is always the affirmative default button; cancel is added as a default as well
		// only when cancelDefaultButton is set.
		addDefaultButton(startProgressAction, "AFFIRMATIVE");
		if (isCancelDefaultButton()) {
			addDefaultButton( getCancel(), "CANCEL");
		} else {
			addButton( getCancel(), "CANCEL");
		}
		return super.showDialog();
	}
}
