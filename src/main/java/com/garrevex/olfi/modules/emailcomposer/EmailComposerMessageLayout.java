/*
 * Builds a white panel for the head of a message. It has four captioned rows for to, cc, bcc and
 * subject, then one row holding the signature and attachment slots side by side. The constructor
 * runs initComponents once. That method creates all labels and empty panels before binding
 * captions, naming and clearing the panels, and arranging them with GroupLayout. The address and
 * subject fields stretch across the free width, the two button slots keep their preferred width at
 * the left, and spare height collects below the last row.
 */
package com.garrevex.olfi.modules.emailcomposer;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the head of an email: the address fields, the subject and the buttons for signature
 * and attachments. The composer puts its components in place of the named placeholders.
 */
class EmailComposerMessageLayout extends JPanel
{
    /**
     * Captions for the four text rows only: jLabel1 for to, jLabel2 for cc, jLabel3 for bcc and
     * jLabel4 for subject.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel to;
    private JPanel cc;
    private JPanel bcc;
    private JPanel subject;
    /**
     * These two slots have no caption and share the bottom row.
     */
    private JPanel setSignature;
    private JPanel addAttachment;

    /**
     * Package-private, so only code in this package can create the layout.
     */
    EmailComposerMessageLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All ten components are made first, because the label bindings and layout groups need the
        // panel references.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.to = new JPanel();
        this.cc = new JPanel();
        this.bcc = new JPanel();
        this.subject = new JPanel();
        this.setSignature = new JPanel();
        this.addAttachment = new JPanel();

        // White background, which shows through the placeholders because they are made non-opaque
        // below.
        this.setBackground(new Color(255, 255, 255));

        // Binds each caption to its panel for accessibility. setSignature and addAttachment get no
        // binding because they have no caption.
        this.jLabel1.setLabelFor(this.to);
        this.jLabel1.setText("Til");

        this.jLabel2.setLabelFor(this.cc);
        this.jLabel2.setText("Kopi");

        this.jLabel3.setLabelFor(this.bcc);
        this.jLabel3.setText("Blindkopi");

        this.jLabel4.setLabelFor(this.subject);
        this.jLabel4.setText("Emne");

        // Names are plain strings spelled like the fields. Renaming a field does not rename its
        // component.
        this.to.setName("to");
        this.to.setOpaque(false);
        this.cc.setName("cc");
        this.cc.setOpaque(false);
        this.bcc.setName("bcc");
        this.bcc.setOpaque(false);
        this.subject.setName("subject");
        this.subject.setOpaque(false);
        this.setSignature.setName("setSignature");
        this.setSignature.setOpaque(false);
        this.addAttachment.setName("addAttachment");
        this.addAttachment.setOpaque(false);

        // Each of the ten components appears once in the horizontal group and once in the vertical
        // group, as GroupLayout requires.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the four text rows are a caption, a related gap, then a field that may grow
        // to Short.MAX_VALUE. The last row is setSignature, a related gap and addAttachment, both
        // fixed at preferred width, so they stay at the left and leave the rest of the row empty.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.to, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.cc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.bcc, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.subject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.setSignature, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.addAttachment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap())
        );
        // Vertically the five rows stack with related gaps. Each row is CENTER-aligned, so the
        // slots in one row share a centre line. All slots keep their preferred height. The closing
        // gap may grow to Short.MAX_VALUE, so extra height lands below the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.to, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.cc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.bcc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.subject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.setSignature, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.addAttachment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4);
    }
}
