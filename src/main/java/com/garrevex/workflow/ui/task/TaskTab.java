/*
 * Panel for a step's task tab. It builds a TaskGrid for the step and a "Ny oppgave" button whose
 * action calls the grid's addTask, then lets GroupUtil fill TaskTabLayout from this panel's fields
 * and adds the layout.
 */
package com.garrevex.workflow.ui.task;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.workflow.core.Workflow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class TaskTab extends ZPanel {
    
    private final Workflow handler;
    private final wf_stepObject step;
    private final TaskTabLayout layout = new TaskTabLayout();
    /**
     * The action reads grid only when clicked, so it can be declared here before grid is assigned
     * in the constructor.
     */
    private final JButton addTaskButton = new JButton(new AbstractAction("Ny oppgave",
            GarrevexIcons.getIcon("images/16/document_new.png")) {
                {
                    this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);
                }
        @Override
        public void actionPerformed(ActionEvent ae) {
            grid.addTask();
        }
    });
    private final TaskGrid grid;

    public TaskTab(Workflow handler, wf_stepObject step) {
        this.handler = handler;
        this.step = step;
        this.grid = new TaskGrid(handler, step);
        // grid must be assigned before this call, since the layout is filled from this panel's
        // fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(layout);
    }

    /**
     * Save any changes to the user interface; there is currently nothing to save.
     */
    public void saveChange () {
        
    }
}
