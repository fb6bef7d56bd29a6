/*
 * Copies template data from template clients onto the clients selected in the agency worklist,
 * after the user confirms. The selection is grouped by the outer component into template-client
 * keys, each mapped to the set of selected clients it should be applied to. A progress dialog runs
 * the work: for every group, each default template register that allows application after creation
 * is applied from the key's client model to the group's client models. A per-target OK/Feil!
 * report, with exception text for failures, is collected and shown in a print box at the end.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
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
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class TemplateApplyAction extends AbstractAction {

	final GarrevexTableFunctionManagerSelectionData selectionData;
	final AgencyClientWorkListMenu outer;
	
	TemplateApplyAction(AgencyClientWorkListMenu outer, String name, Icon icon, GarrevexTableFunctionManagerSelectionData data) {
			super(name, icon);
			this.outer = outer;
			selectionData = data;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
		if (!selectedObjects.isEmpty()) {
			// Declining the confirmation question ends the action without any change.
			if (QuestionDialogHelper.showQuestionMessageBox(outer.component.table.getView(), "Bekreft mal", "Er du sikker du ønsker å legge inn ALL maldata fra malklienten? Dette kan ødelegge grunndata dersom klienten er i drift!")) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Legger inn mal");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
						SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> clientsToModify = outer.component.mapClientsToTemplateClients(selectedObjects, allRegisteredClients);
						StringBuilder report = new StringBuilder();
						List<AgencyTemplate> defaultTemplateRegisters = AgencyTemplateService.getDefaultTemplateRegisters();
						// One progress step per register per template group, e.g. 4 registers and
						// 3 groups give 12 steps; this assumes both calls to
						// getDefaultTemplateRegisters return the same number of registers.
						this.setMaximumProgress(defaultTemplateRegisters.size() * clientsToModify.size());
						
						
						this.setIndeterminate(false);
						
						// Each key is the template client whose data is copied; the value is the
						// set of selected clients receiving it, copied into a list for iteration.
						for (Map.Entry<AgencyWorkListDisplayModel, Set<AgencyWorkListDisplayModel>> entrySet : clientsToModify.entrySet()) {
							AgencyWorkListDisplayModel key = entrySet.getKey();
							List<AgencyWorkListDisplayModel> value = new ArrayList<>(entrySet.getValue());
							
							
							for (AgencyTemplate r : AgencyTemplateService.getDefaultTemplateRegisters()) {
								// Registers not allowed after creation are skipped but still
								// advance the progress, so the bar reaches its maximum.
								if (r.allowAfterCreation()) {
									setProgressText("Legger inn: " + r.getName() + " fra " + key.getModel().getClientModel().getClient().getByraa_klient_id());
									
									report
										.append("Legger inn: " + r.getName() + " fra " + key.getModel().getClientModel().getClient().getByraa_klient_id()).append("\r\n").append("\r\n");
									
									// The same target list is rebuilt for every register because
									// applyTemplate takes BasicClientModel instances, not display
									// models.
									List<BasicClientModel> models = new ArrayList<>(value.size());
									for (AgencyWorkListDisplayModel m : value) {
										models.add(m.getModel().getClientModel());
									}
									TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(r, false, key.getModel().getClientModel(), models);
									
									// The receipt maps each target client to its success flag;
									// failures look up an exception in a second map and only
									// append it when one was recorded.
									for (Map.Entry<BasicClientModel, Boolean> entrySet2 : applyTemplate.getTemplateApplied().entrySet()) {
										BasicClientModel key2 = entrySet2.getKey();
										Boolean value2 = entrySet2.getValue();
										
										report.append("\t" + key2.getClient().getProsjektid() + " " + (value2 ? "OK " : "Feil!")).append("\r\n");
										if (!value2) {
											Exception get = applyTemplate.getTemplateException().get(key2);
											if (get != null) {
												report.append(StringUtils.throwableToString(get)).append("\r\n").append("\r\n");
											}
										} 
									}
								}
								
								addProgress();
							}
						}
						
						// The report dialog is handed to the Swing event thread, as it is built
						// outside the event thread's own call path here.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								MessageBox.createPrintBox(outer.component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();
							}
						});
					}
				});
				dialog.showDialog();
			}
		}
	}
}
