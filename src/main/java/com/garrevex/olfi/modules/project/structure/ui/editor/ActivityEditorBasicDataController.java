/*
 * Binds one activity model to the widgets that take the place of ActivityEditorBasicDataLayout's
 * placeholders. setModel stores the model, fills every widget from it and immediately writes the
 * widget values back through saveToModel. Later, saveToModel copies edits into that same model,
 * and hasUnsavedChanges compares the widgets against it. Dates travel through two ValueHolder
 * objects feeding date combo boxes and are converted to Timestamp on the way out. setModel must
 * run before saveToModel, refresh or hasUnsavedChanges, because each of them dereferences the
 * model field.
 */
package com.garrevex.olfi.modules.project.structure.ui.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Basic data tab for an activity: its section, id, name, external reference, responsible person
 * and dates. The section and the id can only be chosen for a new activity (setCreationMode).
 */
class ActivityEditorBasicDataController implements ActivityEditorComponent {
    final IdNameJDataComboTable responsible = new IdNameJDataComboTable("SELGERID", "NAVN", "selger", true, GarrevexIcons.getIcon("images/16/user1.png"), null);
    /**
     * Both holders start at the construction time and keep it until setModel puts in the model's
     * dates.
     */
    final ValueHolder startDateHolder = new ValueHolder(new Date());
    final ValueHolder endDateHolder = new ValueHolder(new Date());
    private final JComponent startDate = CustomComponentFactory.createDateComboBox(startDateHolder);
    private final JComponent endDate = CustomComponentFactory.createDateComboBox(endDateHolder);
    /**
     * Starts with an empty row list, and setCreationMode replaces it with the valid sections.
     */
    private final IdNameComboTable sectionId = new IdNameComboTable(new ArrayList<IdNameRow>());

    private final ActivityEditorBasicDataLayout layout = new ActivityEditorBasicDataLayout();

    private JTextField id = new JTextField();
    private JTextField name = new JTextField();
    private JTextField externalId = new JTextField();

    private aktivitetObject model;

    ActivityEditorBasicDataController() {
        // replace runs first so the widgets sit in the layout before they are configured. Only
        // setCreationMode reverses the disabling of the section combo and the id field.
        replace();
        sectionId.setEnabled(false);
        id.setEnabled(false);
        UiUtils.selectAllText(name, externalId, id, responsible);
        // The order id, name, externalId, responsible matches the top-to-bottom order of these
        // rows in the layout.
        UiUtils.enterNextFocus(id, name, externalId, responsible);
    }

    /**
     * A new activity: the section is chosen among the valid sections, and the id can be typed.
     */
    public void setCreationMode(List<IdNameRow> validSections) {
        sectionId.setModel(validSections, false, null);
        sectionId.setEnabled(true);
        id.setEnabled(true);
    }

    public void selectSection(String section) {
        sectionId.selectValue(section);
    }

    public IdNameComboTable getSectionIdCombo() {
        return sectionId;
    }

    @Override
    public JComponent getView() {
        return layout;
    }

    @Override
    public void saveToModel() {
        try {
            // A NotFoundException here means no responsible person is selected, and the model's
            // responsible is then cleared to null.
            model.setAnsvarlig(responsible.getSelectedId());
        } catch (NotFoundException ex) {
            model.setAnsvarlig(null);
        }
        // Only a new activity gets its section from the combo; it is empty otherwise.
        try {
            // With no selection the exception is swallowed, so the model keeps its previous
            // section. This differs from the responsible person above, which is cleared.
            model.setAvsnittid(sectionId.getSelectedId());
        } catch (NotFoundException ex) {
        }

        // A null in a holder stays null in the model.
        model.setStartdato(toTimestamp((Date) startDateHolder.getValue()));
        model.setSluttdato(toTimestamp((Date) endDateHolder.getValue()));
        model.setAktivitetid(id.getText());
        model.setNavn(name.getText());
        model.setEksternref(externalId.getText());
    }

    private static Timestamp toTimestamp(Date date) {
        // For example, a Date with getTime 1000 becomes a Timestamp of 1000 ms. hasUnsavedChanges
        // uses the same conversion, so a saved date compares equal to the widget value it came
        // from.
        return date == null ? null : new Timestamp(date.getTime());
    }

    @Override
    public void setModel(aktivitetObject model) {
        // Stored first, because the saveToModel call at the end writes into this model.
        this.model = model;

        responsible.selectValue(model.getAnsvarlig());
        sectionId.selectValue(model.getAvsnittid());
        startDateHolder.setValue(model.getStartdato());
        endDateHolder.setValue(model.getSluttdato());
        id.setText(model.getAktivitetid());
        name.setText(model.getNavn());
        externalId.setText(model.getEksternref());
        // Writes the field values straight back so that values normalised by the widgets count as
        // unchanged.
        saveToModel();
    }

    protected void replace() {
        GroupUtil.replaceComponent(layout, "sectionId", sectionId);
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
        // Reloading drops widget edits made since the last load, and it writes the values back
        // into the model once more.
        setModel(model);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // The checks run in the order responsible, name, start, end, external reference and stop
        // at the first difference. The id and the section are not compared. For example, no
        // selected responsible against an empty model value counts as equal, but a blank name
        // field against a null model name counts as a change.
        boolean equals = true;
        try {
            equals = responsible.getSelectedId().equals(model.getAnsvarlig());
        } catch (NotFoundException ex) {
            equals = model.getAnsvarlig() == null || model.getAnsvarlig().isEmpty();
        }
        if (equals) {
            equals = name.getText().equals(model.getNavn());
        }
        if (equals) {
            equals = Objects.equals(toTimestamp((Date) startDateHolder.getValue()), model.getStartdato());
        }
        if (equals) {
            equals = Objects.equals(toTimestamp((Date) endDateHolder.getValue()), model.getSluttdato());
        }
        if (equals) {
            equals = externalId.getText().equals(model.getEksternref());
        }
        return !equals;
    }

    void takeFocus() {
        id.requestFocusInWindow();
    }
}
