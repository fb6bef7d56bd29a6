/*
 * Builds a two-level tab view of the workflows that a WorkflowManagerLoader supplies: each outer
 * tab is a UI step, and each inner tab shows one concrete step whose custom value equals that UI
 * step's id. loadManager fills workflowMap and workflowMapBiMap from the manager's workflows,
 * wires a right-click menu to create, delete and edit steps, and keeps the inner-tab selection the
 * same across outer tabs. The menu actions call reload after a delete, or after the editor dialog
 * returns true, and reload clears the maps and rebuilds the whole panel from a fresh manager. Tab
 * titles show document counts, kept current by TitleUpdateWorkflowListener as each
 * WorkflowStepComponent reports changes.
 */
package com.garrevex.workflow.ui;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.FlowService;
import com.garrevex.workflow.flows.WorkflowType;
import com.garrevex.workflow.ui.step.StepEditorDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Owns one JPanel whose contents are replaced on each reload, so the component returned by
 * getUIComponent stays the same instance across rebuilds.
 */
public class WorkflowManagerUI {

    private final WorkflowManagerLoader managerLoader;
    /**
     * Maps a workflow id to its controller; loadManager uses it to find the controller for each
     * concrete step by that step's workflow id.
     */
    private final Map<String, WorkflowController> workflowMap = new LinkedHashMap<>();
    /**
     * Reverse lookup from controller back to the workflow data object, filled in the same loop as
     * workflowMap and cleared together with it.
     */
    private final Map<WorkflowController, wf_workflowObject> workflowMapBiMap = new LinkedHashMap<>();
    private final Map<WorkflowController, Integer> workflowToTabIndex = new HashMap<>();
    private final JPanel panel = new JPanel(new BorderLayout());

    /**
     * Builds the UI at once with a first manager; the loader is kept so reload can ask it for a
     * fresh manager each time.
     */
    public WorkflowManagerUI(WorkflowManagerLoader manager) {
        this.managerLoader = manager;
        loadManager(manager.createWorkflowManager());
    }

