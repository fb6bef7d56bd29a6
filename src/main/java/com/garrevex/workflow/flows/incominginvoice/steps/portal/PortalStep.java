/*
 * Defines a workflow step type, id 70, that keeps the inbox step's behaviour but shows its
 * documents in the bookkeeping table component. getUIComponent builds that component for a given
 * step status and adds a right-click submenu to it, which moves the selected invoices' documents
 * into any step of type 100. It then records the component in a list inherited from the
 * superclass. The remaining overrides supply fixed colours, a help text and flags that control how
 * this step can be navigated and nested.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.portal;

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
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.BookkeepinglUIComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxStep;

import java.awt.Color;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class PortalStep extends InboxStep {

    /**
     * Step type id returned by getStepTypeId; the workflow model groups steps by this kind of id,
     * as the lookup of type 100 below shows.
     */
    public static final int INDEX = 70;
    public static final String STEP_TYPE_NAME = "Fra Portal";


    /**
     * Shared by every instance, so all steps of this type render with the same yellow-green
     * background and black text.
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


        // A new component is built on each call, and the customizer below captures this stepStatus
        // as the source step for its move actions.
        final BookkeepinglUIComponent standardInvoiceUiComponent = new BookkeepinglUIComponent(workflow, this, stepStatus);

        standardInvoiceUiComponent.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

                List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
                // With no rows selected nothing is added, not even the separator, so the popup
                // menu stays unchanged.
                if (!selectedObjects.isEmpty()) {
                    // Offer every step of the bookkeeping step type (100) as a move target
                    List<wf_stepObject> stepsInStepType = getWorkflow().getWorkflowModel().getStepsInStepType(100);
                    // The selected rows are resolved to documents once per menu opening, and every
                    // move action in the submenu shares that one list.
                    List<wf_documentObject> documentsForInvoiceRows = standardInvoiceUiComponent.getDocumentsForInvoiceRows(selectedObjects);
                    JideSwingUtilities.addSeparatorIfNecessary(menu);
                    JMenu jMenu = new JMenu("Flytt til bokføring");
                    jMenu.setIcon(GarrevexIcons.getIcon("images/16/media_step_forward.png"));
                    // Adds one action per target step; if the model has no type-100 steps, the
                    // submenu is still added but is empty.
                    for (wf_stepObject s : stepsInStepType) {
                        jMenu.add(new WorkflowStepDocumentActionFactory.MoveDocumentToStep(workflow.getController(), documentsForInvoiceRows, stepStatus, s));
                    }

                    menu.add(jMenu);
                }


            }
        });
        // Kept in the inherited list so the superclass can reach every component this step has
        // handed out.
        createdInvoiceComponents.add(standardInvoiceUiComponent);
        return standardInvoiceUiComponent;
    }

    @Override
    public String getShortHelpText() {
        return "Dokumenter som ligger i denne statusen er klar for bokføring, men de" +
                " har ikke blitt kontrollert av en regnskapsfører. Dersom du har behov er det" +
                " mulig å lage flere steg(tabber) i alle statusene.\n\n" +
                "Du kan for eksempel lage et steg for endelig godkjenning dersom dere har en" +
                " person som skal gå igjennom alle dokumenter før de blir flyttet inn i regnskapet.." +
                "\n\n" +
                "\n" +
                "Som i alle tabeller i Garrevex er det mulig å sette opp tabellen selv ved f.eks å" +
                " legge til flere kolonner. Dersom du har bruk for Prosjekt eller avdeling som dimensjon" +
                " er disse tilgjengelige men skjult som standard. Bare trykk på kolonneoppsettsknappen til" +
                " høyre over scroll opp i tabellen.";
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
     * The next step cannot be set from this step, although isAllowAsNextStep still lets other
     * steps choose this one as their next step.
     */
    @Override
    public boolean isAllowSetNextStep() {
        return false;
    }

    @Override
    public boolean isAllowManualNavigation() {
        // Manual navigation is turned off, so the move submenu above is the route this component
        // offers for leaving the step.
        return false;
    }
}
