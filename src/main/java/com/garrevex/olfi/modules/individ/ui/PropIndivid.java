/*
 * Shows the property values of the current individ. The panel loads once at construction and loads
 * again each time the presentation model's individid property changes.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.prop.PropValueComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class PropIndivid extends JPanel {

    private final PresentationModel<individObject> presentationModel;

    public PropIndivid(PresentationModel presentationModel) {
        super(new BorderLayout());
        this.presentationModel = presentationModel;

        presentationModel.addPropertyChangeListener("individid", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                load();
            }
        });
        load();
    }

    private void load() {
        // Old content is removed first so only one progress panel is shown. The id is read when
        // initializeContent runs, not when load is called.
        removeAll();
        add(new ProgressPanel() {
            public Component initializeContent() {
                return new PropValueComponent("INDIVID", presentationModel.getBean().getIndividid());
            }
        });
    }
}
