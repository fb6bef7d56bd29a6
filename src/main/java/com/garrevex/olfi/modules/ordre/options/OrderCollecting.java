package com.garrevex.olfi.modules.ordre.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Page of the invoice collecting settings: what is carried from the collected orders to the
 * invoice. The check boxes are placeholders, replaced by name by OrderCollectingController.
 */
public class OrderCollecting extends JPanel {

    public OrderCollecting() {
        initComponents();
    }

    private void initComponents() {

        collectChainInvoices = new JCheckBox("collectChainInvoices");
        collectChainInvoices.setName("collectChainInvoices");
        transferOrderNumberAndOrderDate = new JCheckBox("transferOrderNumberAndOrderDate");
        transferOrderNumberAndOrderDate.setName("transferOrderNumberAndOrderDate");
        transferCustomerReference = new JCheckBox("transferCustomerReference");
        transferCustomerReference.setName("transferCustomerReference");
        transferOurReference = new JCheckBox("transferOurReference");
        transferOurReference.setName("transferOurReference");
        transferOtherRef1 = new JCheckBox("transferOtherRef1");
        transferOtherRef1.setName("transferOtherRef1");
        transferOtherRef2 = new JCheckBox("transferOtherRef2");
        transferOtherRef2.setName("transferOtherRef2");
        transferDeliveredTo = new JCheckBox("transferDeliveredTo");
        transferDeliveredTo.setName("transferDeliveredTo");
        transferSelger = new JCheckBox("transferSelger");
        transferSelger.setName("transferSelger");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(collectChainInvoices)
                                .addComponent(transferOrderNumberAndOrderDate)
                                .addComponent(transferCustomerReference)
                                .addComponent(transferOurReference)
                                .addComponent(transferOtherRef1)
                                .addComponent(transferOtherRef2)
                                .addComponent(transferDeliveredTo)
                                .addComponent(transferSelger))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(collectChainInvoices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferOrderNumberAndOrderDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferCustomerReference, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferOurReference, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferOtherRef1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferOtherRef2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferDeliveredTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(transferSelger, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JCheckBox collectChainInvoices;
    private JCheckBox transferOrderNumberAndOrderDate;
    private JCheckBox transferCustomerReference;
    private JCheckBox transferOurReference;
    private JCheckBox transferOtherRef1;
    private JCheckBox transferOtherRef2;
    private JCheckBox transferDeliveredTo;
    private JCheckBox transferSelger;
}
