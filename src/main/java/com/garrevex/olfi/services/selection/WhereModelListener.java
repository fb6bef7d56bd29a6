/*
 * Callbacks that WhereModel fires after a condition row is added or removed.
 */
package com.garrevex.olfi.services.selection;

public interface WhereModelListener {

    public void userFieldAdded(UserInputFieldModel model);

    public void userFieldRemoved(UserInputFieldModel model);

}
