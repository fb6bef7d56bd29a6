/*
 * Builds a Swing form panel for choosing how a payment suggestion is made: a pay-to-date label and
 * combo box, two radio buttons for paying all suppliers or a single supplier, and a supplier label
 * and combo box. All work happens in the constructor through initComponents, which creates the
 * components, sets their texts, models and names, and arranges them with a GroupLayout. The names
 * set on the components ("payToDate", "payAllSuppliers", "paySpecificSupplier", "supplier") are
 * the same kind of key the dialogs in this package pass to GroupUtil.replaceComponent to swap
 * components inside a view.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

class GenerateNewSuggestionView extends javax.swing.JPanel
{
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    /**
     * The constructor does nothing beyond initComponents, so every field is non-null once
     * construction finishes.
     */
    public GenerateNewSuggestionView()
    {
        initComponents();
    }

    /**
     * All components are created before any of them is configured or laid out, because the
     * GroupLayout calls below refer to every field and would fail on a null component.
     */
    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox<>();

        jLabel1.setText("Betal til og med");

        // Each combo box starts with a one-string DefaultComboBoxModel, so it shows exactly one
        // entry until its model is replaced.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"payToDate"}));
        jComboBox1.setName("payToDate");

        // Adding both radio buttons to buttonGroup1 makes them mutually exclusive: selecting one
        // clears the other.
        buttonGroup1.add(jRadioButton1);
        // The all-suppliers option starts selected, so the panel opens in that mode.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Betal alle leverandører");
        jRadioButton1.setName("payAllSuppliers");

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Betal en leverandør");
        jRadioButton2.setName("paySpecificSupplier");

        jLabel2.setText("Leverandør");

        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"supplier"}));
        // The supplier combo box starts disabled, which matches the all-suppliers default selected
        // above.
        jComboBox2.setEnabled(false);
        jComboBox2.setName("supplier");

        // The horizontal group stacks three rows in one LEADING parallel group: the two radio
        // buttons side by side, then label 1 with combo 1, then label 2 with combo 2. The radio
        // buttons may stretch up to Short.MAX_VALUE, while the labels (105 and 101) and combos
        // (169) are held at their preferred widths.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jRadioButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jRadioButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking these four components horizontally gives them one shared width, the largest
        // among them, so labels 105 and 101 wide and radio buttons 166 wide all line up. This puts
        // both combo boxes at the same x position.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jLabel1, jLabel2, jRadioButton1, jRadioButton2});

        // Both combo boxes get the same width, so their right edges line up as well.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jComboBox1, jComboBox2});

        // Vertically the rows are stacked with RELATED gaps. The first two rows align on text
        // baseline, and the supplier row aligns on top edges. The trailing container gap can grow
        // to Short.MAX_VALUE, so any extra height collects below the last row.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jRadioButton1)
                                        .addComponent(jRadioButton2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
