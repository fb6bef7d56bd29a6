/*
 * Builds a dialog for editing one account post in place. The view's named placeholders are swapped
 * for a linked project, section and activity chooser, five id-name combo tables, a text field and
 * a decimal quantity field. Each widget starts from the post's current value. The post is left
 * untouched until the affirmative action runs. That action copies each selection back onto the
 * same object, saves it through DBService and disposes the dialog, so the caller's instance is
 * changed directly.
 */
package com.garrevex.olfi.modules.regnskap.voucherlookup;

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

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Dialog that edits the project, section, activity, dimensions, department, asset, seller,
 * quantity and text of one account post and saves it.
 */
public class EditAccountPost extends StandardDialog {
    /**
     * The post must not be null, because its getters are called at once. The save action keeps a
     * reference to this same object and writes the user's edits onto it.
     */
    public EditAccountPost(final kontoposterObject o) {
        super("Endre føringsdetaljer", "Endre prosjekt,avsnitt,aktivtet, selger, mengde eller dimensjoner", GarrevexIcons.getIcon("images/32/address_book.png"));

        EditAccountPostView changeDimensionsView = new EditAccountPostView();
        // The chooser links project, section and activity, starting from the post's current
        // values.
        final ActivityChooser chooser = new ActivityChooser(o.getProsjekt(), o.getAvsnittid(), o.getAktivitetid(), true);

        // The view receives the chooser's own component instances, and the save action reads
        // selections through the same getters, so what the user sees is exactly what gets saved.
        GroupUtil.replaceComponent(changeDimensionsView, "project", chooser.getProjects());
        GroupUtil.replaceComponent(changeDimensionsView, "section", chooser.getSections());
        GroupUtil.replaceComponent(changeDimensionsView, "activity", chooser.getActivities());


        // Only non-passive dimension 1 entries are offered. Dimension 2 and department use the
        // same filter, while asset and seller are unfiltered.
        final IdNameJDataComboTable dimension1IdNameComboTable = new IdNameJDataComboTable("dimensjon1id", "navn", "dimensjon1", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), null, false);
        // Only non-passive rows are loaded, so a post whose current dimension is passive has no
        // matching row to preselect.
        dimension1IdNameComboTable.selectValue(o.getDimensjon1());
        GroupUtil.replaceComponent(changeDimensionsView, "dimensionOne", dimension1IdNameComboTable);

        final IdNameJDataComboTable dimension2IdNameComboTable = new IdNameJDataComboTable("dimensjon2id", "navn", "dimensjon2", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), null, false);
        dimension2IdNameComboTable.selectValue(o.getDimensjon2());
        GroupUtil.replaceComponent(changeDimensionsView, "dimensionTwo", dimension2IdNameComboTable);


        final IdNameJDataComboTable avdelingIdNameComboTable = new IdNameJDataComboTable("avdelingid", "navn", "avdeling", " PASSIV=0", true, GarrevexIcons.getIcon("images/16/paragraph.png"), null, false);
        avdelingIdNameComboTable.selectValue(o.getAvdeling());
        GroupUtil.replaceComponent(changeDimensionsView, "avdeling", avdelingIdNameComboTable);

        final IdNameJDataComboTable assetIdNameComboTable = new IdNameJDataComboTable("anleggsregisterid", "navn", "anleggsregister", null, true, GarrevexIcons.getIcon("images/16/index.png"), null, false);
        assetIdNameComboTable.selectValue(o.getAnleggsregisterid());
        GroupUtil.replaceComponent(changeDimensionsView, "asset", assetIdNameComboTable);

        final IdNameJDataComboTable userIdNameComboTable = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false);
        // The seller table is keyed by the post's ansattid and writes back to that same field on
        // save, even though its rows come from the seller table.
        userIdNameComboTable.selectValue(o.getAnsattid());
        GroupUtil.replaceComponent(changeDimensionsView, "user", userIdNameComboTable);


        final JTextField text = new JTextField(o.getTekst());
        GroupUtil.replaceComponent(changeDimensionsView, "text", text);

        // The holder is the model behind the formatted field. Saving reads the holder, not the
        // field's text, so only a value the field has committed to the holder is stored.
        final ValueHolder mengdeHolder = new ValueHolder(o.getMengde());
        JFormattedTextField mengde = CustomComponentFactory.createBigDecimalField(mengdeHolder);
        GroupUtil.replaceComponent(changeDimensionsView, "mengde", mengde);

        // The Enter key moves focus through the fields in this order.
        UiUtils.enterNextFocus(new Component[]{text, chooser.getProjects(), chooser.getSections(), chooser.getActivities(),
                dimension1IdNameComboTable,
                dimension2IdNameComboTable,
                avdelingIdNameComboTable,
                assetIdNameComboTable,
                userIdNameComboTable,
                mengde});

        // The abort button is added first and the affirmative save button last, after the view is
        // set.
        addDefaultAbortButton();
        setView(changeDimensionsView);
        addAffirmativeButton(new AbstractSaveAndCloseAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // When a chooser has no selection, NotFoundException is swallowed and the post
                // keeps its old value for that field.
                try {
                    // Each setter sits in its own try, so one empty selection does not skip the
                    // rest. For example, with no activity chosen, the project and section are
                    // still set and the activity keeps its old id.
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
                    // The cast fails if the holder holds a value that is not a BigDecimal. The
                    // trace is printed and the old quantity is kept.
                    BigDecimal bd = (BigDecimal) mengdeHolder.getValue();
                    o.setMengde(bd);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The text is overwritten unconditionally. An emptied field stores an empty string
                // rather than keeping the old text.
                o.setTekst(text.getText());

                // Saved to the database before the dialog closes. Only fields set above are
                // changed on the object passed in.
                new DBService<>(kontoposterObject.class).lagre(o);

                // The dialog is disposed only after lagre returns. If lagre throws, dispose is
                // never reached, so the dialog stays open and the post object already holds the
                // new values.
                dispose();
            }
        });
    }
}
