/*
 * Hosts a WorkflowManagerUI built from FlowService's default workflow manager. It clears that UI's
 * lookup maps when the view titled Dokumentflyt closes.
 */
package com.garrevex.workflow.ui;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.ziriusview.GarrevexViewClosedEvent;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.flows.FlowService;

/**
 * Hoved panelet for ziriusview.
 */
public class WorkflowComponent extends ZPanel implements GarrevexViewClosedListener {

	private final WorkflowManagerUI workflowManagerUI = new WorkflowManagerUI(new WorkflowManagerUI.WorkflowManagerLoader() {
		@Override
		public WorkflowManager createWorkflowManager() {
			return FlowService.createDefaultWorkflowManager();
		}
	});

	public WorkflowComponent() {
		add(workflowManagerUI.getUIComponent());
		// Registers with the global UpdateManager to receive view-close events; garrevexViewClosed
		// removes this registration again.
		UpdateManager.INSTANCE.addCloseListener(this);
	}

	@Override
	public void garrevexViewClosed(GarrevexViewClosedEvent event) {
		// Close events from other views are ignored; the title match is case-insensitive.
		if (event.getTitle().equalsIgnoreCase("Dokumentflyt")) {
			UpdateManager.INSTANCE.removeCloseListener(this);
			workflowManagerUI.destroyUI();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
