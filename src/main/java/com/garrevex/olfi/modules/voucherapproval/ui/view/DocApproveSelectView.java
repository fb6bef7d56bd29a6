/*
 * Lays out the approver-picking form with GroupLayout in one column. A captioned user list takes
 * all spare height, followed by a captioned email row with a fixed-size button at its end, then
 * the check box and the note button. The placeholders are transparent empty panels on a white
 * background, and the two captions are linked to one width.
 */
package com.garrevex.olfi.modules.voucherapproval.ui.view;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the dialog that picks who approves a voucher. The controller puts the user list, the
 * email field and button, the check box and the note button in place of the named placeholders.
 */
public class DocApproveSelectView extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel userList;
    private JPanel emailTextField;
    private JPanel emailButton;
    private JPanel allUsersCheckbox;
    private JPanel setNote;

    public DocApproveSelectView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All components are created before any property or layout call refers to them.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.userList = new JPanel();
        this.emailTextField = new JPanel();
        this.emailButton = new JPanel();
        this.allUsersCheckbox = new JPanel();
        this.setNote = new JPanel();

        // An opaque white background; the placeholders below are made non-opaque, so this white
        // shows through them instead of the look-and-feel panel colour.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties the caption to the component it names, which Swing uses for
        // accessibility and for a mnemonic if one is set.
        this.jLabel1.setLabelFor(this.userList);
        this.jLabel1.setText("Godkjennere");

        this.jLabel2.setLabelFor(this.emailTextField);
        this.jLabel2.setText("Epost");

        // Each name equals its field name; for example, the panel in field userList is named
        // "userList". Keep the two in step when renaming.
        this.userList.setName("userList");
        this.userList.setOpaque(false);
        this.emailTextField.setName("emailTextField");
        this.emailTextField.setOpaque(false);
        this.emailButton.setName("emailButton");
        this.emailButton.setOpaque(false);
        this.allUsersCheckbox.setName("allUsersCheckbox");
        this.allUsersCheckbox.setOpaque(false);
        this.setNote.setName("setNote");
        this.setNote.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: one leading column between container gaps. The user list and the email field
        // stretch to Short.MAX_VALUE, so extra width goes to them, while emailButton and setNote
        // stay at their preferred width. allUsersCheckbox also stretches across the full column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.userList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.emailTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.emailButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addComponent(this.allUsersCheckbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.setNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap())
        );
        // Vertical: only userList may grow past its preferred height, so a taller dialog gives all
        // extra height to the list. The first row is LEADING-aligned, which keeps the caption at
        // the top of a tall list. The email row is CENTER-aligned, so caption, field and button
        // share a midline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel1)
                    .addComponent(this.userList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.emailTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.emailButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.allUsersCheckbox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.setNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
