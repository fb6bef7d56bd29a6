package com.garrevex.gui.components.usertabbedpanecolorchooser;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the tab colour dialog. The dialog puts its components in place of the named
 * placeholders.
 */
class TabbedPaneView extends JPanel
{
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel tab;
    private JPanel background;
    private JPanel foreground;

    TabbedPaneView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the dialog field that replaces it.
     */
    private void initComponents()
    {
        this.jLabel1 = new JLabel("Fane");
        this.jLabel2 = new JLabel("Bakgrunn");
        this.jLabel3 = new JLabel("Tekstfarge");
        this.tab = new JPanel();
        this.background = new JPanel();
        this.foreground = new JPanel();

        this.setBackground(new Color(255, 255, 255));

        this.jLabel1.setLabelFor(this.tab);
        this.jLabel2.setLabelFor(this.background);
        this.jLabel3.setLabelFor(this.foreground);

        this.tab.setName("tab");
        this.tab.setOpaque(false);
        this.background.setName("background");
        this.background.setOpaque(false);
        this.foreground.setName("foreground");
        this.foreground.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel1)
                    .addComponent(this.jLabel2)
                    .addComponent(this.jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.tab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.background, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.foreground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.tab, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.background, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.foreground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
