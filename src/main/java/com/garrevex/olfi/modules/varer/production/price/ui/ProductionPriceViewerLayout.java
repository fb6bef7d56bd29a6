/*
 * Builds a cost summary panel with four captions and four named placeholders: material, hours,
 * assets and totalCost. GroupLayout arranges them as a two-by-two grid of caption/value pairs. All
 * of the work happens in the constructor, and the panel keeps no other state.
 */
package com.garrevex.olfi.modules.varer.production.price.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ProductionPriceViewerLayout extends JPanel {
    /**
     * jLabel1 to jLabel4 are captions without names. Each one sits directly left of the
     * placeholder in its cell of the grid.
     */
    private JLabel jLabel1;
    private JLabel material;
    private JLabel jLabel2;
    private JLabel hours;
    private JLabel jLabel3;
    private JLabel assets;
    private JLabel jLabel4;
    private JLabel totalCost;

    public ProductionPriceViewerLayout() {
        initComponents();
    }

    /**
     * The labels are created before the layout is built, because the groups need the component
     * instances to exist.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        material = new JLabel();
        jLabel2 = new JLabel();
        hours = new JLabel();
        jLabel3 = new JLabel();
        assets = new JLabel();
        jLabel4 = new JLabel();
        totalCost = new JLabel();

        jLabel1.setText("Materiell:");

        // The placeholder text is the same as the name, so an unfilled label shows which slot it
        // is.
        material.setText("material");
        material.setName("material"); // NOI18N

        jLabel2.setText("Timer:");

        hours.setText("hours");
        hours.setName("hours"); // NOI18N

        jLabel3.setText("Anleggsmidler:");

        assets.setText("assets");
        assets.setName("assets"); // NOI18N

        jLabel4.setText("Total kost:");

        totalCost.setText("totalCost");
        totalCost.setName("totalCost"); // NOI18N

        // Groups add their components to this panel, so there are no add() calls. Each component
        // must appear in both the horizontal and the vertical group, or layout throws an
        // IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The columns are: captions 1/3; material/assets; captions 2/4; and hours/totalCost. The
        // value labels prefer 120 and can grow to Short.MAX_VALUE, so extra width goes to the two
        // value columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(material, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(assets, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hours, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // There are two baseline-aligned rows, with the values pinned to their preferred height:
        // material and hours on top, assets and totalCost below.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(material, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(hours, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(assets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(totalCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
