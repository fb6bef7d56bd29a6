/*
 * Opens the merchandise group maintenance dialog as an action that runs behind a progress dialog.
 * The runnable builds a formVaregruppe while progress is shown and passes it on through the
 * runnable's properties under the key "comp". afterRunnable reads it back and shows it in a
 * StandardDialog sized 800 by 600 with a default abort button.
 */
package com.garrevex.olfi.modules.varer.group;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.formVaregruppe;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class ShowMerchandiseGroupAction extends AbstractSimpleProgressAction {

	public ShowMerchandiseGroupAction() {
		super("Varegrupper",GarrevexIcons.getIcon("images/16/package_gear.png"));
	}

	public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
		return new ProgressRunnable(new ProgressWorker[] {dialog}) {
			@Override
			public void run() {
				DBService<varegruppeObject> dbService = new DBService<varegruppeObject>(varegruppeObject.class);
				dbService.getResult();
				Workbench.getFirma();
				formVaregruppe merchandiseGroupComponent = new formVaregruppe();

				// This key must match the one read back in afterRunnable.
				getProperties().put("comp", merchandiseGroupComponent);
			}
		};
	}

	@Override
	protected void afterRunnable(ActionEvent e, Runnable[] pr) {
		Object source = e.getSource();
		// The event source becomes the dialog's parent only when it is a Component; otherwise the
		// dialog gets a null parent.
		final Component parent = source instanceof Component ? (Component) source : null;
		final ProgressRunnable progressRunnable = (ProgressRunnable) pr[0];
		// Building and showing the dialog is posted to the Swing event thread, because Swing
		// components must be created and displayed there.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				StandardDialog standardDialog = new StandardDialog(parent, "Varegruppevedlikehold", null, GarrevexIcons.getIcon("images/32/package_gear.png"), true);
				formVaregruppe merchandiseGroupComponent = (formVaregruppe) progressRunnable.getProperties().get("comp");
				standardDialog.setView(merchandiseGroupComponent);
				standardDialog.addDefaultAbortButton();
				standardDialog.setPreferredSize(new Dimension(800, 600));
				standardDialog.showDialogInCenter();
			}
		});

	}
}
