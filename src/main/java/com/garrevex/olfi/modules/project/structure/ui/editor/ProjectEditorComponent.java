/*
 * Contract for one section of a project editor: it loads a project model, supplies a Swing view,
 * can refresh, reports unsaved edits and writes them back.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.prosjektObject;

import javax.swing.JComponent;

public interface ProjectEditorComponent {

	void saveToModel();

	JComponent getView();

	void setModel(prosjektObject model);

	void setBudgetNumbersEditable(boolean editable);

	void refresh();

	boolean hasUnsavedChanges();

}
