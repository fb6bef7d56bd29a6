/*
 * Receives a new title string from a WorkflowStepComponent, and each tabbed pane supplies an
 * implementation that writes it to its own tab.
 */
package com.garrevex.workflow.ui;

public interface WorkflowTitleUpdater
{
	public void setTitle(String title);
}
