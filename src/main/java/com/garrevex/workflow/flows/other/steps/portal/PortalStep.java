/*
 * Defines a workflow step type that inherits the inbox step's behaviour but shows its documents in
 * a bookkeeping table, drawn with a fixed lime background and black text. getUIComponent builds a
 * new table component on each call and attaches a popup menu customizer to it. That menu can move
 * the selected documents into any step of type 100. The component is then stored in the inherited
 * createdInvoiceComponents list. The navigation flags let this step be picked as a next step and
 * hold child steps, but not set its own next step or be navigated manually.
 */
package com.garrevex.workflow.flows.other.steps.portal;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.bookkeeping.BookkeepinglUIComponent;
import com.garrevex.workflow.flows.other.steps.inbox.InboxStep;

import java.awt.Color;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class PortalStep extends InboxStep {

    /** step type id of this step */
    public static final int INDEX = 70;
    public static final String STEP_TYPE_NAME = "Fra Portal";
    /**
     * Shared static colour instances; both getters return these same objects on every call.
     */
    private static final Color bg = new Color(180, 230, 29);
    private static final Color fg = Color.black;

    @Override
    public Color getBackgroundColor() {
        return bg;
    }

    @Override
    public Color getForegroundColor() {
        return fg;
    }

    public PortalStep(Workflow handler) {
        super(handler);
    }

    @Override
    public int getStepTypeId() {
        return INDEX;
    }

    @Override
    public String getName() {
        return STEP_TYPE_NAME;
    }

    @Override
    public StepUiComponent getUIComponent(final wf_stepObject stepStatus) {

        // A fresh component is created on every call, so each one gets its own customizer and its
        // own entry in the inherited list.
        BookkeepinglUIComponent standardInvoiceUiComponent = new BookkeepinglUIComponent(workflow, this, stepStatus);

        // The customizer runs each time the popup is built, so the target steps and documents are
        // looked up at that moment, not when the component is created.
        standardInvoiceUiComponent.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

                List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();

                // With nothing selected the menu is left exactly as it was, with no separator or
                // submenu added.
                if (!selectedObjects.isEmpty()) {
                    // Targets are all steps of step type 100 in model order; if there are none,
                    // the submenu is still added but holds no entries.
                    List<wf_stepObject> stepsInStepType = getWorkflow().getWorkflowModel().getStepsInStepType(100);
                    // Selected rows are turned into their workflow documents through the same
                    // component that owns the table.
                    List<wf_documentObject> documentsForInvoiceRows = standardInvoiceUiComponent.getDocumentsForInvoiceRows(selectedObjects);

                    JideSwingUtilities.addSeparatorIfNecessary(menu);

                    JMenu jMenu = new JMenu("Flytt til bokføring");
                    jMenu.setIcon(GarrevexIcons.getIcon("images/16/media_step_forward.png"));
                    for (wf_stepObject s : stepsInStepType) {
                        // One action per target step; each one moves the whole current selection
                        // from this step's status to that target.
                        jMenu.add(new WorkflowStepDocumentActionFactory.MoveDocumentToStep(workflow.getController(), documentsForInvoiceRows, stepStatus, s));
                    }
                    menu.add(jMenu);
                }
            }
        });

        // Registered only after the customizer is attached, so every component in the list already
        // carries the move menu.
        createdInvoiceComponents.add(standardInvoiceUiComponent);
        return standardInvoiceUiComponent;
    }

    @Override
    public String getShortHelpText() {
        return "Dokumenter som ligger i denne statusen er klar for bokføring, men de har ikke blitt kontrollert av en regnskapsfører. Dersom"
                + " du har behov er det mulig å lage flere steg(tabber) i alle statusene.\n\n"
                + "Du kan for eksempel lage et steg for endelig godkjenning dersom dere har en person som skal gå"
                + " igjennom alle dokumenter før de blir flyttet inn i regnskapet..\n\n\n"
                + "Som i alle tabeller i Garrevex er det mulig å sette opp tabellen selv ved f.eks å legge til flere "
                + "kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon er disse tilgjengelige men skjult som standard. "
                + "Bare trykk på kolonneoppsettsknappen til høyre over scroll opp i tabellen.";
    }

    @Override
    public boolean isAllowAsNextStep() {
        return true;
    }

    @Override
    public boolean isAllowChildSteps() {
        return true;
    }

    /**
     * Unlike the two flags above, both of these are false: this step cannot choose its own next
     * step and cannot be reached by manual navigation.
     */
    @Override
    public boolean isAllowSetNextStep() {
        return false;
    }

    @Override
    public boolean isAllowManualNavigation() {
        return false;
    }
}
