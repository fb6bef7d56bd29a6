/*
 * Pairs a Swing editing component with listeners that are told the new settings text and the
 * source component when an operation's parameters change.
 */
package com.garrevex.olfi.tool.arithmethic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public abstract class ArithmeticOperationEditor {

    /**
     * Copy-on-write, so a listener may be added or removed while an event is delivered; each fire
     * iterates a snapshot, and a listener added twice is called twice.
     */
    private final List<ArithmeticOperationEditorListener> observers = new CopyOnWriteArrayList<ArithmeticOperationEditorListener>();

    public abstract JComponent getEditor();

    public boolean addArithmeticOperationEditorListener(ArithmeticOperationEditorListener e) {
        return observers.add(e);
    }

    public boolean removeArithmeticOperationEditorListener(Object o) {
        return observers.remove(o);
    }

    public void fireoperationEdited(String newSettings, Object source) {
        for (ArithmeticOperationEditorListener observer : observers) {
            observer.operationEdited(newSettings,source);
        }
    }

    public static interface ArithmeticOperationEditorListener {

        public void operationEdited(String newSettings, Object source);
    }
}
