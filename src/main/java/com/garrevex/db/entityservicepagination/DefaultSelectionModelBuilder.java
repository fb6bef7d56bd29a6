/*
 * Supplies the starting selection model and says whether users may edit and save it.
 */
package com.garrevex.db.entityservicepagination;

import com.garrevex.gui.sqlselection.model.SelectionModel;

public interface DefaultSelectionModelBuilder {
    public boolean isEditableModel();
    public SelectionModel createNewModel();
}
