/*
 * Copies all template data from a user-chosen template client to the rows selected in the agency
 * work list. The user confirms a warning, then picks the source client from all registered
 * clients, and the copy runs as the single task of a progress dialog. The selection data is read
 * each time the action fires, so it reflects the table selection at that moment.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.services.template.TemplateApplicationReceipt;
import com.garrevex.olfi.modules.agency.ui.template.SingleTemplateSelectorDialog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplyAllTemplateDataAction extends AbstractAction {

    /**
     * Selection source that is queried on each invocation; the constructor stores it without
     * reading it.
     */
    final GarrevexTableFunctionManagerSelectionData selectionData;
    final AgencyClientWorkListMenu outer;


    ApplyAllTemplateDataAction(AgencyClientWorkListMenu outer, String text, Icon icon, GarrevexTableFunctionManagerSelectionData data) {
        super(text, icon);
        this.outer = outer;
        this.selectionData = data;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
        // With no selected rows the action does nothing, not even ask for confirmation.
        if (!selectedObjects.isEmpty()) {
            if (QuestionDialogHelper.showQuestionMessageBox(outer.component.table.getView(), "Bekreft mal", "Er du sikker du ønsker å legge inn ALL maldata fra malklienten? Dette kan ødelegge grunndata dersom klienten er i drift!")) {
                List<AgencyWorkListDisplayModel> allRegisteredClients = AgencyTemplateService.getAllRegisteredClients();
                // A null result means the selector was closed without a choice, which ends the
                // action with nothing changed.
                AgencyWorkListDisplayModel showDialogInCenter = new SingleTemplateSelectorDialog(outer.component.table.getView(), allRegisteredClients).showDialogInCenter();
                if (showDialogInCenter != null) {
                    ZProgressDialog dialog = MessageBox.createProgressBar("Legger inn mal");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/document_pinned.png"));
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            // The chosen client's client model is the source, and the list of
                            // selected rows captured above is the target.
                            TemplateApplicationReceipt applyTemplate = AgencyTemplateService.applyAllTemplateData(showDialogInCenter.getModel().getClientModel(), selectedObjects);
                            addCompletionMessage("Fullført! ");

                        }
                    });
                    // Shown only after the task is registered, so the dialog opens with its work
                    // already queued.
                    dialog.showDialog();

                }
            }
        }
    }
}
