/*
 * Builds a white form panel for sending mail. From top to bottom it has server, port, security, a
 * captionless anonymous slot, user name, password and sender name. The constructor calls
 * initComponents once. That method creates all labels and empty panels, binds six captions to
 * their panels, names the seven panels and arranges them with GroupLayout. In captioned rows a
 * stretching field follows the caption, the anonymous slot spans the full row width on its own,
 * and row heights stay at preferred size with spare height left below the last row.
 */
package com.garrevex.olfi.modules.email.manager.ui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of an outgoing mail account. The controller puts its fields in place of the named
 * placeholders.
 */
class OutgoingAccountLayout extends JPanel
{
    /**
     * Six captions in row order, from jLabel1 for address down to jLabel6 for name. The anonymous
     * slot has none.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Seven placeholder panels in display order, with anonymous between securityType and username.
     */
    private JPanel address;
    private JPanel port;
    private JPanel securityType;
    private JPanel anonymous;
    private JPanel username;
    private JPanel password;
    private JPanel name;

    /**
     * Package-private, so only code in this package can create the layout.
     */
    OutgoingAccountLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // Every component exists before configuration starts, because setLabelFor and both layout
        // groups hold references to the panels.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.address = new JPanel();
        this.port = new JPanel();
        this.securityType = new JPanel();
        this.anonymous = new JPanel();
        this.username = new JPanel();
        this.password = new JPanel();
        this.name = new JPanel();

        // White background that shows through the placeholders, which are made non-opaque below.
        this.setBackground(new Color(255, 255, 255));

        // Binds the caption to its panel for accessibility. The six bindings skip anonymous,
        // because no label is created for it.
        this.jLabel1.setLabelFor(this.address);
        this.jLabel1.setText("Server");

        this.jLabel2.setLabelFor(this.port);
        this.jLabel2.setText("Port");

        this.jLabel3.setLabelFor(this.securityType);
        this.jLabel3.setText("Sikkerhet");

        this.jLabel4.setLabelFor(this.username);
        this.jLabel4.setText("Brukernavn");

        this.jLabel5.setLabelFor(this.password);
        this.jLabel5.setText("Passord");

        this.jLabel6.setLabelFor(this.name);
        this.jLabel6.setText("Avsendernavn");

        // Component names match the field names only by spelling. Renaming a field here does not
        // change the string that identifies its panel.
        this.address.setName("address");
        this.address.setOpaque(false);
        this.port.setName("port");
        this.port.setOpaque(false);
        this.securityType.setName("securityType");
        this.securityType.setOpaque(false);
        // Named and cleared like the other panels, but no label points at it, so its slot carries
        // no caption text.
        this.anonymous.setName("anonymous");
        this.anonymous.setOpaque(false);
        this.username.setName("username");
        this.username.setOpaque(false);
        this.password.setName("password");
        this.password.setOpaque(false);
        this.name.setName("name");
        this.name.setOpaque(false);

        // Every component, including the captionless anonymous panel, must sit in both the
        // horizontal and the vertical group, or GroupLayout throws an IllegalStateException during
        // layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally each captioned row is a caption, a related gap, then a field whose maximum
        // of Short.MAX_VALUE lets it take all the width the caption leaves. Anonymous is added
        // straight to the column with no caption or gap. It therefore starts at the left edge,
        // where the captions start, and stretches to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.address, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.port, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.securityType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.anonymous, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.username, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.password, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Vertically the rows stack with related gaps. Captioned rows are CENTER-aligned parallel
        // groups, while anonymous is a single component in the sequence at its preferred height.
        // Every field keeps PREFERRED_SIZE as its minimum and maximum, so none grows taller. The
        // closing container gap absorbs any extra height below the sender name row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.port, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.securityType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.anonymous, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel5)
                    .addComponent(this.password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel6)
                    .addComponent(this.name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5, this.jLabel6);
    }
}
