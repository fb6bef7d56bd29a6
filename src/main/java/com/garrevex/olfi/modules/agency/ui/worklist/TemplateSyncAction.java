/*
 * Runs as a table action: when the selection is not empty, it opens a progress dialog and queues a
 * task for it. The task groups the selected clients under their template clients and applies this
 * action's single template from each template client to its group. The selection data and template
 * are fixed at construction, so each invocation reads whatever selection the data holds at that
 * moment. Per-client results from every application are gathered into one text report, which is
 * shown over the work list table after all groups are processed.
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
 * Applies one given template from each selected client's template client to the clients mapped to
 * it, without a confirmation prompt.
 */
class TemplateSyncAction extends AbstractAction {
    /**
     * Supplies both the mapping of clients to template clients and the table used as the parent of
     * the report dialog.
     */
    final AgencyClientWorkListComponent component;
    final GarrevexTableFunctionManagerSelectionData selectionData;
    /**
     * Reused unchanged for every group and for every invocation of this action.
     */
    final AgencyTemplate template;

    TemplateSyncAction(AgencyClientWorkListComponent component, String name, GarrevexTableFunctionManagerSelectionData data, AgencyTemplate template) {
        super(name);
        this.component = component;
        this.selectionData = data;
        this.template = template;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
        // An empty selection does nothing: no dialog is created and no task is queued.
        if (!selectedObjects.isEmpty()) {
            ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            // The dialog is shown by the task itself
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    dialog.showDialog();
                    List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
                    // Each key of the result is a template client, and its set holds the clients
                    // that the template is applied to from it.
                    SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> clientsToModify = component.mapClientsToTemplateClients(selectedObjects, allRegisteredClients);
                    StringBuilder report = new StringBuilder();
                    // One progress step per template client, since only one template is applied.
                    setMaximumProgress(clientsToModify.size());
                    setIndeterminate(false);
                    for (Map.Entry<AgencyWorkListDisplayModel, Set<AgencyWorkListDisplayModel>> entrySet : clientsToModify.entrySet()) {
                        AgencyWorkListDisplayModel key = entrySet.getKey();
                        // The set is copied to a list because applyTemplate takes its targets as a
                        // List of client models, so their order follows the set's iteration order.
                        List<AgencyWorkListDisplayModel> value = new ArrayList<>(entrySet.getValue());
                        List<BasicClientModel> models = new ArrayList<>(value.size());
                        for (AgencyWorkListDisplayModel m : value) {
                            models.add(m.getModel().getClientModel());
                        }
                        // The key's client model is the source and the list holds the targets; the
                        // receipt returns an applied flag per target and exceptions keyed by
                        // client model.
                        TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(template, false, key.getModel().getClientModel(), models);
                        // A failure on the template client itself is keyed by its own model, so it
                        // is reported before the per-target lines.
                        Exception sourceEexception = applyTemplate.getTemplateException().get(key.getModel().getClientModel());
                        if (sourceEexception!=null) {
                            report.append(StringUtils.throwableToString(sourceEexception)).append("\r\n\r\n");
                        }
                        // Each target gets one line with its project id and OK or Feil!, followed
                        // by the exception text when one was recorded.
                        for (Map.Entry<BasicClientModel, Boolean> entrySet2 : applyTemplate.getTemplateApplied().entrySet()) {
                            BasicClientModel key2 = entrySet2.getKey();
                            Boolean value2 = entrySet2.getValue();
                            // For example, a failed target with project id 1234 adds a tab, "1234
                            // Feil!" and a CRLF line ending.
                            report.append("\t" + key2.getClient().getProsjektid() + " " + (value2 ? "OK " : "Feil!")).append("\r\n");
                            // A successful target adds only its line, and a failed target with no
                            // recorded exception also adds only its Feil! line.
                            if (!value2) {
                                Exception get = applyTemplate.getTemplateException().get(key2);
                                if (get != null) {
                                    report.append(StringUtils.throwableToString(get)).append("\r\n\r\n");
                                }
                            }
                        }
                    }
                    // Builds the report on the worker thread but shows it on the Swing event
                    // thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The report string is fixed here because the worker has already
                            // finished appending by the time this runs.
                            MessageBox.createPrintBox(component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();;

                        }
                    });

                }
            });

        }
    }
}
