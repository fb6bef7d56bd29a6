/*
 * Builds a selection panel of three captions and six named placeholders arranged by a GroupLayout
 * in three rows. The constructor runs initComponents, which creates the labels, gives each
 * placeholder identical text and name, and installs the layout. Row one holds the date caption,
 * productionDate and pDay; row two holds the order-type caption, fromOrderType, the supplier
 * caption and fromSupplier; row three holds showSuggestion and fraCsv, which have no caption.
 */
package com.garrevex.olfi.modules.varer.purchasesuggestion;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PurchaseSuggestionTopView extends JPanel {
    /**
     * jLabel1, jLabel2 and jLabel3 are captions and are never named; the other six fields are the
     * named placeholders.
     */
    private JLabel jLabel1;
    private JLabel productionDate;
    private JLabel pDay;
    private JLabel jLabel2;
    private JLabel fromOrderType;
    private JLabel jLabel3;
    private JLabel fromSupplier;
    private JLabel showSuggestion;
    private JLabel fraCsv;

    public PurchaseSuggestionTopView() {
        initComponents();
    }

    /**
     * Creates every label before any text or layout is applied, so no field is null when the
     * groups below reference it.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        productionDate = new JLabel();
        pDay = new JLabel();
        jLabel2 = new JLabel();
        fromOrderType = new JLabel();
        jLabel3 = new JLabel();
        fromSupplier = new JLabel();
        showSuggestion = new JLabel();
        fraCsv = new JLabel();

        jLabel1.setText("Dato:");

        productionDate.setText("productionDate");
        productionDate.setName("productionDate"); // NOI18N

        pDay.setText("pDay");
        pDay.setName("pDay"); // NOI18N

        jLabel2.setText("Ordretype:");

        fromOrderType.setText("fromOrderType");
        fromOrderType.setName("fromOrderType"); // NOI18N

        jLabel3.setText("Leverandør:");

        fromSupplier.setText("fromSupplier");
        fromSupplier.setName("fromSupplier"); // NOI18N

        // showSuggestion and fraCsv fill the first two columns of the last row.
        showSuggestion.setText("showSuggestion");
        showSuggestion.setName("showSuggestion"); // NOI18N

        fraCsv.setText("fraCsv");
        fraCsv.setName("fraCsv"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Four parallel columns in sequence. Column one holds the captions plus showSuggestion, so
        // it is as wide as the widest of them; pDay and jLabel3 share column three, and
        // fromSupplier alone fills column four, which leaves row one empty after pDay.
        // Placeholders start at 120 pixels and may grow up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(showSuggestion, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(productionDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fromOrderType, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(fraCsv, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pDay, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fromSupplier, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Three baseline-aligned rows; each component must appear here exactly once as well as in
        // the horizontal group, or GroupLayout fails at layout time. Placeholder heights are
        // pinned to their preferred size.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(productionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(fromOrderType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(fromSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(showSuggestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fraCsv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
