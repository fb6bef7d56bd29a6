/*
 * Lays out a fixed import form of six captioned rows in a two-column grid, with a browse button
 * below the file row and a help button below the company id row. The constructor builds the whole
 * panel through initComponents, so it is ready once constructed. No listeners are attached, no
 * input is read and the combo boxes get no items here. GroupLayout fails at layout time for any
 * component added to one of its two groups but not the other, so a new component has to be added
 * to both.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Import form. The controller reads the file field, the browse and help buttons and the company
 * field by their names, and swaps the other named placeholders for its own components.
 */
public class TellerImportView extends JPanel {
    /**
     * The captions have text but no component name; only the eight inputs and buttons can be found
     * by name.
     */
    private JLabel pathLabel;
    private JTextField path;
    private JButton browse;
    private JLabel tellerCompanyIdLabel;
    private JTextField tellerCompanyId;
    private JButton helpForCompanyId;
    private JLabel standardCustomerLabel;
    /**
     * These raw combo boxes start with no model items, so getSelectedItem returns null until items
     * are supplied.
     */
    private JComboBox standardCustomer;
    private JLabel artLabel;
    private JComboBox art;
    private JLabel mainAccountLabel;
    private JComboBox mainAccount;
    private JLabel accountForFeeLabel;
    private JComboBox accountForFee;

    public TellerImportView() {
        initComponents();
    }

    /**
     * Creation comes first, naming second and layout last, because the layout calls refer to every
     * field and GroupLayout rejects a null component.
     */
    private void initComponents() {
        pathLabel = new JLabel();
        path = new JTextField();
        browse = new JButton();
        tellerCompanyIdLabel = new JLabel();
        tellerCompanyId = new JTextField();
        helpForCompanyId = new JButton();
        standardCustomerLabel = new JLabel();
        standardCustomer = new JComboBox();
        artLabel = new JLabel();
        art = new JComboBox();
        mainAccountLabel = new JLabel();
        mainAccount = new JComboBox();
        accountForFeeLabel = new JLabel();
        accountForFee = new JComboBox();

        pathLabel.setText("Fil:");
        // The name strings, not the Java field names, are what a lookup by name matches; editing a
        // string here breaks any lookup still using the old one.
        path.setName("path"); // NOI18N

        // Text and a name only: with no action listener attached here, a click does nothing until
        // one is added.
        browse.setText("Bla gjennom...");
        browse.setName("browse"); // NOI18N

        tellerCompanyIdLabel.setText("Firma id:");
        tellerCompanyId.setName("tellerCompanyId"); // NOI18N

        helpForCompanyId.setText("?");
        helpForCompanyId.setName("helpForCompanyId"); // NOI18N

        standardCustomerLabel.setText("Standard kunde:");
        standardCustomer.setName("standardCustomer"); // NOI18N

        artLabel.setText("Bilagsart:");
        art.setName("art"); // NOI18N

        mainAccountLabel.setText("Hovedkonto:");
        mainAccount.setName("mainAccount"); // NOI18N

        accountForFeeLabel.setText("Konto for gebyr:");
        accountForFee.setName("accountForFee"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the captions share one column as wide as the widest, then a related gap,
        // then the inputs in a second column. Each input has a default minimum, prefers a width of
        // 250 and may grow to Short.MAX_VALUE, so all inputs stretch together as the panel widens.
        // The two buttons belong to the outer group and so start at the left margin beside the
        // captions' column, not under the inputs.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pathLabel)
                            .addComponent(tellerCompanyIdLabel)
                            .addComponent(standardCustomerLabel)
                            .addComponent(artLabel)
                            .addComponent(mainAccountLabel)
                            .addComponent(accountForFeeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(path, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(tellerCompanyId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(standardCustomer, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(art, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(mainAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(accountForFee, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(browse)
                    .addComponent(helpForCompanyId))
                .addContainerGap())
        );
        // Vertically each caption and input share one baseline row, the input fixed at its
        // preferred height, and the browse and help buttons get rows of their own right after the
        // file and company id rows. The last gap grows without limit, so extra height gathers at
        // the bottom and the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pathLabel)
                    .addComponent(path, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(browse)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tellerCompanyIdLabel)
                    .addComponent(tellerCompanyId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(helpForCompanyId)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(standardCustomerLabel)
                    .addComponent(standardCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(artLabel)
                    .addComponent(art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mainAccountLabel)
                    .addComponent(mainAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(accountForFeeLabel)
                    .addComponent(accountForFee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
