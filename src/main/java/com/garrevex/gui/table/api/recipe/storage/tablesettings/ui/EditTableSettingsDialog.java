/*
 * Builds the dialog in which a user edits one table's stored layout settings, then saves them,
 * dumps them to a file or resets them. The table's settings are turned into one Properties object,
 * and that same object goes to every tab controller and to the column settings controller, which
 * edit it in place. Tabs for visible columns, filter columns and row grouping appear only when the
 * recipe allows each feature. Saving stores the properties under the table id, copies them into
 * the recipe and reapplies the recipe to the table; reset deletes the stored entry.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui;

import com.jidesoft.swing.JideBoxLayout;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

@SuppressWarnings("serial") public class EditTableSettingsDialog extends StandardDialog {

    private final JPanel root = new JPanel();
    private final TabbedPane tabbedPane = new TabbedPane("tableSettingsDialog");
    /**
     * Shared working copy of the settings, built once in the constructor; the save and dump
     * actions serialize whatever it holds at click time.
     */
    private final Properties tableRecipeAsProperties;
    private String id = null;

    public EditTableSettingsDialog(GarrevexTable table) {
        this(null, table);
    }

    public EditTableSettingsDialog(Window parent, final GarrevexTable table) {
        // The banner subtitle shows the table id and the row template's fully qualified class
        // name.
        super(parent, "Tabelloppsett", "" +
                "Endre utseende for tabellen: "
                + table.getTableRecipe().getTableId() + " ("
                + table.getRowTemplate().getClass().getName() + ")", GarrevexIcons.getIcon("images/32/preferences.png"), true);
        // The banner gets a new popup menu whose single entry copies the table id to the system
        // clipboard.
        getBanner().setComponentPopupMenu(new JPopupMenu());
        getBanner().getComponentPopupMenu().add(new AbstractAction("Kopier tabellid", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            @Override public void actionPerformed(ActionEvent e) {
                ClipboardUtil.putStringInClipboard(table.getTableRecipe().getTableId());

            }
        });
        root.setLayout(new JideBoxLayout(root, JideBoxLayout.PAGE_AXIS, 6));

        // The cast assumes the table's recipe is a GarrevexTablePersistableRecipe; any other recipe
        // type throws ClassCastException here.
        final GarrevexTablePersistableRecipe tableRecipe = (GarrevexTablePersistableRecipe)
                table.getTableRecipe();
        tableRecipeAsProperties = TablePersistance.tableToProperties(table);
        id = tableRecipe.getTableId();
        // Add all wanted tabs
        if (tableRecipe.isAllowCustomColumns()) {
            tabbedPane.addTab("Synlige kolonner", new ColumnDualListController(tableRecipeAsProperties, table,
                    "visibleColumnsInOrder", "Skjulte kolonner",
                    "Viste kolonner"));
        }
        if (tableRecipe.isAllowFiltering()) {
            tabbedPane.addTab("Filterkolonner", new ColumnDualListController(tableRecipeAsProperties, table,
                    "filterPaneColumnsInOrder", "Ikke filtererte kolonner",
                    "Filtrerte kolonner"));
        }
        if (tableRecipe.isAllowRowGrouping()) {
            tabbedPane.addTab("Radgruppering", new GroupingDualListController(tableRecipeAsProperties, table,
                    "rowGroupingInOrder",
                    "Ikke grupperte kolonner", "Grupperte kolonner"));
        }
        // When no feature is allowed, the tab pane is left out entirely; the column settings panel
        // is always added.
        if (tabbedPane.getTabCount() > 0) {
            tabbedPane.setMinimumSize(new Dimension(400, 300));
            // FLEXIBLE lets the tabs take spare height, while the FIX panel below keeps its
            // preferred size.
            root.add(tabbedPane, JideBoxLayout.FLEXIBLE);
        }
        final ColumnSettingsController columnSettingsController = new ColumnSettingsController(tableRecipeAsProperties, table);
        root.add(columnSettingsController.getView(), JideBoxLayout.FIX);

        // Add to dialog
        setView(new ScrollPane(root));
        addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override public void actionPerformed(ActionEvent e) {
                // Ctrl+Alt click dumps the settings to a temp file instead of saving
                if (e.getModifiers() == 18) {
                    // This branch writes the current properties without touching storage or the
                    // recipe and leaves the dialog open; any failure is only printed.
                    byte[] propertiesToByteArray = TablePersistance
                            .propertiesToByteArray(tableRecipeAsProperties);
                    try {
                        String property = "java.io.tmpdir";
                        String tempDir = System.getProperty(property);
                        File filename = new File(tempDir + "\\" + id + ".txt");
                        FileUtil.writeBytes(filename, propertiesToByteArray);
                        System.out.println(id);
                        System.out.println(filename.getAbsolutePath());
                        Desktop.getDesktop().open(filename);
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                } else {
                    // Order: store under the table id, copy the same properties into the recipe,
                    // close the dialog, then reapply the recipe so the table shows the new look at
                    // once.
                    TablePersistance
                            .setStoredTableRecipe(tableRecipe.getTableId(), TablePersistance
                                    .propertiesToByteArray(tableRecipeAsProperties));
                    TablePersistance.applyPropertiesToRecipe(tableRecipe,
                            tableRecipeAsProperties);
                    dispose();
                    table.setLook(tableRecipe);
                }
            }
        });
        addDefaultAbortButton();
        // The help slot holds a reset that deletes the stored recipe for this table id but leaves
        // the open table and this dialog's properties unchanged; the default look only returns the
        // next time the table is shown.
        addHelpButton(new AbstractAction("Resett", GarrevexIcons.getIcon("images/16/undo.png")) {
            @Override public void actionPerformed(ActionEvent e) {
                TablePersistance.removeStoredTableRecipe(tableRecipe.getTableId());
                MessageBox.createMessageBox("Resett tabellvisning",
                        "Tabellvisningen vil gå tilbake til standard neste gang du viser tabellen")
                        .showDialog();
                dispose();
            }
        });
    }
}
