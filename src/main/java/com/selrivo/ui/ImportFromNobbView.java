/*
 * Shows Nobb items in a table and imports the selected ones as local merchandise records. Two
 * fetch buttons clear the table, then fill it with the items found either for the chosen supplier
 * id or for the chosen assortment name, using the client from NobbOptionsPage. The import button
 * runs as a progress task. For each selected item it looks up the local record by Nobb number,
 * creates one from the chosen template if none exists, fills it from the item through
 * NobbExportUtil and saves it. The template choice and the sales-price box remember their values
 * under their own keys.
 */
package com.selrivo.ui;

import com.selrivo.export.NobbExportUtil;
import com.selrivo.options.NobbOptionsPage;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.nobb.api.invoker.ApiException;
import com.garrevex.nobb.api.model.Item;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ImportFromNobbView extends WhitePanel {

    private ZButtonPanel buttonPanel = new ZButtonPanel();
    private GarrevexTable<Item> table;
    RememberingIdNameJDataComboTable rememberingMalCombo = MalStore.getRememberingMalCombo(new RememberingConfig("NobbVaremal", false, false, false), "varer");
    RememberingCheckBox importSalesPrice = new RememberingCheckBox("NobbImportSalesPrice", false, "Importere Nobbpris");

    public ImportFromNobbView() {
        super(new BorderLayout());
        add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.addAffirmativeComponent(importSalesPrice);
        buttonPanel.addAffirmativeComponent(new JLabel("Varemal:"));
        buttonPanel.addAffirmativeComponent(rememberingMalCombo);
        JButton impButton = new JButton(new AbstractSimpleProgressAction("Importer valgte", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    public void run() {
                        // Stays null when no template is chosen or the template can't be loaded. A
                        // null template then reaches mergeObjects only inside the try whose errors
                        // are ignored.
                        Object malDataX = null;
                        List<Item> selectedRows = table.getRowManager().getSelectedRows();
                        try {
                            if (rememberingMalCombo.getSelectedId() != null) {
                                System.out.println("#######Valgt varemalId : " + rememberingMalCombo.getSelectedId());
                                // The combo gives its id as text, which is parsed to the int that
                                // the template lookup needs.
                                int malid = Integer.parseInt(rememberingMalCombo.getSelectedId());
                                malDataX = ObjectUtils.getObjectFromHsH(malData.getmal(malid), varerObject.class);
                                System.out.println("velger Varemalid : " + malid);
                            }
                        } catch (NotFoundException ex) {
                            Logger.getLogger(ImportFromNobbView.class.getName()).log(Level.SEVERE, null, ex);
                        }

                        // A failure on one item shows an error box and the loop goes on with the
                        // next, so items already imported stay saved.
                        for (Item item : selectedRows) {
                            dialog.setProgressText("Importerer : " + item.getNobbNumber() + "-" + item.getPrimaryText());
                            try {
                                // The Nobb number is turned into a string to look up the local
                                // item number. A null result from getVare means there is no local
                                // record yet, and only then is the template applied.
                                String varenrFromNobb = vareUtil.getVarenrFromNobb(item.getNobbNumber() + "");
                                varerObject v = vareUtil.getVare(varenrFromNobb);
                                boolean ny = false;
                                if (v == null) {
                                    v = new varerObject();
                                    // Ny vare: fyll inn fra valgt varemal, feil ignoreres
                                    try {
                                        ObjectUtils.mergeObjects(v, malDataX);
                                    } catch (Exception e) {

                                    }
                                    ny = true;
                                }
                                // Existing records are filled from the Nobb item just like new
                                // ones. The sales price is taken from Nobb only when the box is
                                // ticked.
                                NobbExportUtil.importNobbVare(v, null, item, true, importSalesPrice.isSelected());
                                EntityService.save(v);
                                dialog.setProgressText(ny + "Vare lagret i Garrevex vareid : " + v.getVareid() + "-" + v.getVarenavn());
                            } catch (Exception e) {
                                MessageBox.createErrorMessageBox("Feil NOBB Export", e.getMessage(), e).showDialog();
                            }

                        }
                        // Runs once after the loop, whether or not any single import failed.
                        NobbExportUtil.updateVareNobbnavnWithModulenrName();
                    }
                };
            }
        });

        buttonPanel.addAffirmativeComponent(impButton);
        // The column settings are kept under this key, and the listed columns are added as the
        // visible columns in this order.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("importFromNobb2");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("nobbNumber", "primaryText", "secondaryText", "manufacturerItemNumber", "priceUnit", "productGroupNumber", "productGroupName"));
        
         // The table starts with no rows; only the two fetch buttons fill it.
         table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<Item>(), new Item());
        // Lists only supplier rows with nobb_lev=1 and a positive nobb_lev_nr. The selected id is
        // that number, and the fetch passes it on as the supplier id.
        final IdNameJDataComboTable deltagerId = new IdNameJDataComboTable("nobb_lev_nr", "navn", "leverandor", "nobb_lev=1 and nobb_lev_nr>0", true, GarrevexIcons.getIcon("images/16/index.png"), null, true);
        new IdNameJDataComboTable("PRISENDRINGID", "NAVN", "prisendring", "aktiv=1 and til_dato >= CURRENT_DATE", true, GarrevexIcons.getIcon("images/16/address_book.png"), null, true);
        buttonPanel.addHelpComponent(new JLabel("Deltagerid/Leverandør:"));
        buttonPanel.addHelpComponent(deltagerId);

        buttonPanel.addHelpButton(new AbstractAction("Hent varer via deltagerid") {
            public void actionPerformed(ActionEvent e) {
                // Tasks given to invokeLater run in the order they were queued, so the old rows
                // are removed before the rows queued below are added.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.getRowManager().removeAllRows();
                    }
                });
                // The list is complete before the second task is queued and is not changed
                // afterwards, so that task reads the whole result. On an error it stays empty, and
                // the table ends up empty.
                final List<Item> nobbItemsBySuppliers = new ArrayList<>();
                try {
                    // getNobbClient returns null while Nobb is disabled, and then nothing is fetched.
                    if (NobbOptionsPage.getNobbClient() != null) {
                        nobbItemsBySuppliers.addAll(NobbExportUtil.getNobbItemsBySuppliers(deltagerId.getSelectedId(), NobbOptionsPage.getNobbClient().getClient()));
                    }
                } catch (ApiException | NotFoundException ex) {
                    MessageBox.createErrorMessageBox("Feil NOBB Export", ex.getMessage(), ex).showDialog();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        for (Item item : nobbItemsBySuppliers) {
                            table.getRowManager().addRow(item);
                        }
                    }
                });
            }
        });

        final JComboBox<String> comboBox = new JComboBox();
        List<NobbExportUtil.AssortmentV1> assortmentList;
        try {
            // The assortment list is loaded once, when the panel is built. If it fails the combo
            // stays empty, and nothing can then be fetched by assortment.
            assortmentList = NobbExportUtil.getAssortmentList();
            for (NobbExportUtil.AssortmentV1 assortment : assortmentList) {
                comboBox.addItem(assortment.getName());

            }
        } catch (ApiException ex) {
            Logger.getLogger(ImportFromNobbView.class.getName()).log(Level.SEVERE, null, ex);
        }

        buttonPanel.addHelpComponent(new JLabel("Sortiment"));
        buttonPanel.addHelpComponent(comboBox);

        buttonPanel.addHelpButton(new AbstractAction("Hent varer via sortimentnavn") {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.getRowManager().removeAllRows();
                    }
                });
                final List<Item> nobbItemsByAssortment = new ArrayList<>();
                try {
                    // The combo holds assortment names, so the name itself is sent. With an empty
                    // combo nothing is selected, and nothing is fetched.
                    Object selectedAssortment = comboBox.getSelectedItem();
                    if (selectedAssortment != null && NobbOptionsPage.getNobbClient() != null) {
                        nobbItemsByAssortment.addAll(NobbExportUtil.getNobbItemsByAssortement(selectedAssortment.toString(), NobbOptionsPage.getNobbClient().getClient()));
                    }
                } catch (ApiException ex) {
                    MessageBox.createErrorMessageBox("Feil NOBB Export", ex.getMessage(), ex).showDialog();
                }
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        for (Item item : nobbItemsByAssortment) {
                            table.getRowManager().addRow(item);
                        }
                    }
                });
            }
        });

        // Focus starts on the supplier choice. The focus chain then runs through supplier,
        // assortment, template and the import button, in that order.
        deltagerId.requestFocusInWindow();
        UiUtils.enterNextFocus(new Component[]{deltagerId, comboBox, rememberingMalCombo, impButton});
        add(table.getView());
    }

}
