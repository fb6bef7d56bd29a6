/*
 * A dialog for changing an account entry's project, section, activity, two dimensions, department,
 * asset, employee and quantity, and then saving it. The constructor builds a ChangeDimensionsView,
 * swaps its named placeholders for choosers preset from the entry, and chains Enter-key focus
 * through them. The affirmative action copies each selection back into the same entry object it
 * was given, stores that object through DBService and closes the dialog. The caller's object is
 * therefore changed in place, and the save does not depend on any copy of the entry.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.JFormattedTextField;

public class EndreProsjekt extends StandardDialog {

    /**
     * Kept as a field because the save action reads the project, section and activity selections
     * from it.
     */
    ActivityChooser chooser = null;

    public EndreProsjekt(final kontoposterObject o) {
        super("Endre føringsdetaljer","Endre prosjekt,avsnitt,aktivtet, mengde eller dimensjoner", GarrevexIcons.getIcon("images/32/address_book.png"));
        ChangeDimensionsView changeDimensionsView = new ChangeDimensionsView();
        // When passive projects are allowed, the short constructor is used. Otherwise the chooser
        // gets the filter passiv=0 and tilbud=0, which keeps passive projects and projects marked
        // tilbud out of the list.
        if (GeneralWorkflowOptionsPage.isAllowPassiveProjects()) {
            chooser = new ActivityChooser(o.getProsjekt(), o.getAvsnittid(), o.getAktivitetid(), true);
        } else {
            chooser = new ActivityChooser(o.getProsjekt(), o.getAvsnittid(), o.getAktivitetid(), true, true, true,
                    "passiv=0 and tilbud=0", null, null);
        }
        // The strings name placeholder slots in ChangeDimensionsView. replaceComponent puts the
        // chooser's combo into the slot with that name.
        GroupUtil.replaceComponent(changeDimensionsView, "project", chooser.getProjects());
        GroupUtil.replaceComponent(changeDimensionsView, "section", chooser.getSections());
        GroupUtil.replaceComponent(changeDimensionsView, "activity", chooser.getActivities());
        // Each combo lists id and navn from its table, is limited to PASSIV=0 rows here, and
        // preselects the entry's current value so that an unchanged dialog writes back the same
        // ids.
        final IdNameJDataComboTable dimension1IdNameComboTable = new IdNameJDataComboTable("dimensjon1id", "navn", "dimensjon1", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), null, false);
        dimension1IdNameComboTable.selectValue(o.getDimensjon1());
        GroupUtil.replaceComponent(changeDimensionsView, "dimensionOne", dimension1IdNameComboTable);
        final IdNameJDataComboTable dimension2IdNameComboTable = new IdNameJDataComboTable("dimensjon2id", "navn", "dimensjon2", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), null, false);
        dimension2IdNameComboTable.selectValue(o.getDimensjon2());
        GroupUtil.replaceComponent(changeDimensionsView, "dimensionTwo", dimension2IdNameComboTable);
        final IdNameJDataComboTable avdelingIdNameComboTable = new IdNameJDataComboTable("avdelingid", "navn", "avdeling", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/paragraph.png"), null, false);
        avdelingIdNameComboTable.selectValue(o.getAvdeling());
        GroupUtil.replaceComponent(changeDimensionsView, "avdeling", avdelingIdNameComboTable);
        // The asset and seller combos pass null where the other combos pass the PASSIV=0 filter.
        final IdNameJDataComboTable assetIdNameComboTable = new IdNameJDataComboTable("anleggsregisterid", "navn", "anleggsregister", null, true, GarrevexIcons.getIcon("images/16/index.png"), null, false);
        assetIdNameComboTable.selectValue(o.getAnleggsregisterid());
        GroupUtil.replaceComponent(changeDimensionsView, "asset", assetIdNameComboTable);
        final IdNameJDataComboTable userIdNameComboTable = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false);
        userIdNameComboTable.selectValue(o.getAnsattid());
        GroupUtil.replaceComponent(changeDimensionsView, "user", userIdNameComboTable);
        // The quantity is edited through a ValueHolder seeded with the entry's mengde. The save
        // action reads this holder, not the text field.
        final ValueHolder mengdeHolder = new ValueHolder(o.getMengde());
        final JFormattedTextField mengde = CustomComponentFactory.createBigDecimalField(mengdeHolder);
        GroupUtil.replaceComponent(changeDimensionsView, "mengde", mengde);
        // The array order sets the Enter-key focus sequence, from project down to quantity.
        UiUtils.enterNextFocus(new Component[]{chooser.getProjects(), chooser.getSections(),
                chooser.getActivities(), dimension1IdNameComboTable, dimension2IdNameComboTable, avdelingIdNameComboTable, assetIdNameComboTable, userIdNameComboTable, mengde});
        // The entry is written only in the affirmative action below, so aborting leaves the object
        // untouched.
        addDefaultAbortButton();
        setView(changeDimensionsView);
        addAffirmativeButton(new AbstractSaveAndCloseAction() {
            public void actionPerformed(ActionEvent e) {
                // A NotFoundException from getSelectedId is swallowed. That field keeps its
                // previous value, and the remaining fields are still copied.
                try {
                    o.setProsjekt(chooser.getProjects().getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setAvsnittid(chooser.getSections().getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setAktivitetid(chooser.getActivities().getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setDimensjon1(dimension1IdNameComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setDimensjon2(dimension2IdNameComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setAvdeling(avdelingIdNameComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setAnleggsregisterid(assetIdNameComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    o.setAnsattid(userIdNameComboTable.getSelectedId());
                } catch (NotFoundException ex) {
                }
                try {
                    // If the holder contains something other than a BigDecimal, the cast throws,
                    // the stack trace is printed, the old quantity stays and the save still goes
                    // ahead. A null value passes the cast and is set as the quantity.
                    BigDecimal bd = (BigDecimal) mengdeHolder.getValue();
                    o.setMengde(bd);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //noinspection unchecked
                 new DBService(o.getClass()).lagre(o);
                // The dialog closes only after lagre has returned.
                dispose();
            }
        });
    }

}
