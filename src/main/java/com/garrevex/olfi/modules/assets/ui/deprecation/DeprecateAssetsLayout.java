/*
 * Lays out the deprecation form: three caption/field rows for voucherDate, fordelingsKonto and
 * year, a generate button, and a nested tableArea panel that holds a table placeholder above an ok
 * button. tableArea gets its own GroupLayout, built before the outer one, and the outer layout
 * places the whole panel as a single component. The input fields, both buttons, tableArea and the
 * tableWrapper inside it are named; captions are not.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 * The table area is one named panel that the controller shows once a suggestion is made.
 */
public class DeprecateAssetsLayout extends JPanel {
    /**
     * Fields follow the rows from top to bottom; tableWrapper and ok are laid out inside
     * tableArea, not directly in this panel.
     */
    private JLabel voucherDateLabel;
    private JTextField voucherDate;
    private JLabel fordelingsKontoLabel;
    private JComboBox fordelingsKonto;
    private JLabel yearLabel;
    private JTextField year;
    private JButton generate;
    private JPanel tableArea;
    private JLabel tableWrapper;
    private JButton ok;

    public DeprecateAssetsLayout() {
        initComponents();
    }

    private void initComponents() {
        voucherDateLabel = new JLabel();
        voucherDate = new JTextField();
        fordelingsKontoLabel = new JLabel();
        fordelingsKonto = new JComboBox();
        yearLabel = new JLabel();
        year = new JTextField();
        generate = new JButton();
        tableArea = new JPanel();
        tableWrapper = new JLabel();
        ok = new JButton();

        // Only the table placeholder gets text here; the fields and both buttons start empty.
        tableWrapper.setText("tableWrapper");
        tableWrapper.setName("tableWrapper"); // NOI18N

        ok.setName("ok"); // NOI18N

        // tableArea needs its own GroupLayout instance bound to it, because a GroupLayout rejects
        // any container other than the one it was created for.
        GroupLayout tableAreaLayout = new GroupLayout(tableArea);
        tableArea.setLayout(tableAreaLayout);
        // Inside tableArea the placeholder prefers 400 px wide with no maximum, and ok keeps its
        // own width, left-aligned under it.
        tableAreaLayout.setHorizontalGroup(
            tableAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tableAreaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tableAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableWrapper, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(ok))
                .addContainerGap())
        );
        // The placeholder prefers 200 px high and can grow, so extra height inside tableArea goes
        // to the table while ok stays below it at its own height.
        tableAreaLayout.setVerticalGroup(
            tableAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tableAreaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableWrapper, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ok)
                .addContainerGap())
        );


        voucherDateLabel.setText("Bilagsdato:");
        voucherDate.setName("voucherDate"); // NOI18N

        fordelingsKontoLabel.setText("Fordelingskonto:");
        fordelingsKonto.setName("fordelingsKonto"); // NOI18N

        yearLabel.setText("År:");
        year.setName("year"); // NOI18N

        generate.setName("generate"); // NOI18N

        // Naming tableArea after its inner layout is built has no effect on placement, because
        // setName does not touch layout.
        tableArea.setName("tableArea"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the captions form one column as wide as the widest caption, and the fields
        // prefer 250 px and stretch. generate and tableArea start at the left edge below the grid,
        // with tableArea preferring 400 px wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(voucherDateLabel)
                            .addComponent(fordelingsKontoLabel)
                            .addComponent(yearLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(voucherDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fordelingsKonto, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(year, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(generate)
                    .addComponent(tableArea, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The three field rows are baseline-aligned, and each field is held at its preferred
        // height (minimum and maximum both PREFERRED_SIZE), so the fields never grow taller. Only
        // tableArea, at preferred 200 with no maximum, takes extra height: a window 100 px taller
        // gives those 100 px to tableArea, and its own layout passes them on to the table
        // placeholder.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(voucherDateLabel)
                    .addComponent(voucherDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fordelingsKontoLabel)
                    .addComponent(fordelingsKonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearLabel)
                    .addComponent(year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableArea, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
