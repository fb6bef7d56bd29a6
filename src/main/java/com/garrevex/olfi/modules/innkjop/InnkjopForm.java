/*
 * Purchase order form built on OrdreForm that adds a notes toolbar button and a split button
 * listing shipments. The shipment list is rebuilt from the export jobs configured for the order's
 * kundeid, with type leverandor and purchase, each time kundeid changes. Choosing a job saves the
 * order, then runs a progress task that validates the order against that single job. If validation
 * passes, the task stores the job for dispatch and logs the shipment on the order header;
 * otherwise it shows the validation errors. The button stays hidden while no jobs are available.
 */
package com.garrevex.olfi.modules.innkjop;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.JideSplitButton;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.log.HodeLog;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobCreationException;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.FormatValidation;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class InnkjopForm extends OrdreForm {

    /**
     * Starts hidden and is shown only when updateShipments finds at least one job.
     */
    private final JideSplitButton jideSplitButton = new JideSplitButton("Forsendelser", GarrevexIcons.getIcon("images/16/earth.png"));

    public InnkjopForm() {
        super(forms_2.form_nyinnkjop, forms_2.form_nyinnkjop);

        try {
            topMenu.addToolBarButton("notater", topMenu.getButtonCount());
            // A failure while adding the notes button or activating is printed, and construction
            // goes on to set up the shipment button.
            activate();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        topMenu.addToolBarButton(jideSplitButton, -1);
        jideSplitButton.setAlwaysDropdown(true);//set it to be always dropdown button
        jideSplitButton.setVisible(false);
        PresentationModel presentation = getOrdreDao().getPresentation();
        // Every change of kundeid rebuilds the shipment entries for the new supplier.
        presentation.getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("yy");
                updateShipments();
            }
        });
        jideSplitButton.setFocusable(false);

    }

    public void updateShipments() {
        hodeObject hodeModel = getHodeModel();
        ExportJob[] exportJobs = JobUtil.getExportJobs(hodeModel.getKundeid() + "", "leverandor", "purchase");
        // Old entries are removed first, so repeated calls do not pile up actions.
        jideSplitButton.removeAll();
        // A null or empty job list hides the button.
        if (exportJobs != null && exportJobs.length > 0) {
            jideSplitButton.setVisible(true);
            // Each job gets its own action, and the final loop variable is captured by the action
            // and its progress task.
            for (final ExportJob job : exportJobs) {
                jideSplitButton.add(new AbstractSimpleProgressAction(job.getName(), GarrevexIcons.getIcon("images/16/earth.png")) {
                    {
                        putValue(Action.SHORT_DESCRIPTION, job.getDescription());
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The order is saved before the base action runs the progress task, so the
                        // export reads the header after the save.
                        lagre();
                        super.actionPerformed(e);
                    }

                    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                // The header is read when the task runs, not when the menu was
                                // built.
                                hodeObject hode = getHodeModel();
                                final EdiOrder obj = new EdiOrder(hode);
                                String jobId = job.getId();
                                String actualJobId = (jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "");

                                List<ExportJob> jobs = new ArrayList<>();
                                jobs.add(job);

                                // Only the chosen job is validated; an empty result list means the
                                // order passed.
                                List<FormatValidation> validateCreateOrderJob = JobDispatcher.validateCreateOrderJob(obj, jobs);
                                if (validateCreateOrderJob.isEmpty()) {
                                    try {
                                        // Stores the job together with the converted order and
                                        // then logs the shipment on the header with the converter
                                        // type and full job ID; a failure in either step is shown
                                        // in an error dialog anchored to the split button.
                                        JobDispatcher.saveJobWrapper(new JobWrapper(job, obj));
                                        HodeLog.logHodeForsendelse(hode, job.getConverter().getConvertType(), jobId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MessageBox.createErrorMessageBox(jideSplitButton,
                                                "Forsendelse",
                                                e.toString(), e, false).showDialog();
                                    }
                                } else {
                                    // The validation results are wrapped in an exception so that
                                    // its message and details can be shown in the dialog.
                                    final JobCreationException jobCreationException = new JobCreationException(hode, validateCreateOrderJob);
                                    MessageBox.createErrorMessageBox(jideSplitButton,
                                            "Valideringsfeil",
                                            jobCreationException.getMessage(), jobCreationException, false).showDialog();
                                }

                            }
                        };
                    }
                });
            }
        } else {
            jideSplitButton.setVisible(false);
        }
        // Refreshes the form so that the changed button contents and visibility are shown.
        updateUI();
    }

    @Override
    public void setOrdre(int hodeid) {
        super.setOrdre(hodeid);
    }


}
