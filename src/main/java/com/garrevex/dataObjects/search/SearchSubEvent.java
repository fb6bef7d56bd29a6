/*
 * Handles the pick in a search dialog. The listener sits on the return-field model of one searched
 * DBService. When that value changes, it sets typeModel from the view's active table, hides the
 * dialog and writes the picked value to the target. The target is the main data object, the
 * search-field model or the text field itself. It then returns focus and unregisters itself, so
 * each instance reacts to one change only.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * One instance is created per searched class, and all of them share the same view and dialog.
 */
public class SearchSubEvent implements PropertyChangeListener {

    ValueModel searchFieldModel;
    javax.swing.text.JTextComponent felt;
    ValueModel typeModel;
    private boolean returnFocus;
    ObjectData od;
    ObjectData d;
    Component returnComponent = null;
    ValueModel fieldModel;
    searchView view = null;
    JDialog dialog;
    public SearchSubEvent(ValueModel fieldModel, ObjectData od, ValueModel searchFieldModel, Component comp, ValueModel typeModel, boolean returnFocus, ObjectData d, Component returnComponent, searchView view, JDialog dialog) {
        this.searchFieldModel = searchFieldModel;
        // comp is cast to a text component here, so a non-text component makes construction fail.
        // A null comp stays null.
        this.felt = (javax.swing.text.JTextComponent) comp;
        this.typeModel = typeModel;
        this.returnFocus = returnFocus;
        this.returnComponent = returnComponent;
        this.od = od;
        this.d = d;
        this.fieldModel = fieldModel;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            int x = 0;
            try {
                // typeModel is updated only when present, based on which table in the view is
                // active. A failure here is printed and the pick still goes ahead.
                x = view.getTableIndex();
                if (typeModel != null) {
                    Object[] o = view.getDataObject();
                    // A table index equal to the number of data objects, one past the last, sets
                    // the value 9.
                    if (o.length == (x)) {
                        typeModel.setValue(9);
                    } else {
                        Object y = null;
                        try {
                            // An index out of range is swallowed and leaves y null, so typeModel
                            // stays as it was.
                            y = o[x];
                        } catch (Exception pp) {
                        }
                        if (y != null) {
                            // The class check runs in the isAssignableFrom direction: it matches
                            // when the model's class is kundeObject or a supertype of it. The
                            // order decides 0 before 1, with 2 for anything else.
                            if (((ObjectData) y).getModel().getClass().isAssignableFrom(kundeObject.class)) {
                                typeModel.setValue(0);
                            } else if (((ObjectData) y).getModel().getClass().isAssignableFrom(leverandorObject.class)) {
                                typeModel.setValue(1);
                            } else {
                                typeModel.setValue(2);
                            }
                        }
                    }
                }
            } catch (Exception pp) {
                System.err.println("Feil 134 " + pp);
                pp.printStackTrace();
            }
            // The dialog is hidden, not disposed, before the value is written back.
            dialog.setVisible(false);
            // A bean with no dbkey is handled through the main data object d instead of through
            // the search-field value. With a null d, nothing is written.
            if (((ObjectDataKey) od.getPresentation().getBean()).getDbkey() == null) {
                if (d != null) {
                    // Same table as the main data: the picked bean becomes d's current model.
                    if (od.getTable().equals(d.getTable())) {
                        d.setCurrentModel((Model) od.getPresentation().getBean());
                    } else if (((Model) od.getPresentation().getBean()).getClass().isAssignableFrom(kundeObject.class)) {
                        kundeObject x1 = (kundeObject) od.getPresentation().getBean();
                        if (x1.getOrgnr() != null) {
                            if (typeModel != null) {
                                typeModel.setValue(9);
                            }
                            felt.setText(x1.getOrgnr());
                        }
                    }
                }
            } else if (searchFieldModel != null) {
                // A normal pick writes the event's new value, the watched field, to the
                // search-field model, or as text into the field when there is no model.
                this.searchFieldModel.setValue(evt.getNewValue());
            } else {
                felt.setText(evt.getNewValue().toString());
            }
            // An explicit return component takes priority over the search field for focus.
            if (returnFocus) {
                if (returnComponent != null) {
                    returnComponent.requestFocusInWindow();
                } else if (felt != null) {
                    felt.requestFocusInWindow();
                    felt.requestFocus();
                }
            }
            // Unregistering makes the listener one-shot; a later change to the same model no
            // longer writes back. An exception anywhere above skips this step.
            fieldModel.removeValueChangeListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
