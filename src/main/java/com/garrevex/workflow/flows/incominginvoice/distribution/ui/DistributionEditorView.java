/*
 * Builds the distribution editor as a white panel with three captioned rows (id, name, dimension
 * type) above a table area. The table area has no caption, spans the full width and takes all
 * spare height. The children are created once, in the constructor. GroupLayout positions them from
 * one horizontal and one vertical group, and each component must be in both.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the distribution editor. The component puts its id, name, dimension type and
 * distribution table in place of the named placeholders.
 */
class DistributionEditorView extends JPanel
{
    /**
     * Private, with no accessors, so these fields serve only to build the layout. Outside code can
     * find a placeholder only through the child list and its name.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel distributionId;
    private JPanel name;
    private JPanel dimensionType;
    private JPanel table;

    /**
     * Package-private constructor. The component tree is complete on return, and no other state is
     * kept.
     */
    DistributionEditorView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        // There are four placeholders but only three captions: the table placeholder stands alone
        // on its own row.
        this.distributionId = new JPanel();
        this.name = new JPanel();
        this.dimensionType = new JPanel();
        this.table = new JPanel();

        // White background, which shows through the non-opaque placeholders set below.
        this.setBackground(new Color(255, 255, 255));

        // Each caption is linked to the placeholder panel object on its own row, so accessibility
        // and mnemonic handling point at that panel.
        this.jLabel1.setLabelFor(this.distributionId);
        this.jLabel1.setText("Fordelingsnr");

        this.jLabel2.setLabelFor(this.name);
        this.jLabel2.setText("Navn");

        this.jLabel3.setLabelFor(this.dimensionType);
        this.jLabel3.setText("Dimensjon");

        // The name string is the only way to tell the placeholders apart once they are in the
        // child list.
        this.distributionId.setName("distributionId");
        this.distributionId.setOpaque(false);
        this.name.setName("name");
        this.name.setOpaque(false);
        this.dimensionType.setName("dimensionType");
        this.dimensionType.setOpaque(false);
        // Like the others, the table placeholder is transparent, so an empty table area shows the
        // white background.
        this.table.setName("table");
        this.table.setOpaque(false);

        // This panel is both the host given to GroupLayout and the container that uses it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the three captioned rows and the table share one leading column between
        // container gaps. Each field and the table can widen without limit, and the table, having
        // no caption, starts at the left margin beneath the captions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.distributionId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.dimensionType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.table, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Vertically, the three field rows have PREFERRED_SIZE as both minimum and maximum, so
        // they keep their preferred height with the caption centred beside them. The table alone
        // has an unbounded maximum height and sits above a fixed closing gap, so all extra height
        // goes to the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.distributionId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.dimensionType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.table, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3);
    }
}
