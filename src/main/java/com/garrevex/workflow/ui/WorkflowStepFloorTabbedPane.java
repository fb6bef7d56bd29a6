/*
 * Puts workflow step panels into a JIDE FloorTabbedPane and draws its tab buttons as left-aligned
 * toolbox-style JideButtons. addStep creates a WorkflowStepComponent, subscribes it to workflow
 * events, appends a tab with an empty title and attaches a TitleUpdater bound to that tab's index,
 * so the component fills in the tab's title.
 */
package com.garrevex.workflow.ui;

import com.jidesoft.pane.FloorTabbedPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.flow.SystemStep;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

public class WorkflowStepFloorTabbedPane extends FloorTabbedPane
{
	private final WorkflowManagerUI ui;
	public WorkflowStepFloorTabbedPane(WorkflowManagerUI ui)
	{
		this.ui = ui;

		setSteps(0);
	}
    /**
     * Overridden so that every tab button the pane creates is a FloorButton.
     */
    protected AbstractButton createButton(Action action)
    {
        return new FloorButton(action);
    }
    
    private static class FloorButton extends JideButton implements UIResource
    {
        public FloorButton(Action action)
        {
            super(action);
            setButtonStyle(TOOLBOX_STYLE);
            setHorizontalAlignment(SwingConstants.LEFT);
        }
    }
    
	void addStep(WorkflowController controller, SystemStep stepType, wf_stepObject step)
	{
		WorkflowStepComponent workflowStepComponent = new WorkflowStepComponent(controller, stepType, step);
		workflowStepComponent.subscribe();
		// The title starts empty; the TitleUpdater attached next supplies it.
		addTab("",workflowStepComponent);
		// getTabCount()-1 is the new tab's index only because addTab appends at the end; inserting
		// or removing earlier tabs later would leave this updater pointing at a different tab.
		workflowStepComponent.addTitleUpdater(new TitleUpdater(this,getTabCount()-1));
	}
	
	
	
	public static class TitleUpdater implements WorkflowTitleUpdater
	{
		private final FloorTabbedPane pane;
		/**
		 * Fixed when the updater is created and never recomputed.
		 */
		private final int index;

		public TitleUpdater(FloorTabbedPane pane,int i)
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
