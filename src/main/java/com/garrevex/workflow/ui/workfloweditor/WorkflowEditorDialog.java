/*
 * Dialog for creating or editing a workflow's name, type, tab position and colours. The
 * constructor fills the fields from the given workflow object, treating a null dbkey as a new
 * workflow. Pressing save runs save(), which checks the name and type and writes all fields back
 * into that same object. Only then does the dialog set savedExitValue as its exit value and close,
 * so callers can tell a save from an abort.
 */
package com.garrevex.workflow.ui.workfloweditor;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.flows.WorkflowType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

public class WorkflowEditorDialog extends IntegerStandardDialog {

    /**
     * Exit value the caller can compare against to know the workflow object was updated.
     */
    public static final int savedExitValue = 1337;
    private final wf_workflowObject workflow;
    private final JComboBox typeDropdown = new JComboBox<WorkflowType>();
    private final ColorExComboBox background;
    private final ColorExComboBox foreground;
    private final JComboBox index;
    private final JTextField name = new JTextField();
    private final WorkflowEditorLayout layout = new WorkflowEditorLayout();
    private final WorkflowManager manager;

    public WorkflowEditorDialog(wf_workflowObject workflow, WorkflowManager manager) {
        // A null dbkey means the workflow is not yet stored, which picks the create title rather
        // than the edit title.
        super(workflow.getDbkey() == null ? "Opprett ny flyt" : "Endre Flyt", "Fyll inn detaljer for flyten", GarrevexIcons.getIcon("images/32/component.png"));
        this.manager = manager;
        this.workflow = workflow;
        initTypeField();
        Color color = Color.lightGray;
        try {
            // Colours are stored as decimal strings of a packed RGB int; a missing or unparsable
            // value throws and leaves light grey.
            color = new Color(Integer.parseInt(workflow.getBg_color()));
        } catch (Exception e) {
            //keep the default color
        }
        this.background = createColorComboBox(color);

        color = Color.BLACK;
        try {
            color = new Color(Integer.parseInt(workflow.getFg_color()));
        } catch (Exception e) {
            //keep the default color
        }
        this.foreground = createColorComboBox(color);

        // One slot per existing workflow, plus one when creating; e.g. three workflows and a new
        // one give choices 1 to 4.
        Object[] indexes = new Object[manager.getAllWorkflows().size() + (workflow.getDbkey() == null ? 1 : 0)];
        for (int i = 1; i <= indexes.length; i++) {
            indexes[i - 1] = i;
        }
        index = new JComboBox(indexes);
        // tab_index is zero-based while the choices start at 1, so tab_index 2 selects 3.
        index.setSelectedItem(workflow.getTab_index() + 1);
        SearchableUtils.installSearchable(index);
        this.name.setText(workflow.getName());
        // The type can only be chosen while creating; an existing workflow keeps its type.
        typeDropdown.setEnabled(workflow.getDbkey() == null);
        UiUtils.enterNextFocus(new Component[]{name, typeDropdown, background, foreground});
        UiUtils.selectAllText(new Component[]{name});
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        setView(layout);
        addButtons();
        setPreferredSize(new Dimension(800, 600));
    }

    private void initTypeField() {
        List<WorkflowType> types = manager.getTypes();
        for (WorkflowType t : types) {
            typeDropdown.addItem(t);
            //If this is the workflow's current type.
            if (t.getWorkflowTypeId().equals(workflow.getType())) {
                //Set current workflow type to selected.
                typeDropdown.setSelectedItem(t);
            }
        }
        typeDropdown.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                WorkflowType t = (WorkflowType) value;
                l.setText(t.getName());
                l.setIcon(t.getSmallIcon());
                return l;
            }
        });
    }

    private ColorExComboBox createColorComboBox(Color defaultColor) {
        ColorExComboBox colorComboBox = new ColorExComboBox();
        colorComboBox.setSelectedColor(defaultColor);
        colorComboBox.setPrototypeDisplayValue(Color.WHITE);
        colorComboBox.setPreferredSize(new Dimension(
                colorComboBox.getPreferredSize().width,
                typeDropdown.getPreferredSize().height));
        return colorComboBox;
    }

    /**
     * Returns false with an error box and leaves the workflow untouched when the trimmed name is
     * empty or no type is selected.
     */
    private boolean save() {
        String text = name.getText();
        if (text == null || text.trim().isEmpty()) {
            showInvalidNameMessage();
            return false;
        }
        WorkflowType selectedItem = (WorkflowType) typeDropdown.getSelectedItem();
        if (selectedItem == null) {
            showInvalidStepTypeMessage();
            return false;
        }
        workflow.setName(text);
        workflow.setType(selectedItem.getWorkflowTypeId());
        // Converts the one-based choice back to a zero-based index, e.g. choice 4 stores 3.
        workflow.setTab_index(((Integer) index.getSelectedItem()) - 1);
        try {
            // Any exception while reading the colour stores null rather than keeping the old
            // value.
            workflow.setFg_color(Integer.toString(foreground.getSelectedColor().getRGB()));
        } catch (Exception e) {
            workflow.setFg_color(null);
        }
        try {
            workflow.setBg_color(Integer.toString(background.getSelectedColor().getRGB()));
        } catch (Exception e) {
            workflow.setBg_color(null);
        }

        return true;
    }

    private void showInvalidNameMessage() {
        MessageBox.createErrorMessageBox(this, "Ugyldig navn", "Blankt navn er ikke tillat!").showDialog();
    }

    private void showInvalidStepTypeMessage() {
        MessageBox.createErrorMessageBox(this, "Ugyldig type", "Du n\u00e5 velge en gyldig type!").showDialog();
    }

    private void addButtons() {
        addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A failed save keeps the dialog open so the user can correct the field.
                if (WorkflowEditorDialog.this.save()) {
                    WorkflowEditorDialog.this.setExitValue(savedExitValue);
                    WorkflowEditorDialog.this.dispose();
                }
            }
        });
        addDefaultAbortButton();
    }

}
