/*
 * Puts a RuleTab for one workflow step into a standard dialog whose title carries the step type's
 * name, with a preferred size of 800 by 600. Only the affirmative save-and-close action calls
 * saveChanges on the tab, and it does so before disposing the dialog.
 */
package com.garrevex.workflow.ui.rule;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.step.StepType;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class RuleDialog extends StandardDialog {

        private final RuleTab ruleTab;

        public RuleDialog(WorkflowModel model, wf_stepObject step, StepType stepType) {
            super("Regler for dokumentstatus " + stepType.getName(), "Bygg opp eller oppdater regler", GarrevexIcons.getIcon("images/32/component.png"));
            // ruleTab is assigned inside the setView call because the save action built later in
            // addButtons reads it.
            setView(ruleTab = new RuleTab(model, stepType, step));
            setPreferredSize(new Dimension(800, 600));
            addButtons();

        }

        private void addButtons() {
            addAffirmativeButton(new AbstractSaveAndCloseAction() {
                public void actionPerformed(ActionEvent e) {
                    ruleTab.saveChanges();
                    dispose();
                }
            });
            addDefaultAbortButton();
        }
}
