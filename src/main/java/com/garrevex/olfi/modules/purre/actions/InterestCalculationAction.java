/*
 * Swing action that opens an interest-calculation viewer as an overlay on the reminder main panel.
 * On click it builds a progress dialog titled "Rente", registers one task that shows a loading
 * text and calls openRente, and then shows the dialog. openRente picks the viewer from a customer
 * option: the newer viewer wrapped in its own OverlayPanel, or the older IntrestViewerPanel passed
 * straight to showOverlay.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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

		// The task is added before showDialog so that the dialog has work to run when it opens;
		// the dialog itself is passed in as the task's only progress worker.
		final ZProgressDialog dialog = MessageBox.createProgressBar("Rente");
		dialog.addTask(new ProgressRunnable("Henter rente", new ProgressWorker[] { dialog }) {
			@Override
			public void run() {
				setProgressText("Henter data...");

				openRente();
			}
		});
		dialog.showDialog();
	}

	private void openRente() {
		// When the option is on, the new viewer is given the overlay panel that will host it, and
		// that panel is set as its content pane.
		if (CustomerOptions.isUseNewInterest()) {
			final OverlayPanel overlayPanel = new OverlayPanel();
			final IntrestViewerPanel2 intrestViewerPanel = new IntrestViewerPanel2(overlayPanel);
			overlayPanel.setContentPane(intrestViewerPanel);
			purreMainPanel.showOverlay(overlayPanel, "Rente (ny)");
		} else {
			purreMainPanel.showOverlay(new IntrestViewerPanel(), "Rente");
		}
	}

}
