/*
 * Builds a one-row form with GroupLayout: two captions and four named placeholders laid out from
 * left to right. The constructor calls initComponents once; it creates the labels, sets the
 * placeholder text and names, and registers every component once on each axis.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PrecutPunchLineLayout extends JPanel {
    /**
     * Caption before count; like jLabel2 it gets no name, so it is not a placeholder.
     */
    private JLabel jLabel1;
    private JLabel count;
    private JLabel jLabel2;
    private JLabel length;
    private JLabel lengthType;
    private JLabel submit;

    public PrecutPunchLineLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        count = new JLabel();
        jLabel2 = new JLabel();
        length = new JLabel();
        lengthType = new JLabel();
        submit = new JLabel();

        jLabel1.setText("Antall:");

        count.setText("count");
        count.setName("count"); // NOI18N

        jLabel2.setText("Lengde:");

        length.setText("length");
        length.setName("length"); // NOI18N

        // lengthType has no caption of its own and sits directly after length in the row.
        lengthType.setText("lengthType");
        lengthType.setName("lengthType"); // NOI18N

        submit.setText("submit");
        submit.setName("submit"); // NOI18N

        // Each of the six labels must be in both the horizontal and the vertical group, or
        // GroupLayout throws when it lays out the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Auto gaps supply the spacing between components and around the panel edge, so no gaps
        // are listed below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The horizontal group is a single sequence. The four placeholders each prefer 120 pixels
        // and may stretch, so extra width can go to them, while the captions are added without
        // sizes and use their own.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(count, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(length, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lengthType, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(submit, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // There is no stretchable area, so the preferred height is one baseline-aligned row plus
        // the container gaps. PREFERRED_SIZE as both minimum and maximum pins each placeholder to
        // its preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(length, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lengthType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(submit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
