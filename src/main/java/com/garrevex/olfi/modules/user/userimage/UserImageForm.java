package com.garrevex.olfi.modules.user.userimage;

import com.garrevex.dataObjects.utils.ObjectData;
import com.jgoodies.binding.PresentationModel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * The profile image tab of the user form. The controller reads the user once, so the tab is built
 * anew whenever another user is shown.
 */
public class UserImageForm extends JPanel {

    private final PresentationModel model;

    public UserImageForm(ObjectData data) {
        super(new BorderLayout());
        this.model = data.getPresentation();
        build();
        model.getModel("selgerid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                build();
            }
        });
    }

    private void build() {
        removeAll();
        UserImageLayout layout = new UserImageLayout();
        new UserImageController(layout, model);
        add(layout, BorderLayout.NORTH);
        revalidate();
        repaint();
    }
}
