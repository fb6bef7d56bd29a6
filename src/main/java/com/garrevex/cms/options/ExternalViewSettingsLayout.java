/*
 * Builds a white panel holding three empty, transparent placeholder panels stacked top to bottom.
 * The constructor calls initComponents, which creates and names the placeholders and then hands
 * them to a GroupLayout. Horizontally each placeholder stretches across the panel. Vertically each
 * keeps its preferred height, and any spare height collects below the last one.
 */
package com.garrevex.cms.options;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the settings for opening images outside the program. The controller puts its check
 * boxes in place of the named placeholders.
 */
class ExternalViewSettingsLayout extends JPanel
{
    /**
     * Set only by initComponents; the layout refers to these same objects, so replacing a field
     * later does not change what the layout shows.
     */
    private JPanel openExternalInArchive;
    private JPanel openExternalInBookKeeping;
    private JPanel openRestExternal;

    ExternalViewSettingsLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // The placeholders must exist before the GroupLayout groups below refer to them.
        this.openExternalInArchive = new JPanel();
        this.openExternalInBookKeeping = new JPanel();
        this.openRestExternal = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        // The name comes from a string literal, not from the field, so renaming a field leaves the
        // old name in place until this string is changed too.
        this.openExternalInArchive.setName("openExternalInArchive");
        // Not opaque, so the white background of this panel shows through the empty placeholder.
        this.openExternalInArchive.setOpaque(false);
        this.openExternalInBookKeeping.setName("openExternalInBookKeeping");
        this.openExternalInBookKeeping.setOpaque(false);
        this.openRestExternal.setName("openRestExternal");
        this.openRestExternal.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three share one leading-aligned column between the left and right container gaps. A
        // maximum of Short.MAX_VALUE lets each one widen to the full width of the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.openExternalInArchive, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.openExternalInBookKeeping, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.openRestExternal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Setting PREFERRED_SIZE as both minimum and maximum pins each row to its preferred
        // height, with related gaps between the rows. The closing container gap can grow to
        // Short.MAX_VALUE, so extra height goes to the bottom and the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.openExternalInArchive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.openExternalInBookKeeping, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.openRestExternal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
