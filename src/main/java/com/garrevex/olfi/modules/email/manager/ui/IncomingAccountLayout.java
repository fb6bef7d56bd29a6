/*
 * Builds a white form panel with seven rows, from top to bottom: server type, server, port,
 * security, user name, password and IMAP folder. The constructor calls initComponents once. That
 * method creates every label and empty panel first, then binds each caption to its panel, names
 * and clears the panels, and finally arranges them with GroupLayout. In each row a caption is
 * followed by a field that stretches across the remaining width. Row heights stay at their
 * preferred size, and spare height gathers below the last row. The placeholder fields are private,
 * so outside code can reach them only through the container, where the component names set here
 * tell them apart.
 */
package com.garrevex.olfi.modules.email.manager.ui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of an incoming mail account. The controller puts its fields in place of the named
 * placeholders.
 */
class IncomingAccountLayout extends JPanel
{
    /**
     * The captions are in row order: jLabel1 belongs to serverType, and so on down to jLabel7 for
     * imapFolder. The number only decides which setLabelFor call and which layout row uses the
     * label.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Empty placeholder panels, one per row, in the same order as the captions.
     */
    private JPanel serverType;
    private JPanel address;
    private JPanel port;
    private JPanel securityType;
    private JPanel username;
    private JPanel password;
    private JPanel imapFolder;

    /**
     * Package-private, so only code in this package can create the layout.
     */
    IncomingAccountLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All fourteen components are created before any is configured, because setLabelFor and
        // the layout groups below take references to the panels.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jLabel7 = new JLabel();
        this.serverType = new JPanel();
        this.address = new JPanel();
        this.port = new JPanel();
        this.securityType = new JPanel();
        this.username = new JPanel();
        this.password = new JPanel();
        this.imapFolder = new JPanel();

        // Pure white. The placeholders are made non-opaque below, so this background shows through
        // them instead of their own default colour.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor links the caption to its panel for accessibility. Assistive tools then read
        // the caption as the field's label, and a mnemonic on the label would move focus to the
        // panel.
        this.jLabel1.setLabelFor(this.serverType);
        this.jLabel1.setText("Servertype");

        this.jLabel2.setLabelFor(this.address);
        this.jLabel2.setText("Server");

        this.jLabel3.setLabelFor(this.port);
        this.jLabel3.setText("Port");

        this.jLabel4.setLabelFor(this.securityType);
        this.jLabel4.setText("Sikkerhet");

        this.jLabel5.setLabelFor(this.username);
        this.jLabel5.setText("Brukernavn");

        this.jLabel6.setLabelFor(this.password);
        this.jLabel6.setText("Passord");

        this.jLabel7.setLabelFor(this.imapFolder);
        this.jLabel7.setText("IMAP-mappe");

        // Each setName string is spelled like its field, but the two are independent. Renaming the
        // field leaves the component name unchanged, so any lookup by name must use the string.
        this.serverType.setName("serverType");
        // Non-opaque, so the empty panel paints no background of its own and the form's white
        // shows through it.
        this.serverType.setOpaque(false);
        this.address.setName("address");
        this.address.setOpaque(false);
        this.port.setName("port");
        this.port.setOpaque(false);
        this.securityType.setName("securityType");
        this.securityType.setOpaque(false);
        this.username.setName("username");
        this.username.setOpaque(false);
        this.password.setName("password");
        this.password.setOpaque(false);
        this.imapFolder.setName("imapFolder");
        this.imapFolder.setOpaque(false);

        // GroupLayout requires every component to appear in both the horizontal and the vertical
        // group. Leaving one out of either group makes layout fail with an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is one column of rows between two container gaps. In each row the
        // caption takes its preferred width, then comes a related gap, then the field with a
        // maximum of Short.MAX_VALUE, so the field absorbs all spare width. For example, on a
        // 400-pixel panel with 70-pixel captions, each field gets everything except 70 pixels and
        // the gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.serverType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.address, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.port, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.securityType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.username, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.password, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.imapFolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Vertically the seven rows stack with related gaps between them. Each row is a
        // CENTER-aligned parallel group, so caption and field share a centre line. The field's
        // minimum and maximum are PREFERRED_SIZE, so it never grows taller. The closing container
        // gap has a maximum of Short.MAX_VALUE, so when the panel is taller than needed, the extra
        // height falls below the IMAP folder row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.serverType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.port, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.securityType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel5)
                    .addComponent(this.username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel6)
                    .addComponent(this.password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel7)
                    .addComponent(this.imapFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5, this.jLabel6, this.jLabel7);
    }
}
