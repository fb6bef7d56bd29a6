/*
 * Builds a form for a year and a from and to month, with a search button under them. The
 * constructor runs initComponents once. That call creates the parts, captions the labels, names
 * the three fields and the button, and places them with a GroupLayout. The form adds no listeners
 * and keeps no state, so both the month fields and the search action are handled outside it.
 */
package com.garrevex.olfi.modules.regnskap.ledgerExport;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class LedgerExportLayout extends JPanel {
    private JLabel yearLabel;
    private JTextField year;
    private JLabel fromMLabel;
    private JTextField fromM;
    private JLabel toMLabel;
    private JTextField toM;
    /**
     * The only action in the form; it stays on its own row below the fields.
     */
    private JButton searchButton;

    public LedgerExportLayout() {
        initComponents();
    }

    private void initComponents() {
        yearLabel = new JLabel();
        year = new JTextField();
        fromMLabel = new JLabel();
        fromM = new JTextField();
        toMLabel = new JLabel();
        toM = new JTextField();
        searchButton = new JButton();

        // Captions get text but no names; the three fields and the button are the named parts.
        yearLabel.setText("År:");
        year.setName("year"); // NOI18N

        fromMLabel.setText("Fra måned:");
        fromM.setName("fromM"); // NOI18N

        toMLabel.setText("Til måned:");
        toM.setName("toM"); // NOI18N

        // The button gets only a name; no label text is set for it here.
        searchButton.setName("searchButton"); // NOI18N

        // GroupLayout is bound to this panel and installed on this same panel; using it with
        // another container throws.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across: a caption column sized by its widest caption, a related gap, then three fields
        // preferring 250 wide and able to stretch to Short.MAX_VALUE. The button sits in the outer
        // parallel group, so it starts at the left edge at its own preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(yearLabel)
                            .addComponent(fromMLabel)
                            .addComponent(toMLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(year, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(fromM, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(toM, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(searchButton))
                .addContainerGap())
        );
        // Down: three baseline rows at fixed preferred height, then the button after a related
        // gap. The closing gap may grow to Short.MAX_VALUE, taking all spare height so the rows
        // and the button stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearLabel)
                    .addComponent(year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fromMLabel)
                    .addComponent(fromM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(toMLabel)
                    .addComponent(toM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
