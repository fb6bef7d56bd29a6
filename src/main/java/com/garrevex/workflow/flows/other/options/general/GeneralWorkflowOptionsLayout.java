/*
 * Builds a white panel with four empty, transparent, named panels stacked in one column, each as
 * wide as the panel and as tall as its preferred height. The constructor calls initComponents once
 * to create, name and place them with a GroupLayout. The order of components in the vertical group
 * sets the top-to-bottom order of the rows. Each panel must be listed in both the horizontal and
 * the vertical group, or GroupLayout throws when the panel is laid out.
 */
package com.garrevex.workflow.flows.other.options.general;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the general document flow settings. The options page puts its check boxes in place
 * of the named placeholders.
 */
class GeneralWorkflowOptionsLayout extends JPanel
{
    /**
     * The four placeholders are created only in initComponents and are never reassigned in this
     * class.
     */
    private JPanel showApprovalUsersInGrid;
    private JPanel showVoucherNumberOnBookkeeping;
    private JPanel sortBySupplier;
    private JPanel alwaysConvertPdfToTiff;

    /**
     * Package-private; all children exist and are placed once this returns.
     */
    GeneralWorkflowOptionsLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.showApprovalUsersInGrid = new JPanel();
        this.showVoucherNumberOnBookkeeping = new JPanel();
        this.sortBySupplier = new JPanel();
        this.alwaysConvertPdfToTiff = new JPanel();

        // Pure white; because every placeholder is non-opaque, this colour is the background for
        // the whole panel.
        this.setBackground(new Color(255, 255, 255));

        // Each placeholder is named after its field, so getName() returns the identifier seen
        // here, and setOpaque(false) keeps it from painting over the white.
        this.showApprovalUsersInGrid.setName("showApprovalUsersInGrid");
        this.showApprovalUsersInGrid.setOpaque(false);
        this.showVoucherNumberOnBookkeeping.setName("showVoucherNumberOnBookkeeping");
        this.showVoucherNumberOnBookkeeping.setOpaque(false);
        this.sortBySupplier.setName("sortBySupplier");
        this.sortBySupplier.setOpaque(false);
        this.alwaysConvertPdfToTiff.setName("alwaysConvertPdfToTiff");
        this.alwaysConvertPdfToTiff.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All four rows sit in one leading-aligned parallel group between two container gaps. Each
        // can stretch up to Short.MAX_VALUE, so every row takes the full inner width and they
        // share one left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.showApprovalUsersInGrid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.showVoucherNumberOnBookkeeping, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.sortBySupplier, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.alwaysConvertPdfToTiff, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Rows are pinned to their preferred height, with a related gap between neighbours. Only
        // the trailing container gap is stretchable, so a taller window adds blank space below the
        // fourth row instead of growing any row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.showApprovalUsersInGrid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.showVoucherNumberOnBookkeeping, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.sortBySupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.alwaysConvertPdfToTiff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
