/*
 * Builds one left-aligned column of eleven checkboxes without text for the folder and file-name
 * choices of approved vouchers. The three AsFolder boxes come first, then the six AsName boxes,
 * then giveUniqueName and preserveFileName. Each checkbox's name equals its field name. Five of
 * the names (useDueDateAsFolder, useDueDateAsName, useInvoiceIdAsName, useAmountAsName,
 * preserveFileName) are the same strings used in ApprovedVoucherOCRSettingsView. The constructor
 * lays everything out once through initComponents.
 */
package com.garrevex.options.pages.view.voucher;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Layout of the archive naming settings of approved vouchers; its named components are replaced by
 * the fields of the same name in VoucherNameSettings and PendingVouchersSettingsController.
 */
public class ApprovedVoucherSettingsView extends JPanel {
    /**
     * The fields are declared in the same order that both layout groups use, which is also the
     * order on screen.
     */
    private JCheckBox useArtAsFolder;
    private JCheckBox useSupplierAsFolder;
    private JCheckBox useDueDateAsFolder;
    private JCheckBox useArtIdAsName;
    private JCheckBox useArtNameAsName;
    private JCheckBox useSupplierAsName;
    private JCheckBox useDueDateAsName;
    private JCheckBox useInvoiceIdAsName;
    private JCheckBox useAmountAsName;
    private JCheckBox giveUniqueName;
    private JCheckBox preserveFileName;

    public ApprovedVoucherSettingsView() {
        initComponents();
    }

    private void initComponents() {
        useArtAsFolder = new JCheckBox();
        useSupplierAsFolder = new JCheckBox();
        useDueDateAsFolder = new JCheckBox();
        useArtIdAsName = new JCheckBox();
        useArtNameAsName = new JCheckBox();
        useSupplierAsName = new JCheckBox();
        useDueDateAsName = new JCheckBox();
        useInvoiceIdAsName = new JCheckBox();
        useAmountAsName = new JCheckBox();
        giveUniqueName = new JCheckBox();
        preserveFileName = new JCheckBox();

        // Each name string must match its field name exactly, because replacement is done by name.
        useArtAsFolder.setName("useArtAsFolder"); // NOI18N

        useSupplierAsFolder.setName("useSupplierAsFolder"); // NOI18N

        useDueDateAsFolder.setName("useDueDateAsFolder"); // NOI18N

        useArtIdAsName.setName("useArtIdAsName"); // NOI18N

        useArtNameAsName.setName("useArtNameAsName"); // NOI18N

        useSupplierAsName.setName("useSupplierAsName"); // NOI18N

        useDueDateAsName.setName("useDueDateAsName"); // NOI18N

        useInvoiceIdAsName.setName("useInvoiceIdAsName"); // NOI18N

        useAmountAsName.setName("useAmountAsName"); // NOI18N

        // giveUniqueName is the only name here besides the art and supplier boxes that
        // ApprovedVoucherOCRSettingsView does not also set.
        giveUniqueName.setName("giveUniqueName"); // NOI18N

        preserveFileName.setName("preserveFileName"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // All eleven boxes share the leading edge at their preferred widths, so the column is as
        // wide as the widest caption.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(useArtAsFolder)
            .addComponent(useSupplierAsFolder)
            .addComponent(useDueDateAsFolder)
            .addComponent(useArtIdAsName)
            .addComponent(useArtNameAsName)
            .addComponent(useSupplierAsName)
            .addComponent(useDueDateAsName)
            .addComponent(useInvoiceIdAsName)
            .addComponent(useAmountAsName)
            .addComponent(giveUniqueName)
            .addComponent(preserveFileName));
        // The vertical order is the screen order. Each component must appear in both this group
        // and the horizontal one, or GroupLayout throws at layout time.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useArtAsFolder)
            .addComponent(useSupplierAsFolder)
            .addComponent(useDueDateAsFolder)
            .addComponent(useArtIdAsName)
            .addComponent(useArtNameAsName)
            .addComponent(useSupplierAsName)
            .addComponent(useDueDateAsName)
            .addComponent(useInvoiceIdAsName)
            .addComponent(useAmountAsName)
            .addComponent(giveUniqueName)
            .addComponent(preserveFileName));
    }
}
