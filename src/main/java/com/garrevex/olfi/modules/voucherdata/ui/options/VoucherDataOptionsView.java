package com.garrevex.olfi.modules.voucherdata.ui.options;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the voucher data settings: the voucher types (comma separated) that copy the invoice
 * date to the due date, and those that use customers. The page puts its fields in place of the
 * named placeholders.
 */
class VoucherDataOptionsView extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel copyInvoiceDateToDueDateArts;
    private JPanel useCustomerArts;

    VoucherDataOptionsView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.copyInvoiceDateToDueDateArts = new JPanel();
        this.useCustomerArts = new JPanel();

        // Only this panel paints white. Both placeholders are non-opaque so the white shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // Binds each caption to its placeholder for mnemonic and accessibility purposes.
        this.jLabel1.setLabelFor(this.copyInvoiceDateToDueDateArts);
        this.jLabel1.setText("Bilagsarter som kopierer fakturadato til forfallsdato");

        this.jLabel2.setLabelFor(this.useCustomerArts);
        this.jLabel2.setText("Bilagsarter med kunde");

        // These names must stay equal to the page's field names. Rename both together.
        this.copyInvoiceDateToDueDateArts.setName("copyInvoiceDateToDueDateArts");
        this.copyInvoiceDateToDueDateArts.setOpaque(false);
        this.useCustomerArts.setName("useCustomerArts");
        this.useCustomerArts.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each field takes the remaining width. The captions are linked, so both fields start
        // where the longer caption ends.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.copyInvoiceDateToDueDateArts, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.useCustomerArts, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Both rows keep their preferred heights, with the caption centred on its field. The final
        // gap takes all spare height, so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.copyInvoiceDateToDueDateArts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.useCustomerArts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
