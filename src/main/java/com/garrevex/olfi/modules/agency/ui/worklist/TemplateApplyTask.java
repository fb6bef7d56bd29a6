/*
 * Progress task that applies every default template register allowing use after creation from one
 * template client to a list of clients. It then shows a per-client result report. Unlike the
 * mapped version, a single source client serves all targets. The caller supplies the progress
 * workers, the target list and the template client.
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

class TemplateApplyTask extends ProgressRunnable {
    final AgencyClientWorkListComponent component;
    /**
     * Raw list that run casts to AgencyWorkListDisplayModel elements. Any other element type fails
     * in the loop there.
     */
    final List selectedObjects;
    /**
     * The template client whose data is copied to every target.
     */
    final AgencyWorkListDisplayModel model;


    TemplateApplyTask(AgencyClientWorkListComponent component, ProgressWorker[] workers, List list, AgencyWorkListDisplayModel model) {
        super(workers);
        this.component = component;
        this.selectedObjects = list;
        this.model=model;
    }

    @Override
    public void run() {
         // The client models are built once because the same targets are used for every register.
         List<BasicClientModel> clientsToModify = new ArrayList<>();
            for (AgencyWorkListDisplayModel a : (List<AgencyWorkListDisplayModel>) selectedObjects) {
                clientsToModify.add(a.getModel().getClientModel());
            }
            StringBuilder report = new StringBuilder();
            List<AgencyTemplate> defaultTemplateRegisters = AgencyTemplateService.getDefaultTemplateRegisters();
            // One step per register, including skipped ones. For example, 5 registers give 5 steps
            // whatever their flags.
            setMaximumProgress(defaultTemplateRegisters.size());
            setIndeterminate(false);
            for (AgencyTemplate r : AgencyTemplateService.getDefaultTemplateRegisters()) {
                if (r.allowAfterCreation()) {
                    setProgressText("Legger inn: " + r.getName());
                    report.append("Legger inn: " + r.getName()).append("\r\n\r\n");
                    // The receipt gives a success flag for each target client, plus any exception
                    // recorded for a failure.
                    TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyTemplate(r, false, model.getModel().getClientModel(), clientsToModify);
                    for (Map.Entry<BasicClientModel, Boolean> entrySet2 : applyTemplate.getTemplateApplied().entrySet()) {
                        BasicClientModel key2 = entrySet2.getKey();
                        Boolean value2 = entrySet2.getValue();
                        report.append("\t" + key2.getClient().getProsjektid() + " " + (value2 ? "OK " : "Feil!")).append("\r\n");
                        if (!value2) {
                            Exception get = applyTemplate.getTemplateException().get(key2);
                            // Only failures with a recorded exception get a stack trace in the
                            // report.
                            if (get != null) {
                                report.append(StringUtils.throwableToString(get)).append("\r\n\r\n");
                            }
                        }
                    }

                }
                // Counts skipped registers too, so progress reaches the maximum.
                addProgress();
            }
            // The report dialog is built on the Swing event thread, not inside the task.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MessageBox.createPrintBox(component.table.getView(), "Mal rapport", "Resultat fra mal", report.toString()).showDialog();;
                }
            });
        }


}
