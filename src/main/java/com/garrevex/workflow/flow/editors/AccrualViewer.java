/*
 * Builds a fixed three-row form in one GroupLayout: a caption with the fromYear and fromPeriode
 * placeholders, then count beside periodeCount, then yearPeriode beside toYear and toPeriode. The
 * constructor runs initComponents once; it creates the single caption and seven empty panels,
 * names each panel after its field, makes it transparent, and then fixes the horizontal and
 * vertical groups. Only the first row has a caption; count and yearPeriode each start their row at
 * preferred width.
 */
package com.garrevex.workflow.flow.editors;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the accrual editor: the start year and period, then either a number of periods or
 * an end year and period. The controller puts its fields and radio buttons in place of the named
 * placeholders.
 */
class AccrualViewer extends JPanel
{
    /**
     * The single caption, shown in front of the first row only.
     */
    private JLabel jLabel1;
    /**
     * Empty placeholder panels, each named after its own field and made transparent in
     * initComponents.
     */
    private JPanel fromYear;
    private JPanel fromPeriode;
    private JPanel count;
    private JPanel periodeCount;
    private JPanel yearPeriode;
    private JPanel toYear;
    private JPanel toPeriode;

    /**
     * Package-private, so only classes in this package can create the layout.
     */
    AccrualViewer(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.fromYear = new JPanel();
        this.fromPeriode = new JPanel();
        this.count = new JPanel();
        this.periodeCount = new JPanel();
        this.yearPeriode = new JPanel();
        this.toYear = new JPanel();
        this.toPeriode = new JPanel();

        // Pure white; since every placeholder is non-opaque, this colour shows through all of
        // them.
        this.setBackground(new Color(255, 255, 255));

        // Bound to fromYear, the first field of the caption's row.
        this.jLabel1.setLabelFor(this.fromYear);
        this.jLabel1.setText("Fra år / periode");

        // Every name string is exactly the identifier of the field it is set on.
        this.fromYear.setName("fromYear");
        this.fromYear.setOpaque(false);
        this.fromPeriode.setName("fromPeriode");
        this.fromPeriode.setOpaque(false);
        this.count.setName("count");
        this.count.setOpaque(false);
        this.periodeCount.setName("periodeCount");
        this.periodeCount.setOpaque(false);
        this.yearPeriode.setName("yearPeriode");
        this.yearPeriode.setOpaque(false);
        this.toYear.setName("toYear");
        this.toYear.setOpaque(false);
        this.toPeriode.setName("toPeriode");
        this.toPeriode.setOpaque(false);

        // GroupLayout needs each component placed in both the horizontal and the vertical group;
        // all eight components appear in both below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the three rows share one column between container gaps. Within a row, the
        // stretchable panels (fromYear, fromPeriode, periodeCount, toYear, toPeriode) grow up to
        // Short.MAX_VALUE and split the spare width, while count and yearPeriode keep their
        // preferred width. Because no linkSize is applied, fromYear and toYear line up only when
        // jLabel1 and yearPeriode happen to be equally wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.fromYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.fromPeriode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.periodeCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.yearPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.toYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.toPeriode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Vertically each row is centre-aligned and every component stays at preferred height. The
        // last container gap may grow to Short.MAX_VALUE, so any extra height collects below the
        // third row and the rows stay packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.fromYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.fromPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.periodeCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.yearPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.toYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.toPeriode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
