/*
 * Builds a panel of five checkboxes for naming vouchers in progress, in one left-aligned column in
 * the order they are created. Each checkbox gets a name equal to its field name and no text, so
 * its caption and state come from the component that replaces it by name. The constructor does all
 * of this once through initComponents.
 */
package com.garrevex.options.pages.view.voucher;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Layout of the naming settings of vouchers in progress; its named components are replaced by the
 * PendingVouchersSettingsController's fields of the same name.
 */
public class ApprovedVoucherOCRSettingsView extends JPanel {
    private JCheckBox useDueDateAsFolder;
    private JCheckBox useDueDateAsName;
    private JCheckBox useInvoiceIdAsName;
    private JCheckBox useAmountAsName;
    private JCheckBox preserveFileName;

    public ApprovedVoucherOCRSettingsView() {
        initComponents();
    }

    private void initComponents() {
        useDueDateAsFolder = new JCheckBox();
        useDueDateAsName = new JCheckBox();
        useInvoiceIdAsName = new JCheckBox();
        useAmountAsName = new JCheckBox();
        preserveFileName = new JCheckBox();

        // Keep each name string identical to its field name; renaming one without the other breaks
        // the match with the controller.
        useDueDateAsFolder.setName("useDueDateAsFolder"); // NOI18N

        useDueDateAsName.setName("useDueDateAsName"); // NOI18N

        useInvoiceIdAsName.setName("useInvoiceIdAsName"); // NOI18N

        useAmountAsName.setName("useAmountAsName"); // NOI18N

        preserveFileName.setName("preserveFileName"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // All checkboxes share the leading edge and keep their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(useDueDateAsFolder)
            .addComponent(useDueDateAsName)
            .addComponent(useInvoiceIdAsName)
            .addComponent(useAmountAsName)
            .addComponent(preserveFileName));
        // The sequential vertical group puts one checkbox per row, with gaps created automatically
        // between rows and around the panel's edge. To move or add a checkbox, edit both groups.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useDueDateAsFolder)
            .addComponent(useDueDateAsName)
            .addComponent(useInvoiceIdAsName)
            .addComponent(useAmountAsName)
            .addComponent(preserveFileName));
    }
}
