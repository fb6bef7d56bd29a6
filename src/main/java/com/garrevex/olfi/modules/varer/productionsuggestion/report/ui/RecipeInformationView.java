/*
 * Lays out a fixed two-row panel of eight caption labels and eight named placeholder labels:
 * startup, unit time, shutdown and minimum in the top row, and material, hour, asset and total
 * cost in the bottom row. The constructor calls initComponents once, which creates every label,
 * sets texts and names, and then installs a GroupLayout on this panel. The horizontal group builds
 * eight columns that alternate caption and placeholder, and the vertical group builds two
 * baseline-aligned rows, so every label is placed by one column and one row.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class RecipeInformationView extends JPanel {
    /**
     * Captions and placeholders in layout order: jLabel1 to jLabel4 caption startup, unitTime,
     * shutdown and min in the top row, and jLabel5 to jLabel8 caption materialCost, hourCost,
     * assetCost and totalCost in the bottom row.
     */
    private JLabel jLabel1;
    private JLabel startup;
    private JLabel jLabel2;
    private JLabel unitTime;
    private JLabel jLabel3;
    private JLabel shutdown;
    private JLabel jLabel4;
    private JLabel min;
    private JLabel jLabel5;
    private JLabel materialCost;
    private JLabel jLabel6;
    private JLabel hourCost;
    private JLabel jLabel7;
    private JLabel assetCost;
    private JLabel jLabel8;
    private JLabel totalCost;

    public RecipeInformationView() {
        initComponents();
    }

    /**
     * Every field is null until this runs, which is why the constructor calls it first. A renamed
     * field keeps its old component name, because the name comes only from the setName string.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        startup = new JLabel();
        jLabel2 = new JLabel();
        unitTime = new JLabel();
        jLabel3 = new JLabel();
        shutdown = new JLabel();
        jLabel4 = new JLabel();
        min = new JLabel();
        jLabel5 = new JLabel();
        materialCost = new JLabel();
        jLabel6 = new JLabel();
        hourCost = new JLabel();
        jLabel7 = new JLabel();
        assetCost = new JLabel();
        jLabel8 = new JLabel();
        totalCost = new JLabel();

        // Captions get visible text but no setName, so only the eight placeholders carry a
        // component name.
        jLabel1.setText("Oppstart:");

        // Text and name are the same string, so a placeholder left in place shows its own name as
        // text.
        startup.setText("startup");
        startup.setName("startup"); // NOI18N

        jLabel2.setText("Per enhet:");

        unitTime.setText("unitTime");
        unitTime.setName("unitTime"); // NOI18N

        jLabel3.setText("Avslutning:");

        shutdown.setText("shutdown");
        shutdown.setName("shutdown"); // NOI18N

        jLabel4.setText("Minimum:");

        min.setText("min");
        min.setName("min"); // NOI18N

        jLabel5.setText("Materiell:");

        materialCost.setText("materialCost");
        materialCost.setName("materialCost"); // NOI18N

        jLabel6.setText("Timer:");

        hourCost.setText("hourCost");
        hourCost.setName("hourCost"); // NOI18N

        jLabel7.setText("Anlegg:");

        assetCost.setText("assetCost");
        assetCost.setName("assetCost"); // NOI18N

        jLabel8.setText("Total:");

        totalCost.setText("totalCost");
        totalCost.setName("totalCost"); // NOI18N

        // GroupLayout requires each component in both the horizontal and the vertical group; a
        // label added to only one of them makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps insert the preferred spacing between neighbours and along the panel edge,
        // so the groups below need no explicit gaps.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each of the eight parallel columns stacks the top-row item over the bottom-row item at
        // the same position, for example jLabel1 over jLabel5 and startup over materialCost, which
        // keeps the two rows aligned. A placeholder's sizes (minimum DEFAULT_SIZE, preferred 120,
        // maximum Short.MAX_VALUE) start it at 120 pixels and let it take a share of any extra
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(startup, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(materialCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitTime, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(hourCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shutdown, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(assetCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel8))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(min, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(totalCost, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Both rows use BASELINE so caption and value text share a baseline. PREFERRED_SIZE as
        // both minimum and maximum fixes each placeholder at its preferred height, so the rows
        // never stretch vertically.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(startup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(unitTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(shutdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4)
                .addComponent(min, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(materialCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel6)
                .addComponent(hourCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7)
                .addComponent(assetCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel8)
                .addComponent(totalCost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
