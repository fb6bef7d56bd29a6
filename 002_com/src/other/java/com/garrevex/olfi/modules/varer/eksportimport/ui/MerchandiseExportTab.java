/*
 * Builds the export tab: a merchandise grid shown as the view, with two menu groups beside it. The
 * first group holds the shared file-export action, which the constructor then points at the grid.
 * The second holds an action that opens a settings dialog, copies the grid's current rows into a
 * list and, on confirmation, sends them through postProducts, reporting success or failure in a
 * message box. The grid field is read only when an action runs, so the menu groups can be built
 * before the grid exists.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.welvotra.WelvotraExport;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.components.view.TabbedView;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ExportMerchandiseAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Export tab: a merchandise grid plus a menu group for file export and one for sending the grid's
 * items to Welvotra.
 */
public class MerchandiseExportTab extends TabbedView {

    /**
     * Assigned in the constructor; the API action dereferences it on each click, so it must be set
     * before the tab is used.
     */
    MerchandiseGrid grid;
    private ExportMerchandiseAction exportAction = new ExportMerchandiseAction();

    public MerchandiseExportTab() {
        super("merchandiseExportTab");
        addMenuGroup(buildMainMenuGroup());
        addMenuGroup(buildApiExportMenuGroup());
        grid = new MerchandiseGrid();
        // Must follow the grid's creation: exportAction was put in the menu group above before any
        // grid existed, and this is where it learns which grid to export.
        exportAction.setGridToExport(grid);
        grid.setMinimumSize(new Dimension(100, 100));
        grid.setPreferredSize(new Dimension(300, 300));
        setView(grid);
    }

    public MenuGroup buildMainMenuGroup() {
        VerticalBarMenuGroup group = new VerticalBarMenuGroup("Funksjoner", GarrevexIcons.getIcon("images/32/package_gear.png"));
        group.addAction(exportAction);
        return group;
    }

    public MenuGroup buildApiExportMenuGroup() {
        VerticalBarMenuGroup group = new VerticalBarMenuGroup("API", GarrevexIcons.getIcon("images/32/package_gear.png"));

        AbstractAction exportWelvotraAction = new AbstractAction("Welvotra hylleetikett", GarrevexIcons.getIcon("images/16/package_gear.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passed to WelvotraExport.postProducts as the record limit for each transfer.
                int MAX_RECORDS = 454;

                // Each field is registered under the label given to addInputField; every field's
                // first constructor argument is its key string and the second its initial value.
                ZInputDialog inputDialog = new InputDialog("WelvotraExportConfig");
                RememberingTextField BASE_URL = new RememberingTextField("WELVOTRA_BASE_URL", "https://demoapi.breecesystem.com/api/installations/");
                inputDialog.addInputField("BASE_URL", BASE_URL);
                RememberingTextField INSTALLATION_ID = new RememberingTextField("WELVOTRA_INSTALLATION_ID", "0");
                inputDialog.addInputField("INSTALLATION_ID", INSTALLATION_ID);
                RememberingTextField AUTH_TOKEN = new RememberingTextField("WELVOTRA_AUTH_TOKEN", "");
                inputDialog.addInputField("AUTH_TOKEN", AUTH_TOKEN);

                RememberingIntegerSelector FASTPRISID = new RememberingIntegerSelector("WELVOTRA_FASTPRISID", 0);
                inputDialog.addInputField("FASTPRISID", FASTPRISID);
                // The checkbox starts selected, and postProducts receives its negation as the last
                // argument, so the default passes false.
                RememberingCheckBox TEST = new RememberingCheckBox("WELVOTRA_send", true);
                inputDialog.addInputField("TEST, sender ikke kun consoll", TEST);

                // Rows are copied into vareList once, when the dialog opens, so rows added to the
                // grid while it is up are not sent. Each row is cast to varerObject, so a row of
                // another type throws ClassCastException here.
                Model[] merchandiseModel = grid.d.getListFromModel();
                List<varerObject> vareList = new ArrayList<>();

                for (int i = 0; i < merchandiseModel.length; i++) {
                    vareList.add((varerObject) merchandiseModel[i]);
                }

                inputDialog.addAffirmativeButton(new AbstractAction("Send til Welvotra", GarrevexIcons.getIcon("images/16/ehf.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Field values are read when the button is pressed, so edits made in
                            // the dialog take effect.
                            WelvotraExport.postProducts(vareList, FASTPRISID.getSelectedAmount(),
                                    BASE_URL.getText(), INSTALLATION_ID.getText(), AUTH_TOKEN.getText(), MAX_RECORDS, !(TEST.isSelected()));
                            // The count is the size of the whole list passed in, so an empty grid
                            // reports 0. Only this success path closes the dialog.
                            MessageBox.createDetailsMessageBox("Welvotra", "Overføring av totalt " + vareList.size() + " varer gikk bra", "").showDialog();
                            inputDialog.dispose();
                        } catch (Exception ee) {
                            // Any exception leaves the dialog open, so the user can change the
                            // settings and press send again.
                            MessageBox.createErrorMessageBox("Welvotra", "overføring av varer til Welvotra feilet", ee).showDialog();
                            ee.printStackTrace();
                        }
                    }
                });
                inputDialog.addDefaultCancelButton();
                inputDialog.showDialog();
            }
        };

        group.addAction(exportWelvotraAction);

        return group;
    }
}
