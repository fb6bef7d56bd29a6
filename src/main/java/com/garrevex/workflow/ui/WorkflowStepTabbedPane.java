/*
 * Holds the concrete steps that belong to one SystemStep as tabs in the program's own TabbedPane.
 * The pane keeps the SystemStep and its own step row for callers, and addStep creates a
 * WorkflowStepComponent of that SystemStep type for each concrete step, subscribes it, appends it
 * with the workflow icon and an empty title, and attaches a TitleUpdater bound to the new tab's
 * index.
 */
package com.garrevex.workflow.ui;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.flow.SystemStep;

public class WorkflowStepTabbedPane extends TabbedPane
{
	private final WorkflowManagerUI uiManager;
	/**
	 * Every step that addStep adds uses this SystemStep for its UI type; only the concrete step
	 * row varies.
	 */
	private final SystemStep systemStep;
	private final wf_stepObject uiStep;


	public WorkflowStepTabbedPane(WorkflowManagerUI ui,SystemStep step,wf_stepObject uiStep)
	{
		this.uiManager=ui;
		this.systemStep=step;
		this.uiStep=uiStep;
	}

	public SystemStep getSystemStep(){return systemStep;}
	public wf_stepObject getUiStep(){return uiStep;}
	public WorkflowStepComponent addStep(WorkflowController controller, wf_stepObject concreteStep)
	{
		WorkflowStepComponent workflowStepComponent = new WorkflowStepComponent(controller, systemStep, concreteStep);
		workflowStepComponent.subscribe();
		addTab("",controller.getWorkflow().getWorkflowModel().getIcon(), workflowStepComponent);
		// getTabCount()-1 is the tab that addTab has just appended, so the updater stays correct
		// only while no earlier tab is inserted or removed.
		workflowStepComponent.addTitleUpdater(new TitleUpdater(this,getTabCount()-1));
		// Returned so the caller can keep the component, for example to call unSubscribe later.
		return workflowStepComponent;
	}

	public static class TitleUpdater implements WorkflowTitleUpdater
	{
		private final TabbedPane pane;
		private final int index;

		public TitleUpdater(TabbedPane pane,int i)
		{
			this.pane = pane;
			this.index=i;
		}
		public void setTitle(String title)
		{
			pane.setTitleAt(index, title);
		}
	}

}
