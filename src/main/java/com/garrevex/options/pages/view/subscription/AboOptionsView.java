/*
 * Builds the subscription settings panel: the useAbo checkbox on top, then a row with a label and
 * the day-count text field, then the second checkbox. The label and field share one baseline row,
 * and the field takes all spare width. Every control except the label gets a name equal to its
 * field name, which is how it can be found by name. The label's text is fixed here. The
 * constructor does all of this once through initComponents.
 */
package com.garrevex.options.pages.view.subscription;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the subscription settings page; its named components are replaced by the
 * AboSettingsController's fields of the same name.
 */
public class AboOptionsView extends JPanel {
    private JCheckBox useAbo;
    private JLabel dayCountLabel;
    private JTextField dayCount;
    private JCheckBox useAboPeriodeAsInvoiceDate;

    public AboOptionsView() {
        initComponents();
    }

    private void initComponents() {
        useAbo = new JCheckBox();
        dayCountLabel = new JLabel();
        dayCount = new JTextField();
        useAboPeriodeAsInvoiceDate = new JCheckBox();

        // The name string must stay equal to the field name, because the name is the only link to
        // the controller field of the same name.
        useAbo.setName("useAbo"); // NOI18N

        dayCountLabel.setText("Antall dager grunnlag");
        dayCount.setName("dayCount"); // NOI18N

        useAboPeriodeAsInvoiceDate.setName("useAboPeriodeAsInvoiceDate"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the label and field form one row in which the field may grow to
        // Short.MAX_VALUE. The two checkboxes align to the leading edge at their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dayCountLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dayCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useAbo)
            .addComponent(useAboPeriodeAsInvoiceDate));
        // The vertical group sets the order on screen. A component left out of either group makes
        // GroupLayout throw when it lays out the panel.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useAbo)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(dayCountLabel)
                .addComponent(dayCount))
            .addComponent(useAboPeriodeAsInvoiceDate));
    }
}
