/*
 * Builds a white GroupLayout panel with a placeholder at the top left and a larger placeholder
 * below it that fills the remaining space. The constructor runs initComponents once to create,
 * name and clear both panels and to define the two layout groups.
 */
package com.garrevex.workflow.ui.task;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the task tab: the new-task button above the task grid.
 */
class TaskTabLayout extends JPanel
{
    /**
     * Kept at its preferred size in both directions, so it never stretches with the panel.
     */
    private JPanel addTaskButton;
    /**
     * Takes all extra width and height of the panel.
     */
    private JPanel grid;

    TaskTabLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.addTaskButton = new JPanel();
        this.grid = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        // The names are readable through getName, and non-opaque panels let the white background
        // show through.
        this.addTaskButton.setName("addTaskButton");
        this.addTaskButton.setOpaque(false);
        this.grid.setName("grid");
        this.grid.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both placeholders start at the left container gap; addTaskButton stays at preferred
        // width while grid stretches to the right gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.addTaskButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.grid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // addTaskButton keeps its preferred height and grid takes the rest, so a taller panel only
        // makes the grid taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.addTaskButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.grid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
