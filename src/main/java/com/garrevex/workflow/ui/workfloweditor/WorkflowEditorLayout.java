/*
 * Builds a white GroupLayout form of five captioned rows, each a caption beside an empty
 * placeholder. The constructor runs initComponents once: it creates the components, binds captions
 * to placeholders, names the placeholders and makes them transparent, then defines a horizontal
 * and a vertical group that both list all ten components. Placeholders stretch to the full width,
 * but no row grows vertically; extra height becomes empty space below the last row.
 */
package com.garrevex.workflow.ui.workfloweditor;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the workflow editor. The dialog puts its fields and colour boxes in place of the
 * named placeholders.
 */
class WorkflowEditorLayout extends JPanel
{
    /**
     * Captions of the five rows, from top to bottom; jLabel1 to jLabel5 pair with name,
     * typeDropdown, index, background and foreground in that order.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Placeholders of the five rows; each row's height is the preferred height its placeholder
     * reports.
     */
    private JPanel name;
    private JPanel typeDropdown;
    private JPanel index;
    private JPanel background;
    private JPanel foreground;

    /**
     * Every component exists once this returns, because nothing else in the class creates them.
     */
    WorkflowEditorLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All components are created before any is configured, because setLabelFor and the layout
        // groups below refer to the placeholders.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.name = new JPanel();
        this.typeDropdown = new JPanel();
        this.index = new JPanel();
        this.background = new JPanel();
        this.foreground = new JPanel();

        // White background; the placeholders are made non-opaque below so this colour shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties each caption to its placeholder for accessibility, and lets a caption
        // mnemonic move focus to that component.
        this.jLabel1.setLabelFor(this.name);
        this.jLabel1.setText("Navn");

        this.jLabel2.setLabelFor(this.typeDropdown);
        this.jLabel2.setText("Type");

        this.jLabel3.setLabelFor(this.index);
        this.jLabel3.setText("Plassering");

        this.jLabel4.setLabelFor(this.background);
        this.jLabel4.setText("Bakgrunnsfarge");

        this.jLabel5.setLabelFor(this.foreground);
        this.jLabel5.setText("Tekstfarge");

        // Each placeholder gets a name readable through getName, which tells the five apart in the
        // component tree, and is made non-opaque so the white background shows through.
        this.name.setName("name");
        this.name.setOpaque(false);
        this.typeDropdown.setName("typeDropdown");
        this.typeDropdown.setOpaque(false);
        this.index.setName("index");
        this.index.setOpaque(false);
        this.background.setName("background");
        this.background.setOpaque(false);
        this.foreground.setName("foreground");
        this.foreground.setOpaque(false);

        // The GroupLayout is made for this panel and installed as its layout manager; the
        // container gaps and related gaps below take their sizes from the look and feel's
        // LayoutStyle.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each row runs caption, related gap, placeholder, and each placeholder's maximum of
        // Short.MAX_VALUE gives it the extra width: a panel 80 pixels wider makes all five
        // placeholders 80 pixels wider. With the captions linked in size, captions 35, 60 and 95
        // pixels wide all become 95, so the placeholders share one left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.typeDropdown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.index, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.background, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.foreground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Every row is centred and pinned to its preferred height by PREFERRED_SIZE limits. The
        // closing container gap has maximum Short.MAX_VALUE, so extra height becomes empty space
        // under the last row instead of stretching a placeholder: 150 extra pixels all land below
        // the foreground row, and the rows stay packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.typeDropdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.index, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.background, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel5)
                    .addComponent(this.foreground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5);
    }
}
