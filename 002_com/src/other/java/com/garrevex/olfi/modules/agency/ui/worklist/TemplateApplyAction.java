/*
 * After a confirmation, copies template data from template clients into the selected work-list
 * clients, with progress shown in a dialog. The component maps the selection against all
 * registered clients, giving each template client the set of selected clients it should fill. For
 * each template client, every default template register that allows use after creation is applied
 * through AgencyTemplateService. The result for each target client, including any exception, is
 * added to a text report. The report is shown on the Swing event thread once all registers are
 * done.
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
    final AgencyClientWorkListComponent component;
    final GarrevexTableFunctionManagerSelectionData selectionData;

    TemplateApplyAction(AgencyClientWorkListComponent component, String name, Icon icon, GarrevexTableFunctionManagerSelectionData data) {
        super(name, icon);
        this.component = component;
        this.selectionData = data;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
        // With nothing selected, neither the confirmation nor the task runs.
        if (!selectedObjects.isEmpty()) {
            // The confirmation warns that applying all template data can damage the base data of a
            // client in use. Declining does nothing.
            if (QuestionDialogHelper.showQuestionMessageBox(component.table.getView(), "Bekreft mal", "Er du sikker du ønsker å legge inn ALL maldata fra malklienten? " +
                    "Dette kan ødelegge grunndata dersom klienten er i drift!")) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Legger inn mal");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                // The dialog itself is passed as the task's progress worker, so the progress calls
                // in run update it.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
                        // Keys are template clients and values are the selected clients to fill
                        // from each one.
                        SetMap<AgencyWorkListDisplayModel, AgencyWorkListDisplayModel> clientsToModify = component.mapClientsToTemplateClients(selectedObjects, allRegisteredClients);
                        List<BasicClientModel> models;
                        StringBuilder report = new StringBuilder();
                        List<AgencyTemplate> defaultTemplateRegisters = AgencyTemplateService.getDefaultTemplateRegisters();
                        // One step per register for each template client. For example, 4 registers
                        // and 2 template clients give 8 steps.
                        setMaximumProgress(defaultTemplateRegisters.size() * clientsToModify.size());
                        setIndeterminate(false);
                        for (Map.Entry<AgencyWorkListDisplayModel, Set<AgencyWorkListDisplayModel>> entrySet : clientsToModify.entrySet()) {
                            AgencyWorkListDisplayModel key = entrySet.getKey();
                            // The set is copied into a list so the target models below are built
                            // in a fixed order.
                            List<AgencyWorkListDisplayModel> value = new ArrayList<>(entrySet.getValue());
                            for (AgencyTemplate r : AgencyTemplateService.getDefaultTemplateRegisters()) {
                                // A register that does not allow use after creation is skipped,
                                // but it still counts as a progress step below.
                                if (r.allowAfterCreation()) {
                                    setProgressText("Legger inn: " + r.getName() + " fra " + key.getModel().getClientModel().getClient().getByraa_klient_id());
                                    report.append("Legger inn: " + r.getName() + " fra " + key.getModel().getClientModel().getClient().getByraa_klient_id()).append("\r\n\r\n");
                                    models = new ArrayList<>(value.size());
                                    for (AgencyWorkListDisplayModel m : value) {
                                        models.add(m.getModel().getClientModel());
                                    }
                                    // The receipt maps each target client to a success flag.
                                    // Failures may also have an exception recorded under the same
                                    // client.
                                    TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(r, false, key.getModel().getClientModel(), models);
                                    for (Map.Entry<BasicClientModel, Boolean> entrySet2 : applyTemplate.getTemplateApplied().entrySet()) {
                                        BasicClientModel key2 = entrySet2.getKey();
                                        Boolean value2 = entrySet2.getValue();
                                        report.append("\t" + key2.getClient().getProsjektid() + " " + (value2 ? "OK " : "Feil!")).append("\r\n");
                                        if (!value2) {
                                            // A stack trace is added only when an exception was
                                            // recorded for that failed client.
                                            Exception get = (Exception) applyTemplate.getTemplateException().get(key2);
                                            if (get != null) {
                                                report.append(StringUtils.throwableToString(get)).append("\r\n\r\n");
                                            }
                                        }
                                    }
                                }
                                // Called for every register, applied or skipped, so the total
                                // matches the maximum set above.
                                addProgress();
                            }

                        }

                        // Posted to the Swing event thread because this code runs inside the
                        // progress task.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MessageBox.createPrintBox(component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();;
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        }
    }
}
