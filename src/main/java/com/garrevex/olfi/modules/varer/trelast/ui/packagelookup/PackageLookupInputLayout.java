/*
 * Builds a one-row search bar with captions and named placeholders for package number, product and
 * status, plus a named ok placeholder, all created and laid out once by the constructor. Each
 * placeholder shows its own field name and carries it as component name, while the captions carry
 * only text. Every component, ok included, is a JLabel.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class PackageLookupInputLayout extends JPanel {
    /**
     * Captions jLabel1 to jLabel3 have no component name; the other four fields are named
     * placeholders.
     */
    private JLabel jLabel1;
    private JLabel packageNumber;
    private JLabel jLabel2;
    private JLabel merchandiseList;
    private JLabel jLabel3;
    private JLabel pakkeStatusCb;
    /**
     * ok is a JLabel placeholder sized like the inputs, not a button.
     */
    private JLabel ok;

    public PackageLookupInputLayout() {
        initComponents();
    }

    /**
     * Creates all components before setting texts and building groups; GroupLayout rejects a null
     * component, so the layout step must come last.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        packageNumber = new JLabel();
        jLabel2 = new JLabel();
        merchandiseList = new JLabel();
        jLabel3 = new JLabel();
        pakkeStatusCb = new JLabel();
        ok = new JLabel();

        jLabel1.setText("Pakkenr:");

        packageNumber.setText("packageNumber");
        packageNumber.setName("packageNumber"); // NOI18N

        jLabel2.setText("Vare:");

        merchandiseList.setText("merchandiseList");
        merchandiseList.setName("merchandiseList"); // NOI18N

        jLabel3.setText("Status:");

        pakkeStatusCb.setText("pakkeStatusCb");
        pakkeStatusCb.setName("pakkeStatusCb"); // NOI18N

        ok.setText("ok");
        ok.setName("ok"); // NOI18N

        // GroupLayout is bound to this panel and adds grouped components to it; each component
        // must appear in both the horizontal and the vertical group or layout fails with an
        // IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Seven one-member columns alternate caption and value. The four 120-wide placeholders
        // give a preferred width of at least 4 × 120 = 480 plus captions and gaps, and they may
        // widen up to Short.MAX_VALUE as the panel grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(packageNumber, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseList, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pakkeStatusCb, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ok, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // A single baseline row keeps caption text level with the placeholders, each fixed at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(packageNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(merchandiseList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(pakkeStatusCb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(ok, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
