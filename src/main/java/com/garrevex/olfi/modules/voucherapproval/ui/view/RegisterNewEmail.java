/*
 * Lays out a two-row form, email then name. Each row is a caption followed by a transparent
 * placeholder panel that stretches to the full width. The rows sit at the top at their preferred
 * height, and any extra height is left as space below them.
 */
package com.garrevex.olfi.modules.voucherapproval.ui.view;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the dialog that adds an email user to the address book. The dialog puts its email
 * and name fields in place of the named placeholders.
 */
public class RegisterNewEmail extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel email;
    private JPanel name;

    public RegisterNewEmail(){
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
        this.email = new JPanel();
        this.name = new JPanel();

        // The white background shows through the non-opaque placeholders set below.
        this.setBackground(new Color(255, 255, 255));

        this.jLabel1.setLabelFor(this.email);
        this.jLabel1.setText("Epost");

        this.jLabel2.setLabelFor(this.name);
        this.jLabel2.setText("Navn");

        // The names "email" and "name" are how the placeholders are found. They match the field
        // names here, and the two must stay in step.
        this.email.setName("email");
        this.email.setOpaque(false);
        this.name.setName("name");
        this.name.setOpaque(false);

        // The layout is created on this panel and installed before its groups are set, since a
        // GroupLayout works only for the host container it was built with.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: both placeholders grow to Short.MAX_VALUE, so all extra width goes to them
        // rather than to the captions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.email, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Vertical: the rows are CENTER-aligned and pinned to their preferred height. The closing
        // container gap runs from default size up to Short.MAX_VALUE, so it absorbs all extra
        // height and the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
