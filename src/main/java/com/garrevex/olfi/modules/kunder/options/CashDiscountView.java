/*
 * Lays out a small form with GroupLayout. A checkbox fills the first row, a caption and text field
 * for days fill the second, and a caption and combo box for the account fill the third. The three
 * inputs carry names equal to their field names; the two captions carry none.
 */
package com.garrevex.olfi.modules.kunder.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Page of the cash discount settings: whether it is used, the days of grace and the account. The
 * components are placeholders, replaced by name with the fields of CashDiscountComponent.
 */
public class CashDiscountView extends JPanel {

    public CashDiscountView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Dager");
        jLabel2 = new JLabel("Konto");
        // The checkbox caption is the literal field name, not readable text. Each setName string
        // must match exactly, because the inputs are looked up by that string and not by the Java
        // field.
        useCashDiscount = new JCheckBox("useCashDiscount");
        useCashDiscount.setName("useCashDiscount");
        forgiveDays = new JTextField();
        forgiveDays.setName("forgiveDays");
        account = new JComboBox();
        account.setName("account");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the captions share one column and the inputs share a second. The checkbox
        // sits in the input column with nothing beside it. The text field and combo prefer 200
        // pixels and may stretch to Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(useCashDiscount)
                                .addComponent(forgiveDays, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(account, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Vertically, there are three rows in order. The checkbox is held at its preferred height.
        // The days and account rows align on the text baseline, so each caption lines up with its
        // input.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(useCashDiscount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(forgiveDays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(account, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JCheckBox useCashDiscount;
    private JTextField forgiveDays;
    private JComboBox account;
}
