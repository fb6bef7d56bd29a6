/*
 * Shows incoming bank payment rows in a table and lets the user match them to ledger posts, apply
 * booking rules, set fee and rounding, mark whole bunts deleted and book the rows into journal
 * lines posted to the ledger. initializeContent calls buildView, which creates the table and its
 * popup menu, wires the attachment preview, builds the side menus through initMenu, loads rows
 * through refreshTable and only then stores the table in currentTable. currentTable is the shared
 * state: refresh, the two shared actions newRule and manualRegistration and the booking preview
 * all read it, so they expect buildView to have finished. Booking goes through bookkeep, which may
 * first show a collection report, then builds, numbers, saves and posts journal lines, deletes
 * them again if posting throws, and on success reloads the table, shows the journal report and
 * lists batch errors. Rows are loaded and saved on the calling thread, while table changes and
 * report viewers are queued onto the Swing event thread.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs.ImportKlarnaCSVFromFileDialog;
import com.garrevex.olfi.modules.regnskap.fakturaweb.dialogs.ImportOcrFromFileDialog;
import com.garrevex.olfi.modules.regnskap.fakturaweb.options.OCRPostMatchOptions;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.PostMatcherComponent;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.ReskontroposterRow;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.AutomatcherRuleComponent;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.BookkeepingComponent;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingType;
import com.garrevex.olfi.modules.regnskap.fakturaweb.report.InkassoReport;
import com.garrevex.olfi.modules.regnskap.fakturaweb.report.InkassoReportLine;
import com.garrevex.olfi.modules.regnskap.fakturaweb.report.InkassoReportUtil;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.fakturaweb.SyncCremul;
import com.garrevex.olfi.services.fakturaweb.SyncOcr;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.services.tableservice.DefaultTableRecipeFactory;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

/**
 * A ProgressPanel whose content is built lazily through initializeContent and which, as a
 * Refreshable, reloads its payment table from the service whenever refresh is called. Most row
 * edits made from its menus are written to the database at once; unlinking is the exception and
 * only changes the rows in memory.
 */
public class FakturawebOCRInboxComponent extends ProgressPanel implements Refreshable {

    /**
     * Host panel given by the constructor; the rule list, the customer form and the journal report
     * are all shown on it as overlays, on top of the inbox.
     */
    private final OverlayPanel overlay;
    /**
     * Null until buildView has loaded the first rows; refresh skips the reload while it is null,
     * and the shared actions use it both as dialog parent and as the source of focused and
     * selected rows.
     */
    private GarrevexTable<OCRTransRow> currentTable;
    /**
     * Shared between the rules menu and the row popup menu, so both open the same dialog; the new
     * rule is seeded from the focused row's bank account and free text when a row is focused.
     */
    private final Action newRule = new AbstractNewAction("Ny Regel") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The focused row is captured when the action fires, not when OK is pressed, so the OK
            // handler books this row even if the focus moves while the dialog is open.
            final OCRTransRow focusedRow = currentTable.getRowManager().getFocusedRow();
            final ocr_trans_regelObject ocr_trans_regelObject = new ocr_trans_regelObject();

            // With no focused row the rule starts with empty filter fields and the user fills them
            // all in.
            if(focusedRow != null) {
                ocr_trans_regelObject.setBankkonto(focusedRow.getC_fra_konto());
                ocr_trans_regelObject.setInneholder_text(focusedRow.getC_free_text());
            }

            final StandardDialog standardDialog = new StandardDialog(
                currentTable.getView(),
                "Ny regel",
                "Fyll inn filter og føring for regel",
                GarrevexIcons.getIcon("images/32/gear_preferences.png"),
                true);

            // The component edits the rule object given to it; its commitEdit call in the OK
            // handler writes the dialog fields into that object.
            final AutomatcherRuleComponent automatcherRuleComponent = new AutomatcherRuleComponent(ocr_trans_regelObject);
            standardDialog.setView(automatcherRuleComponent);

            // The box starts ticked, so by default pressing OK stores the rule and reruns the
            // rules on the open rows.
            final JCheckBox standard = new JCheckBox("Standard", true);

            standardDialog.addOtherComponent(standard);

            standardDialog.addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The commit must come before any field of the rule is read below; if it
                        // throws an AccountingTypeExcption nothing is saved and the dialog stays
                        // open with the error shown.
                        automatcherRuleComponent.commitEdit();

