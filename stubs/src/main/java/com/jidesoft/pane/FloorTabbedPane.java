/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * Tabs whose titles are buttons stacked like floors, here a tabbed pane with its tabs on the left:
 * each tab's title is a button made by createButton(), which chooses the tab.
 */
package com.jidesoft.pane;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

public class FloorTabbedPane extends JTabbedPane {

    private int steps;
    private int stepDelay;
    private int initDelay;
    private int orientation = javax.swing.SwingConstants.VERTICAL;

    public FloorTabbedPane() {
        super(LEFT);
    }

    /** Makes the button of a tab; a subclass can change it. */
    protected AbstractButton createButton(Action action) {
        return new JButton(action);
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        Action choose = new AbstractAction(title, icon) {
            @Override
            public void actionPerformed(ActionEvent e) {
                setSelectedComponent(component);
            }
        };
        choose.putValue(Action.SHORT_DESCRIPTION, tip);
        setTabComponentAt(index, createButton(choose));
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        Component c = getTabComponentAt(index);
        if (c instanceof AbstractButton) {
            ((AbstractButton) c).setText(title);
        }
    }

    /** The steps of the sliding animation; tabs change at once here. */
    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }

    /** The delay between the steps of the sliding animation; tabs change at once here. */
    public void setStepDelay(int delay) {
        this.stepDelay = delay;
    }

    public int getStepDelay() {
        return stepDelay;
    }

    /** The delay before the sliding animation starts; tabs change at once here. */
    public void setInitDelay(int delay) {
        this.initDelay = delay;
    }

    public int getInitDelay() {
        return initDelay;
    }

    /** SwingConstants.VERTICAL stacks the tab buttons at the left; HORIZONTAL puts them in a row on top. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setTabPlacement(orientation == javax.swing.SwingConstants.HORIZONTAL ? TOP : LEFT);
    }

    public int getOrientation() {
        return orientation;
    }
}
