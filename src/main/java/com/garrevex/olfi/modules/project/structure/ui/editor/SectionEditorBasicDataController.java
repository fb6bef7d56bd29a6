/*
 * Edits the basic fields of a section object (responsible person, start and end dates, id, name
 * and external reference) by placing live controls into named slots of a prebuilt layout. setModel
 * copies the object's values into the controls and immediately writes them back, so the object
 * holds exactly what the controls yield. After that, hasUnsavedChanges compares the controls with
 * the object field by field, and saveToModel copies them over.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

class SectionEditorBasicDataController implements SectionEditorComponent {
    /**
     * Lookup combo for the responsible person; its selected id is stored in the section's
     * ansvarlig field.
     */
    final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", true, GarrevexIcons.getIcon("images/16/user1.png"), null);
    /**
     * Both date holders start at the current date and back the two date combo boxes; setModel
     * replaces their values.
     */
    final ValueHolder startDateHolder = new ValueHolder(new Date());
    final ValueHolder endDateHolder = new ValueHolder(new Date());
    private final JComponent startDate = CustomComponentFactory.createDateComboBox(startDateHolder);
    private final JComponent endDate = CustomComponentFactory.createDateComboBox(endDateHolder);

    private final SectionEditorBasicDataLayout layout = new SectionEditorBasicDataLayout();

    /**
     * The id field stays disabled unless setCreationMode enables it for a section that has not
     * been stored yet.
     */
    private JTextField id = new JTextField();
    private JTextField name = new JTextField();
    private JTextField externalId = new JTextField();

    private avsnittObject model;


    /**
     * replace runs first so the layout shows these controls; the UiUtils helpers then chain name,
     * external id, id and responsible in that order.
     */
    SectionEditorBasicDataController() {
        replace();
        id.setEnabled(false);
        UiUtils.selectAllText(name, externalId, id, responsible);
        UiUtils.enterNextFocus(name, externalId, id, responsible);
        id.requestFocusInWindow();
    }


    public void setCreationMode() {
        id.setEnabled(true);

    }

    @Override
    public JComponent getView() {
        return layout;
    }

    @Override
    public void saveToModel() {
        try {
            model.setAnsvarlig(responsible.getSelectedId());
        } catch (NotFoundException ex) {
            model.setAnsvarlig(null);
        }

        model.setStartdato((Date) startDateHolder.getValue());
        model.setSluttdato((Date) endDateHolder.getValue());
        model.setAvsnittid(id.getText());
        model.setNavn(name.getText());
        model.setEksternref(externalId.getText());
    }

    @Override
    public void setModel(avsnittObject model) {
        this.model = model;

        responsible.selectValue(model.getAnsvarlig());
        startDateHolder.setValue(model.getStartdato());
        endDateHolder.setValue(model.getSluttdato());
        id.setText(model.getAvsnittid());
        name.setText(model.getNavn());
        externalId.setText(model.getEksternref());
        // Writing the loaded values straight back makes the object match the controls, for example
        // a responsible that the combo cannot select is stored as null, so hasUnsavedChanges
        // reports false right after loading.
        saveToModel();
    }

    /**
     * Swaps the named placeholders in the layout for the live controls, so getView returns a
     * layout holding them.
     */
    protected void replace() {
        GroupUtil.replaceComponent(layout, "responsible", responsible);
        GroupUtil.replaceComponent(layout, "startDate", startDate);
        GroupUtil.replaceComponent(layout, "endDate", endDate);
        GroupUtil.replaceComponent(layout, "id", id);
        GroupUtil.replaceComponent(layout, "name", name);
        GroupUtil.replaceComponent(layout, "externalId", externalId);
    }

    @Override
    public void setBudgetNumbersEditable(boolean editable) {
        //nothing to do here
    }

    @Override
    public void refresh() {
        // Reloads the controls from the current object and discards edits that were not saved into
        // it.
        setModel(model);
    }


    @Override
    public boolean hasUnsavedChanges() {
        // Checks the fields in sequence and stops at the first difference.
        boolean equals = true;
        try {
            equals = responsible.getSelectedId().equals(model.getAnsvarlig());
        } catch (NotFoundException ex) {
            // No selected responsible counts as unchanged when the object's responsible is null or
            // an empty string.
            equals = model.getAnsvarlig() == null || model.getAnsvarlig().isEmpty() ? true : false;
        }
        if (equals) {
            equals = name.getText().equals(model.getNavn());
        }
        if (equals) {
            equals = startDateHolder.getValue().equals(model.getStartdato());
        }
        if (equals) {
            equals = endDateHolder.getValue().equals(model.getSluttdato());
        }
        if (equals) {
            equals = externalId.getText().equals(model.getEksternref());
        }
        return !equals;
    }

    /**
     * Directs focus to the id field; the section editor calls this through invokeLater.
     */
    void takeFocus() {
        System.out.println("requester fokus!");
        id.requestFocusInWindow();
        id.requestFocus();
    }
}
