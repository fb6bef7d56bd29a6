/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * What an ExComboBox shows when it opens: choosing an object in it selects that object in the
 * combo box and closes it.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.util.function.Consumer;

import javax.swing.JPanel;

public class PopupPanel extends JPanel {

    private Consumer<Object> chooser;
    private Object selectedObject;
    private boolean stretchToFit;

    public PopupPanel() {
        this(new BorderLayout());
    }

    public PopupPanel(LayoutManager layout) {
        super(layout);
    }

    void setChooser(Consumer<Object> chooser) {
        this.chooser = chooser;
    }

    /** Chooses the object: the combo box that shows this panel takes it and closes. */
    public void setSelectedObject(Object object) {
        Object old = selectedObject;
        selectedObject = object;
        firePropertyChange("selectedObject", old, object);
        if (chooser != null) {
            chooser.accept(object);
        }
    }

    /** Whether the panel is made as wide as its combo box. */
    public void setStretchToFit(boolean stretch) {
        this.stretchToFit = stretch;
    }

    public boolean isStretchToFit() {
        return stretchToFit;
    }
}
