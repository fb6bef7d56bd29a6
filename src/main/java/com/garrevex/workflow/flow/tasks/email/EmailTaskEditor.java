/*
 * Connects the email task to TaskConfigurator by creating an EmailTaskController from a stored
 * property string and reading the string back from that component.
 */
package com.garrevex.workflow.flow.tasks.email;

import com.garrevex.workflow.core.task.TaskConfigurator;

import javax.swing.JComponent;

public class EmailTaskEditor implements TaskConfigurator {

	@Override
	public JComponent getEditorComponent(String property) {
		return new EmailTaskController(property);
	}

	@Override
	public String getProperty(JComponent editorComponent) {
		return ((EmailTaskController)editorComponent).getProperty();
	}

}
