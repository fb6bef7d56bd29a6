/*
 * Builds a popup account picker for one supplier, with up to three tabs: accounts used on that
 * supplier, an optional VAT-code tab that buildVatTypeTable fills after construction, and all
 * cached accounts. Every table gets the same open action from configureTable, which writes the
 * focused row's dbkey into the combo table and disposes the dialog. Only the supplier tab also
 * gets a delete action, which marks accounts as ignored for the supplier through
 * AccountNumberUtil. The VAT tab starts empty, so a caller that keeps it must call
 * buildVatTypeTable after construction, as showAdvancedPopup in AccountsComboBox does.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Undecorated popup for picking an account into the given combo table; it closes on outside click
 * or Esc, and choosing a row writes the selection back and disposes the dialog.
 */
public class AccountPickerDialog extends StandardDialog {

    private final GarrevexTable<kontoObject> supplierTable;
    private final GarrevexTable<kontoObject> allAccountsTable;
    /**
     * Holds the VAT-code tab's table; it stays empty until buildVatTypeTable adds one.
     */
    private final ZPanel vatTypeWrapper = new ZPanel();
    /**
     * Supplier number passed to AccountNumberUtil when accounts are forgotten from the supplier
     * tab.
     */
    private final int supplier;
    /**
     * Shared source of both account lists: getUsedAccounts feeds the supplier tab, and
     * getAllAccounts feeds the "Alle" tab and the VAT-code filter.
     */
    private final CachedValues values;
    /**
     * Receives the chosen account through selectValue before the dialog closes.
     */
    private final IdNameComboTable comboBox;
    private final TabbedPane tabbedPane = new TabbedPane("AccountPickerDialog");

    /**
     * Keeps the VAT-code tab, so buildVatTypeTable has a tab to retitle.
     */
    public AccountPickerDialog (int supplier, CachedValues values, IdNameComboTable comboBox, JComponent parent) {
        this(supplier, values, comboBox, parent, true);
    }

    public AccountPickerDialog (int supplier, CachedValues values, IdNameComboTable comboBox, JComponent parent, boolean addVatTypeWrapper) {
        super(parent, "Velg konto", null, GarrevexIcons.getIcon("images/logos/logo_64x64.png"), false);
        this.supplier = supplier;
        this.values = values;
        this.comboBox = comboBox;
        // Each table is built from a named recipe showing the same eleven columns;
        // buildVatTypeTable reuses this recipe name for its table.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_accountsused");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
        supplierTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, values.getUsedAccounts(), new kontoObject());
        // Deleting here only marks the account as ignored for this supplier and drops the rows
        // from the table; returning false keeps the table's own delete action from running.
        supplierTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<kontoObject>() {
            final Action template = new AbstractAction("Glem konto", GarrevexIcons.getIcon("images/16/garbage.png")) {

                @Override
                public void actionPerformed (ActionEvent e) {
                }
            };

            @Override
            public Object getValue (String key) {
                // Label and icon come from the template action, whose actionPerformed is empty
                // because the work happens in beforeRunnable.
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress () {
                return false;
            }

            @Override
            public boolean beforeRunnable (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData) {
                List<kontoObject> selectedObjects = selectionData.getSelectedObjects();
                for (kontoObject k : selectedObjects) {
                    // The ignore flag is keyed by supplier and account id, so forgetting an
                    // account here does not affect other suppliers.
                    AccountNumberUtil.setIgnoreCurrentNumberOfPostsForResko(supplier, k.getKontoid());
                    // One removal is queued per selected account, each removing the whole
                    // selection; repeated removals go through the row manager.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run () {
                            supplierTable.getRowManager().removeRows(selectedObjects);
                        }
                    });
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, ProgressWorker worker) {
                // No runnable is needed because beforeRunnable has already done all the work.
                return null;
            }

