/*
 * Builds a fixed three-row panel on a white background: a task label, a transparent placeholder
 * panel and a step label, stacked vertically with related gaps and container margins. The three
 * components are private with no getters, so other code reaches them only through the names set
 * here.
 */
package com.garrevex.gui.dialog.progress;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of a progress view: the current task above the progress bar and the current step
 * below it. ProgressViewController puts its own bar in place of the placeholder named
 * "progressBar" and writes to the labels it finds by name.
 */
public class ProgressPanel extends JPanel {

    private JLabel currentTaskInfo;
    private JPanel progressBar;
    private JLabel currentStepInfo;

    public ProgressPanel() {
        initComponents();
    }

    private void initComponents() {
        // Both labels start with a single space rather than empty text, so they keep one text line
        // of height and the layout does not jump when text is first written.
        this.currentTaskInfo = new JLabel(" ");
        this.progressBar = new JPanel();
        this.currentStepInfo = new JLabel(" ");

        setBackground(Color.white);

        this.currentTaskInfo.setName("currentTaskInfo");
        this.progressBar.setName("progressBar");
        // Transparent so the white background shows until the placeholder is replaced.
        this.progressBar.setOpaque(false);
        this.currentStepInfo.setName("currentStepInfo");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the placeholder is at least its default size, prefers 350 px and may
        // stretch, which sets the panel's preferred width; vertically it stays at its preferred
        // height.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.currentTaskInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.progressBar, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .addComponent(this.currentStepInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.currentTaskInfo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.currentStepInfo)
                .addContainerGap()
        );
    }
}
