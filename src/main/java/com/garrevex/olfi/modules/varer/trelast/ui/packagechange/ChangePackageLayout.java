/*
 * Builds a six-row form of Norwegian captions beside named slots. The rows cover package number,
 * merchandise, current and new running metres, and current and new count. All captions share one
 * column and all slots share another, so the slot column begins just after the widest caption.
 * Each slot is a JLabel whose text equals its own name, and the panel keeps no state after
 * construction.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagechange;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ChangePackageLayout extends JPanel {
    /**
     * jLabel1 to jLabel6 are captions in display order; each pairs with the slot declared right
     * after it.
     */
    private JLabel jLabel1;
    private JLabel packageNumber;
    private JLabel jLabel2;
    private JLabel merchandise;
    private JLabel jLabel3;
    private JLabel currentSize;
    private JLabel jLabel4;
    private JLabel newSize;
    private JLabel jLabel5;
    private JLabel currentCount;
    private JLabel jLabel6;
    private JLabel newCount;

    public ChangePackageLayout() {
        initComponents();
    }

    /**
     * Current and new values come in pairs, running metres first and then count, and the layout
     * keeps that order.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        packageNumber = new JLabel();
        jLabel2 = new JLabel();
        merchandise = new JLabel();
        jLabel3 = new JLabel();
        currentSize = new JLabel();
        jLabel4 = new JLabel();
        newSize = new JLabel();
        jLabel5 = new JLabel();
        currentCount = new JLabel();
        jLabel6 = new JLabel();
        newCount = new JLabel();

        jLabel1.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel2.setText("Vare:");

        merchandise.setText("merchandise");
        merchandise.setName("merchandise"); // NOI18N

        jLabel3.setText("Løpemeter nå:");

        currentSize.setText("currentSize");
        currentSize.setName("currentSize"); // NOI18N

        jLabel4.setText("Nye løpemeter:");

        newSize.setText("newSize");
        newSize.setName("newSize"); // NOI18N

        jLabel5.setText("Antall nå:");

        currentCount.setText("currentCount");
        currentCount.setName("currentCount"); // NOI18N

        jLabel6.setText("Nytt antall:");

        newCount.setText("newCount");
        newCount.setName("newCount"); // NOI18N

        // Each component must appear in both the horizontal and the vertical group below; one
        // placed on only one axis makes GroupLayout throw IllegalStateException during layout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The horizontal axis has just two columns: a parallel group of all six captions, then a
        // parallel group of all six slots. The slots share one left edge, and each prefers 120
        // pixels and can stretch without limit, so they widen together with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandise, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(currentSize, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(newSize, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(currentCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(newCount, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Six sequential rows follow, each a baseline-aligned pair of one caption and its slot at
        // preferred height. Pairing them here is what puts a caption on the same line as its
        // value. A new field therefore needs an entry in both horizontal columns and its own row
        // group here.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(merchandise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(currentSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(newSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(currentCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(newCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
