package com.garrevex.options.pages.view.hours;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Layout of the hours in orders settings page; its named components are replaced by the
 * HoursSettingsController's fields of the same name.
 */
public class HoursOrderView extends JPanel {
    private JCheckBox useHoursCountAsCostPrice;

    public HoursOrderView() {
        initComponents();
    }

    private void initComponents() {
        useHoursCountAsCostPrice = new JCheckBox();

        // The name is the key by which the controller's field of the same name replaces this
        // checkbox.
        useHoursCountAsCostPrice.setName("useHoursCountAsCostPrice"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There is only one component, so the container gaps alone give its margin.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(useHoursCountAsCostPrice));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useHoursCountAsCostPrice));
    }
}
