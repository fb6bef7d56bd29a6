/*
 * Lays out a fixed header strip of captions above a text field, using two nested GroupLayouts. The
 * inner panel places the captions left to right with set widths, and the outer layout puts that
 * panel beside an untitled label, with the text field stretched underneath both. The components
 * are created and placed once in the constructor; no method shown here reads or changes them
 * afterwards.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate.view;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class DeliveryDateView extends JPanel {

    public DeliveryDateView() {
        initComponents();
    }

    /**
     * Components are all created first, then given text and sizes, and only then added to the
     * layouts, which take their sizes from these settings.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        jTextField1 = new JTextField();
        // jLabel6 never receives text, so in the outer layout it only reserves its fixed 100-pixel
        // width.
        jLabel6 = new JLabel();

        setOpaque(false);

        // Insets the captions 2 pixels at top and bottom and 4 at the left, with none at the
        // right.
        jPanel1.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 0));
        jPanel1.setOpaque(false);

        jLabel2.setText("Varenummer");

        jLabel3.setText("Varenavn");
        // The horizontal group gives this label DEFAULT_SIZE as its minimum, which reads this
        // value, so the name column cannot shrink below 175 pixels.
        jLabel3.setMinimumSize(new Dimension(175, 14));

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Ønsket dato");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Antall");

        jLabel1.setText("Levert antall");

        jLabel7.setText("Dato");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Column order is jLabel2, jLabel3, jLabel4, jLabel5, an 11-pixel gap, jLabel1, jLabel7.
        // Only the first two columns have Short.MAX_VALUE as their maximum (preferred 75 and 175),
        // so they take all extra width while the others stay at 70, 60, 60 and 90.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel3, GroupLayout.DEFAULT_SIZE,
                                175, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addGap(11, 11,
                                11)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)));
        // One parallel group places all captions on the same top row; jLabel3 with jLabel4, and
        // jLabel1 with jLabel7, share a baseline, and the last pair are held at 14 pixels high.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel2)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                .addComponent(jLabel5)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)));

        jTextField1.setText("pane");
        jTextField1.setName("pane");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The top row is jPanel1, which stretches, followed by jLabel6 fixed at 100 wide against
        // the trailing edge; the text field spans the full width with a preferred width of 677.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 677, Short.MAX_VALUE));
        // jLabel6 (14 high) and jPanel1 (fixed at its preferred height) share the top; the text
        // field below, preferred 42 high, is the only component that grows vertically.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)));
    }

    /**
     * Assigned and used only inside initComponents.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JTextField jTextField1;
}
