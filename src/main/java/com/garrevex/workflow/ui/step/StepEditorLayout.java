/*
 * Builds a white GroupLayout form with six captioned rows followed by a full-width tab
 * placeholder. The constructor runs initComponents once: it creates every component, binds each
 * caption to its placeholder, names the placeholders and makes them transparent, then defines a
 * horizontal and a vertical group that both list all thirteen components. The captioned rows keep
 * their preferred height and stretch to the full width. The tab placeholder has no caption, starts
 * at the left container gap and takes all extra height.
 */
package com.garrevex.workflow.ui.step;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the step editor. The dialog puts its fields, colour boxes and tabs in place of the
 * named placeholders.
 */
class StepEditorLayout extends JPanel
{
    /**
     * Captions of the six rows, from top to bottom; jLabel1 to jLabel6 pair with name,
     * systemStatusDropdown, insertAfter, nextStep, background and foreground in that order.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Placeholders of the six captioned rows, in row order; each row's height comes from the
     * preferred size its placeholder reports.
     */
    private JPanel name;
    private JPanel systemStatusDropdown;
    private JPanel insertAfter;
    private JPanel nextStep;
    private JPanel background;
    private JPanel foreground;
    /**
     * Placeholder below the rows; it has no caption and is the only component that grows
     * vertically.
     */
    private JPanel tab;

    /**
     * Every component exists once this returns, because nothing else in the class creates them.
     */
    StepEditorLayout(){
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
        this.jLabel6 = new JLabel();
        this.name = new JPanel();
        this.systemStatusDropdown = new JPanel();
        this.insertAfter = new JPanel();
        this.nextStep = new JPanel();
        this.background = new JPanel();
        this.foreground = new JPanel();
        this.tab = new JPanel();

        // White background; the placeholders are made non-opaque below so this colour shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties each caption to its placeholder for accessibility, and lets a caption
        // mnemonic move focus to that component.
        this.jLabel1.setLabelFor(this.name);
        this.jLabel1.setText("Navn");

        this.jLabel2.setLabelFor(this.systemStatusDropdown);
        this.jLabel2.setText("Systemstatus");

        this.jLabel3.setLabelFor(this.insertAfter);
        this.jLabel3.setText("Sett inn etter");

        this.jLabel4.setLabelFor(this.nextStep);
        this.jLabel4.setText("Neste steg");

        // The two colour rows are built like the rows above: a caption bound to a placeholder
        // whose height is its preferred height.
        this.jLabel5.setLabelFor(this.background);
        this.jLabel5.setText("Bakgrunnsfarge");

        this.jLabel6.setLabelFor(this.foreground);
        this.jLabel6.setText("Tekstfarge");

        // Each placeholder gets a name readable through getName, which tells the seven
        // placeholders apart in the component tree. Each is also made non-opaque so the white
        // background shows through.
        this.name.setName("name");
        this.name.setOpaque(false);
        this.systemStatusDropdown.setName("systemStatusDropdown");
        this.systemStatusDropdown.setOpaque(false);
        this.insertAfter.setName("insertAfter");
        this.insertAfter.setOpaque(false);
        this.nextStep.setName("nextStep");
        this.nextStep.setOpaque(false);
        this.background.setName("background");
        this.background.setOpaque(false);
        this.foreground.setName("foreground");
        this.foreground.setOpaque(false);
        this.tab.setName("tab");
        this.tab.setOpaque(false);

        // The GroupLayout is made for this panel and installed as its layout manager; the
        // container gaps and related gaps below take their sizes from the look and feel's
        // LayoutStyle.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each captioned row runs caption, related gap, placeholder, and each placeholder's
        // maximum of Short.MAX_VALUE lets it take the extra width. The tab placeholder is added
        // straight to the leading parallel group rather than into a row, so it starts under the
        // captions at the left gap and is as wide as the widest row. With the captions linked in
        // size, captions 50, 80 and 110 pixels wide all become 110, so the six placeholders share
        // one left edge.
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
                        .addComponent(this.systemStatusDropdown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.insertAfter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.nextStep, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.background, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.foreground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.tab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // The six rows stack with related gaps; PREFERRED_SIZE as minimum and maximum pins each
        // row placeholder to its preferred height, and CENTER aligns each caption on its
        // placeholder's middle. The tab placeholder comes last with maximum Short.MAX_VALUE, so it
        // alone absorbs extra height: a dialog 200 pixels taller makes only the tab area 200
        // pixels taller.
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
                    .addComponent(this.systemStatusDropdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.insertAfter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.nextStep, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel5)
                    .addComponent(this.background, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel6)
                    .addComponent(this.foreground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.tab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5, this.jLabel6);
    }
}
