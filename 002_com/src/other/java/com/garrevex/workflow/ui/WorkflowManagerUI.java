/*
 * Builds an editor for workflow steps as two levels of tabs. Each UI step from getUiSteps gets an
 * outer tab, which holds inner tabs for the concrete steps whose custom field points at that UI
 * step. Each concrete step finds its WorkflowController through workflowMap, keyed by workflow id.
 * A right-click menu creates, deletes or edits steps. When a dialog confirms or a custom step is
 * deleted, reload clears the maps and rebuilds everything from a fresh manager obtained through
 * the WorkflowManagerLoader.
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

import org.apache.commons.beanutils.PropertyUtils;

public class WorkflowManagerUI {

	private final WorkflowManagerLoader managerLoader;
	/**
	 * Controllers keyed by workflow id, kept in the order getAllWorkflows returned them; concrete
	 * steps look up their controller here by their workflowid.
	 */
	private final Map<String, WorkflowController> workflowMap = new LinkedHashMap<>();
	/**
	 * Reverse lookup from a controller to its workflow record, filled in the same loop as
	 * workflowMap.
	 */
	private final Map<WorkflowController, wf_workflowObject> workflowMapBiMap = new LinkedHashMap<>();
	private final Map<WorkflowController, Integer> workflowToTabIndex = new HashMap<>();

	private final JPanel panel = new JPanel(new BorderLayout());

	public WorkflowManagerUI(WorkflowManagerLoader manager) {
		managerLoader = manager;
		loadManager(manager.createWorkflowManager());
	}

	private void loadManager(final WorkflowManager manager) {
		panel.removeAll();
		final TabbedPane stepsHolderPane = new TabbedPane();
		stepsHolderPane.setTabColorProvider(new JideTabbedPane.ColorProvider() {
			@Override
			public Color getBackgroundAt(int i) {
				WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
				wf_stepObject w = component.getUiStep();
				// Tab colours come from the step's stored strings through Color.decode, which
				// accepts forms like "#336699" and throws NumberFormatException for text it cannot
				// parse.
				Color decode = Color.decode(w.getBg_color());
				return decode;
			}

			public Color getForegroundAt(int i) {
				WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
				wf_stepObject w = component.getUiStep();
				Color decode = Color.decode(w.getFg_color());
				return decode;

			}

			public float getGradientRatio(int i) {
				return 0.7f;
			}
		});

		panel.add(stepsHolderPane);
		Map<WorkflowType, wf_workflowObject> allWorkflows = manager.getAllWorkflows();
		for (Map.Entry<WorkflowType, wf_workflowObject> entry : allWorkflows.entrySet()) {
			WorkflowType t = entry.getKey();
			wf_workflowObject w = entry.getValue();
			WorkflowController workflow = manager.getWorkflow(w);
			workflowMap.put(w.getWorkflowid(), workflow);
			workflowMapBiMap.put(workflow, w);
		}
		stepsHolderPane.setComponentPopupMenu(new JPopupMenu());
		stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Nytt steg") {
			public void actionPerformed(ActionEvent e) {
				// The editor dialog is opened for the workflow with id incomingInvoice.
				wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
				WorkflowController workflow = manager.getWorkflow(workflowById);
				WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
				stepComponent.getSystemStep();
				WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
				wf_stepObject concreteStep = flowComponent.getConcreteStep();
				wf_stepObject newStep = new wf_stepObject();
				try {
					// Copies every bean property of the selected concrete step onto the new step;
					// a failed copy is only logged.
					PropertyUtils.copyProperties(newStep, concreteStep);
				} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
					Logger.getLogger(WorkflowManagerUI.class.getName()).log(Level.SEVERE, null, ex);
				}

				// These settings turn the copy into a new custom step: workflowid customStep, id 0
				// and no dbkey, the same shape Convert35to36 gives its copies.
				newStep.setWorkflowid("customStep");
				newStep.setWf_step_id(0);
				newStep.setDbkey(null);

				StepEditorDialog stepEditorDialog = new StepEditorDialog(workflow.getWorkflow(), newStep, true);
				// showDialogInCenter returns an Object that is cast to Boolean; true triggers a
				// full rebuild so the new tab appears.
				if (((Boolean) stepEditorDialog.showDialogInCenter())) {
					reload();
				}

			}
		});
		stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Slett steg") {
			public void actionPerformed(ActionEvent e) {
				wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
				manager.getWorkflow(workflowById);
				WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
				stepComponent.getSystemStep();
				WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
				wf_stepObject concreteStep = flowComponent.getConcreteStep();

				// A non-zero custom value is the id of the UI step this concrete step is grouped
				// under, and deleteCustomStep receives that id; zero marks a system step, and
				// deleting one is refused with a message.
				if (concreteStep.getCustom() != 0) {
					WorkflowUtil.deleteCustomStep(concreteStep.getCustom());
					reload();
				} else {
					MessageBox.showMessageBox(stepsHolderPane, "Feil", "Du kan ikke slette systemsteg!");
				}
			}
		});
		stepsHolderPane.getComponentPopupMenu().add(new AbstractAction("Endre steg") {
			public void actionPerformed(ActionEvent e) {
				wf_workflowObject workflowById = manager.getWorkflowById("incomingInvoice");
				WorkflowController workflow = manager.getWorkflow(workflowById);
				WorkflowStepTabbedPane stepComponent = (WorkflowStepTabbedPane) stepsHolderPane.getSelectedComponent();
				stepComponent.getSystemStep();
				WorkflowStepComponent flowComponent = (WorkflowStepComponent) stepComponent.getSelectedComponent();
				wf_stepObject concreteStep = flowComponent.getConcreteStep();
				wf_stepObject stepToEdit = null;
				// For a step linked to a UI step, the dialog edits that UI step, found by matching
				// its wf_step_id against custom; otherwise it edits the concrete step itself.
				if (concreteStep.getCustom() > 0) {
					List<wf_stepObject> customSteps = manager.getUiSteps();
					for (wf_stepObject o : customSteps) {
						if (o.getWf_step_id() == concreteStep.getCustom()) {
							stepToEdit = o;
							break;
						}
					}
				} else {
					stepToEdit = concreteStep;
				}

				StepEditorDialog stepEditorDialog = new StepEditorDialog(workflow.getWorkflow(), stepToEdit, false);
				if (((Boolean) stepEditorDialog.showDialogInCenter())) {
					reload();
				}
			}
		});
		List<wf_stepObject> uiSteps = manager.getUiSteps();
		List<wf_stepObject> concreteSteps = manager.getConcreteSteps();
		// Keeps the selected flow tab in sync across all step tabs
		ChangeListener changeListener = new ChangeListener() {
			// Every inner pane shares this one listener instance, so the flag covers all of them.
			// Setting the index on the other panes fires their change events, which re-enter
			// stateChanged and are ignored while the flag is true. The finally block clears the
			// flag even if something throws.
			boolean eventChain = false;

			@Override
			public void stateChanged(ChangeEvent e) {
				if (!eventChain) {
					try {
						WorkflowStepTabbedPane f = (WorkflowStepTabbedPane) e.getSource();
						int selectedIndex = f.getSelectedIndex();
						eventChain = true;
						selectFlow(selectedIndex);
					} finally {
						eventChain = false;
					}
				}
			}

			// Gives every outer tab the same inner index; for example, choosing the second flow
			// under one step selects the second flow under each step.
			private void selectFlow(int selectedIndex) {
				for (int i = 0; i < stepsHolderPane.getTabCount(); i++) {
					WorkflowStepTabbedPane component = (WorkflowStepTabbedPane) stepsHolderPane.getComponentAt(i);
					component.setSelectedIndex(selectedIndex);
				}
			}
		};
		for (wf_stepObject s : uiSteps) {
			SystemStep fromId = SystemStep.fromId(s.getWf_type_id());
			WorkflowStepTabbedPane flowHolderPane = new WorkflowStepTabbedPane(this, fromId, s);
			// The outer tab count read before addTab is the index this tab receives, so the title
			// updater is bound to the correct tab.
			TitleUpdateWorkflowListener stepTitleUpdater = new TitleUpdateWorkflowListener(stepsHolderPane, s.getNavn(), stepsHolderPane.getTabCount());
			stepsHolderPane.addTab(s.getNavn(), flowHolderPane);
			flowHolderPane.addChangeListener(changeListener);
			for (wf_stepObject w : concreteSteps) {
				// A concrete step goes under this UI step when its custom field equals the UI
				// step's wf_step_id.
				if (w.getCustom() == s.getWf_step_id()) {
					if (fromId == SystemStep.INBOX && w.getWorkflowid().equalsIgnoreCase("incomingInvoice")) {
						// For the inbox UI step, the id of the incomingInvoice concrete step is
						// passed to FlowService.moveLooseDocumentsToNewStep on every load, before
						// that step's tab is built.
						FlowService.moveLooseDocumentsToNewStep(w.getWf_step_id());
					}
					WorkflowController workflowController = workflowMap.get(w.getWorkflowid());
					String flowName = workflowController.getWorkflow().getWorkflowModel().getWorkflowDetails().getName();
					// Bound to the inner tab count read before addStep, which is used as the
					// position of this flow's title.
					TitleUpdateWorkflowListener titleUpdateWorkflowListener = new TitleUpdateWorkflowListener(flowHolderPane, flowName, flowHolderPane.getTabCount());
					WorkflowStepComponent addStep = flowHolderPane.addStep(workflowController, w);
					// Each step component reports to two updaters: one for its own inner tab and
					// one for the outer tab, whose title lists the counts of every flow under this
					// UI step.
					addStep.addTitleUpdater(titleUpdateWorkflowListener);
					addStep.addTitleUpdater(stepTitleUpdater);
					titleUpdateWorkflowListener.addStep(addStep);
					stepTitleUpdater.addStep(addStep);
					// setTitle ignores its argument; these calls only draw the starting counts.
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
	 * destroyUI runs first, so the maps hold no controllers from the old manager when the new one
	 * fills them.
	 */
	private void reload() {
		destroyUI();
		loadManager(managerLoader.createWorkflowManager());
		panel.revalidate();
		panel.repaint();
	}

	/**
	 * Empties the lookup maps only; the Swing panel and its tabs stay until the next loadManager.
	 */
	public void destroyUI() {
		workflowMap.clear();
		workflowMapBiMap.clear();
		workflowToTabIndex.clear();
	}

	public JComponent getUIComponent() {
		return panel;
	}

	/**
	 * Builds a tab title of the form prefix (n1/n2/...) from the document counts of its registered
	 * steps; for example, prefix Inbox with counts 3 and 5 gives Inbox (3/5), and with no steps it
	 * gives Inbox ().
	 */
	private static class TitleUpdateWorkflowListener implements WorkflowTitleUpdater {

		private final TabbedPane pane;
		private final String prefix;
		private final int index;
		private final List<WorkflowStepComponent> steps = new ArrayList<>();

		public TitleUpdateWorkflowListener(TabbedPane pane, String prefix, int index) {
			this.pane = pane;
			this.prefix = prefix;
			this.index = index;
		}

		public void addStep(WorkflowStepComponent step) {
			steps.add(step);
		}

		@Override
		public void setTitle(String t) {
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

	/**
	 * Supplies a new WorkflowManager for the first load and for each reload.
	 */
	public interface WorkflowManagerLoader {
		WorkflowManager createWorkflowManager();
	}

}
