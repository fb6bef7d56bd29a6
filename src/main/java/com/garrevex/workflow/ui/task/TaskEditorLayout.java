/*
 * Builds a white GroupLayout form for a task: two captioned rows, three uncaptioned placeholders
 * at preferred height, then a final placeholder that takes all extra height. The constructor runs
 * initComponents once: it creates the components, binds the two captions, names the six
 * placeholders and makes them transparent, then defines a horizontal and a vertical group that
 * both hold all eight components. Every placeholder stretches to the full width.
 */
package com.garrevex.workflow.ui.task;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the task editor. The dialog puts its fields, check boxes and editor tabs in place of
 * the named placeholders.
 */
class TaskEditorLayout extends JPanel
{
    /**
     * Captions of the two top rows: jLabel1 pairs with taskTypeDropDown and jLabel2 with taskName.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Placeholders beside the two captions, in row order.
     */
    private JPanel taskTypeDropDown;
    private JPanel taskName;
    /**
     * Three uncaptioned placeholders, stacked below the captioned rows in this order at their
     * preferred height.
     */
    private JPanel onEnter;
    private JPanel onEnterIfTarget;
    private JPanel onExit;
    /**
     * Bottom placeholder, the only one that grows vertically.
     */
    private JPanel taskEditor;

    /**
     * Every component exists once this returns, because nothing else in the class creates them.
     */
    TaskEditorLayout(){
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
        this.taskTypeDropDown = new JPanel();
        this.taskName = new JPanel();
        this.onEnter = new JPanel();
        this.onEnterIfTarget = new JPanel();
        this.onExit = new JPanel();
        this.taskEditor = new JPanel();

        // White background; the placeholders are made non-opaque below so this colour shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // Only the two top placeholders get a caption bound through setLabelFor; the other four
        // stand alone.
        this.jLabel1.setLabelFor(this.taskTypeDropDown);
        this.jLabel1.setText("Oppgavetype");

        this.jLabel2.setLabelFor(this.taskName);
        this.jLabel2.setText("Navn");

        // Each of the six placeholders gets a name readable through getName, which tells them
        // apart in the component tree, and is made non-opaque so the white shows through.
        this.taskTypeDropDown.setName("taskTypeDropDown");
        this.taskTypeDropDown.setOpaque(false);
        this.taskName.setName("taskName");
        this.taskName.setOpaque(false);
        this.onEnter.setName("onEnter");
        this.onEnter.setOpaque(false);
        this.onEnterIfTarget.setName("onEnterIfTarget");
        this.onEnterIfTarget.setOpaque(false);
        this.onExit.setName("onExit");
        this.onExit.setOpaque(false);
        this.taskEditor.setName("taskEditor");
        this.taskEditor.setOpaque(false);

        // The GroupLayout is made for this panel and installed as its layout manager; its gaps
        // take their sizes from the look and feel's LayoutStyle.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The two captioned rows run caption, related gap, placeholder. The four uncaptioned
        // placeholders sit directly in the leading parallel group, so they start at the left
        // container gap and span the widest row. Every placeholder's maximum is Short.MAX_VALUE,
        // so all of them widen together when the panel widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.taskTypeDropDown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.taskName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(this.onEnter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.onEnterIfTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.onExit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.taskEditor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );
        // Both captioned rows are centred and pinned to their preferred height, and so are
        // onEnter, onEnterIfTarget and onExit through PREFERRED_SIZE limits. Only taskEditor has
        // maximum Short.MAX_VALUE, so a panel 120 pixels taller gives all 120 pixels to it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.taskTypeDropDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.taskName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.onEnter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.onEnterIfTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.onExit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.taskEditor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2);
    }
}
