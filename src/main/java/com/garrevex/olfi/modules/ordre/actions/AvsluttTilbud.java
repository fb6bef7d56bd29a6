/*
 * Marks every passed order head as finished in one dialog step. The constructor builds an input
 * dialog whose text shows how many items are affected, plus Avbryt and Ok buttons. Ok runs the
 * inner avslutttilbud task in a progress dialog. That task sets setAvsluttet(true) on each
 * hodeObject and saves them all with one DBService call. It then calls finished() and closes the
 * dialog.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

public class AvsluttTilbud extends InputDialog{
	private Object[] models = null;

	/**
	 * The models array must hold at least one element, since models[0] is cast to hodeObject here.
	 */
	public AvsluttTilbud(Object[] models) {
		super(Workbench.getMainFrame());
		this.setTitleAndIcons("Avslutte tilbud", "Avslutte tilbud", "images/16/edit.png", "images/32/edit.png");
		this.models = models;
		hodeObject o = (hodeObject)models[0];
		this.setTopText("Merk tilbud som avsluttet på "+models.length+" tilbud");
		this.addCancelButton("Avbryt", ZDialog.CANCEL);
		JButton okButton = new JButton(new AbstractProgressAction("Ok"){
			@Override
			public Runnable[] getRunnables(ZProgressDialog dialog) {
				return new Runnable[]{new avslutttilbud(dialog)};
			}
		});
		okButton.requestFocus();
		addButton(okButton);
	}

	/**
	 * Hook that runs after the save and before the dialog closes; it does nothing here, so a
	 * subclass can override it to react to the save.
	 */
	public void finished() {

	}

	private class avslutttilbud extends ProgressRunnable {
		public avslutttilbud(ZProgressDialog ... dialog) {
			// The progress total is the number of models, and each loop pass advances it by one.
			super("Avslutte tilbud", models.length, dialog);
		}

		@Override
		public void run() {
			setProgressText("Avslutter tilbud ...");
			if (!isStop()) {
				try {
					// With fewer than three items the bar runs indeterminate, since two steps give
					// little useful progress.
					if (models.length < 3) setIndeterminate(true);
					hodeObject o;
					DBService<hodeObject> s;
					List<hodeObject> lagreList = new ArrayList<>();
					for (int i = 0; i < models.length; i++) {
						o = (hodeObject) models[i];
						o.setAvsluttet(true);
						lagreList.add(o);
						addProgress();
					}

					// All changed heads are saved in one lagre call, after the loop has marked
					// them.
					s = new DBService<hodeObject>(hodeObject.class);
					s.lagre(lagreList);
					AvsluttTilbud.this.finished();
					AvsluttTilbud.this.dispose();
				} catch (NumberFormatException ex) {
					addErrorMessage("Ugyldig input");
				}
			}
		}
	}

}
