/*
 * Builds a white two-row form in which each row pairs a caption with an empty, transparent
 * placeholder panel, the first row for the users and the second for the note. The constructor
 * builds everything once through initComponents. Every field is private and is set only there, so
 * the component that fills the form can find the placeholders only by their names. Both
 * placeholders can grow in width and in height, and the captions keep their preferred size.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the approval assignment for the web portal. The component puts its user selector and
 * note in place of the named placeholders.
 */
class AssignApprovalLayout extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * These are set only in initComponents and hold no content of their own.
     */
    private JPanel users;
    private JPanel note;

    AssignApprovalLayout(){
        // The whole layout exists before the constructor returns, so the placeholders can be
        // looked up by name straight away.
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.users = new JPanel();
        this.note = new JPanel();

        // The placeholders are not opaque, so this white background shows through any placeholder
        // that is left unfilled.
        this.setBackground(new Color(255, 255, 255));

        // The caption is bound to this placeholder object, so a component put in its place is not
        // bound by this call.
        this.jLabel1.setLabelFor(this.users);
        this.jLabel1.setText("Attestanter");

        this.jLabel2.setLabelFor(this.note);
        this.jLabel2.setText("Notat");

        // These names are the only link to the placeholders, so renaming a field on either side
        // breaks the match.
        this.users.setName("users");
        this.users.setOpaque(false);
        this.note.setName("note");
        this.note.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each row is a caption, a related gap and then its placeholder, whose maximum of
        // Short.MAX_VALUE lets the field take all extra width while the caption keeps its own.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.users, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.note, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // The rows are stacked with a related gap between them, and each row is LEADING-aligned,
        // so a tall placeholder keeps its caption at its top edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel1)
                    .addComponent(this.users, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel2)
                    .addComponent(this.note, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
