/*
 * Runs one chosen template over the selected worklist clients inside a progress dialog, then shows
 * a text report. The selected rows are first grouped by template client through the menu
 * component's mapping. For each source, the template is applied once to all of its targets. Each
 * call returns a receipt of per-target success flags and exceptions, which is turned into report
 * lines. The report dialog is built only after every source has been processed.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplate;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.services.template.TemplateApplicationReceipt;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Applies a single given template from each mapped template client to its target clients and
 * reports the result per target.
 */
class SyncTemplateAction extends AbstractAction {

	/**
	 * Read when the action fires rather than at construction, so the current table selection is
	 * used.
	 */
	final GarrevexTableFunctionManagerSelectionData selectionData;
	/**
	 * Supplies the component that does the client-to-template-client mapping and the table view
	 * that parents the report dialog.
	 */
	final AgencyClientWorkListMenu outer;
	final AgencyTemplate template;
	
	SyncTemplateAction(AgencyClientWorkListMenu outer, String name, GarrevexTableFunctionManagerSelectionData data, AgencyTemplate template) {
			super(name);
			this.outer = outer;
			this.selectionData = data;
			this.template = template;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
		// With no selection, no dialog opens and nothing is applied.
		if (!selectedObjects.isEmpty()) {
			ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			// The dialog is passed in as the task's progress worker, so the progress calls inside
			// run go to this same dialog.
			dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
				@Override
				public void run() {
					List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
					// Each key is a source template client, and its value is the set of selected
					// clients that copy from it.
					SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> clientsToModify = outer.component.mapClientsToTemplateClients(selectedObjects, allRegisteredClients);

					StringBuilder report = new StringBuilder();
					
					// One progress step for each template client. This method never calls
					// addProgress, so the bar does not advance.
					this.setMaximumProgress(clientsToModify.size());
					this.setIndeterminate(false);
					
					for (Map.Entry<AgencyWorkListDisplayModel, Set<AgencyWorkListDisplayModel>> entrySet : clientsToModify.entrySet()) {
						AgencyWorkListDisplayModel key = entrySet.getKey();
						// Copies the set to a list so the targets are passed in a fixed order.
						List<AgencyWorkListDisplayModel> value = new ArrayList<>(entrySet.getValue());
						
						List<BasicClientModel> models = new ArrayList<>(value.size());
						for (AgencyWorkListDisplayModel m : value) {
							models.add(m.getModel().getClientModel());
						}
						
						// The second argument is false. The receipt maps each target client model
						// to a success flag, and may hold an exception for it.
						TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(template, false, key.getModel().getClientModel(), models);

						// An exception recorded against the source client itself is reported
						// before the per-target lines.
						Exception sourceEexception = applyTemplate.getTemplateException().get(key.getModel().getClientModel());
						if (sourceEexception != null) {
							report.append(StringUtils.throwableToString(sourceEexception)).append("\r\n").append("\r\n");
						}
						
						// Lines come from the receipt's applied map, not from the targets passed
						// in, so a target absent from that map gets no line.
						for (Map.Entry<BasicClientModel, Boolean> entrySet2 : applyTemplate.getTemplateApplied().entrySet()) {
							BasicClientModel key2 = entrySet2.getKey();
							Boolean value2 = entrySet2.getValue();
							
							// For example, a failed target with prosjektid 42 gives a tab, then
							// "42 Feil!", then CRLF.
							report.append("\t" + key2.getClient().getProsjektid() + " " + (value2 ? "OK " : "Feil!")).append("\r\n");
							if (!value2) {
								// A failure with no recorded exception leaves only the "Feil!"
								// line.
								Exception get = applyTemplate.getTemplateException().get(key2);
								if (get != null) {
									report.append(StringUtils.throwableToString(get)).append("\r\n").append("\r\n");
								}
							} 
						}
					}
					
					// Posted to the event dispatch thread, because this runs in the progress task.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The builder is read only here, after the loop has finished
							// appending.
							MessageBox.createPrintBox(outer.component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();
						}
					});
				}
			});
			dialog.showDialog();
		}
	}
}
