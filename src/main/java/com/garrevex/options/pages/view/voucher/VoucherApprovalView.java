package com.garrevex.options.pages.view.voucher;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Layout of the voucher approval settings page; its named components are replaced by the
 * VoucherApprovalController's fields of the same name.
 */
public class VoucherApprovalView extends JPanel {
    private JCheckBox allVouchersMustApprove;

    public VoucherApprovalView() {
        initComponents();
    }

    private void initComponents() {
        allVouchersMustApprove = new JCheckBox();

        // This string links the checkbox to the controller's allVouchersMustApprove field; if one
        // is renamed, the other must be too.
        allVouchersMustApprove.setName("allVouchersMustApprove"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Even a single component needs both a horizontal and a vertical group.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(allVouchersMustApprove));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(allVouchersMustApprove));
    }
}
