package com.garrevex.options.pages.view.general;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Layout of the visual settings page; its named components are replaced by the
 * VisualViewSettingsController's fields of the same name.
 */
public class VisualView extends JPanel {
    private JCheckBox showTipOfTheDay;

    public VisualView() {
        initComponents();
    }

    private void initComponents() {
        showTipOfTheDay = new JCheckBox();

        // The name is the key by which the controller's field of the same name replaces this
        // checkbox.
        showTipOfTheDay.setName("showTipOfTheDay"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There is only one component, so the container gaps alone give its margin.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(showTipOfTheDay));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(showTipOfTheDay));
    }
}
