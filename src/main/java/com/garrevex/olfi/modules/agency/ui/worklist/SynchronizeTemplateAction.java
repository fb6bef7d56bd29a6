/*
 * Applies one template, fixed at construction, from a chosen source client to every selected
 * work-list client, then shows a per-client result report. The user picks the source from all
 * registered clients. The targets' client models are collected before the progress task starts,
 * and the task appends one line per target to a shared report. The report is shown in a print box
 * queued on the Swing event queue once the application step has finished.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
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
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class SynchronizeTemplateAction extends AbstractAction {

    final GarrevexTableFunctionManagerSelectionData selectionData;
    /**
     * The template is fixed for this action instance; the user chooses only the source client, not
     * the template.
     */
    final AgencyTemplate template;
    final AgencyClientWorkListMenu outer;


    SynchronizeTemplateAction(AgencyClientWorkListMenu outer, String text, GarrevexTableFunctionManagerSelectionData data, AgencyTemplate template) {
        super(text);
        this.outer = outer;
        this.selectionData = data;
        this.template = template;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
        // Nothing happens for an empty selection; the selector dialog is not even shown.
        if (!selectedObjects.isEmpty()) {
            List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
            AgencyWorkListDisplayModel showDialogInCenter = new SingleTemplateSelectorDialog(outer.component.table.getView(), allRegisteredClients).showDialogInCenter();
            if (showDialogInCenter != null) {
                // The target list and the report are created before the task, so the anonymous
                // task can capture them as effectively final locals.
                List<BasicClientModel> clientsToModify = new ArrayList<>();
                StringBuilder report = new StringBuilder();
                for (AgencyWorkListDisplayModel a : selectedObjects) {
                    clientsToModify.add(a.getModel().getClientModel());
                }
                ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                dialog.addTask(new ProgressRunnable(dialog) {

                    @Override
                    public void run() {

                        report.append("Legger inn: " + template.getName()).append("\r\n\r\n");
                        // The receipt maps each target client model to a success flag, and keeps
                        // any exceptions in a separate map with the same keys.
                        TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(template, false, showDialogInCenter.getModel().getClientModel(), clientsToModify);
                        for (Map.Entry<BasicClientModel, Boolean> entrySet : applyTemplate.getTemplateApplied().entrySet()) {
                            BasicClientModel key = entrySet.getKey();
                            Boolean value = entrySet.getValue();
                            // Each line is a tab, the client's project id, then OK or Feil!; for
                            // example, a successful client yields a tab, its id and "OK ".
                            report.append("\t" + key.getClient().getProsjektid() + " " + (value ? "OK " : "Feil!")).append("\r\n");
                            // A failed client is followed by a stack trace only if an exception
                            // was recorded for it; a failure with no recorded exception gets just
                            // its status line.
                            if (!value) {
                                Exception get = applyTemplate.getTemplateException().get(key);
                                if (get != null) {
                                    report.append(StringUtils.throwableToString(get)).append("\r\n\r\n");
                                }
                            }

                        }

                        // The box is queued with invokeLater, so it is shown from the Swing event
                        // queue and reads the report after every line has been appended.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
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
