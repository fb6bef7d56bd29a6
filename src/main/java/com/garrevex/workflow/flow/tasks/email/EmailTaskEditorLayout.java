/*
 * Builds the email task editor as a white panel with three caption-and-placeholder rows stacked
 * top to bottom: address, subject, body. The address and subject rows keep a fixed height, and the
 * body row takes all spare height. The children are created once, in the constructor, and nothing
 * in this class changes them afterwards. GroupLayout positions them from two separate groups, one
 * per axis, and it fails at layout time if a component sits in only one of them.
 */
package com.garrevex.workflow.flow.tasks.email;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the email task editor. The controller puts its address, subject and body fields in
 * place of the named placeholders.
 */
class EmailTaskEditorLayout extends JPanel
{
    /**
     * The captions and placeholders are private and have no accessors, so they are used only to
     * build the layout. Other code can reach a placeholder only through this panel's child list
     * and the placeholder's name.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel toAddress;
    private JPanel subject;
    private JPanel body;

    /**
     * Package-private, so only classes in this package can create it. The whole component tree
     * exists when the constructor returns.
     */
    EmailTaskEditorLayout(){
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
        this.jLabel3 = new JLabel();
        this.toAddress = new JPanel();
        this.subject = new JPanel();
        this.body = new JPanel();

        // The placeholders below are set non-opaque, so this white shows through behind them
        // instead of each panel painting its own default background.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties the caption to this placeholder panel instance, which is the component
        // that accessibility and mnemonic handling treat as the labelled one.
        this.jLabel1.setLabelFor(this.toAddress);
        this.jLabel1.setText("Til");

        this.jLabel2.setLabelFor(this.subject);
        this.jLabel2.setText("Emne");

        this.jLabel3.setLabelFor(this.body);
        this.jLabel3.setText("Tekst");

        // The name string is the only marker a placeholder carries, so changing it changes how the
        // panel is found by name.
        this.toAddress.setName("toAddress");
        this.toAddress.setOpaque(false);
        this.subject.setName("subject");
        this.subject.setOpaque(false);
        this.body.setName("body");
        this.body.setOpaque(false);

        // GroupLayout takes the container it lays out as its host, so the same panel must go to
        // both its constructor and setLayout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, each row is a sequence of caption, related gap and field, and all rows sit
        // in one leading-aligned column between two container gaps. A field has Short.MAX_VALUE as
        // its maximum width, so it fills whatever width its caption leaves.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.toAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.subject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.body, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Vertically, the address and subject fields have PREFERRED_SIZE as both minimum and
        // maximum, so they stay at their preferred height with the caption centred beside them.
        // The body row is leading-aligned, so its caption sits at the top, and its unbounded
        // maximum means that making the panel 100 pixels taller makes only the body 100 pixels
        // taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.toAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.subject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel3)
                    .addComponent(this.body, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3);
    }
}
