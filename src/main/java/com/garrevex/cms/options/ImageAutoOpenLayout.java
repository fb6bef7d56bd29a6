/*
 * Builds a white panel with three empty, transparent placeholder panels, one above the other, each
 * given a fixed component name. initComponents, run by the constructor, creates them, names them
 * and places them with a GroupLayout. Each placeholder spans the full width and keeps its
 * preferred height, and spare height goes to the bottom.
 */
package com.garrevex.cms.options;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the settings for showing images automatically. The controller puts its check box,
 * delay label and slider in place of the named placeholders.
 */
class ImageAutoOpenLayout extends JPanel
{
    /**
     * Assigned once in initComponents; the GroupLayout holds these instances, so reassigning a
     * field afterwards would not affect the layout.
     */
    private JPanel autoOpenCheckBox;
    private JPanel delayLabel;
    private JPanel delaySlider;

    ImageAutoOpenLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // Created first because the layout groups below need the actual component objects.
        this.autoOpenCheckBox = new JPanel();
        this.delayLabel = new JPanel();
        this.delaySlider = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        // Each name is a literal, separate from the field name, so the two must be kept equal by
        // hand.
        this.autoOpenCheckBox.setName("autoOpenCheckBox");
        // Transparent, so the white panel background stays visible where the placeholder has
        // nothing drawn.
        this.autoOpenCheckBox.setOpaque(false);
        this.delayLabel.setName("delayLabel");
        this.delayLabel.setOpaque(false);
        this.delaySlider.setName("delaySlider");
        this.delaySlider.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One leading-aligned column inside the container gaps; the Short.MAX_VALUE maximum lets
        // each placeholder take the whole available width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.autoOpenCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.delayLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.delaySlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Rows sit at their preferred height (minimum and maximum both PREFERRED_SIZE), with
        // related spacing between them. The growable closing gap takes any extra height, keeping
        // the three rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.autoOpenCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.delayLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.delaySlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
