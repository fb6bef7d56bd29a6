/*
 * Handles a table action that applies the action's template to every selected worklist row, using
 * a client picked in a selector dialog as the source model. Selected rows are turned into client
 * models, then a progress dialog runs one task that calls AgencyTemplateService.applyTemplate and
 * walks the returned receipt to build a text report. Success or failure per client comes from the
 * receipt's applied map, and failure details come from its exception map, keyed by the same client
 * model. The finished report is shown in a print box on the Swing event thread.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplate;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.services.template.TemplateApplicationReceipt;
import com.garrevex.olfi.modules.agency.ui.template.SingleTemplateSelectorDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class AgencyClientWorkListComponent$14$13 extends AbstractAction {
	private final AgencyClientWorkListComponent$14 outer;
	/**
	 * Source of the selected rows, read when the action fires rather than when it is built, so the
	 * current selection is used.
	 */
	private final GarrevexTableFunctionManagerSelectionData selectionData;
	private final AgencyTemplate template;

	AgencyClientWorkListComponent$14$13(AgencyClientWorkListComponent$14 outer, String name, GarrevexTableFunctionManagerSelectionData selectionData, AgencyTemplate template) {
		super(name);
		this.outer = outer;
		this.selectionData = selectionData;
		this.template = template;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<AgencyWorkListDisplayModel> selection = this.selectionData.getSelectedObjects();
		// An empty selection ends the action before any dialog opens.
		if (!selection.isEmpty()) {
			List<AgencyWorkListDisplayModel> allClients = AgencyTemplateService.getAllRegisteredClients();
			// The selector is offered every registered client, and a null result leaves everything
			// unchanged.
			AgencyWorkListDisplayModel templateClient = (AgencyWorkListDisplayModel) new SingleTemplateSelectorDialog(outer.this$0.table.getView(), allClients).showDialogInCenter();
			if (templateClient != null) {
				List<BasicClientModel> toModify = new ArrayList();
				StringBuilder report = new StringBuilder();

				AgencyWorkListDisplayModel a;
				// The update clause adds each row's client model after the body has fetched the
				// row, so toModify keeps selection order with one entry per selected row.
				for (Iterator selectionIterator = selection.iterator(); selectionIterator.hasNext(); toModify.add(a.getModel().getClientModel())) {
					a = (AgencyWorkListDisplayModel) selectionIterator.next();
				}

				ZProgressDialog progress = MessageBox.createProgressBar("Synkroniserer");
				progress.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				progress.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
				progress.addTask(new ProgressRunnable(new ProgressWorker[]{progress}) {
					@Override
					public void run() {
						// The report is written only inside this task and is read once the receipt
						// loop has finished.
						report.append("Legger inn: " + template.getName()).append("\r\n\r\n");
						TemplateApplicationReceipt doSync = AgencyTemplateService.applyTemplate(template, false, templateClient.getModel().getClientModel(), toModify);
						Iterator entries = doSync.getTemplateApplied().entrySet().iterator();

						while (entries.hasNext()) {
							Entry<BasicClientModel, Boolean> entrySet = (Entry) entries.next();
							BasicClientModel key = entrySet.getKey();
							Boolean value = entrySet.getValue();
							// Each client gives one line made of a tab, its project id and a
							// status marker; a false value also pulls that client's exception from
							// getTemplateException and appends its text if one was recorded.
							report.append("\t" + key.getClient().getProsjektid() + " " + (value ? "OK " : "Feil!")).append("\r\n");
							if (!value) {
								Exception get = (Exception) doSync.getTemplateException().get(key);
								if (get != null) {
									report.append(StringUtils.throwableToString(get)).append("\r\n\r\n");
								}
							}
						}

						// The print box is queued with invokeLater so it is built on the Swing
						// event thread after the report text is complete.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								MessageBox.createPrintBox(outer.this$0.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();
							}
						});
					}
				});
				progress.showDialog();
			}
		}

	}
}
