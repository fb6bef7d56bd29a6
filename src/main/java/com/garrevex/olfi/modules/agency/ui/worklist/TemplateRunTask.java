/*
 * Progress task that applies every default template register from one template client to a fixed
 * list of selected clients. The selected rows are turned into client models once, then each
 * register allowing application after creation is applied to all of them in a single call.
 * Progress counts registers, and a text report of per-client results and failure exceptions is
 * shown from the owning action's table view when done.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplate;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.services.template.TemplateApplicationReceipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

class TemplateRunTask extends ProgressRunnable {

	/**
	 * Raw list; each element must be an AgencyWorkListDisplayModel or the cast in run throws
	 * ClassCastException.
	 */
	final List selectedObjects;
	/**
	 * The template client whose data is copied to every selected client.
	 */
	final AgencyWorkListDisplayModel model;
	final TemplateRunAction action;
	 TemplateRunTask(TemplateRunAction action,ProgressWorker[] x0,List selected, AgencyWorkListDisplayModel model) 
	{
		super(x0);
		 this.action = action;
		 this.selectedObjects = selected;
		 this.model = model;
	}

	@Override
	public void run() {
		List<BasicClientModel> clientsToModify = new ArrayList<>();
		for (Object o : selectedObjects) {
			AgencyWorkListDisplayModel a = (AgencyWorkListDisplayModel) o;
			clientsToModify.add(a.getModel().getClientModel());
		}
		StringBuilder report = new StringBuilder();
		List<AgencyTemplate> defaultTemplateRegisters = AgencyTemplateService.getDefaultTemplateRegisters();
		// One step per register, e.g. 5 registers give 5 steps whether or not each register is
		// applied.
		setMaximumProgress(defaultTemplateRegisters.size());
		setIndeterminate(false);
		for (AgencyTemplate r : AgencyTemplateService.getDefaultTemplateRegisters()) {
			if (r.allowAfterCreation()) {
				setProgressText("Legger inn: " + r.getName());
				report.append("Legger inn: " + r.getName()).append("\r\n").append("\r\n");
				// Passing false matches the other template action; all selected clients are
				// updated together from the single template client.
				TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(r, false, model.getModel().getClientModel(), clientsToModify);
				for (Map.Entry<BasicClientModel, Boolean> entrySet : applyTemplate.getTemplateApplied().entrySet()) {
					BasicClientModel key = entrySet.getKey();
					Boolean value = entrySet.getValue();
					
					report.append("\t" + key.getClient().getProsjektid() + " " + (value ? "OK " : "Feil!")).append("\r\n");
					if (!value) {
						Exception get = applyTemplate.getTemplateException().get(key);
						if (get != null) {
							report.append(StringUtils.throwableToString(get)).append("\r\n").append("\r\n");
						}
					} 
				}
			}
			// Advances for skipped registers too, keeping the count equal to the maximum set
			// above.
			addProgress();
		}
		// The result dialog is queued on the Swing event thread using the owning action's table
		// view as parent.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MessageBox.createPrintBox(action.outer.component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();
			}
		});
	}
}
