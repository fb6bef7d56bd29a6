/*
 * Builds a modeless dialog that breaks a project's expenses into three tabs: account postings,
 * merchandise order lines and cost-bearing hours. Each tab's query is narrowed by project,
 * optional section and activity, and an optional posting date limit. The caller constructs the
 * dialog and then calls setLevel, which sets the banner and builds the tabs. Opening an account
 * posting shows its details in a second dialog that is reused across openings. Selecting a posting
 * can refresh the shared document preview window.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance.drilldown;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.FilteredPreviewObjectType;
import com.garrevex.olfi.modules.project.reports.projectbalance.ProjectBalanceBuilder;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExpensesDrilldownDialog extends StandardDialog {

    /**
     * Filter values stored by setLevel and read when each tab builds its table; section and
     * activity may be null or empty, and then only narrow nothing in the subtitle.
     */
    private String projectId;
    private String sectionId;
    private String activityId;

    /**
     * Secondary details dialog reused for every opened account posting; created by the constructor
     * and re-created by the open action if it is null.
     */
    private StandardDialog drilldownDialog;
    /**
     * Date limit for postings, hours and deliveries; null means no date condition is added to any
     * of the three queries.
     */
    private final String foringTo;

    /**
     * When true, the account postings query also accepts accounts whose report group parent lies
     * in 100 to 199, besides 400 to 999.
     */
    private boolean includeBalaceAccounts;

    /**
     * Only builds the dialog shell and the details dialog; no tabs or data exist until setLevel is
     * called.
     */
    public ExpensesDrilldownDialog(JComponent owner, String foringTo, boolean includeBalaceAccounts) {
        super(owner, "Utgifter", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), false);
        this.foringTo = foringTo;
        this.includeBalaceAccounts = includeBalaceAccounts;
        addDefaultAbortButton("Lukk");
        setPreferredSize(new Dimension(800, 600));
        setRememberWindowPreferences("ExpensesDrilldownDialog");
        setRememberSize(true);
        setRememberLocation(true);
        initDrilldownDialog();
    }

    /**
     * Stores the level and appends each non-empty part to the subtitle, so ("P1", "S2", null)
     * gives "Prosjekt: P1 - S2". Then it replaces the view with a fresh tabbed pane, so calling it
     * again rebuilds every tab.
     */
    public void setLevel(String projectId, String sectionId, String activityId) {
        this.projectId = projectId;
        this.sectionId = sectionId;
        this.activityId = activityId;

        ZBanner banner = getBanner();
        banner.setSubtitle("Prosjekt: " + projectId);
        if (sectionId != null && !sectionId.isEmpty()) {
            banner.setSubtitle(banner.getSubtitle() + " - " + sectionId);
        }
        if (activityId != null && !activityId.isEmpty()) {
            banner.setSubtitle(banner.getSubtitle() + " - " + activityId);
        }

        // Tabs use colour indexes 0, 1 and 2 in display order; each getComponent builds its table
        // by running that tab's query.
        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.add(new DefaultTabComponentConstructor("Kontoposter", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book.png")) {
            @Override
            public Component getComponent(final StaticTabbedPane tab) {
                return getAccountPostTable();
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Varer", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/package.png")) {
            @Override
            public Component getComponent(final StaticTabbedPane tab) {
                return getMerchandiseTable();
            }
        });
        tabs.add(new DefaultTabComponentConstructor("Timer", ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons.getIcon("images/16/clock.png")) {
            @Override
            public Component getComponent(final StaticTabbedPane tab) {
                return getHourTable();
            }
        });

        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ExpensesDrilldownDialog");
        staticTabbedPane.initStaticTabbedPane(tabs);
        setView(staticTabbedPane);
    }

    /**
     * Loads hour rows matching the shared project condition from ProjectBalanceBuilder, limited to
     * rows with KOSTNADSFORT = 1. When foringTo is set, it also adds a REGDATO condition built
     * from foringTo.
     */
    private Component getHourTable() {
        StringBuilder sqlBuilder = new StringBuilder();
        ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "timer", "prosjektid", projectId, sectionId, activityId);
        sqlBuilder.append(" and timer.KOSTNADSFORT = 1");
        if (foringTo != null) {
            sqlBuilder.append(ProjectBalanceBuilder.getForingAsDateWithLastInMonthString(true, "timer.REGDATO", foringTo));
        }

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesHoursDD");
        // The recipe key keeps this table's stored settings separate from the other two tabs;
        // every decimal field of timerObject gets a column sum.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selgerid", "selgernavn", "lonnsartid", "lonnsartnavn", "regdato", "kostpris", "antall", "sumkost", "info"));
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, timerObject.class);

        GarrevexTable<timerObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, EntityService.getAll(timerObject.class, sqlBuilder.toString()), new timerObject());
        return createTable.getView();
    }

    /**
     * Loads order lines with prosjektres = 0 for the project level, skipping the company's
     * configured hour item and keeping only heads with ordretypeid 20000. The date condition, when
     * present, applies to LEVERINGSDATO.
     */
    private Component getMerchandiseTable() {
        StringBuilder sqlBuilder = new StringBuilder();
        String hourMerchandise = Workbench.getFirma().getTimevarenr();
        // The trailing "and " must come first because the shared project condition is appended
        // directly after it.
        sqlBuilder.append("linje.prosjektres = 0 and ");
        ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "linje", "prosjektid", projectId, sectionId, activityId);
        // The hour item number is read from Workbench.getFirma() on every build and placed inside
        // quotes in the condition.
        sqlBuilder.append(" and linje.vareid <> '").append(hourMerchandise).append("' and hode.ordretypeid = 20000");
        if (foringTo != null) {
            sqlBuilder.append(ProjectBalanceBuilder.getForingAsDateWithLastInMonthString(true, "linje.LEVERINGSDATO", foringTo));
        }

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesMerchDD");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "leveringsdato", "enhet", "kostpris", "antall", "sumkostpris"));
        GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, linjeObject.class);

        List<linjeObject> all = EntityService.getAll(linjeObject.class, sqlBuilder.toString());

        GarrevexTable<linjeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, all, new linjeObject());
        return createTable.getView();
    }

    /**
     * Builds the account postings table in two queries: the first collects matching kontoposterid
     * values, the second loads those rows as kontoposterObject. Then it wires the open action to
     * the details dialog and selection to the preview window.
     */
    private Component getAccountPostTable() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectExpensesAccounts");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("kontoid", "kontonavn", "bilagsnr", "referansenr", "foringsdato", "belop", "mengde", "tekst"));
        // Same effect as setAllDecimalFieldsSummable in the other tabs, done by putting each
        // BigDecimal field into the column sum map.
        List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(kontoposterObject.class);
        for (String s : listAllBigDecimalFields) {
            garrevexTablePersistableRecipe.getColumnSum().put(s, true);
        }
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("navn", "bilagsartnavn", "foring"));

        StringBuilder sqlBuilder = new StringBuilder();
        String balanceWhere = "";
        // The extra range sits inside the parentheses, so the OR widens only the account range and
        // never bypasses the project condition added later.
        if (includeBalaceAccounts) {
            balanceWhere = " or kontosort.PARENT between 100 and 199";
        }
        // Both branches end with "and " so the shared project condition follows; with foringTo
        // set, only postings whose FORING is at most foringTo are kept.
        if (foringTo != null) {
            sqlBuilder.append("select kontoposterid from kontoposter,konto,kontosort  where  kontoposter.kontoid = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and (kontosort.PARENT between 400 and 999 ").append(balanceWhere).append(") and kontoposter.FORING").append(" <= '").append(foringTo).append("' and ");
        } else {
            sqlBuilder.append("select kontoposterid from kontoposter,konto,kontosort  where  kontoposter.kontoid = konto.kontoid and  konto.RAPPORTGRUPPEID=kontosort.KONTOSORTID   and (kontosort.PARENT between 400 and 999 " + balanceWhere + ") and ");
        }
        ProjectBalanceBuilder.appendExpensesIncurredAmountCustomWhere(sqlBuilder, "kontoposter", "prosjekt", projectId, sectionId, activityId);

        List<kontoposterObject> rows = null;
        jData sql = new jData();

        // Collect the matching ids first, then reuse the builder for the id list
        try {
            sql.query(sqlBuilder.toString());
            // The id query has already been sent, so the builder is cleared and reused to hold the
            // comma-separated id list.
            sqlBuilder.setLength(0);
            // The flag puts a comma before every id but the first, so ids 5, 9 and 12 become
            // "5,9,12".
            boolean first = true;
            if (sql.gotoFirst()) {
                do {
                    if (!first) {
                        sqlBuilder.append(",");
                    } else {
                        first = false;
                    }
                    sqlBuilder.append(sql.getPropertyint("kontoposterid"));
                } while (sql.gotoNext());
            }
        } finally {
            // The result set is closed in finally, so it is released even if reading ids fails.
            sql.close();
        }

        // No matching ids leaves the builder empty; an empty list is used instead of querying with
        // "in ()", which would not be valid SQL.
        if (sqlBuilder.length() == 0) {
            rows = new ArrayList<>();
        } else {
            DBService<kontoposterObject> dbService = new DBService<>(kontoposterObject.class);
            dbService.addPersistentWhere("kontoposterid" + " in (" + sqlBuilder.toString() + ")");
            rows = dbService.getResult();
        }

        GarrevexTable<kontoposterObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new kontoposterObject());
        // The open action runs with a progress worker, and beforeRunnable always returns true, so
        // it always goes ahead. The runnable fills the details dialog, and afterRunnable then
        // shows it.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<kontoposterObject>() {
            // The action supplies the name, icon and Enter accelerator that getValue hands to the
            // table's open action.
            final Action detailsAction = new AbstractAction("Se detaljer", GarrevexIcons.getIcon("images/16/view.png")) {
                {
                    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                }

                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };

            @Override
            public Object getValue(String key) {
                return detailsAction.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
                return true;
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData, ProgressWorker worker) {
                return new ProgressRunnable(worker) {
                    @Override
                    public void run() {
                        // Only the focused row is opened, even when several rows are selected;
                        // with no focused row the details dialog keeps its previous content.
                        kontoposterObject selectedObject = selectionData.getFocusedRow();
                        if (selectedObject != null) {
                            dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(selectedObject);
                            if (drilldownDialog == null) {
                                initDrilldownDialog();
                            }
                            // The subtitle joins voucher number, text and amount, so 1001, "Rent"
                            // and 500 give "1001 - Rent - 500".
                            drilldownDialog.getBanner().setSubtitle(selectedObject.getBilagsnr() + " - " + selectedObject.getTekst() + " - " + selectedObject.getBelop());
                            drilldownDialog.setView(detailsForm);
                        }
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData, Runnable runnable) {
                // showDialog is queued on the Swing event thread after the runnable has set the
                // view and subtitle.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        drilldownDialog.showDialog();
                    }
                });
            }
        });

        // Updates the shared preview with the focused posting and its related documents. It does
        // nothing when the user's preview setting is off, and it skips rows the preview is already
        // showing.
        AbstractMultipleEventStorer saver = new AbstractMultipleEventStorer(200, 40) {
            @Override
            public void save() {
                kontoposterObject focusedRow = createTable.getRowManager().getFocusedRow();
                if (focusedRow != null && UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
                    PreviewDialog previewDialog = PreviewDialog.getPreviewDialog();
                    Object lastPreviewId = previewDialog.getPreviewId();
                    // The preview is refreshed unless it is both visible and already showing this
                    // row.
                    if (!previewDialog.isShowing() || lastPreviewId == null || !lastPreviewId.equals(focusedRow)) {
                        List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(focusedRow);
                        List<rep_nodeObject> createEnhancedListFromImagesForList = PreviewDialog.createEnhancedListFromImagesForList(relatedNodesTooObject);
                        // The preview title joins the row's table name, the postings prefix and
                        // the voucher number.
                        previewDialog.setDocumentToDisplay(focusedRow.getTable() + " " + FilteredPreviewObjectType.KONTOPOSTER.getFieldDisplayPrefix() + " " + focusedRow.getBilagsnr(), focusedRow, relatedNodesTooObject, createEnhancedListFromImagesForList);
                        // With no related documents an already visible preview is refreshed but a
                        // hidden one stays hidden; with documents the preview is always shown.
                        if (relatedNodesTooObject.isEmpty()) {
                            if (previewDialog.isShowing()) {
                                previewDialog.showPreview();
                            }
                        } else {
                            previewDialog.showPreview();
                        }
                    }
                }
            }
        };
        // Selection changes go through saveEventReceived instead of calling save directly.
        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                saver.saveEventReceived();
            }
        });
        // A single click calls save directly, so clicking the focused row again reopens its
        // preview even when the selection does not change.
        createTable.getMainTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 1) {
                    saver.save();
                }
            }
        });
        return createTable.getView();
    }

    /**
     * The details dialog is owned by this dialog and uses its own preferences key, so its size and
     * location are remembered separately from the main dialog's.
     */
    private void initDrilldownDialog() {
        drilldownDialog = new StandardDialog(this, "Detaljer", "", GarrevexIcons.getIcon("images/32/money_envelope.png"), false);
        drilldownDialog.setRememberWindowPreferences("ExpensesDrilldownDialog2");
        drilldownDialog.setRememberLocation(true);
        drilldownDialog.setRememberSize(true);
        drilldownDialog.addDefaultAbortButton("Lukk");
        drilldownDialog.setPreferredSize(new Dimension(800, 600));
    }

}
