/*
 * Builds the form for common remittance settings. It has eight captioned inputs: three text fields
 * for organisation, division and operator numbers, and five combo boxes for bank accounts, voucher
 * type and the fee and cash-discount accounts. Four option checkboxes sit below them.
 * initComponents, called once from the constructor, creates all twenty components and assigns each
 * interactive one a name spelled exactly like its field. It then lays them out with GroupLayout:
 * captions and inputs in two columns, checkboxes one per line at the left margin. Spare height
 * collects at the bottom.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of the common remittance settings; the controller extends it and swaps each named
 * placeholder for its own field of the same name.
 */
public class CommonRemitSettingsView extends JPanel {
    private JLabel organizationNumberLabel;
    private JTextField organizationNumber;
    private JLabel divisionNrLabel;
    private JTextField divisionNr;
    private JLabel operatorNrLabel;
    private JTextField operatorNr;
    private JLabel bankAccountNorwayLabel;
    /**
     * Five combo boxes are created empty. Nothing in this class adds items or selects one.
     */
    private JComboBox bankAccountNorway;
    private JLabel bankAccountInternationalLabel;
    private JComboBox bankAccountInternational;
    private JLabel voucherTyperLabel;
    /**
     * The field name and the name string given to it below use this exact spelling. Anything
     * looking the component up by name must use it as written.
     */
    private JComboBox voucherTyper;
    private JLabel commissionAccountLabel;
    private JComboBox commissionAccount;
    private JLabel cashDiscountAccountLabel;
    private JComboBox cashDiscountAccount;
    /**
     * These four checkboxes are given names only, with no visible text, and are placed below the
     * grid, one per line.
     */
    private JCheckBox useApproval;
    private JCheckBox autoBookkeep;
    private JCheckBox kontofromzerp;
    private JCheckBox fileRemittance;

    /**
     * All fields are assigned by initComponents here, so none is null after construction.
     */
    public CommonRemitSettingsView() {
        initComponents();
    }

    /**
     * Creation of every component comes first because both the setName calls and the layout groups
     * reference the fields. Reordering those blocks ahead of creation would pass null into them.
     */
    private void initComponents() {
        organizationNumberLabel = new JLabel();
        organizationNumber = new JTextField();
        divisionNrLabel = new JLabel();
        divisionNr = new JTextField();
        operatorNrLabel = new JLabel();
        operatorNr = new JTextField();
        bankAccountNorwayLabel = new JLabel();
        bankAccountNorway = new JComboBox();
        bankAccountInternationalLabel = new JLabel();
        bankAccountInternational = new JComboBox();
        voucherTyperLabel = new JLabel();
        voucherTyper = new JComboBox();
        commissionAccountLabel = new JLabel();
        commissionAccount = new JComboBox();
        cashDiscountAccountLabel = new JLabel();
        cashDiscountAccount = new JComboBox();
        useApproval = new JCheckBox();
        autoBookkeep = new JCheckBox();
        kontofromzerp = new JCheckBox();
        fileRemittance = new JCheckBox();

        organizationNumberLabel.setText("Organisasjonsnr:");
        // Each input's component name equals its field name. That makes getName the link between a
        // component and its setting, so renaming a field means changing both strings.
        organizationNumber.setName("organizationNumber"); // NOI18N

        divisionNrLabel.setText("Divisjon:");
        divisionNr.setName("divisionNr"); // NOI18N

        operatorNrLabel.setText("Operatørnr:");
        operatorNr.setName("operatorNr"); // NOI18N

        bankAccountNorwayLabel.setText("Bankkonto Norge:");
        bankAccountNorway.setName("bankAccountNorway"); // NOI18N

        bankAccountInternationalLabel.setText("Bankkonto utland:");
        bankAccountInternational.setName("bankAccountInternational"); // NOI18N

        voucherTyperLabel.setText("Bilagsart:");
        voucherTyper.setName("voucherTyper"); // NOI18N

        commissionAccountLabel.setText("Konto for gebyr:");
        commissionAccount.setName("commissionAccount"); // NOI18N

        cashDiscountAccountLabel.setText("Konto for kontantrabatt:");
        cashDiscountAccount.setName("cashDiscountAccount"); // NOI18N

        // Only a name is set on each checkbox; their captions are not assigned in this class.
        useApproval.setName("useApproval"); // NOI18N

        autoBookkeep.setName("autoBookkeep"); // NOI18N

        kontofromzerp.setName("kontofromzerp"); // NOI18N

        fileRemittance.setName("fileRemittance"); // NOI18N

        // GroupLayout requires each of the twenty components to be placed in both the horizontal
        // and the vertical group. Leaving one out of either causes an IllegalStateException at
        // layout time.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the eight captions share one column sized by the widest caption. A related
        // gap follows, then the eight inputs, each preferring 250 pixels and stretching up to
        // Short.MAX_VALUE. The checkboxes are siblings of that whole grid inside the outer LEADING
        // group, so they line up with the captions at the left edge and keep their own width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(organizationNumberLabel)
                            .addComponent(divisionNrLabel)
                            .addComponent(operatorNrLabel)
                            .addComponent(bankAccountNorwayLabel)
                            .addComponent(bankAccountInternationalLabel)
                            .addComponent(voucherTyperLabel)
                            .addComponent(commissionAccountLabel)
                            .addComponent(cashDiscountAccountLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(organizationNumber, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(divisionNr, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(operatorNr, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(bankAccountNorway, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(bankAccountInternational, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(voucherTyper, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(commissionAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(cashDiscountAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(useApproval)
                    .addComponent(autoBookkeep)
                    .addComponent(kontofromzerp)
                    .addComponent(fileRemittance))
                .addContainerGap())
        );
        // Vertically, there are eight BASELINE rows that align caption text with input text, each
        // input held at preferred height. The four checkboxes follow on separate lines, all
        // separated by related gaps. The final container gap can grow without limit, so a taller
        // panel adds space only below the last checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(organizationNumberLabel)
                    .addComponent(organizationNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(divisionNrLabel)
                    .addComponent(divisionNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(operatorNrLabel)
                    .addComponent(operatorNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankAccountNorwayLabel)
                    .addComponent(bankAccountNorway, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankAccountInternationalLabel)
                    .addComponent(bankAccountInternational, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(voucherTyperLabel)
                    .addComponent(voucherTyper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(commissionAccountLabel)
                    .addComponent(commissionAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashDiscountAccountLabel)
                    .addComponent(cashDiscountAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useApproval)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoBookkeep)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kontofromzerp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileRemittance)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
