/*
 * Lays out a price change form of caption labels and named placeholder labels in a four-column,
 * five-row GroupLayout grid, with description as a wide area at the bottom. The constructor calls
 * initComponents once, which creates the labels and sets captions on the jLabel fields. Every
 * other label gets a text and name equal to its field name, and each label is added to one column
 * group and one row group. A cell's position comes only from that pair of groups.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PriceChangeEditorView extends JPanel {
    /**
     * Captions jLabel1 to jLabel5 get titles but no name, so getName() stays null for them.
     */
    private JLabel jLabel1;
    private JLabel name;
    private JLabel jLabel2;
    private JLabel agreement;
    /**
     * newAgreement sits in column 3 of row 2, right after the agreement value.
     */
    private JLabel newAgreement;
    /**
     * regular, campaign and active fill columns 1 to 3 of row 3, a row with no caption; regular
     * shares column 1 with the captions.
     */
    private JLabel regular;
    private JLabel campaign;
    private JLabel active;
    private JLabel jLabel3;
    private JLabel fromDate;
    private JLabel jLabel4;
    private JLabel toDate;
    private JLabel jLabel5;
    /**
     * description spans the full width below the Beskrivelse caption and prefers 300 by 200
     * pixels, with no upper bound in either direction.
     */
    private JLabel description;

    public PriceChangeEditorView() {
        initComponents();
    }

    /**
     * Creates the labels, sets texts and names, then builds the layout, which needs every label
     * already created. A label missing from either group makes GroupLayout throw an
     * IllegalStateException at layout time.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        name = new JLabel();
        jLabel2 = new JLabel();
        agreement = new JLabel();
        newAgreement = new JLabel();
        regular = new JLabel();
        campaign = new JLabel();
        active = new JLabel();
        jLabel3 = new JLabel();
        fromDate = new JLabel();
        jLabel4 = new JLabel();
        toDate = new JLabel();
        jLabel5 = new JLabel();
        description = new JLabel();

        jLabel1.setText("Navn:");

        // The string literal, not the field identifier, is what getName() returns; an unswapped
        // placeholder shows this same text on screen.
        name.setText("name");
        name.setName("name"); // NOI18N

        jLabel2.setText("Prisavtale:");

        agreement.setText("agreement");
        agreement.setName("agreement"); // NOI18N

        newAgreement.setText("newAgreement");
        newAgreement.setName("newAgreement"); // NOI18N

        regular.setText("regular");
        regular.setName("regular"); // NOI18N

        campaign.setText("campaign");
        campaign.setName("campaign"); // NOI18N

        active.setText("active");
        active.setName("active"); // NOI18N

        jLabel3.setText("Fra dato:");

        fromDate.setText("fromDate");
        fromDate.setName("fromDate"); // NOI18N

        jLabel4.setText("Til dato:");

        toDate.setText("toDate");
        toDate.setName("toDate"); // NOI18N

        jLabel5.setText("Beskrivelse:");

        description.setText("description");
        description.setName("description"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps supply the spacing between cells and at the panel edges, so the groups
        // below list no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Column 1 holds the captions plus regular; column 2 holds name, agreement, campaign and
        // fromDate; column 3 holds newAgreement, active and the Til dato caption; toDate is alone
        // in column 4. The to-date caption and value therefore share row 4 across columns 3 and 4.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(regular, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(name, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(agreement, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(campaign, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fromDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(newAgreement, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(active, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(description, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Rows from the top are: name; agreement with newAgreement; regular, campaign and active;
        // the two dates; then the Beskrivelse caption alone, followed by description. Named cells
        // are held at their preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(agreement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(newAgreement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(regular, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(campaign, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(active, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(fromDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(toDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5))
            .addComponent(description, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