            @Override
            public void afterRunnable (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, Runnable runnable) {
            }
        });
        // The recipe variable is reused for the all-accounts table, which gets its own name and
        // the same columns.
        garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_allaccounts");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
        allAccountsTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, values.getAllAccounts(), new kontoObject());
        // Both tables get single selection, the open action and the deferred renderer setup, but
        // the all-accounts table gets no delete action.
        configureTable(supplierTable);
        configureTable(allAccountsTable);
        tabbedPane.enableOneNoteColors();
        // The trailing X button gives the undecorated popup a visible way to close.
        tabbedPane.setTabTrailingComponent(new TrailingComponent());
        // The supplier tab is added only when accounts are used, so tab indexes differ with the
        // data.
        if (!values.getUsedAccounts().isEmpty()) {
            tabbedPane.addTab("Brukt på leverandør", supplierTable.getView());
        }
        if (addVatTypeWrapper) {
            tabbedPane.addTab("Denne momskoden", vatTypeWrapper);
        }
        tabbedPane.addTab("Alle", allAccountsTable.getView());
        // Down arrow moves focus from the tab strip into the current table.
        tabbedPane.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed (KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tabbedPane.transferFocus();
                }
            }
        });
        // With the buttons, banner and window frame hidden, the popup can be closed only by
        // choosing a row, Esc, an outside click or the X button.
        setView(tabbedPane);
        setPreferredSize(new Dimension(900, 400));
        getButtonPanel().setVisible(false);
        getBanner().setVisible(false);
        setUndecorated(true);
        ((JComponent) getContentPane()).setBorder(new LineBorder(Color.DARK_GRAY, 1));
        setCloseOnClickOutside(true);
        setEscapeEnabled(true);
    }

    private void configureTable (final GarrevexTable<kontoObject> table) {
        // Single selection makes the focused row the only one the open action can act on.
        table.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Opening a row selects its account in the combo and closes the dialog; returning false
        // means no runnable is run afterwards.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<kontoObject>() {
            Action template = new AbstractAction("Bruk konto", GarrevexIcons.getIcon("images/16/check.png")) {

                @Override
                public void actionPerformed (ActionEvent e) {
                }
            };

            @Override
            public Object getValue (String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress () {
                return false;
            }

            @Override
            public boolean beforeRunnable (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData) {
                // Only the focused row is used, so the open action passes a single account's dbkey
                // to the combo.
                kontoObject selectedObject = selectionData.getFocusedRow();
                comboBox.selectValue(selectedObject.getDbkey());
                // The combo already holds the new value when the popup closes, because selection
                // comes before dispose.
                AccountPickerDialog.this.dispose();
                return false;
            }

            @Override
            public Runnable getRunnableForRows (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable (GarrevexTableFunctionManagerSelectionData<kontoObject> selectionData, Runnable runnable) {
            }
        });
        // Deferred so the column model is filled before renderers are set and columns resized.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run () {
                TableColumnModel columnModel = table.getMainTable().getColumnModel();
                Enumeration<TableColumn> columns = columnModel.getColumns();
                for (Enumeration<TableColumn> it = columns; it.hasMoreElements();) {
                    TableColumn object = it.nextElement();
                    // The column is matched by its model name rather than its shown header, so the
                    // notat column is found whatever title it shows.
                    String realColumnName = table.getTranslatedModel().getRealColumnName(object.getModelIndex());
                    setCustomRenderer(object, realColumnName);
                }
                // Resizing runs after the renderers are set, so the widths can reflect them.
                table.resizeColumns();
            }
        });
    }

    protected void setCustomRenderer (TableColumn column, String title) {
        // The match ignores case, and every other column keeps the table's default renderer.
        if (title.equalsIgnoreCase("NOTAT")) {
            column.setCellRenderer(new StringAsNoteComponentRenderer("Notat"));
        }
    }

    /**
     * Replaces the content of the VAT-code tab; call it again to rebuild for another code.
     */
    public void buildVatTypeTable (int treatmentCode) {
        // Clearing first means a repeated call replaces the VAT-code table instead of adding a
        // second one.
        vatTypeWrapper.removeAll();
        List<kontoObject> accountsToDisplay = new ArrayList<kontoObject>();
        for (kontoObject k : values.getAllAccounts()) {
            // accounts without a treatment code are included unless the code is 9
            if ((treatmentCode == k.getMvabehandlingskode()) || ((k.getMvabehandlingskode() == 0) && (treatmentCode != 9))) {
                accountsToDisplay.add(k);
            }
        }
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wf_accountsused");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "navn", "notat", "avdeling", "prosjekt", "avsnitt", "aktivitet", "dimensjon1", "dimensjon2", "anleggsmiddel", "selger"));
        // The table is built from the accounts filtered above, not from the cache's full list.
        GarrevexTable accountsTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, accountsToDisplay, new kontoObject());
        vatTypeWrapper.add(accountsTable.getView());
        // This table gets the same open action, so picking a row here also selects the account and
        // closes the dialog.
        configureTable(accountsTable);
        // Assumes the VAT tab is second to last, just before "Alle", so the dialog must be built
        // with the VAT tab added.
        tabbedPane.setTitleAt(tabbedPane.getTabCount() - 2, "Momskode " + treatmentCode);
    }

    /**
     * Small close button placed after the tabs in the tab strip.
     */
    class TrailingComponent extends JideButton implements UIResource {

        public TrailingComponent () {
            super(new AbstractAction("X") {

                {
                    // The tooltip names Esc because setEscapeEnabled in the constructor also
                    // closes the dialog.
                    putValue(SHORT_DESCRIPTION, "Lukk (Esc)");
                }

                @Override
                public void actionPerformed (ActionEvent e) {
                    // This dispose resolves to the enclosing dialog, since AbstractAction has no
                    // such method, so clicking X closes the whole picker.
                    dispose();
                }
            });
            // Not focusable, so Tab and the down-arrow key move focus between the tabs and the
            // tables without stopping on the button.
            setFocusable(false);
            setButtonStyle(JideButton.HYPERLINK_STYLE);
        }
    }
}