    private void loadManager(final WorkflowManager manager) {
        // Drops whatever an earlier call left in the panel, so a reload does not add a second
        // tabbed pane next to the first.
        panel.removeAll();
        final TabbedPane stepsHolderPane = new TabbedPane();
        // Tab colours come from the bg_color and fg_color strings of the UI step behind the
        // WorkflowStepTabbedPane at that index; Color.decode accepts forms such as "#336699" and
        // throws NumberFormatException for text it cannot parse.
        stepsHolderPane.setTabColorProvider(new JideTabbedPane.ColorProvider() {

            @Override
            public Color getBackgroundAt(int i) {
                WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
                final wf_stepObject w = component.getUiStep();
                Color decode = Color.decode(w.getBg_color());
                return decode;
            }

            @Override
            public Color getForegroundAt(int i) {
                WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
                final wf_stepObject w = component.getUiStep();
                return Color.decode(w.getFg_color());
            }

            @Override
            public float getGradientRatio(int i) {
                return .7f;
            }
        });
        panel.add(stepsHolderPane);
        Map<WorkflowType, wf_workflowObject> allWorkflows = manager.getAllWorkflows();
        for (Map.Entry<WorkflowType, wf_workflowObject> entry : allWorkflows.entrySet()) {
            WorkflowType t = entry.getKey();
            wf_workflowObject w = entry.getValue();
            // Every controller is collected before any tab is built, because the step loop below
            // reads workflowMap to attach each concrete step to its controller.
            WorkflowController workflow = manager.getWorkflow(w);
            workflowMap.put(w.getWorkflowid(), workflow);
            workflowMapBiMap.put(workflow, w);
        }

        // Each of the three menu actions resolves the incomingInvoice workflow for the editor and
        // reads the concrete step of the inner tab selected inside the selected outer tab.
        stepsHolderPane.setComponentPopupMenu(new JPopupMenu());
        stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Nytt steg") {
            @Override
            public void actionPerformed(ActionEvent e) {
                wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
                final WorkflowController workflow = manager.getWorkflow(workflowById);
                WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
                SystemStep systemStep = stepComponent.getSystemStep();
                WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
                wf_stepObject concreteStep = flowComponent.getConcreteStep();
                // The new step starts as a copy of the selected concrete step; copyProperties
                // takes the destination first, and if copying fails the error is logged and the
                // dialog still opens with whatever was copied.
                wf_stepObject newStep = new wf_stepObject();
                try {
                    BeanUtils.copyProperties(newStep, concreteStep);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    Logger.getLogger(WorkflowManagerUI.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Clears the fields that tie the copy to its source (step id, dbkey, custom) and
                // gives it the workflow id customStep before it reaches the editor.
                newStep.setWorkflowid("customStep");
                newStep.setWf_step_id(0);
                newStep.setDbkey(null);
                newStep.setCustom(0);
                StepEditorDialog stepEditorDialog = new StepEditorDialog(workflow.getWorkflow(), newStep, true);
                Boolean showDialogInCenter = stepEditorDialog.showDialogInCenter();
                // The tabs are rebuilt only when the dialog returns true.
                if (showDialogInCenter) {
                    reload();
                }

            }
        });
        stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Slett steg") {
            @Override
            public void actionPerformed(ActionEvent e) {
                wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
                final WorkflowController workflow = manager.getWorkflow(workflowById);
                WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
                SystemStep systemStep = stepComponent.getSystemStep();
                WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
                wf_stepObject concreteStep = flowComponent.getConcreteStep();
                // Only concrete steps with a nonzero custom value can be deleted; the value passed
                // on is that custom id, which the tab-building loop matches against the owning UI
                // step's wf_step_id.
                if (concreteStep.getCustom() != 0) {
                    WorkflowUtil.deleteCustomStep(concreteStep.getCustom());
                    reload();

                } else {
                    MessageBox.showMessageBox(stepsHolderPane, "Feil", "Du kan ikke slette systemsteg!");
                }
            }
        });
        stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Endre steg") {
            @Override
            public void actionPerformed(ActionEvent e) {
                wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
                final WorkflowController workflow = manager.getWorkflow(workflowById);
                WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
                SystemStep systemStep = stepComponent.getSystemStep();
                WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
                wf_stepObject concreteStep = flowComponent.getConcreteStep();
                wf_stepObject stepToEdit = null;
                if (concreteStep.getCustom() > 0) {
                    // custom steps are edited through the UI step they belong to
                    List<wf_stepObject> customSteps = manager.getUiSteps();
                    // Linear search by id; if no UI step matches, stepToEdit stays null when the
                    // dialog is built.
                    for (wf_stepObject o : customSteps) {
                        if (o.getWf_step_id() == concreteStep.getCustom()) {
                            stepToEdit = o;
                            break;
                        }
                    }
                } else {
                    stepToEdit = concreteStep;
                }
                // Opens the editor with false where the new-step action passes true, and reloads
                // on a true result in the same way.
                StepEditorDialog stepEditorDialog = new StepEditorDialog(workflow.getWorkflow(), stepToEdit, false);
                Boolean showDialogInCenter = stepEditorDialog.showDialogInCenter();
                if (showDialogInCenter) {
                    reload();
                }
            }
        });

        final List<wf_stepObject> uiSteps = manager.getUiSteps();
        List<wf_stepObject> concreteSteps = manager.getConcreteSteps();
        // One listener is shared by every inner tabbed pane, so choosing an inner tab in one outer
        // tab selects the same index in all outer tabs.
        ChangeListener changeListener = new ChangeListener() {

            boolean eventChain = false;

            @Override
            public void stateChanged(ChangeEvent e) {
                if (!eventChain) {
                    try {
                        WorkflowStepTabbedPane f = (WorkflowStepTabbedPane) e.getSource();
                        int selectedIndex = f.getSelectedIndex();
                        selectFlow(selectedIndex);
                        eventChain = true;
                    } finally {
                        eventChain = false;
                    }

                }

            }

            // keeps the same flow tab selected in every step tab
            private void selectFlow(int selectedIndex) {
                for (int i = 0; i < stepsHolderPane.getTabCount(); i++) {
                    WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
                    // Outer tabs with too few inner tabs keep their selection and are only
                    // reported on stderr; for example index 2 on a pane holding 2 tabs prints
                    // tabCount: 2.
                    if (selectedIndex >= 0 && selectedIndex < component.getTabCount()) {
                        component.setSelectedIndex(selectedIndex);
                    } else {
                        System.err.println(component.getName() + " selectedIndex: " + selectedIndex + " tabCount: " + component.getTabCount());
                    }
                }
            }

        };
        // One outer tab per UI step, in the order getUiSteps returns them.
        for (final wf_stepObject s : uiSteps) {
            final SystemStep fromId = SystemStep.fromId(s.getWf_type_id());
            final WorkflowStepTabbedPane flowHolderPane = new WorkflowStepTabbedPane(this, fromId, s);
            // The index is the tab count read before addTab, which is the position this outer tab
            // is about to get; with three tabs already present it is 3.
            final TitleUpdateWorkflowListener stepTitleUpdater = new TitleUpdateWorkflowListener(stepsHolderPane, s.getNavn(), stepsHolderPane.getTabCount());
            stepsHolderPane.addTab(s.getNavn(), flowHolderPane);
            flowHolderPane.addChangeListener(changeListener);
            for (final wf_stepObject w : concreteSteps) {
                // A concrete step belongs to this UI step when its custom value equals the UI
                // step's id.
                if (w.getCustom() == s.getWf_step_id()) {
                    // For the inbox UI step, loose documents are moved into the incomingInvoice
                    // concrete step before addStep is called for it.
                    if (fromId == SystemStep.INBOX && w.getWorkflowid().equalsIgnoreCase("incomingInvoice")) {
                        FlowService.moveLooseDocumentsToNewStep(w.getWf_step_id());
                    }
                    WorkflowController workflowController = workflowMap.get(w.getWorkflowid());
                    String flowName = workflowController.getWorkflow().getWorkflowModel().getWorkflowDetails().getName();
                    // The inner index is read before addStep, in the same way as the outer index
                    // above.
                    final TitleUpdateWorkflowListener titleUpdateWorkflowListener = new TitleUpdateWorkflowListener(flowHolderPane, flowName, flowHolderPane.getTabCount());

                    final WorkflowStepComponent addStep = flowHolderPane.addStep(workflowController, w);
                    // Each component reports to two updaters: the one for its own inner tab, and
                    // the outer tab's, which also lists the counts of the UI step's other concrete
                    // steps.
                    addStep.addTitleUpdater(titleUpdateWorkflowListener);
                    addStep.addTitleUpdater(stepTitleUpdater);
                    titleUpdateWorkflowListener.addStep(addStep);
                    stepTitleUpdater.addStep(addStep);
                    // Sets both titles once now; the argument is ignored because setTitle rebuilds
                    // the text from the registered steps' counts.
                    titleUpdateWorkflowListener.setTitle("");
                    stepTitleUpdater.setTitle("");
                }
            }

        }
    }

    public Map<String, WorkflowController> getWorkflowMap() {
        return workflowMap;
    }

    public Map<WorkflowController, wf_workflowObject> getWorkflowMapBiMap() {
        return workflowMapBiMap;
    }

    /**
     * Clears the maps, asks for a new manager and builds new tabs; revalidate and repaint make the
     * already shown panel lay out and draw the replaced child.
     */
    private void reload() {
        destroyUI();
        loadManager(managerLoader.createWorkflowManager());
        panel.revalidate();
        panel.repaint();
    }

    /**
     * Clears only the lookup maps; the Swing components are replaced by the next loadManager call.
     */
    public void destroyUI() {
        workflowMap.clear();
        workflowMapBiMap.clear();
        workflowToTabIndex.clear();
    }

    public JComponent getUIComponent() {
        return panel;
    }

    public interface WorkflowManagerLoader {

        public WorkflowManager createWorkflowManager();
    }

    /**
     * Writes "prefix (a/b/...)" into one tab of a pane, with one count per registered step in
     * registration order; it serves inner tabs holding one step and outer tabs collecting every
     * step of a UI step.
     */
    private static class TitleUpdateWorkflowListener implements WorkflowTitleUpdater {

        private final TabbedPane pane;
        private final String prefix;
        private final int index;
        private final List<WorkflowStepComponent> steps = new ArrayList<>();

        public TitleUpdateWorkflowListener(TabbedPane pane, String prefix, final int index) {
            this.pane = pane;
            this.prefix = prefix;
            this.index = index;
        }

        public void addStep(WorkflowStepComponent step) {
            this.steps.add(step);
        }

        @Override
        public void setTitle(String t) {
            // Example: prefix "Inbox" with steps holding 3 and 5 documents gives "Inbox (3/5)";
            // with no steps registered it gives "Inbox ()".
            StringBuilder title = new StringBuilder(prefix);
            title.append(" (");
            boolean first = true;
            for (WorkflowStepComponent w : steps) {
                if (first) {
                    first = false;
                } else {
                    title.append("/");
                }
                title.append(w.getDocumentsInStep());
            }
            title.append(")");
            pane.setTitleAt(index, title.toString());
        }

    }
}
