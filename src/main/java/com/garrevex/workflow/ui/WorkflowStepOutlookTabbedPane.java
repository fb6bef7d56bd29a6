/*
 * Places workflow step panels in a JIDE OutlookTabbedPane, with the chevron hidden, the button
 * panel at zero height and tabs at the top. addStep creates and subscribes a
 * WorkflowStepComponent, appends it as a tab with an empty title and the workflow model's icon,
 * then attaches a TitleUpdater bound to the new tab's index.
 */
package com.garrevex.workflow.ui;

import com.jidesoft.pane.OutlookTabbedPane;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.flow.SystemStep;

public class WorkflowStepOutlookTabbedPane extends OutlookTabbedPane
{
	private final WorkflowManagerUI ui;

	public WorkflowStepOutlookTabbedPane(WorkflowManagerUI ui)
	{
		this.ui = ui;
		setChevronVisible(false);
		setButtonPanelHeight(0);
		setTabPlacement(TOP);
	}

    public void addStep(WorkflowController controller, SystemStep stepType, wf_stepObject step)
	{
		WorkflowStepComponent workflowStepComponent = new WorkflowStepComponent(controller, stepType, step);
		workflowStepComponent.subscribe();
		addTab("",controller.getWorkflow().getWorkflowModel().getIcon(), workflowStepComponent);
		// The index is the last tab's index, so it matches this step only while tabs are appended
		// and never removed in front of it.
		workflowStepComponent.addTitleUpdater(new TitleUpdater(this,getTabCount()-1));
	}
        
	public static class TitleUpdater implements WorkflowTitleUpdater
	{
		private final OutlookTabbedPane pane;
		private final int index;

		public TitleUpdater(OutlookTabbedPane pane,int i)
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