                        // With Standard unticked, the rule is not stored; its account and ledger
                        // number are written straight onto the focused row, which is marked booked
                        // with the invoice amount set to the bank amount. With it ticked, the rule
                        // is saved and all rules are rerun on every row not yet booked.
                        if(!standard.isSelected()) {
                            // Only the direct booking path needs a focused row; the path that
                            // stores the rule works without one.
                            if(focusedRow == null) {
                                MessageBox.createErrorMessageBox(standardDialog, "Feil", "Ingen rad er valgt").showDialog();
                                return;
                            }
                            //Bokfør raden
                            focusedRow.setHovedbokskonto(ocr_trans_regelObject.getHovedbokskonto());
                            // The rule's reskontronr is stored as the customer id on the row,
                            // alongside the ledger account from the rule.
                            focusedRow.setKundeid(ocr_trans_regelObject.getReskontronr());
                            // The row is treated as fully paid: a bank amount of 1500.00 gives an
                            // invoice amount of 1500.00, so no payment difference is left.
                            focusedRow.setInvoice_amount(focusedRow.getAmount());
                            focusedRow.setStatus(true);

                            // OCRTransRow is an ocr_transObject, so the row is stored through the
                            // service for that base type.
                            DBService s = new DBService(ocr_transObject.class);
                            s.lagre(focusedRow);

                            // The dialog is only closed after the save call returns; a thrown
                            // AccountingTypeExcption keeps it open.
                            standardDialog.dispose();
                        } else {

                            DBService s = new DBService(ocr_trans_regelObject.class);
                            s.lagre(ocr_trans_regelObject);
                            standardDialog.dispose();

                            // Rules are rerun on every row in the table, not just the selected
                            // ones, so a new rule reaches all open payments at once.
                            List<OCRTransRow> allRows = currentTable.getRowManager().getAllRows();

                            DBService s1 = new DBService(ocr_transObject.class);

                            for(OCRTransRow r : allRows) {
                                // Rows already booked and the sum footer row are skipped so the
                                // rules only touch open payments.
                                if(r.getStatus() || r instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                                    continue;
                                }

                                if(!r.getStatus()) {
                                    // runRegler is given the row object itself and the row is
                                    // saved right after, so whatever the rules set on it is
                                    // stored.
                                    SyncCremul.runRegler(r);
                                    s1.lagre(r);
                                }
                            }
                        }
                    } catch(AccountingType.AccountingTypeExcption ex) {
                        MessageBox.createErrorMessageBox(standardDialog, "Feil", ex.getMessage(), ex).showDialog();
                    }
                }
            });
            // All the work happens in the OK handler added above; the action itself only builds
            // and shows the dialog.
            standardDialog.showDialogInCenter();
        }
    };
    /**
     * Shared between the routines menu and the row popup menu; books every selected row directly
     * with the values typed into the dialog, without storing a rule.
     */
    private final Action manualRegistration = new AbstractNewAction("Manuell føring") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The focused row only supplies the default bank account and free text; the OK handler
            // works on the selected rows.
            final OCRTransRow focusedRow = currentTable.getRowManager().getFocusedRow();
            final ocr_trans_regelObject ocr_trans_regelObject = new ocr_trans_regelObject();
            // Rule type 3 marks a manual entry rather than a stored rule; the values are applied
            // to every selected row and the rule itself is never saved.
            ocr_trans_regelObject.setOcr_regel_type(3);

            if(focusedRow != null) {
                ocr_trans_regelObject.setBankkonto(focusedRow.getC_fra_konto());
                ocr_trans_regelObject.setInneholder_text(focusedRow.getC_free_text());
            }

            final StandardDialog standardDialog = new StandardDialog(
                currentTable.getView(),
                "Manuell føring",
                null,
                GarrevexIcons.getIcon("images/32/wrench.png"),
                true);

            // The booking component fills the same rule object that the OK handler reads its
            // account, customer and supplier ids from.
            final BookkeepingComponent automatcherRuleComponent = new BookkeepingComponent(ocr_trans_regelObject);
            standardDialog.setView(automatcherRuleComponent);

            standardDialog.addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        automatcherRuleComponent.commitEdit();
                        //Bokfør raden

                        for(OCRTransRow r : currentTable.getRowManager().getSelectedRows()) {
                            // The selected rows are read when OK is pressed, so a selection
                            // changed while the dialog is open is what gets booked; an empty
                            // selection closes the dialog having booked nothing.
                            r.setHovedbokskonto(ocr_trans_regelObject.getHovedbokskonto());
                            r.setKundeid(ocr_trans_regelObject.getReskontronr());
                            r.setLeverandorid(ocr_trans_regelObject.getLeverandorid());
                            // A manual entry books the full bank amount, so the row counts as
                            // settled.
                            r.setInvoice_amount(r.getAmount());
                            r.setStatus(true);
                            // Each row is saved as soon as its fields are set, one at a time,
                            // inside the loop.
                            EntityService.save(r);
                        }

                        // Closing only after the loop means a commit error leaves the dialog open
                        // and no row touched.
                        standardDialog.dispose();
                    } catch(AccountingType.AccountingTypeExcption ex) {
                        MessageBox.createErrorMessageBox(standardDialog, "Feil", ex.getMessage(), ex).showDialog();
                    }
                }
            });

            standardDialog.showDialogInCenter();
        }
    };

    /**
     * Only stores the overlay host; the table and menus are built later, when initializeContent is
     * called.
     */
    public FakturawebOCRInboxComponent(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    /**
     * Builds the right side menus of the inbox: routines, rules and settings. The table is passed
     * in because this runs inside buildView before currentTable is set.
     */
    private void initMenu(final VerticalMenusWrapper menuWrapper, final GarrevexTable<OCRTransRow> table) {
        //Rutiner
        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        // Marks the routines menu as the emphasized one among the side menus.
        routinesMenu.setEmphasized(true);

        // Online fetch is offered only when a web company id is set and the bank module is
        // enabled.
        if(FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())) {
            // Runs the online fetch on a progress worker; refreshTable then reloads the rows and
            // queues the table swap onto the event thread.
            routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Online innbetaling", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
                @Override
                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Henter data fra fakturaweb");
                            try {
                                // The fetch stores new transactions; the table only shows them
                                // after the reload that follows.
                                SyncOcr.getTransactions();
                                refreshTable(table);
                            } catch(Exception ex) {
                                // Errors are added to the progress dialog rather than thrown, so a
                                // failed fetch skips the reload and leaves the table as it was.
                                addErrorMessage(ex.getMessage(), ex);
                            }
                        }
                    };
                }
            });
        }

        routinesMenu.addMenuAction(new AbstractAction("Fra Fil",
            GarrevexIcons.getIcon("images/16/folder.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The import dialog gets this panel as owner, and refreshTable runs once
                // showDialogInCenter returns.
                new ImportOcrFromFileDialog(FakturawebOCRInboxComponent.this).showDialogInCenter();
                refreshTable(table);
            }
        });

        // The Klarna file import is offered only in developer mode; it reloads the table the same
        // way as the file import above.
        if(Workbench.isDeveloperMode()) {
            routinesMenu.addMenuAction(new AbstractAction("Fra Klarna Fil",
                GarrevexIcons.getIcon("images/16/folder.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new ImportKlarnaCSVFromFileDialog(FakturawebOCRInboxComponent.this).showDialogInCenter();
                    refreshTable(table);
                }
            });
        }



        // Books every row of the table that the service accepts, on a progress worker, so the
        // inbox stays responsive while journal lines are built and posted.
        routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {

                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Oppdaterer poster");
                            // Only rows the service deems bookable are sent; an empty result books
                            // nothing.
                            List<OCRTransRow> filterOutInvalidRows = FaktruawebOCRService.getBookkeepableRows(table.getRowManager().getAllRows());
                            if(!filterOutInvalidRows.isEmpty()) {

                                // bookkeep runs here on the worker thread; its report viewers and
                                // the table swap are queued onto the event thread.
                                bookkeep(filterOutInvalidRows);
                            }
                        } catch(Exception ex) {
                            addErrorMessage(ex.getMessage(), ex);
                        }
                    }
                };
            }
        });

        // The same action instance as in the row popup menu, so both entries book the current
        // selection.
        routinesMenu.addMenuAction(manualRegistration);

        //Rutiner - end
        //Regler

        CollapsibleMenu rulesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("rules", "Regler", GarrevexIcons.getIcon("images/32/gear.png"));

        // The same action instance as in the row popup menu, seeded from the focused row of the
        // inbox.
        rulesMenu.addMenuAction(newRule);
        // Opens a table of the stored rules as an overlay, with insert, edit and delete wired to
        // dialogs that write straight to the database.
        rulesMenu.addMenuAction(new AbstractAction("Regeliste", GarrevexIcons.getIcon("images/16/table.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The table id ocr_trans_rules gives the rule list its own saved layout, apart
                // from the inbox table.
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe =
                    new GarrevexTablePersistableRecipe("ocr_trans_rules");

                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("navn", "reskontronr", "hovedbokskonto", "bankkonto", "inneholder_text"));

                DBService<ocr_trans_regelObject> dbService = new DBService<>(ocr_trans_regelObject.class);

                // The rules are loaded through getResult with no filter set on the service here,
                // once each time the list is opened.
                List<ocr_trans_regelObject> result = dbService.getResult();

                final GarrevexTable<ocr_trans_regelObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, result, new ocr_trans_regelObject());

                // The insert factory does all its work in beforeRunnable and returns false there,
                // so the table's own insert run never starts.
                createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<ocr_trans_regelObject>() {
                    // The template only supplies the name and icon through getValue; its
                    // actionPerformed is empty because the work is done in beforeRunnable.
                    private final Action template = new AbstractAction("Ny regel", GarrevexIcons.getIcon("images/16/document_new.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                        }
                    };

                    @Override
                    public Object getValue(String key) {
                        return template.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        // No progress worker is used; the dialog runs on the event thread.
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData) {
                        // Unlike newRule, the rule here starts empty, since the rule list has no
                        // focused payment to copy from.
                        final ocr_trans_regelObject ocr_trans_regelObject = new ocr_trans_regelObject();

                        // The dialog is parented to the inbox table's view, not to the rule list.
                        final StandardDialog standardDialog = new StandardDialog(
                            currentTable.getView(),
                            "Ny regel",
                            "Fyll inn filter og føring for regel",
                            GarrevexIcons.getIcon("images/32/gear_preferences.png"),
                            true);

                        final AutomatcherRuleComponent automatcherRuleComponent = new AutomatcherRuleComponent(ocr_trans_regelObject);
                        final JCheckBox standard = new JCheckBox("Standard", true);
                        standardDialog.addOtherComponent(standard);
                        standardDialog.setView(automatcherRuleComponent);

                        standardDialog.addAffirmativeButton(new AbstractOkAction() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    automatcherRuleComponent.commitEdit();
                                    // An unticked Standard box still adds the rule to the list but
                                    // does not save it.
                                    if(standard.isSelected()) {
                                        DBService s = new DBService(ocr_trans_regelObject.class);
                                        s.lagre(ocr_trans_regelObject);
                                    }
                                    standardDialog.dispose();
                                    createTable.getRowManager().addRow(ocr_trans_regelObject);
                                    new Exception("regel lagret: " + standard.isSelected()).printStackTrace();
                                } catch(AccountingType.AccountingTypeExcption ex) {
                                    MessageBox.createErrorMessageBox(standardDialog, "Feil", ex.getMessage(), ex).showDialog();
                                }
                            }
                        });
                        standardDialog.showDialogInCenter();
                        // Returning false stops the table's own insert run; the dialog does the
                        // work.
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, ProgressWorker worker) {
                        // beforeRunnable returns false, so no runnable is asked for and null is
                        // returned.
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, Runnable runnable) {
                    }
                });
                // Deletes the selected rules from storage with no confirmation question, then
                // removes them from the list.
                createTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<ocr_trans_regelObject>() {
                    private final Action template = new AbstractAction("Slett regel", GarrevexIcons.getIcon("images/16/garbage.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                        }
                    };

                    @Override
                    public Object getValue(String key) {
                        return template.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData) {
                        // The same list is used for deleting from storage and for removing rows
                        // from the table later, so both act on the same rules.
                        final List<ocr_trans_regelObject> selectedObjects = selectionData.getSelectedObjects();
                        DBService s = new DBService(ocr_trans_regelObject.class);
                        for(ocr_trans_regelObject r : selectedObjects) {
                            // Each rule is deleted on its own, in the order of the selection.
                            s.delete(r);
                        }
                        // The rules are deleted from storage at once, while the rows leave the
                        // table later on the event thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                createTable.getRowManager().removeRows(selectedObjects);
                            }
                        });

                        // Returning false keeps the table's own delete run from starting, since
                        // the rules are already deleted above.
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, ProgressWorker worker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, Runnable runnable) {
                    }
                });
                // Opens the focused rule for editing; nothing happens when no rule is focused.
                createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ocr_trans_regelObject>() {
                    private final Action template = new AbstractAction("Endre regel", GarrevexIcons.getIcon("images/16/edit.png")) {
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                        }
                    };

                    @Override
                    public Object getValue(String key) {
                        return template.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData) {
                        // Only the focused rule is edited, even when several rules are selected.
                        final ocr_trans_regelObject selectedRow = selectionData.getFocusedRow();
                        if(selectedRow != null) {

                            final StandardDialog standardDialog = new StandardDialog(
                                currentTable.getView(),
                                "Endre regel",
                                "Fyll inn filter og føring for regel",
                                GarrevexIcons.getIcon("images/32/gear_preferences.png"),
                                true);

                            // The component is bound to the selected rule object itself, so a
                            // successful commitEdit changes that object directly.
                            final AutomatcherRuleComponent automatcherRuleComponent = new AutomatcherRuleComponent(selectedRow);
                            standardDialog.setView(automatcherRuleComponent);

                            standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    try {
                                        automatcherRuleComponent.commitEdit();

                                        DBService s = new DBService(ocr_trans_regelObject.class);
                                        // Edits are made on the row object itself, so the table
                                        // shows them without reloading; only column widths are
                                        // refreshed.
                                        s.lagre(selectedRow);
                                        standardDialog.dispose();
                                        createTable.resizeColumns();
                                    } catch(AccountingType.AccountingTypeExcption ex) {
                                        MessageBox.createErrorMessageBox(standardDialog, "Feil", ex.getMessage(), ex).showDialog();
                                    }
                                }
                            });
                            standardDialog.showDialogInCenter();


                        }
                        // The open factory returns false whether or not a dialog was shown, so the
                        // table never runs its own open step.
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, ProgressWorker worker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ocr_trans_regelObject> selectionData, Runnable runnable) {
                    }
                });

                // The rule table gets its own menu wrapper, so its side menu is separate from the
                // inbox menus.
                VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(createTable.getView());

                // The id main matches the inbox's routines menu, but it belongs to the rule list's
                // own wrapper.
                CollapsibleMenu createCollapsibleMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));

                createCollapsibleMenu.addMenuAction(new AbstractNewAction("Ny regel") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Triggers the insert factory set above, which opens the new rule dialog.
                        createTable.getFunctionManager().runDefaultInsert();
                    }
                });

                createCollapsibleMenu.addMenuAction(new AbstractEditAction("Endre regel") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Triggers the open factory set above, which edits the focused rule.
                        createTable.getFunctionManager().runDefaultOpen();
                    }
                });

                createCollapsibleMenu.addMenuAction(new AbstractDeleteAction("Slett regel") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Triggers the delete factory set above, which deletes the selected rules
                        // at once.
                        createTable.getFunctionManager().runDefaultDelete();
                    }
                });

                // The rule list is shown over the inbox with the title Regler until the overlay is
                // closed.
                overlay.showOverlay(verticalMenusWrapper, "Regler");

            }
        });

        // The settings menu holds one entry that opens the accounting options page titled
        // Innbetalinger.
        CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings", "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
        settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Innbetalinger", false, true));
    }

    @Override
    public Component initializeContent() {
        return buildView();
    }

    /**
     * Loads the bookable rows from the service, sorts them by remittance date and replaces the
     * table contents on the event thread.
     */
    private void refreshTable(GarrevexTable<OCRTransRow> table) {
        // The load runs on the calling thread; from the progress actions that is the worker, so
        // the database call stays off the event thread.
        final List<OCRTransRow> rowsList = FaktruawebOCRService.getRecordsForBookkeeping();

        // Sorts by remittance date ascending, with rows lacking a date placed last.
        Collections.sort(rowsList, new Comparator<OCRTransRow>() {
            @Override
            public int compare(OCRTransRow o1, OCRTransRow o2) {
                // Example: rows dated early, none and late sort as early, late, none; two rows
                // without a date compare equal and keep their order.
                if(o1.getRemittance_date() == null && o2.getRemittance_date() == null) {
                    return 0;
                }
                if(o1.getRemittance_date() == null) {
                    return 1;
                }
                if(o2.getRemittance_date() == null) {
                    return -1;
                }

                return o1.getRemittance_date().compareTo(o2.getRemittance_date());
            }
        });

        // The rows are loaded on the calling thread, often a progress worker, and swapped into the
        // table on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Removing, adding and resetting happen in one queued task, so the table is never
                // seen half filled.
                table.getRowManager().removeAllRows();
                table.getRowManager().addRows(rowsList);
                table.reset();
            }
        });

    }

    /**
     * Builds the inbox table layout; buildView calls it with OCR_Inbox, giving the id
     * incomingPayments_OCR_Inbox.
     */
    public static GarrevexTablePersistableRecipe createDefaultRecipe(String id) {
        // The table id is made from the given id, so each caller keeps its own saved layout.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("incomingPayments_" + id) {
            @Override
            public String translateColumnName(String column) {
                // Only the amount column gets a custom title; every other column keeps its default
                // name.
                if("amount".equals(column)) {
                    return "Bankbeløp";
                }
                return super.translateColumnName(column);
            }
        };

        // Columns shown, in this order, when no saved layout exists for the table id.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
            "targetIdAndName", "fakturanr", "amount",
            "invoice_amount", "gebyr", "avrunding",
            "paymentDiff", "c_ref", "c_avsender_navn",
            "kid", "c_free_text"
        ));

        // Columns offered in the filter pane, in this order.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
            "agreement_id", "targetIdAndName", "post_id"
        ));

        // header is recorded as the grouping column, while the next two lines set group sorting to
        // 0 and disallow row grouping.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList(
            "header"
        ));

        garrevexTablePersistableRecipe.setGroupColumnSorting(0);
        garrevexTablePersistableRecipe.setAllowRowGrouping(false);

        // Every BigDecimal column of the row type gets a sum in the footer.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, OCRTransRow.class);

        return garrevexTablePersistableRecipe;
    }

    /**
     * Turns the given rows into journal lines, saves them and posts them to the ledger; on a
     * posting failure every saved journal line is deleted again so no half batch remains. An
     * optional collection report is shown first for payments linked to a reminded post.
     */
    private void bookkeep(final List<OCRTransRow> filterOutInvalidRows) {
        // The collection report is only built when the option is on; booking goes ahead below
        // either way.
        if(OCRPostMatchOptions.isShowDebtCollectionAlert()) {
            // Lines are added to the list returned by getPayments and then the report object is
            // written to XML, so that list is expected to be the report's own.
            InkassoReport re = new InkassoReport();
            List<InkassoReportLine> reportList = re.getPayments();
            re.setFirma(Workbench.getFirma());
            for(OCRTransRow filterOutInvalidRow : filterOutInvalidRows) {
                // An OCRTransRow is an ocr_transObject, so the report line can take the payment
                // row itself.
                ocr_transObject b = filterOutInvalidRow;
                int kundeid = b.getKundeid();
                int reskontroposterid = b.getReskontroposterid();
                // Only payments linked to both a customer and a ledger post can belong to a
                // collection case.
                if(kundeid != 0 && reskontroposterid != 0) {
                    InkassoReportLine r = new InkassoReportLine();
                    r.setBetaling(b);
                    // The matched post is loaded first, then every post of the same customer
                    // sharing its motpostnr, which gives the chain the payment belongs to.
                    reskontroposterObject reskontropost = InkassoReportUtil.getReskontropost(reskontroposterid);
                    List<reskontroposterObject> reskontroposter = InkassoReportUtil.getReskontroposter(reskontropost.getMotpostnr(), kundeid);
                    for(reskontroposterObject object : reskontroposter) {
                        int purrenivaa = object.getPurrenivaa();
                        // The last post in the chain with a non-zero reminder level becomes the
                        // main post; the rest is kept as history.
                        if(purrenivaa != 0) {
                            // Example: a chain with reminder levels 0, 1, 2 ends with the level 2
                            // post as main post; a chain with levels 0, 0 sets none.
                            r.setHovedpost(object);
                        }
                    }
                    // Payments whose chain has no reminded post are left out of the report.
                    if(r.getHovedpost() != null) {
                        // Removing the main post from the chain leaves only the other posts as
                        // history, so it is not listed twice.
                        reskontroposter.remove(r.getHovedpost());
                        r.setHistory(reskontroposter);
                        reportList.add(r);
                    }
                }
            }
            if(!reportList.isEmpty()) {
                // The mapper fixes the decimal format used for the report XML; its writeXML
                // override only passes the call on.
                CleanXMLBeanMapper x = new CleanXMLBeanMapper() {
                    @Override
                    public void initCustomConverter(BeanWriter b) {
                        // Decimals are written with two fixed decimals so the report template
                        // reads stable numbers.
                        b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
                    }

                    @Override
                    public String writeXML(Object object) {

                        return super.writeXML(object);
                    }
                };
                // The XML is written on the calling thread and the string is captured by the event
                // thread task below.
                final String u = x.writeXML(re);

                try {
                    // Compiling and showing the report are queued on the event thread, and booking
                    // continues below without waiting for them.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                try {
                                    ReportQueryObject rqo = new ReportQueryObject();
                                    rqo.setXml(true);
                                    rqo.setTemplatename("InkassoinnbetalingerXML");
                                    // This path must match the element names the bean writer
                                    // produces for the report, its lines and their main post.
                                    rqo.setXmlPath("/InkassoReport/InkassoReportLine/Hovedpost");
                                    // The XML string is parsed to a DOM for the report query, so
                                    // the report reads the data written above.
                                    rqo.setXmldocument(XMLUtils.parseXMLToDOM(u));
                                    // Compiling with a SAX, IO or Jasper failure is only logged,
                                    // and booking is not stopped by it.
                                    JasperPrint p = ReportView.CompileReport(rqo);

                                    // The compiled report is opened in a report viewer and also
                                    // passed to visRapportTilSkjerm with its own title.
                                    ViewerController createViewer = ViewerFactory.getFactory().createViewer("report");
                                    createViewer.addDefaultViewerCustomizers();
                                    createViewer.viewObject("InkassoinnbetalingerXML.jrxml", p);

                                    reportUtil.visRapportTilSkjerm(p, "Innbetalinger på inkassosaker");

                                } catch(SAXException ex) {
                                    Logger.getLogger(FakturawebOCRInboxComponent.class.getName()).log(Level.SEVERE, null, ex);
                                } catch(IOException ex) {
                                    Logger.getLogger(FakturawebOCRInboxComponent.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } catch(JRException ex) {
                                Logger.getLogger(FakturawebOCRInboxComponent.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Journal lines are built from all given rows; the first part of the pair holds exceptions
        // keyed by batch, the second the lines that were built.
        Pair<SetMap<Integer, Exception>, List<dagbokObject>> batchErrorsAndLines = OcrImportFactory.getDagbokFromOcrTrans(
            filterOutInvalidRows
        );

        List<dagbokObject> dagbokFromOcrTrans = batchErrorsAndLines.getSecond();
        // Voucher numbers must be set before saving so the stored journal lines carry them into
        // posting.
        OcrImportFactory.setBilagsnrOnOcrDagbok(dagbokFromOcrTrans);
        // Lines are saved before posting so that the rollback below can delete exactly these
        // stored lines.
        OcrImportFactory.lagreOcrDagbok(dagbokFromOcrTrans);
        // The updater is kept after posting because the journal report is read from it on success.
        DagbokOppdatering d = new DagbokOppdatering();

        try {
            // The posting result is only used after success; on failure the method returns without
            // refreshing or showing errors from the batch.
            d.runSilent(dagbokFromOcrTrans, Workbench.getUser().getSelgerid(), true, "OCR_UPDATE", 0, 0);
        } catch(Exception e) {
            //feil skjedde. Slett alt.
            DBService s = new DBService(dagbokObject.class);
            for(dagbokObject dagbokFromOcrTran : dagbokFromOcrTrans) {
                s.delete(dagbokFromOcrTran);
            }
            MessageBox.createErrorMessageBox("Feil", "Gikk feil i oppdatering til regnskap " + e.getMessage(), e).showDialog();
            return;
        }
        // Refreshing after posting drops the newly booked rows from the inbox.
        refresh();

        // The journal report comes from the updater used for posting, so it covers this batch.
        final JasperPrint dagboksrapport = d.getDagboksrapport();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The journal report opens in a viewer shown as an overlay on the inbox, queued on
                // the event thread.
                ViewerController createViewer = ViewerFactory.createViewer("ocrImport");
                createViewer.addDefaultViewerCustomizers();
                createViewer.viewObject("Dagboksrapport.report", dagboksrapport);
                overlay.showOverlay(createViewer.getViewerComponent(), "Dagboksrapport");
            }
        });

        // Batch errors collected while building the journal are shown even when the other lines
        // were posted.
        showBatchErrors(batchErrorsAndLines);
    }

    /**
     * Creates the inbox table empty, adds its delete, popup and attachment behaviour, builds the
     * menus, then loads the rows.
     */
    private Component buildView() {
        final GarrevexTable<OCRTransRow> table = FakturawebOCRTableFactory.createTransTable(new ArrayList<OCRTransRow>(), createDefaultRecipe("OCR_Inbox"));
        // Row stripes are turned off for this table.
        table.getCellStyler().setPaintRowStripe(false);

        //Innstillinger for tabell
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<OCRTransRow>() {
            // The template only supplies the name and icon; deleting is done by the runnable
            // below.
            Action template = new AbstractAction("Slett bunt", GarrevexIcons.getIcon("images/16/garbage.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                // Deleting runs on a progress worker, after the confirmation in beforeRunnable.
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
                // Returning false from the confirmation cancels the delete.
                return QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Slett bunt", "Dette vil slette alle betalinger i bunten(e). Ønsker du å fortsette?");
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData, ProgressWorker worker) {
                return new ProgressRunnable(worker) {
                    @Override
                    public void run() {
                        setProgressText("Sletter poster");
                        Set<String> buntsToDelete = new HashSet<>();
                        DBService dbService = new DBService(OCRTransRow.class);
                        // Example: selecting one row of a bunt with three rows marks all three;
                        // selecting rows of two bunts marks every row of both.
                        for(OCRTransRow r : selectionData.getSelectedObjects()) {
                            // Deleting removes whole bunts: every row sharing a header with a
                            // selected row is marked deleted and saved, not physically removed.
                            buntsToDelete.add(r.getHeader());
                        }
                        // All rows of the table are checked against the collected headers, not
                        // just the selected ones.
                        for(final OCRTransRow t : selectionData.getAllRows()) {
                            if(buntsToDelete.contains(t.getHeader())) {
                                t.setSlettet(true);
                                // Each row is saved as deleted before its removal from the table
                                // is queued, so the database is ahead of the screen.
                                dbService.lagre(t);
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        table.getRowManager().removeRow(t);
                                    }
                                });
                            }
                        }

                        // Runs on the worker thread while the row removals are still queued on the
                        // event thread.
                        table.resizeColumns();
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData, Runnable runnable) {
            }
        });

        // Fills the popup menu from the selection at the moment it is shown; every action below
        // works on that snapshot.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OCRTransRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
                // The focused row is captured here and used by the match, fee and rounding
                // entries.
                final OCRTransRow focusedRow = selectionData.getFocusedRow();
                // Bunts are gathered now, so the booking entries below act on this selection even
                // if it changes later.
                final SetMap<Integer, OCRTransRow> selectedBunts = getSelectedBunts(selectionData);

                // The customer entry is offered only when exactly one row is selected and it has a
                // customer.
                if(focusedRow != null && selectionData.getSelectedObjects().size() == 1) {
                    List<OCRTransRow> selectedObjects = selectionData.getSelectedObjects();
                    if(!selectedObjects.isEmpty()) {
                        if(selectionData.getFocusedRow().getKundeid() != 0) {
                            menu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    int kundeid = selectionData.getFocusedRow().getKundeid();
                                    formKunde viewImpl = new formKunde();

                                    viewImpl.activate();
                                    // The customer form is activated first and then loaded with
                                    // the row's customer id before being shown as an overlay.
                                    viewImpl.data.hente(4, kundeid);
                                    overlay.showOverlay(viewImpl, "Kundevisning");
                                }
                            });
                            menu.addSeparator();
                        }
                    }
                }

                // Opens a dialog to pick ledger posts for the focused payment and links the
                // payment to them.
                menu.add(new AbstractAction("Finn motpost", GarrevexIcons.getIcon("images/16/transform.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final StandardDialog standardDialog = new StandardDialog(
                            FakturawebOCRInboxComponent.this,
                            "Velg reskontroposter",
                            null,
                            GarrevexIcons.getIcon("images/32/component.png"),
                            true);

                        // The matcher is given the focused payment, the one linked when OK is
                        // pressed.
                        final PostMatcherComponent postMatcherComponent = new PostMatcherComponent(focusedRow);
                        standardDialog.setView(postMatcherComponent);

                        standardDialog.addAffirmativeButton(new AbstractOkAction() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                List<ReskontroposterRow> selectedPosts = postMatcherComponent.getSelectedPosts();

                                // An empty selection falls through to the multi-post branch with a
                                // null motpost and a zero total, which clears the links on the
                                // payment; the question dialog is the only guard.
                                if(selectedPosts.isEmpty()) {
                                    if(!QuestionDialogHelper.showQuestionMessageBox(postMatcherComponent, "Ingen poster", "Ingen poster er valgt. Dersom du fortsetter vil alle koblinger mot betalingen bli opphevet.\n\nØnsker du å fortsette?")) {
                                        return;
                                    }
                                }

                                // With one post, that post's own amount is passed as the matched
                                // total.
                                if(selectedPosts.size() == 1) {
                                    SyncCremul.setDataOnOcrFromReskontroMotpost(focusedRow, selectedPosts.get(0), selectedPosts.get(0).getBelop(), 0);
                                } else {
                                    //Første post blir motpost, de øvrige kobles til dens motpostnr
                                    int is = 0;
                                    // The first selected post becomes the motpost for the whole
                                    // match.
                                    reskontroposterObject motpost = null;
                                    BigDecimal total = BigDecimal.ZERO;
                                    System.out.println("Her antall poster: " + selectedPosts.size());
                                    // Example: posts of 100, 250 and 50 make the first the
                                    // motpost, give the other two its motpostnr and save them, and
                                    // pass a total of 400.
                                    for(reskontroposterObject r : selectedPosts) {
                                        ++is;
                                        if(is == 1) {
                                            motpost = r;
                                        } else {
                                            // Sharing the motpostnr ties the posts into one chain,
                                            // the same chain bookkeep later reads through
                                            // getReskontroposter.
                                            r.setMotpostnr(motpost.getMotpostnr());
                                            DBService s = new DBService(reskontroposterObject.class);
                                            s.lagre(r);
                                        }
                                        total = total.add(r.getBelop());
                                    }
                                    SyncCremul.setDataOnOcrFromReskontroMotpost(focusedRow, motpost, total, 0);
                                }
                                // Fee and rounding are worked out after the match amount is set,
                                // since both depend on the new invoice amount; the row is saved
                                // only after both.
                                SyncCremul.fixGebyr(focusedRow);
                                SyncCremul.fixRounding(focusedRow);

                                DBService s = new DBService(ocr_transObject.class);
                                // The row is saved after the match, fee and rounding are all set,
                                // so one save stores them together.
                                s.lagre(focusedRow);

                                // Recomputes the display column from the new link so the table
                                // shows the matched target.
                                OCRTransRow.setTargetIdAndName(focusedRow);
                                standardDialog.dispose();
                            }
                        });
                        // Aborting closes the dialog without touching the payment or the posts.
                        standardDialog.addDefaultAbortButton();

                        // The matcher gets a 900 by 700 preferred size before the dialog is shown.
                        postMatcherComponent.setPreferredSize(new Dimension(900, 700));
                        standardDialog.showDialogInCenter();
                    }
                });

                // The same manual entry action as in the routines menu, acting on the selected
                // rows.
                menu.add(manualRegistration);

                menu.add(new AbstractAction("Opphev kobling", GarrevexIcons.getIcon("images/16/undo.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Clears the link on the selected rows in memory only; nothing is saved
                        // here.
                        for(OCRTransRow a : selectionData.getSelectedObjects()) {
                            // Passing no post with a zero total clears the match data, and the
                            // three ids are then zeroed on top.
                            SyncCremul.setDataOnOcrFromReskontroMotpost(a, null, BigDecimal.ZERO, 0);
                            a.setReskontroposterid(0);
                            a.setKundeid(0);
                            a.setFakturanr(0);
                        }
                    }
                });

                // Suggests the current fee, or when it is zero the negated payment difference: a
                // difference of -25.00 suggests a fee of 25.00.
                menu.add(new AbstractAction("Sett gebyr", GarrevexIcons.getIcon("images/16/pin_yellow.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(
                            overlay, "Fyll inn gebyr", "Gebyr kan ikke være større enn " + FormatHelper.formatDecimal(focusedRow.getAmount()), null, null,
                            focusedRow.getGebyr().signum() == 0 ? focusedRow.getPaymentDiff().negate() : focusedRow.getGebyr());

                        // The first value is true only when the user confirmed the amount;
                        // otherwise nothing changes.
                        if(showAmountSelector.getFirst()) {
                            // A fee must lie between 0 and the bank amount inclusive; larger or
                            // negative values are rejected and nothing is saved.
                            if(focusedRow.getAmount().compareTo(showAmountSelector.getSecond()) < 0 || showAmountSelector.getSecond().signum() < 0) {
                                //Gebyr er for høy..
                                MessageBox.createErrorMessageBox(overlay, "Beløpsfeil", "Beløp må være mellom 0 og " + FormatHelper.formatDecimal(focusedRow.getAmount())).showDialog();
                                return;
                            }

                            // Example: with a bank amount of 1000, a fee of 1200 or -5 is rejected
                            // and 0 through 1000 is accepted.
                            focusedRow.setGebyr(showAmountSelector.getSecond());
                            // The fee is saved at once, without fixing rounding or the match
                            // amount.
                            EntityService.save(focusedRow);
                        }
                    }
                });
                // Works like the fee entry, suggesting the current rounding or, when it is zero,
                // the negated payment difference.
                menu.add(new AbstractAction("Sett avrunding", GarrevexIcons.getIcon("images/16/pin_green.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(
                            overlay, "Fyll inn avrundingsbeløp", "Avrundingsbeløp kan ikke være større enn " + FormatHelper.formatDecimal(focusedRow.getAmount()), null, null,
                            focusedRow.getAvrunding().signum() == 0 ? focusedRow.getPaymentDiff().negate() : focusedRow.getAvrunding());

                        if(showAmountSelector.getFirst()) {
                            // Rounding is only capped by the bank amount; unlike the fee, a
                            // negative value is let through.
                            if(focusedRow.getAmount().compareTo(showAmountSelector.getSecond()) < 0) {
                                //Avrunding er for høy..
                                MessageBox.createErrorMessageBox(overlay, "Beløpsfeil", "Beløp kan ikke overstige " + FormatHelper.formatDecimal(focusedRow.getAmount())).showDialog();
                                return;
                            }

                            // Example: with a bank amount of 500, a rounding of -0.40 is accepted
                            // while 500.01 is rejected.
                            focusedRow.setAvrunding(showAmountSelector.getSecond());
                            EntityService.save(focusedRow);
                        }
                    }
                });

                menu.addSeparator();
                menu.add(newRule);
                // Reruns the stored rules on the selected rows only, clearing their links first
                // and saving each row.
                menu.add(new AbstractAction("Kjør alle regler", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        List<OCRTransRow> selectedRows = table.getRowManager().getSelectedRows();
                        // Sum footer rows are removed so rules never run on them.
                        List<OCRTransRow> filterOutSumRows = GarrevexTableHelper.filterOutSumRows(selectedRows);
                        DBService s = new DBService(ocr_transObject.class);

                        // Each selected row has its link cleared before the rules run again, so a
                        // rule sees the row as unmatched; the extra lookup runs only in developer
                        // mode.
                        for(OCRTransRow o : filterOutSumRows) {
                            SyncCremul.setDataOnOcrFromReskontroMotpost(o, null, BigDecimal.ZERO, 0);
                            o.setReskontroposterid(0);
                            o.setKundeid(0);
                            o.setFakturanr(0);
                            if(Workbench.isDeveloperMode()) {
                                SyncCremul.findReskontroObject(o);
                            }
                            // Rules run after the developer lookup, so they see any link that
                            // lookup set.
                            SyncCremul.runRegler(o);

                            s.lagre(o);
                        }
                    }
                });
                // The booking entries appear only when the selection covers at least one bunt.
                if(!selectedBunts.isEmpty()) {
                    menu.addSeparator();
                    final List<OCRTransRow> rowsToBookKeep = new ArrayList<>();
                    // Rows of every selected bunt are gathered once when the menu is built, for
                    // the preview.
                    for(Map.Entry<Integer, Set<OCRTransRow>> entrySet : selectedBunts.entrySet()) {
                        Integer key = entrySet.getKey();
                        Set<OCRTransRow> value = entrySet.getValue();

                        // Rows from all selected bunts go into one list, so the preview shows
                        // every bunt together.
                        rowsToBookKeep.addAll(value);
                    }

                    // Shows the journal lines the selected bunts would give in a dialog, with
                    // nothing saved or posted.
                    menu.add(new AbstractAction("Bokføring forhåndsvisning") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The preview builds journal lines without saving them, so errors show
                            // before anything is booked.
                            Pair<SetMap<Integer, Exception>, List<dagbokObject>> dagbokFromOcrTrans = OcrImportFactory.getDagbokFromOcrTrans(
                                rowsToBookKeep
                            );

                            // The preview table uses the journal layout under the id bookkeeping.
                            GarrevexTablePersistableRecipe createDiaryDefaultRecipe = DefaultTableRecipeFactory.createDiaryDefaultRecipe("bookkeeping");
                            GarrevexTable<dagbokObject> createTable = GarrevexTableFactory.createTable(
                                createDiaryDefaultRecipe,
                                dagbokFromOcrTrans.getSecond(),
                                new dagbokObject());

                            final StandardDialog standardDialog = new StandardDialog(
                                currentTable.getView(),
                                "Bokføring forhåndsvisning",
                                null,
                                GarrevexIcons.getIcon("images/16/address_book.png"),
                                true);

                            // The table view and the dialog both get 800 by 600 so the preview
                            // opens at a usable size.
                            createTable.getView().setPreferredSize(new Dimension(800, 600));
                            standardDialog.setView(createTable.getView());

                            standardDialog.addDefaultAbortButton();
                            // Batch errors are listed before the preview dialog opens, and only
                            // when there are any.
                            showBatchErrorsPreview(dagbokFromOcrTrans);
                            standardDialog.setPreferredSize(new Dimension(800, 600));
                            standardDialog.showDialogInCenter();
                        }
                    });

                    // The label shows the number of bunts found, so two post ids give "(2)".
                    menu.add(new AbstractAction("Bokfør merkede bunter (" + selectedBunts.size() + ")",
                        GarrevexIcons.getIcon("images/16/media_play_green.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Books the bunts captured when the menu opened, not the current
                            // selection.
                            final Set<OCRTransRow> allValues = selectedBunts.getAllValues();

                            // The set is copied into a list because bookkeep takes a List.
                            List<OCRTransRow> b = new ArrayList<>();
                            for(OCRTransRow allValue : allValues) {
                                b.add(allValue);
                            }
                            // Here bookkeep runs on the event thread, unlike the Bokfør menu
                            // action which runs it on a worker.
                            bookkeep(b);

                        }
                    });

                }

            }

        });
        CmsTableHelper.AttachmentFinder<OCRTransRow> attachmentFinder = new CmsTableHelper.AttachmentFinder<OCRTransRow>() {
            @Override
            public List<rep_nodeObject> getAttachments(OCRTransRow row) {
                // Attachments are looked up by the row's ledger post id as text, so rows with no
                // linked post look up the id 0.
                return CmsDbTools.getRelatedNodesTooObject(Integer.toString(row.getReskontroposterid()), "reskontroposter");
            }
        };
        CmsTableHelper.TitleBuilder<OCRTransRow> titleBuilder = new CmsTableHelper.TitleBuilder<OCRTransRow>() {
            @Override
            public String buildTitle(OCRTransRow row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                // The title names the ledger post and the customer id and name, so a preview can
                // be told apart from another row's.
                return "Vedlegg for reskontropost " + row.getReskontroposterid() + " (kunde: " + row.getKundeid() + " - " + row.getKundenavn() + ")";
            }
        };

        // The helper takes a raw GarrevexTable, hence the cast; it shows attachments as the
        // selection changes.
        CmsTableHelper.addPreviewOnSelection((GarrevexTable) table, attachmentFinder, titleBuilder);

        final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(table.getView());
        // Menus are built after the table behaviour is set, and before the first load.
        initMenu(menuWrapper, table);

        // The attachment menu is added as another popup customizer, using the same finder as the
        // preview.
        GarrevexTableMenuCustomizer<OCRTransRow> attachmentMenu = CmsTableHelper.getAttachmentMenu((GarrevexTable) table, attachmentFinder);

        table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

        //initialize table
        refreshTable(table);

        // Stored only after the first load, so refresh does nothing until the view is built.
        currentTable = table;

        // The menu wrapper is returned, not the table, so the side menus show beside it.
        return menuWrapper;
    }

    /**
     * Groups every non-sum row of the table by post_id, for each post_id that appears among the
     * selected rows, so selecting one row pulls in its whole bunt. An empty selection gives an
     * empty map, which hides the bookkeeping entries in the popup menu.
     */
    private SetMap<Integer, OCRTransRow> getSelectedBunts(final GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
        // Each key is a post_id and each value the set of rows carrying that id.
        SetMap<Integer, OCRTransRow> selectedBunts = new SetMap<>();

        // Sum footer rows are removed first so they never join a bunt.
        List<OCRTransRow> allRows = GarrevexTableHelper.filterOutSumRows(selectionData.getAllRows());
        for(final OCRTransRow r : selectionData.getSelectedObjects()) {
            // Example: selected rows with post_id 7, 7 and 9 give two keys, 7 and 9, each holding
            // every row of the table with that id.
            final int post_id = r.getPost_id();

            if(!selectedBunts.containsKey(post_id)) {
                // SetMap.get is relied on to hand back a live set that addBunts fills in place;
                // the containsKey guard makes each post_id's rows collected once even when several
                // selected rows share it.
                addBunts(post_id, selectedBunts.get(post_id), allRows);
            }
        }

        return selectedBunts;
    }

    /**
     * Adds to the given set every row whose post_id equals the one given; rows with other ids are
     * left out.
     */
    private void addBunts(int post_id, Set<OCRTransRow> get, List<OCRTransRow> allRows) {
        // A full scan of the rows for each distinct post_id, so the rows of one bunt need not be
        // next to each other.
        for(OCRTransRow t : allRows) {
            if(t.getPost_id() == post_id) {
                get.add(t);
            }
        }
    }

    @Override
    public void refresh() {
        // Before buildView has run there is no table to reload, so the call does nothing.
        if(currentTable != null) {
            refreshTable(currentTable);
        }
    }

    @Override
    public boolean isRefreshable() {
        // The panel always takes part in refreshes; refresh itself handles the case of no table
        // yet.
        return true;
    }

    /**
     * Lists the exceptions per batch key and says how many journal lines came out fine; shows
     * nothing when there were no errors.
     */
    private void showBatchErrorsPreview(Pair<SetMap<Integer, Exception>, List<dagbokObject>> batchErrorsAndLines) {
        // The first part of the pair holds the exceptions gathered per batch while building
        // journal lines.
        SetMap<Integer, Exception> first = batchErrorsAndLines.getFirst();
        if(!first.isEmpty()) {
            StringBuilder errors = new StringBuilder();
            // The text reads " - Feil", then for each batch a tabbed "Batch: key" line and one
            // line per exception message indented twice.
            errors.append(" - Feil\n");

            for(Map.Entry<Integer, Set<Exception>> entrySet : first.entrySet()) {
                Integer key = entrySet.getKey();
                Set<Exception> value = entrySet.getValue();

                errors.append("\tBatch: " + key).append("\n");
                for(Exception s : value) {
                    errors.append("\t\t" + s.getMessage()).append("\n");
                }
            }

            // The box is parented to the main frame, not this panel, and its header tells how many
            // journal lines were built.
            MessageBox.createPrintBox(UpdateManager.mainFrame(),
                "Poster med feil",
                batchErrorsAndLines.getSecond().size() + " dagbokslinjer var ok",
                errors.toString()).showDialog();
        }
    }

    /**
     * Like the preview version, but also reports success when no batch had errors.
     */
    private void showBatchErrors(Pair<SetMap<Integer, Exception>, List<dagbokObject>> batchErrorsAndLines) {
        // An empty error map means every batch built without an exception.
        SetMap<Integer, Exception> first = batchErrorsAndLines.getFirst();
        if(first.isEmpty()) {
            // Success is shown even when no lines were built, as long as no batch had errors.
            MessageBox.createMessageBox(UpdateManager.mainFrame(), "Poster oppdatert", "Transer ble oppdatert").showDialog();
        } else {
            StringBuilder errors = new StringBuilder();
            errors.append(" - Feil\n");

            for(Map.Entry<Integer, Set<Exception>> entrySet : first.entrySet()) {
                Integer key = entrySet.getKey();
                Set<Exception> value = entrySet.getValue();

                errors.append("\tBatch: " + key).append("\n");
                for(Exception s : value) {
                    errors.append("\t\t" + s.getMessage()).append("\n");
                }
            }

            // Same text layout as the preview, under a title saying posting happened with errors.
            MessageBox.createPrintBox(UpdateManager.mainFrame(),
                "Poster oppdatert med feil",
                batchErrorsAndLines.getSecond().size() + " dagbokslinjer var ok",
                errors.toString()).showDialog();
        }
    }

}
