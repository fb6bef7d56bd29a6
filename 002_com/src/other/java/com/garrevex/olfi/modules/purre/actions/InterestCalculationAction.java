/*
 * Swing action that opens the interest view as an overlay in the main panel, doing the work inside
 * a task run by a progress dialog. actionPerformed builds the dialog, adds one task that sets a
 * progress text and calls openRente, then shows the dialog. openRente picks one of two viewer
 * panels based on a customer option.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.PurreMainPanel;
import com.garrevex.olfi.modules.purre.intrest.gui.IntrestViewerPanel;
import com.garrevex.olfi.modules.purre.intrest.ui.IntrestViewerPanel2;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class InterestCalculationAction extends AbstractAction {

	private final PurreMainPanel purreMainPanel;

	public InterestCalculationAction(PurreMainPanel mainDataForm) {
		putValue(NAME, "Renteberegning");
		putValue(SHORT_DESCRIPTION, "Renteberegning");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar.png"));
		this.purreMainPanel = mainDataForm;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Rente");
		dialog.addTask(new ProgressRunnable("Henter rente", dialog) {

			@Override
			public void run() {
				setProgressText("Henter data...");
				openRente();
			}
		});
		dialog.showDialog();
	}

	private void openRente() {
		// When the new-interest option is on, the newer viewer gets the OverlayPanel that holds it
		// as its container; otherwise the older viewer panel is shown directly with no wrapper.
		if (CustomerOptions.isUseNewInterest()) {
			OverlayPanel overlayPanel = new OverlayPanel();
			overlayPanel.setContentPane(new IntrestViewerPanel2(overlayPanel));
			purreMainPanel.showOverlay(overlayPanel, "Rente");
		} else {
			purreMainPanel.showOverlay(new IntrestViewerPanel(), "Rente");
		}
	}
}
