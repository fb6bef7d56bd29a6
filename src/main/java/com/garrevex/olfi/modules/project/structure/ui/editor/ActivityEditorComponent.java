package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.garrevex.dataObjects.aktivitetObject;

import javax.swing.JComponent;

/**
 * One tab part of the activity editor, bound to a shared activity object; setModel must be called
 * before saveToModel, refresh or hasUnsavedChanges.
 */
public interface ActivityEditorComponent {

    /**
     * Writes the view's values into the model given to setModel.
     */
    public void saveToModel();

    public JComponent getView();

    public void setModel(aktivitetObject model);

    public void setBudgetNumbersEditable(boolean editable);

    public void refresh();

    /**
     * True when the view differs from the model's current values.
     */
    public boolean hasUnsavedChanges();
}
