/*
 * Contract for each sub-editor of a section: it loads from and saves into one section object,
 * reports edits and supplies its view.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.avsnittObject;

import javax.swing.JComponent;

public interface SectionEditorComponent {

    public void saveToModel();

    public JComponent getView();

    public void setModel(avsnittObject model);

    public void setBudgetNumbersEditable(boolean editable);

    public void refresh();

    public boolean hasUnsavedChanges();
}
