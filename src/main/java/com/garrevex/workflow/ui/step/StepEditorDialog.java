/*
 * Shows a dialog for creating or editing a workflow step: its name, type, position, next step and
 * colors, plus tabs for validation rules and tasks. The constructor fills the type combo before
 * the position combo, because the list of possible positions depends on the selected type, and
 * changing the type repopulates it. System steps keep their type and position, and new steps start
 * with the type combo enabled. On save, the input is validated, the step fields are written and
 * the step is moved, inserted or saved, then the validation and task tabs save their own changes.
 * The exit value becomes true only after a successful save.
 */
package com.garrevex.workflow.ui.step;

import com.jidesoft.combobox.ColorExComboBox;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.ui.renderer.StepTypeRenderer;
import com.garrevex.workflow.ui.renderer.Wf_stepObjectRenderer;
import com.garrevex.workflow.ui.task.TaskTab;
import com.garrevex.workflow.ui.validation.ValidationTab;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class StepEditorDialog extends StandardDialog<Boolean>
{
    private final Workflow workflow;
    private final JComboBox systemStatusDropdown = new JComboBox();
    private final JComboBox insertAfter = new JComboBox();
    private final JComboBox nextStep = new JComboBox();
    private final ColorExComboBox background;
    private final ColorExComboBox foreground;
    private final wf_stepObject step;
    private final JTextField name = new JTextField();
    private final StepEditorLayout layout = new StepEditorLayout();
    private final boolean creation;
    private wf_stepObject insertAfterStep = null;
    private final boolean systemStep;
    private TabbedPane tab = new TabbedPane("StepEditorDialog");
    private final StepType stepTypeForStep;
    private ValidationTab validationTab;
    private TaskTab taskTab;

    public StepEditorDialog(Workflow workflow, wf_stepObject step, boolean creation)
    {
        super(creation ? "Opprett nytt skritt" : "Endre skritt", "Sett opp regler og funksjoner for skritt", GarrevexIcons.getIcon("images/32/component.png"));
        this.workflow = workflow;
        this.step = step;
        this.creation = creation;
        // A new step is never treated as a system step.
        this.systemStep = !creation && WorkflowUtil.isSystemStep(step);


        initStepTypeField();
        initInsertAfterField();
        initNextStepField();

        // Colors are stored as decimal strings of an RGB int; a null value falls back to white for
        // background and black for foreground.
        background = createColorComboBox(new Color(step.getBg_color() != null ? Integer.parseInt(step.getBg_color()) : Color.white.getRGB()));
        foreground = createColorComboBox(new Color(step.getFg_color() != null ? Integer.parseInt(step.getFg_color()) : Color.black.getRGB()));

        // The color combos take the height of the next-step combo so the rows line up.
        background.setPreferredSize(new Dimension(background.getPreferredSize().width, nextStep.getPreferredSize().height));
        foreground.setPreferredSize(new Dimension(foreground.getPreferredSize().width, nextStep.getPreferredSize().height));

        name.setText(step.getNavn());

        insertAfter.setEnabled(!systemStep);

        // This runs after initInsertAfterField, which disables the combo for non-system steps, so
        // the final state is enabled only when creating.
        systemStatusDropdown.setEnabled(creation);

        stepTypeForStep = workflow.getWorkflowModel().getStepTypeForStep(step);

        // Disabled when the step type does not allow a next step; saveRecipeChanges still writes
        // whatever entry is selected.
        nextStep.setEnabled(stepTypeForStep.isAllowSetNextStep());

        initTabs();

        UiUtils.enterNextFocus(new Component[]
                {
                    name, systemStatusDropdown, nextStep, background, foreground
                });

        UiUtils.selectAllText(new Component[]
                {
                    name
                });

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        setView(layout);
        addButtons();
        setPreferredSize(new Dimension(800, 600));
        // False until the save action succeeds, so closing or aborting reports no change.
        setExitValue(false);
    }

    private void initInsertAfterField()
    {
        insertAfter.setRenderer(new Wf_stepObjectRenderer());

        populateAfterCombo();

        if (!systemStep)
        {
            systemStatusDropdown.setEnabled(false);
            // The step currently before this one is preselected and remembered, so a save can tell
            // whether the user changed the position; it falls back to the first entry, or null if
            // the list is empty.
            insertAfterStep = WorkflowUtil.getPreviousStep(workflow.getWorkflowModel(), step);
            if (insertAfterStep == null)
                insertAfterStep = (wf_stepObject) insertAfter.getItemAt(0);

            insertAfter.setSelectedItem(insertAfterStep);
        } else
        {
            insertAfterStep = null;
        }


    }

    private void initStepTypeField()
    {

        ArrayList<StepType> systemStepsThatAllowChildren = new ArrayList<StepType>();

        // Only step types of system steps that allow child steps are offered as a type.
        for (SystemStep s : SystemStep.values())
        {

            StepType stepType = workflow.getWorkflowModel().getStepTypes().getStepType(s);
            if (stepType.isAllowChildSteps())
                systemStepsThatAllowChildren.add(stepType);
        }

        systemStatusDropdown.setModel(new DefaultComboBoxModel(systemStepsThatAllowChildren.toArray()));

        for (StepType systemStep : systemStepsThatAllowChildren)
        {
            if (systemStep.getStepTypeId() == step.getWf_type_id())
            {
                systemStatusDropdown.setSelectedItem(systemStep);
                break;
            }
        }

        // When the step's type id matches none of them, for example on a new step, the first type
        // is selected.
        if (systemStatusDropdown.getSelectedItem() == null)
            systemStatusDropdown.setSelectedIndex(0);

        systemStatusDropdown.setRenderer(new StepTypeRenderer());
        // The listener is added only after the initial selection, so setting up the combo does not
        // repopulate the position list; initInsertAfterField fills it explicitly.
        systemStatusDropdown.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                populateAfterCombo();
            }
        });
    }

    private void initNextStepField()
    {
        // ArrayList.indexOf calls the equals of its argument on each element, so this object
        // matches the first step whose getCustom value equals this step's id.
        Object equaller = new Object()
        {
            @Override
            public boolean equals(Object obj)
            {
                return ((wf_stepObject) obj).getCustom() == step.getWf_step_id();
            }
        };
        List<wf_stepObject> steps = new ArrayList<wf_stepObject>(workflow.getWorkflowModel().getSteps());
        int indexOf = steps.indexOf(equaller);
        // When editing, that matching step is left out of the next-step choices.
        if (!creation && indexOf > -1)
            steps.remove(indexOf);

        List<wf_stepObject> stepsToUse = new ArrayList<wf_stepObject>(steps.size());

        // A grey entry named "Ingen" always comes first as the "no next step" choice.
        wf_stepObject none = new wf_stepObject();
        none.setNavn("Ingen");
        none.setBg_color(Integer.toString(new Color(199, 199, 199).getRGB()));
        none.setFg_color(Integer.toString(Color.BLACK.getRGB()));
        stepsToUse.add(none);

        for (wf_stepObject s : steps)
        {
            StepType stepTypeForStep1 = workflow.getWorkflowModel().getStepTypeForStep(s);
            if (stepTypeForStep1 != null)
            {
                // Steps with no known type, or whose type is not allowed as a next step, are left
                // out.
                if (stepTypeForStep1.isAllowAsNextStep()) {
                    stepsToUse.add(s);
                }

            }

        }

        nextStep.setModel(new DefaultComboBoxModel(stepsToUse.toArray()));
        nextStep.setRenderer(new Wf_stepObjectRenderer());


        if (!creation)
        {
            int wf_next_step_id = step.getWf_next_step_id();
            for (wf_stepObject s : stepsToUse)
            {
                if (s.getWf_step_id() == wf_next_step_id)
                {
                    nextStep.setSelectedItem(s);
                    break;
                }
            }
        } else
        {
            // When creating, no entry is selected if no step matched (indexOf -1). Otherwise the
            // matching step is located in the filtered list. If it was filtered out, indexOf gives
            // -1 and Math.max picks entry 0, the "Ingen" entry. For example, a match at position 2
            // of steps that sits at position 3 of stepsToUse selects 3.
            if (steps.size() <= indexOf)
                nextStep.setSelectedIndex(0);
            else
                nextStep.setSelectedIndex(indexOf < 0 ? indexOf : Math.max(0, stepsToUse.indexOf(steps.get(indexOf))));
        }
    }

    private ColorExComboBox createColorComboBox(Color defaultColor)
    {
        ColorExComboBox colorComboBox = new ColorExComboBox();
        colorComboBox.setSelectedColor(defaultColor);
        colorComboBox.setPrototypeDisplayValue(Color.WHITE);
        return colorComboBox;
    }

    private boolean validateRecipe()
    {
        String text = name.getText();
        // Checks stop at the first failure and show its message; the position is required only for
        // non-system steps.
        if (text == null || text.trim().isEmpty())
        {
            showInvalidNameMessage();
            return false;
        }
        Object selectedItem = systemStatusDropdown.getSelectedItem();
        if (selectedItem == null)
        {
            showInvalidStepTypeMessage();
            return false;
        }
        selectedItem = insertAfter.getSelectedItem();
        if (selectedItem == null && !systemStep)
        {
            showInvalidStepIndexMessage();
            return false;
        }

        return true;
    }

    private void populateAfterCombo()
    {
        // System steps keep their position, so their combo is never filled.
        if (!systemStep)
        {

            StepType selectedItem = (StepType) systemStatusDropdown.getSelectedItem();
            List<wf_stepObject> stepsForType = new ArrayList<wf_stepObject>(WorkflowUtil.getStepsForType(workflow.getWorkflowModel(), selectedItem));
            Object equaller = new Object()
            {
                @Override
                public boolean equals(Object obj)
                {
                    return ((wf_stepObject) obj).getCustom() == step.getWf_step_id();
                }
            };
            // ArrayList.remove also calls the argument's equals, so only the first step whose
            // getCustom equals this step's id is dropped from the choices.
            stepsForType.remove(equaller);
            insertAfter.setModel(new DefaultComboBoxModel(stepsForType.toArray()));
        }
    }

    private void saveRecipeChanges()
    {
        step.setNavn(name.getText());
        step.setBg_color(Integer.toString(background.getSelectedColor().getRGB()));
        step.setFg_color(Integer.toString(foreground.getSelectedColor().getRGB()));

        wf_stepObject next = (wf_stepObject) nextStep.getSelectedItem();
        if (next != null)
        {
            // The "Ingen" entry sets whatever id it carries; an empty selection sets 0.
            step.setWf_next_step_id(next.getWf_step_id());
        } else
        {
            step.setWf_next_step_id(0);
        }
        wf_stepObject selectedItem = (wf_stepObject) insertAfter.getSelectedItem();
        if (!systemStep)
            step.setWf_type_id(((StepType) systemStatusDropdown.getSelectedItem()).getStepTypeId());

        if (!systemStep)
        {

            if (!creation)
            {
                // The position combo is compared by reference with the step remembered at load
                // time; a different choice moves the step, otherwise it is only saved.
                if (selectedItem != insertAfterStep)
                    WorkflowUtil.moveStepToAfterStep(workflow.getWorkflowModel(), selectedItem, step);
                else
                    WorkflowDatabaseUtil.saveStep(step);
            } else
            {
                // New steps are marked with workflow id "customStep" before being inserted after
                // the chosen step.
                step.setWorkflowid("customStep");
                WorkflowUtil.insertStepAfter(workflow.getWorkflowModel(), selectedItem, step);
            }
        } else
        {
            WorkflowDatabaseUtil.saveStep(step);
        }
    }

    private void saveValidationChanges()
    {
        if (validationTab != null)
            validationTab.saveChanges();
    }

    private void saveTaskChanges()
    {
        if (taskTab != null)
            taskTab.saveChange();
    }

    private void showInvalidStepIndexMessage()
    {
        MessageBox.createErrorMessageBox("Ugyldig posisjon", "Du må velge hva steget skal komme etter!").showDialog();
    }

    private void showInvalidNameMessage()
    {
        MessageBox.createErrorMessageBox("Ugyldig navn", "Blankt navn er ikke tillat!").showDialog();
    }

    private void showInvalidStepTypeMessage()
    {
        MessageBox.createErrorMessageBox("Ugyldig type", "Du nå velge en gyldig type!").showDialog();
    }

    private void addButtons()
    {
        addAffirmativeButton(new AbstractSaveAndCloseAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The step is saved first, then validation rules and tasks; the dialog closes with
                // true only after all three have run.
                if (validateRecipe())
                {
                    saveRecipeChanges();
                    saveValidationChanges();
                    saveTaskChanges();
                    setExitValue(true);
                    dispose();
                }
            }
        });
        addDefaultAbortButton();
    }

    private void initTabs()
    {

        // When the step type disallows rules or tasks, a label replaces the tab and the matching
        // field stays null, which the save methods check before saving.
        if (stepTypeForStep.isAllowValidationRules())
        {
            tab.addTab("Validering", GarrevexIcons.getIcon("images/16/stop.png"), validationTab = new ValidationTab(workflow.getWorkflowModel(), stepTypeForStep, step));
        } else
        {
            tab.addTab("Validering", GarrevexIcons.getIcon("images/16/error.png"), new JLabel("Det er ikke tillat med validering i dette skrittet"));
        }
        if (stepTypeForStep.isAllowTasks())
        {
            tab.addTab("Oppgaver", GarrevexIcons.getIcon("images/16/user1_into.png"), taskTab = new TaskTab(workflow, step));
        } else
        {
            tab.addTab("Oppgaver", GarrevexIcons.getIcon("images/16/error.png"), new JLabel("Det er ikke tillat med oppgaver i dette skrittet"));
        }
    }
}
