/*
 * Panel that shows the property editor for the currently presented VARER record and rebuilds it
 * whenever the presented vareid changes. Each load replaces the content with a progress panel
 * whose initializeContent creates a new PropValueComponent for the bean's vareid.
 */
package com.garrevex.olfi.modules.prop;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class PropVarer extends JPanel {

    private final ObjectData data;

    public PropVarer(ObjectData data) {
        super(new BorderLayout());
        this.data = data;
        // Only changes to vareid trigger a reload; other presentation changes leave the editor as
        // it is.
        data.getPresentation().addPropertyChangeListener("vareid", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                load();
            }
        });
        load();
    }

    private void load() {


        removeAll();
        add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // The presented bean must be a varerObject, or this cast throws.
                return new PropValueComponent("VARER", ((varerObject) data.getPresentation().getBean()).getVareid());
            }
        });
    }
}
