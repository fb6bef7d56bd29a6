/*
 * Builds the approval settings as a white panel with three caption-less placeholders stacked in
 * one column. Each row keeps its preferred height, and any spare height gathers as empty space
 * below the last row. The children are created once, in the constructor, and appear in both
 * GroupLayout axes, as GroupLayout requires.
 */
package com.garrevex.workflow.flows.incominginvoice.options.approval;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the approval settings. The controller puts its check boxes in place of the named
 * placeholders.
 */
class ApprovalOptionsLayout extends JPanel
{
    /**
     * Private, with no accessors, so they matter only while the layout is built. Code outside
     * finds them through the child list and their names.
     */
    private JPanel sendMeEmail;
    private JPanel dontAskForApprovalComment;
    private JPanel hidePassiveUsers;

    /**
     * Package-private. Building the layout in the constructor leaves the panel ready to show.
     */
    ApprovalOptionsLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.sendMeEmail = new JPanel();
        this.dontAskForApprovalComment = new JPanel();
        this.hidePassiveUsers = new JPanel();

        // White background; each placeholder is set non-opaque below so it shows this colour.
        this.setBackground(new Color(255, 255, 255));

        // The names are the only marker that tells the three identical empty panels apart.
        this.sendMeEmail.setName("sendMeEmail");
        this.sendMeEmail.setOpaque(false);
        this.dontAskForApprovalComment.setName("dontAskForApprovalComment");
        this.dontAskForApprovalComment.setOpaque(false);
        this.hidePassiveUsers.setName("hidePassiveUsers");
        this.hidePassiveUsers.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each placeholder spans the full width between the container gaps, with no upper limit on
        // its width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.sendMeEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.dontAskForApprovalComment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.hidePassiveUsers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Every row has PREFERRED_SIZE as both minimum and maximum, so no row stretches. The
        // closing gap has an unbounded maximum, so if the panel is made taller the rows stay
        // packed at the top and the gap below them grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.sendMeEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.dontAskForApprovalComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.hidePassiveUsers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
