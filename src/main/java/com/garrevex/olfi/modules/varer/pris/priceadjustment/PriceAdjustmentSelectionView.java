/*
 * Lays out the price-adjustment form with GroupLayout, using placeholder widgets whose names match
 * the fields of PriceAdjustmentSelectionComponent, which puts in its own widgets by those names.
 * Only the two captions, "Fastpris" and "Prisendring: ", carry real text; the placeholders' texts
 * repeat their names. Each source row sits directly below the radio button that enables it. The
 * two option boxes follow, then a stretchable area for the goods filter.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class PriceAdjustmentSelectionView extends JPanel {

    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JTextField jTextField6;
    private JTextField jTextField7;

    PriceAdjustmentSelectionView() {
        initComponents();
    }

    private void initComponents() {

        jCheckBox1 = new JCheckBox();
        jLabel4 = new JLabel();
        jCheckBox3 = new JCheckBox();
        jTextField6 = new JTextField();
        jLabel8 = new JLabel();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jTextField7 = new JTextField();
        jLabel9 = new JLabel();

        // The setName value is what must equal the component's field name; the text merely repeats
        // it.
        jCheckBox1.setText("useStandardPriceIfNotPresentInBook");
        jCheckBox1.setName("useStandardPriceIfNotPresentInBook"); // NOI18N

        // A JLabel stands in for the component's JPanel selection, which holds the goods filter.
        // It is the widget given the large, growing height at the bottom.
        jLabel4.setText("selection"); // NOI18N
        jLabel4.setName("selection"); // NOI18N

        jCheckBox3.setText("ignoreMerchandiseWithZeroPrices");
        jCheckBox3.setName("ignoreMerchandiseWithZeroPrices"); // NOI18N

        // Stands in for the price-change picker and sits on the Prisendring row.
        jTextField6.setText("priceChangeSource");
        jTextField6.setName("priceChangeSource"); // NOI18N

        // A real caption: it has no name, so no component field corresponds to it.
        jLabel8.setText("Prisendring: ");

        jRadioButton1.setText("defaultPrice");
        jRadioButton1.setName("defaultPrice"); // NOI18N

        jRadioButton2.setText("activePrice");
        jRadioButton2.setName("activePrice"); // NOI18N

        jRadioButton3.setText("fromPriceChange");
        jRadioButton3.setName("fromPriceChange"); // NOI18N
        // Stands in for the agreement picker and sits on the Fastpris row.
        jTextField7.setText("agreementSource");
        jTextField7.setName("agreementSource"); // NOI18N

        jLabel9.setText("Fastpris");

        // Horizontally, the two caption-and-field rows are indented by the container gap, with
        // each field fixed at 260 pixels. The radio buttons and check boxes share a column 10
        // pixels in, and the selection label spans the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(jTextField7, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jCheckBox3)
                                                .addComponent(jCheckBox1)
                                                .addComponent(jRadioButton3)
                                                .addComponent(jRadioButton1)
                                                .addComponent(jRadioButton2))))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Linking gives both captions the larger preferred width, so 80 and 64 both become 80 and
        // the two 260-pixel fields start at the same x.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jLabel8, jLabel9});

        // Vertical order: defaultPrice, activePrice, a 4-pixel gap, the Fastpris row,
        // fromPriceChange, the Prisendring row, a 26-pixel gap, the fallback box, the zero-price
        // box, then the selection area. That area has a preferred height of 210 pixels and can
        // grow to Short.MAX_VALUE.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jRadioButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButton2)
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel9)
                                .addComponent(jTextField7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButton3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel8)
                                .addComponent(jTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(26, 26, 26)
                        .addComponent(jCheckBox1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBox3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE))
        );
    }

}
