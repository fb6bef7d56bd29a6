/*
 * List tab backed by a JIDE CheckBoxList, in which the checked rows count as the selection.
 * Checked view indices are mapped back through the sort and filter wrapper models with
 * ListModelWrapperUtils.getActualIndexAt to indices in the source model, which getRowAt then uses.
 */
package com.garrevex.gui.components.view.list;

import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.exceptions.NotFoundException;

import javax.swing.ListModel;

public abstract class CheckBoxListTab<T> extends ListTab<T> {

    @Override
    public CheckBoxList createList(ListModel model) {
        return new CheckBoxList(model);
    }

    /**
     * Get selected item pointed by current checked row in list.
     * 
     * @return Actual T object from row index
     * @throws NotFoundException Cannot find selected item, because no row is selected.
     */
    @Override
    public T getSelectedObject() throws NotFoundException {
        CheckBoxList list = getList();
        if (list != null) {
            int selection = list.getCheckBoxListSelectedIndex();
            // The view index is translated into a source-model index; for example, row 0 of a
            // reversed five-row list maps to source index 4. When no row is checked, a negative
            // result skips the return and NotFoundException is thrown.
            int actualSelection = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection, getListModel().getClass());
            if (actualSelection > -1) {
                return getRowAt(actualSelection);
            }
        }
        throw new NotFoundException("Could not find the selected object");
    }

    @Override
    public Integer[] getSelectedRowIndices() {
        // An empty array is returned when the list has not been created yet.
        Integer[] actualSelection = new Integer[0];
        CheckBoxList list = getList();
        if (list != null) {
            int[] selection = list.getCheckBoxListSelectedIndices();
            actualSelection = new Integer[selection.length];
            for (int i = 0; i < selection.length; i++) {
                // Each checked view index is mapped separately, keeping the order of the checked
                // indices.
                int index = ListModelWrapperUtils.getActualIndexAt(list.getModel(), selection[i], getListModel()
                    .getClass());
                actualSelection[i] = index;
            }
        }
        return actualSelection;
    }

    @Override
    public CheckBoxList getList() {
        return (CheckBoxList) super.getList();
    }

}
