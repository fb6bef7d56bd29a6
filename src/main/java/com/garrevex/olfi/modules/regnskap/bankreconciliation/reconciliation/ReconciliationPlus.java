/*
 * Shows a bank reconciliation screen that compares the bank transactions of one bank account with
 * the postings on its linked ledger account over a range of months. The Generer action and refresh
 * turn the year and period fields into a first-day-to-last-day date range and load a
 * ReconciliationModel through ReconciliationUtils. They then rebuild three shared panels: the Info
 * balance summary, the tabs of unreconciled and reconciled grids, and the summary of selected
 * rows. Clicking rows in the unreconciled grids replaces reconSelected, whose totals decide
 * whether the Koble button appears. Koble, Auto and the grid context-menu actions pass the model
 * or the selection to ReconciliationUtils, so a model must be loaded before any of them can run.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.reconciliation;

import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankstatementObject;
import com.garrevex.dataObjects.banktransactionObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.WhiteDataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.fakturaweb.ui.FakturawebModuleMainView;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.PeriodeField;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.YearField;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.FakturawebRemittanceTabbedComponent;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The form's state lives in instance fields that are shared by the constructor's actions, the grid
 * builders and the summary builders, so most methods read or replace the same model, grids and
 * selection.
 */
public class ReconciliationPlus extends WhiteDataForm {

    /**
     * Layout that holds named placeholder components. The constructor swaps each placeholder for a
     * live field, button or panel by name through GroupUtil.replaceComponent.
     */
    private ReconciliationPlusView view = new ReconciliationPlusView();

    /**
     * Start and end month of the range. Their values go to LocalDate.of as month numbers, so they
     * must lie in 1..12.
     */
    private PeriodeField fromPeriode = new PeriodeField("fromReconciliationPeriode");
    private PeriodeField toPeriode = new PeriodeField("toReconciliationPeriode");

    /**
     * Start and end year of the range. Reconciliation and auto reconciliation receive only the
     * "from" year and period; the "to" values only bound the loaded data.
     */
    private YearField fromYear = new YearField("fromReconciliationYear");
    private YearField toYear = new YearField("toReconciliationYear");

    /**
     * Placeholder names used by replaceComponent in the constructor. The summary panel is placed
     * with the literal "selected" rather than a constant.
     */
    private static final String FROM_PERIODE_NAME = "fromPeriod";
    private static final String TO_PERIODE_NAME = "toPeriod";

    private static final String FROM_YEAR_NAME = "fromYear";
    private static final String TO_YEAR_NAME = "toYear";
    private static final String LIST_NAME = "accountList";
    private static final String RECONCILE_BUTTON = "reconciliation";
    private static final String AUTO_RECONCILE_BUTTON = "autoReconButton";
    private static final String CONFIG = "config";
    private static final String RECON_GRID = "reconGrids";

    private static final String INFO_PANEL = "infoPanel";
    /**
     * Bank accounts offered for reconciliation, filled once in the constructor. Its selected item
     * supplies the bank account id for every model load.
     */
    private JComboBox<bankkontoObject> bankAccountList;
    /**
     * Account pickers for the interest, fee and intermediate posting dialogs. Each one starts from
     * the account stored in ReconciliationOptionPanel and writes its choice back there. The same
     * instance is moved into every dialog that uses it.
     */
    private IdNameJDataComboTable ledgerAccountListFee;
    private IdNameJDataComboTable ledgerAccountListIntrest;
    private IdNameJDataComboTable ledgerAccountListTemp;

    private JButton reconcileAccounts;

    /**
     * Model for the current range and account. It stays null until the first load and is replaced
     * on each Generer, refresh or activateFilter. The Auto button and the posting actions read
     * this field at the moment they run.
     */
    ReconciliationModel reconciliationModel = null;

    /**
     * Current selection across both unreconciled grids. It is replaced as a whole, not merged, on
     * each click, after auto reconciliation and after a successful Koble.
     */
    public ReconSelected reconSelected = new ReconSelected();
    List<kontoposterObject> nonReconLedgers = new ArrayList();
    List<kontoposterObject> reconLedgers = new ArrayList();
    List<banktransactionObject> nonReconBank = new ArrayList();
    List<banktransactionObject> reconBank = new ArrayList();
    /**
     * Unreconciled grids from the latest getTable call. Their selected rows build reconSelected,
     * and submitRecon removes matched rows from them.
     */
    GarrevexTable<kontoposterObject> ledgerGrid;
    GarrevexTable<banktransactionObject> bankGrid;
    /**
     * Reconciled grids from the latest getTable call. The unmatch dialog receives both of them,
     * whichever grid's menu it is opened from.
     */
    GarrevexTable<kontoposterObject> ledgerTableRecon;
    GarrevexTable<banktransactionObject> bankTableRecon;
    JButton autoReconButton;
    /**
     * Three containers placed into the view once and then cleared and refilled in place: detail
     * holds the balance summary, selected holds the selection summary and tabsheet holds the grid
     * tabs. Because the view keeps these same references, rebuilding their contents is enough to
     * update the screen.
     */
    JPanel detail = new JPanel(new BorderLayout());
    JPanel selected = new JPanel(new BorderLayout());
    JPanel tabsheet = new JPanel(new BorderLayout());

    /**
     * Table recipes for the bank and ledger sides. The constructor adds their default columns.
     * Each recipe is shared by that side's unreconciled and reconciled grid.
     */
    GarrevexTablePersistableRecipe receipeBank = new GarrevexTablePersistableRecipe("reconplusBank");
    GarrevexTablePersistableRecipe receipeLedger = new GarrevexTablePersistableRecipe("reconplus");

    ReconciliationPlus parent;

    /**
     * Builds the whole form. autoReconButton is created after the Generer action is defined but
     * before that action can be clicked, and every live component is placed into the view before
     * the view is added.
     */
    public ReconciliationPlus() {
        super("recon", "Bankavstemming online");

        // The reconciliation UI is built only when a web company id is set and the bank module is
        // enabled. Otherwise a help panel is shown and the constructor returns early, leaving the
        // combo boxes, buttons and parent null.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())) {
            // When the module is enabled, the remittance tab component goes to the content pane
            // and construction continues below; the reconciliation view itself is added at the
            // end.
            getContentPane().add(new FakturawebRemittanceTabbedComponent());
        } else {
            HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
            // The help panel offers one shortcut, whose action switches the current view through
            // UpdateManager to the module main view.
            helpComponentBuilder.addShortcutBlock("OnlineBank er ikke aktivert", "", new Action[]{
                    new AbstractAction("Aktiver OnlineBank", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            UpdateManager.INSTANCE.setCurrentView(new FakturawebModuleMainView(), "Garrevex Portal");
                        }
                    }
            });
            add(helpComponentBuilder.buildPanel());
            return;
        }
        // Kept so the anonymous dialog actions below can pass this form to ReconciliationUtils.
        parent = this;

        // The combo box is filled item by item, and its renderer shows the account number, the
        // linked ledger id and the name.
        bankAccountList = new JComboBox();
        bankAccountList.setRenderer(new BankkontoRenderer());
        List<bankkontoObject> allAccounts = getAllBankAccounts();
        for (bankkontoObject acc : allAccounts) {
            bankAccountList.addItem(acc);
            // Preselects the bank account used for invoices. If none matches, the combo keeps its
            // default selection, which is the first item added.
            if (acc.getBankkontoid() == Workbench.getFirma().getBankkontoidfaktura()) {
                bankAccountList.setSelectedItem(acc);
            }
        }

        // Each account combo gets the stored account id from ReconciliationOptionPanel as its
        // starting value, so the last chosen account is preselected.
        ledgerAccountListFee = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "", true, GarrevexIcons.getIcon("images/16/book_blue.png"), ReconciliationOptionPanel.getFeeAccount(), true);

        // Every property change on the combo stores the current id as the fee account. A lookup
        // failure is logged, and the stored value is left as it was.
        ledgerAccountListFee.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    ReconciliationOptionPanel.setFeeAccount(ledgerAccountListFee.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Same persistence as the fee account, but for the temporary (intermediate) account used
        // by "Føre til mellomkonto".
        ledgerAccountListTemp = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "", true, GarrevexIcons.getIcon("images/16/book_blue.png"), ReconciliationOptionPanel.getTempAccount(), true);
        ledgerAccountListTemp.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    ReconciliationOptionPanel.setTempAccount(ledgerAccountListTemp.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Same persistence as the fee account, but for the interest account used by "Føre som
        // renter".
        ledgerAccountListIntrest = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "", true, GarrevexIcons.getIcon("images/16/book_blue.png"), ReconciliationOptionPanel.getIntrestAccount(), true);

        ledgerAccountListIntrest.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    ReconciliationOptionPanel.setIntrestAccount(ledgerAccountListIntrest.getSelectedId());
                } catch (NotFoundException ex) {
                    Logger.getLogger(ReconciliationPlus.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        // Default column layouts for the two grids. Their sort columns match the amount-first
        // ordering applied to the row lists in getBankGrid and getLedgerGrid.
        receipeBank.getVisibleColumnsInOrder().add("date");
        receipeBank.getVisibleColumnsInOrder().add("transactiontype");
        receipeBank.getVisibleColumnsInOrder().add("description");
        receipeBank.getVisibleColumnsInOrder().add("amount");
        receipeBank.setSortingColumn("amount");

        receipeLedger.getVisibleColumnsInOrder().add("foringsdato");
        receipeLedger.getVisibleColumnsInOrder().add("bilagsnr");
        receipeLedger.getVisibleColumnsInOrder().add("tekst");
        receipeLedger.getVisibleColumnsInOrder().add("belop");
        receipeLedger.setSortingColumn("belop");

        // Generer clears both summary panels, loads a model for the chosen range and account, and
        // enables Auto. The selection summary stays empty until a click, Auto or Koble rebuilds
        // it.
        AbstractAction abstractAction = new AbstractAction("Generer", GarrevexIcons.getIcon("images/16/gears.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the summary and info panels from any earlier run before a new model is
                // loaded.
                selected.removeAll();
                detail.removeAll();
                selected.revalidate();
                selected.repaint();
                detail.revalidate();
                detail.repaint();

                // The start is always day 1 of the "from" month. For example, period 3 gives the
                // first of March of the "from" year.
                LocalDate start = LocalDate.of(fromYear.getIntValue(), fromPeriode.getIntValue(), 1);
                // The end date is the first of the "to" month plus one month minus one day, i.e.
                // that month's last day: period 2 in a leap year gives day 29, period 4 gives day
                // 30. LocalDate.of throws if a period is outside 1..12.
                LocalDate end = LocalDate.of(toYear.getIntValue(), toPeriode.getIntValue(), 1).plusMonths(1).minusDays(1);
                activateFilter(start, end, (bankkontoObject) bankAccountList.getSelectedItem());//get filter from components

                // Auto stays disabled until a model has been loaded once. Its listener still
                // checks the model for null.
                autoReconButton.setEnabled(true);
            }

        };
        // Auto hands the whole loaded model to ReconciliationUtils.autoRecon and then rebuilds the
        // grids.
        autoReconButton = new JButton("Auto", GarrevexIcons.getIcon("images/16/check_e.png"));

        autoReconButton.setPreferredSize(new Dimension(200, 50));

        autoReconButton.setEnabled(false);
        autoReconButton.addActionListener(clickEvent -> {
            if (reconciliationModel != null) {
                // Both tolerances are read from the options on every click, so changed settings
                // apply on the next press without reopening the form. The amount limit is in
                // kroner.
                BigDecimal amountDiff = ReconciliationOptionPanel.getDiffLimit();
                int daysDiff = ReconciliationOptionPanel.getDaysLimit();
                // Auto reconciliation gets only the "from" year and period, plus the day and
                // amount tolerances from the options.
                ReconciliationUtils.autoRecon(reconciliationModel, fromYear.getIntValue(), fromPeriode.getIntValue(), daysDiff, amountDiff);
                // The tables are rebuilt after auto reconciliation, and the selection is reset
                // because the rows it referred to may have moved between tabs.
                getTable(reconciliationModel);
                reconSelected = new ReconSelected();
                updateReconSelected(reconciliationModel);
            }
        });

        // The period, year, account and button instances are placed into the view under the
        // placeholder names declared above.
        GroupUtil.replaceComponent(view, FROM_PERIODE_NAME, fromPeriode);
        GroupUtil.replaceComponent(view, TO_PERIODE_NAME, toPeriode);

        GroupUtil.replaceComponent(view, FROM_YEAR_NAME, fromYear);
        GroupUtil.replaceComponent(view, TO_YEAR_NAME, toYear);
        GroupUtil.replaceComponent(view, LIST_NAME, bankAccountList);
        GroupUtil.replaceComponent(view, RECONCILE_BUTTON, reconcileAccounts = new JButton(abstractAction));
        GroupUtil.replaceComponent(view, AUTO_RECONCILE_BUTTON, autoReconButton);
        // Opens the accounting options at the Bankavstemming page.
        GroupUtil.replaceComponent(view, CONFIG, new JButton(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Bankavstemming", false, "")));
        GroupUtil.replaceComponent(view, INFO_PANEL, detail);
        GroupUtil.replaceComponent(view, "selected", selected);
        GroupUtil.replaceComponent(view, RECON_GRID, tabsheet);

        // Enter moves focus on from each range field, and focusing a field selects its text, so
        // typing replaces the old value.
        UiUtils.enterNextFocus(fromPeriode);
        UiUtils.enterNextFocus(toPeriode);
        UiUtils.enterNextFocus(fromYear);
        UiUtils.enterNextFocus(toYear);
        SelectAllUtils.install(fromPeriode);
        SelectAllUtils.install(toPeriode);
        SelectAllUtils.install(fromYear);
        SelectAllUtils.install(toYear);
        add(view);
    }

    /**
     * Reloads the model using the current field values. It computes the date range the same way as
     * the Generer action, so the two must be kept in step.
     */
    public void refresh() {
        LocalDate start = LocalDate.of(fromYear.getIntValue(), fromPeriode.getIntValue(), 1);
        LocalDate end = LocalDate.of(toYear.getIntValue(), toPeriode.getIntValue(), 1).plusMonths(1).minusDays(1);
        // Unlike activateFilter, this reads the account straight from the combo box, so pressing
        // Refresh after changing the combo or the range fields loads the new account and range
        // without Generer. The selection summary is left as it is.
        reconciliationModel = ReconciliationUtils.getReconciliationModel(start, end, ((bankkontoObject) bankAccountList.getSelectedItem()).getBankkontoid());
        getDetailPanel(reconciliationModel);
        getTable(reconciliationModel);
    }

    /**
     * Loads the model for the given range and account, then rebuilds the info panel and both tabs.
     * The bank account must be non-null.
     */
    public void activateFilter(LocalDate start, LocalDate end, bankkontoObject value) {
        // The model supplies the bank and ledger accounts and the balances that the Info panel
        // shows next.
        reconciliationModel = ReconciliationUtils.getReconciliationModel(start, end, value.getBankkontoid());
        getDetailPanel(reconciliationModel);
        getTable(reconciliationModel);
    }

    /**
     * Rebuilds the "Info:" panel contents in place and returns the same shared panel.
     */
    private Component getDetailPanel(ReconciliationModel reconciliationModel) {

        // The titled border is set again on every call and replaces the previous one.
        detail.setBorder(BorderFactory.createTitledBorder("Info:"));

        // The new grid is built before the old contents are removed, so an exception while
        // building leaves the previous info visible.
        JPanel grid = getDetailsSpringLayout(reconciliationModel);
        detail.removeAll();
        detail.add(grid);
        detail.revalidate();
        detail.repaint();

        return detail;
    }

    /**
     * Returns the bank accounts in the order the query yields them, which is the order they appear
     * in the combo box.
     */
    private static List<bankkontoObject> getAllBankAccounts() {
        DBService<bankkontoObject> db = new DBService(bankkontoObject.class);

        // Only bank accounts linked to a ledger account (kontoid above zero) are offered.
        db.addPersistentWhere("kontoid", 0, ">");
        List<bankkontoObject> accounts = db.getResult();
        return accounts;
    }

    /**
     * Loads every ledger account without any filter.
     */
    private static List<kontoObject> getAllLedgerAccounts() {
        DBService<kontoObject> db = new DBService(kontoObject.class);

        return db.getResult();
    }

    /**
     * Runs one query per year from year to toYear and appends the results in year order. Example:
     * from period 11 of one year to period 2 of the next runs two queries, periods 11 and later in
     * the first year and periods up to 2 in the second. If the start year is after the end year,
     * the loop does not run and the list is empty.
     */
    public static List<kontoposterObject> getLedgerTransactionsForPeriode(int periode, int year, int toPeriode, int toYear, int account) throws IOException {
        List<kontoposterObject> result = new ArrayList<>();
        for (int y = year; y <= toYear; y++) {
            // A fresh DBService per year keeps one year's where clauses from applying to the next.
            DBService<kontoposterObject> db = new DBService(kontoposterObject.class);
            db.addPersistentWhere("kontoid", Integer.toString(account), "=");

            // Each year is queried on its own; the period is bounded only in the first and last year.
            db.addPersistentWhere("foringsaar", Integer.toString(y), ">=");
            if (y == year) {
                db.addPersistentWhere("foringsperiode", Integer.toString(periode), ">=");
            }

            // Together with the >= clause on the same value, this pins foringsaar to exactly y.
            db.addPersistentWhere("foringsaar", Integer.toString(y), "<=");
            if (y == toYear) {
                db.addPersistentWhere("foringsperiode", Integer.toString(toPeriode), "<=");
            }
            // The where clause built for each year is printed to standard error.
            System.err.println(db.getWhere());
            result.addAll(db.getResult());
        }
        return result;
    }

    /**
     * Builds one ledger table for a tab from the model's postings, with an attachment menu and, in
     * the reconciled tab, an unmatch action. The matched flag is captured by the menu customizer,
     * so each grid keeps the menu of the tab it was built for.
     */
    private GarrevexTable<kontoposterObject> getLedgerGrid(ReconciliationModel reconciliationModel, boolean matched) {
        List<kontoposterObject> filteredRegnskapList = null;
        // The flag decides whether the grid shows reconciled or unreconciled postings. Rows are
        // ordered by amount, then posting date, so equal amounts end up next to each other.
        if (matched) {
            // Comparator.comparing throws NullPointerException on a null key, so every posting
            // here needs an amount and a posting date.
            filteredRegnskapList = reconciliationModel.getReconciliationTransactions()
                    .getRegnskapsposter()
                    .stream()
                    .filter(item -> item.getReconciled())
                    .sorted(Comparator.comparing(kontoposterObject::getBelop).thenComparing(kontoposterObject::getForingsdato))
                    .collect(Collectors.toList());
        } else {
            filteredRegnskapList = reconciliationModel.getReconciliationTransactions()
                    .getRegnskapsposter()
                    .stream()
                    .filter(item -> !item.getReconciled())
                    .sorted(Comparator.comparing(kontoposterObject::getBelop).thenComparing(kontoposterObject::getForingsdato))
                    .collect(Collectors.toList());
        }
        GarrevexTable<kontoposterObject> l = GarrevexTableFactory.createTable(receipeLedger, filteredRegnskapList, new kontoposterObject());
        l.getView().setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Regnskap"));

        CmsTableHelper.addPreviewOnSelection(l);

        GarrevexTableMenuCustomizer<kontoposterObject> attachmentMenu;

        attachmentMenu = CmsTableHelper.getAttachmentMenu(l);
        l.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);
        // The customizer receives the selection data when the popup is populated, so the focused
        // row is the one under the menu at that time.
        l.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<kontoposterObject>() {

            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {

                kontoposterObject k = selectionData.getFocusedRow();
                // Unmatching is offered only in the reconciled grid and needs a focused row. The
                // view reloads only when the dialog exits with OK.
                if (k != null && matched) {
                    menu.add(new AbstractAction("Opphev avstemming", GarrevexIcons.getIcon("images/16/transform.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Unmatching is keyed by the reconciliation id of the focused posting,
                            // and both reconciled grids are passed along.
                            StandardDialog standardDialog = ReconciliationUtils.unmatchRecordsByReconId(k.getReconciliation_id(), bankTableRecon, ledgerTableRecon);
                            standardDialog.showDialogInCenter();
                            // The exit value is compared as text, ignoring case. A null exit value
                            // skips the refresh.
                            if (standardDialog.getExitValue() != null && "OK".equalsIgnoreCase(standardDialog.getExitValue().toString())) {
                                refresh();
                            }
                        }
                    });
                }
            }
        });

        return l;
    }

    /**
     * Needs only one query, because bank rows carry a full date. The bounds are ISO yyyy-MM-dd
     * strings and both ends are inclusive. Example: from period 11 of one year to period 2 of the
     * next spans the first of November to the last day of February.
     */
    public static List<banktransactionObject> getBankTransactionsForPeriode(int periode, int year, int toPeriode, int toYear, String bankaccountnbr) throws IOException {
        DBService<banktransactionObject> db = new DBService(banktransactionObject.class);
        db.addPersistentWhere("bankaccountnbr", bankaccountnbr, "=");
        db.addPersistentWhere("date", LocalDate.of(year, periode, 1).toString(), ">=");
        // The end is the last day of the "to" month, the same range the Generer action builds.
        db.addPersistentWhere("date", LocalDate.of(toYear, toPeriode, 1).plusMonths(1).minusDays(1).toString(), "<=");
        System.err.println(db.getWhere());
        return db.getResult();
    }

    /**
     * Filters and sorts the same way as getLedgerGrid, but for bank transactions. In the
     * unreconciled tab the menu offers three posting actions; in the reconciled tab it offers
     * unmatching.
     */
    private GarrevexTable<banktransactionObject> getBankGrid(ReconciliationModel reconciliationModel, boolean matched) {
        List<banktransactionObject> filteredbankList = null;

        if (matched) {
            // As with the ledger rows, every bank row here needs a non-null amount and date for
            // the comparator.
            filteredbankList = reconciliationModel.getReconciliationTransactions()
                    .getBankposter()
                    .stream()
                    .filter(item -> item.getReconciled())
                    .sorted(Comparator.comparing(banktransactionObject::getAmount).thenComparing(banktransactionObject::getDate))
                    .collect(Collectors.toList());
        } else {
            filteredbankList = reconciliationModel.getReconciliationTransactions()
                    .getBankposter()
                    .stream()
                    .filter(item -> !item.getReconciled())
                    .sorted(Comparator.comparing(banktransactionObject::getAmount).thenComparing(banktransactionObject::getDate))
                    .collect(Collectors.toList());
        }

        GarrevexTable<banktransactionObject> b = GarrevexTableFactory.createTable(receipeBank, filteredbankList,
                new banktransactionObject());
        b.getView().setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Bank"));

        b.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<banktransactionObject>() {

            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<banktransactionObject> selectionData) {

                // The actions below keep using this row even if the grid selection changes before
                // they run.
                banktransactionObject k = selectionData.getFocusedRow();
                if (k != null) {
                    if (!matched) {
                        // A null description would otherwise be shown as the text "null" in the
                        // dialog titles below.
                        if (k.getDescription() == null) {
                            k.setDescription("");
                        }
                        // The three posting actions differ only in the account combo, the default
                        // text and the last flag: true only for the intermediate account. The
                        // second-to-last flag is false for "Til dagbok" and true for "Autofør".
                        menu.add(new AbstractAction("Føre som renter", GarrevexIcons.getIcon("images/16/transform.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Every menu click builds a new dialog. The text field starts with
                                // a default posting text that the user may edit, and its current
                                // text is passed to the posting call.
                                StandardDialog standardDialog = new StandardDialog("Føre som renter", k.getDescription() + " Beløp :" + k.getAmount(), GarrevexIcons.getIcon("images/32/user1.png"), true);
                                JTextField text = new JTextField("Renteføring bankavstemming");
                                text.setColumns(30);
                                // createInfoView moves the shared interest combo into this dialog,
                                // so it shows the stored interest account or the last one chosen.
                                standardDialog.setView(createInfoView(k, ledgerAccountListIntrest, text));
                                standardDialog.addDefaultAbortButton("Lukk");
                                standardDialog.addAffirmativeButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            // The dialog stays open if the account id cannot be
                                            // resolved. It is disposed only after a successful
                                            // call.
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListIntrest.getSelectedId(), k, text.getText(), false, false);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                standardDialog.addAffirmativeButton(new AbstractAction("Autofør", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListIntrest.getSelectedId(), k, text.getText(), true, false);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                                standardDialog.showDialogInCenter();
                            }
                        });

                        // Builds the same dialog as the interest action, but with the fee account
                        // combo and a fee default text.
                        menu.add(new AbstractAction("Føre som gebyr", GarrevexIcons.getIcon("images/16/transform.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                StandardDialog standardDialog = new StandardDialog("Føre som gebyr", k.getDescription() + " Beløp :" + k.getAmount(), GarrevexIcons.getIcon("images/32/user1.png"), true);
                                JTextField text = new JTextField("Gebyrføring bankavstemming");
                                text.setColumns(30);
                                standardDialog.setView(createInfoView(k, ledgerAccountListFee, text));
                                standardDialog.addDefaultAbortButton("Lukk");
                                standardDialog.addAffirmativeButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListFee.getSelectedId(), k, text.getText(), false, false);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                standardDialog.addAffirmativeButton(new AbstractAction("Autofør", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListFee.getSelectedId(), k, text.getText(), true, false);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                                standardDialog.showDialogInCenter();
                            }
                        });

                        // Builds the same dialog again, with the intermediate account combo and
                        // its own default text.
                        menu.add(new AbstractAction("Føre til mellomkonto", GarrevexIcons.getIcon("images/16/transform.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                StandardDialog standardDialog = new StandardDialog("Føre til mellomkonto", k.getDescription() + " Beløp :" + k.getAmount(), GarrevexIcons.getIcon("images/32/user1.png"), true);
                                JTextField text = new JTextField("Mellomkontoføring bankavstemming");
                                text.setColumns(30);
                                standardDialog.setView(createInfoView(k, ledgerAccountListTemp, text));
                                standardDialog.addDefaultAbortButton("Lukk");
                                standardDialog.addAffirmativeButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListTemp.getSelectedId(), k, text.getText(), false, true);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                standardDialog.addAffirmativeButton(new AbstractAction("Autofør", GarrevexIcons.getIcon("images/16/transform.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        try {
                                            ReconciliationUtils.createMatchingLedgerTransFromBank(parent, reconciliationModel.getBankkonto().getKontoid(), ledgerAccountListTemp.getSelectedId(), k, text.getText(), true, true);
                                            standardDialog.dispose();
                                        } catch (NotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                                standardDialog.showDialogInCenter();
                            }
                        });
                    } else {
                        // Unmatching from the bank grid shows the dialog but does not reload the
                        // view afterwards.
                        menu.add(new AbstractAction("Opphev avstemming", GarrevexIcons.getIcon("images/16/transform.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Opens the same unmatch dialog as the ledger grid, keyed by this
                                // bank row's reconciliation id.
                                StandardDialog standardDialog = ReconciliationUtils.unmatchRecordsByReconId(k.getReconciliation_id(), bankTableRecon, ledgerTableRecon);
                                standardDialog.showDialogInCenter();
                            }
                        });

                    }
                }
            }
        });

        return b;
    }

    /**
     * Builds the label/value form shown in the posting dialogs.
     */
    private Component createInfoView(banktransactionObject k, IdNameJDataComboTable accountList, JTextField text) {
        JPanel p = new JPanel(new BorderLayout());
        JPanel info = new JPanel(new SpringLayout());
        info.add(new JLabel("Bildagsdato : "));
        // Date and amount are formatted for display only; the bank row itself is passed separately
        // to the posting call.
        info.add(new JLabel(DateUtil.formatDate(k.getDate())));
        info.add(new JLabel("Beløp : "));
        info.add(new JLabel(FormatterTool.formatBigDecimal(k.getAmount())));

        info.add(new JLabel("Konto : "));
        // The shared account combo is moved into this dialog. A Swing component has only one
        // parent, so it leaves wherever it was placed before.
        info.add(accountList);
        info.add(new JLabel("Tekst : "));
        info.add(text);

        // There are two columns of label/value pairs, so the row count is the component count
        // divided by 2. Eight components give 4 rows.
        SpringUtilities.makeCompactGrid(info, info.getComponentCount() / 2, 2, 20, 20, 20, 20);

        // The compact grid goes inside a BorderLayout panel, which is what the dialog receives as
        // its view.
        p.add(info);
        return p;
    }

    /**
     * Builds the Info grid: a header row, a Bank row and a Regnskap row, each with account number,
     * name, opening balance (IB), closing balance (UB) and movement, followed by a Diff row.
     */
    private JPanel getDetailsSpringLayout(ReconciliationModel reconciliationModel) {
        // The opening statement supplies the bank IB and the closing statement the bank UB. Either
        // may be null, and the code below checks each one.
        bankstatementObject IBbankStatementForBank = reconciliationModel.getReconciliationDetails().getBankstatementObjectIB();
        bankstatementObject UBbankStatementForBank = reconciliationModel.getReconciliationDetails().getBankstatementObjectUB();
        // Ledger balances are rounded to 2 decimals, HALF_UP, before any movement or difference is
        // computed.
        BigDecimal ibForLedgerAccount = reconciliationModel.getReconciliationDetails().getLedgerAmountIB().setScale(2, RoundingMode.HALF_UP);
        BigDecimal ubForLedgerAccount = reconciliationModel.getReconciliationDetails().getLedgerAmountUB().setScale(2, RoundingMode.HALF_UP);

        // Ledger movement is closing minus opening. IB 1000.00 and UB 1250.50 give 250.50.
        BigDecimal ledger_change_in_period = ubForLedgerAccount.subtract(ibForLedgerAccount);
        BigDecimal bank_change_in_period = BigDecimal.ZERO;
        // The bank movement stays zero unless both the opening and the closing statement exist.
        if (IBbankStatementForBank != null && UBbankStatementForBank != null) {
            // Bank movement is the closing statement's closing balance minus the opening
            // statement's opening balance. 4200.00 and 5000.00 give 800.00.
            bank_change_in_period = UBbankStatementForBank.getClosingbalance().subtract(IBbankStatementForBank.getOpeningbalance());
        }

        // With a fixed row count, GridLayout ignores the column argument and derives the columns
        // from the cell count. 24 cells over 4 rows gives 6 columns: Type, Nr., Navn, IB, UB,
        // Bevegelse.
        JPanel grid = new JPanel(new GridLayout(4, 4, 4, 4));
        grid.setPreferredSize(new Dimension(400, 100));
        grid.setMaximumSize(new Dimension(400, 100));
        grid.add(new JLabel("Type"));
        grid.add(new JLabel("Nr."));
        grid.add(new JLabel("Navn"));
        grid.add(new JLabel("IB", JLabel.RIGHT));
        grid.add(new JLabel("UB", JLabel.RIGHT));
        grid.add(new JLabel("Bevegelse", JLabel.RIGHT));
        // If no statement is found, the opening and closing bank balances are shown as zero.
        BigDecimal ibBank = BigDecimal.ZERO;
        BigDecimal ubBank = BigDecimal.ZERO;
        grid.add(new JLabel("Bank"));

        // Concatenating with "" turns the account number into text. A null number shows as "null".
        JLabel accountIdLabel = new JLabel(reconciliationModel.getBankkonto().getBankkontonr() + "");
        accountIdLabel.setMaximumSize(new Dimension(50, 30));
        grid.add(accountIdLabel);

        // Names appear in disabled text fields with the caret at 0, so a long name shows its
        // beginning.
        JTextField nameLabel = new JTextField(reconciliationModel.getBankkonto().getBanknavn());
        nameLabel.setCaretPosition(0);
        nameLabel.setMaximumSize(new Dimension(50, 30));

        nameLabel.setEnabled(false);
        grid.add(nameLabel);

        if (IBbankStatementForBank != null) {
            ibBank = IBbankStatementForBank.getOpeningbalance();
        }
        // Each value field wraps a BigDecimal and is read-only. The formatter is chosen from the
        // value's type.
        JFormattedTextField b1 = new JFormattedTextField(ibBank);
        b1.setColumns(8);
        b1.setEditable(false);
        b1.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(b1);

        if (UBbankStatementForBank != null) {
            ubBank = UBbankStatementForBank.getClosingbalance();
        }
        JFormattedTextField b2 = new JFormattedTextField(ubBank);
        b2.setColumns(8);
        b2.setEditable(false);
        b2.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(b2);

        JFormattedTextField b3 = new JFormattedTextField(bank_change_in_period);
        b3.setColumns(8);
        b3.setEditable(false);
        b3.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(b3);

        grid.add(new JLabel("Regnskap"));
        // The ledger row shows the ledger account id as its number, where the bank row shows the
        // bank account number.
        JLabel accountIdLabel1 = new JLabel(reconciliationModel.getRegnskapskonto().getKontoid() + "");
        accountIdLabel1.setMaximumSize(new Dimension(50, 30));
        grid.add(accountIdLabel1);
        JTextField nameLabel1 = new JTextField(reconciliationModel.getRegnskapskonto().getNavn());
        nameLabel1.setCaretPosition(0);
        nameLabel1.setMaximumSize(new Dimension(50, 30));

        nameLabel1.setEnabled(false);
        grid.add(nameLabel1);

        JFormattedTextField a1 = new JFormattedTextField(ibForLedgerAccount);
        a1.setColumns(8);
        a1.setEditable(false);
        a1.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a1);

        JFormattedTextField a2 = new JFormattedTextField(ubForLedgerAccount);
        a2.setColumns(8);
        a2.setEditable(false);
        a2.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a2);

        JFormattedTextField a3 = new JFormattedTextField(ledger_change_in_period);
        a3.setColumns(8);
        a3.setEditable(false);
        a3.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a3);

        // Empty cells keep "Diff" under Navn and the three differences under IB, UB and Bevegelse.
        grid.add(new JLabel(""));
        grid.add(new JLabel(""));
        grid.add(new JLabel("Diff"));

        // Absolute values are compared, so opposite signs between bank and ledger do not count as
        // a difference. Ledger -100.00 against bank 100.00 gives 0.
        JFormattedTextField diffIB = new JFormattedTextField(ibForLedgerAccount.abs().subtract(ibBank.abs()));
        diffIB.setColumns(8);
        diffIB.setEditable(false);
        diffIB.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(diffIB);

        // Example: ledger UB 1250.50 and bank UB 1250.00 give 0.50. A positive result means the
        // ledger side is larger in absolute terms.
        JFormattedTextField diffUB = new JFormattedTextField(ubForLedgerAccount.abs().subtract(ubBank.abs()));
        diffUB.setColumns(8);
        diffUB.setEditable(false);
        diffUB.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(diffUB);

        // If either statement is missing, the bank movement stays zero, so this diff equals the
        // absolute ledger movement.
        JFormattedTextField diffChange = new JFormattedTextField(ledger_change_in_period.abs().subtract(bank_change_in_period.abs()));
        diffChange.setColumns(8);
        diffChange.setEditable(false);
        diffChange.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(diffChange);
        return grid;
    }

    /**
     * Shows a bank account as "bankkontonr-kontoid navn".
     */
    class BankkontoRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The superclass sets colours and a default text from the value; the text is then
            // replaced below.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            bankkontoObject item = (bankkontoObject) value;

            // An empty combo box renders its current value as null
            if (item != null) {
                setText(item.getBankkontonr() + "-" + item.getKontoid() + " " + item.getNavn());
            }
            // The icon is set even when there is no item.
            setIcon(GarrevexIcons.getIcon("images/16/book_blue.png"));

            return this;
        }

    }

    /**
     * Shows a ledger account as "dbkey-navn".
     */
    class ledgerAccountRenderer extends BasicComboBoxRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            kontoObject item = (kontoObject) value;

            // The text joins the ledger account's dbkey and name with a hyphen.
            setText(item.getDbkey() + "-" + item.getNavn());
            setIcon(GarrevexIcons.getIcon("images/16/book_blue.png"));

            return this;
        }

    }

    /**
     * Rebuilds the "Valgte poster:" summary from the current selection: the sum and count per
     * side, the signed difference and the tolerance. The "Koble" button appears only when the two
     * sums are equal within the tolerance.
     */
    public void updateReconSelected(ReconciliationModel reconciliationModel) {

        BigDecimal belop_regnskap = BigDecimal.ZERO;
        BigDecimal belopBank = BigDecimal.ZERO;
        // Tolerance in kroner, read from the options on each rebuild. For example, 0.10 allows ten
        // øre.
        BigDecimal margin = ReconciliationOptionPanel.getDiffLimit();
        JPanel grid = new JPanel(new SpringLayout());
        grid.setPreferredSize(new Dimension(100, 100));
        grid.add(new JLabel("Bank"));
        List<banktransactionObject> bankposter = reconSelected.getBankposter();
        // Each sum gets its row count in parentheses next to it: three selected rows give " (3)".
        // With nothing selected, both sums stay zero.
        int ant = 0;
        for (banktransactionObject object : bankposter) {
            belopBank = belopBank.add(object.getAmount());
            ant++;
        }

        JFormattedTextField a3 = new JFormattedTextField(belopBank);
        a3.setMaximumSize(new Dimension(100, 30));
        a3.setColumns(8);
        a3.setEditable(false);
        a3.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a3);
        grid.add(new JLabel(" (" + Integer.toString(ant) + ")"));

        grid.add(new JLabel("Regnskap"));
        List<kontoposterObject> regnskapsposter = reconSelected.getRegnskapsposter();
        int ant1 = 0;
        for (kontoposterObject object : regnskapsposter) {
            belop_regnskap = belop_regnskap.add(object.getBelop());
            ant1++;
        }

        JFormattedTextField a31 = new JFormattedTextField(belop_regnskap);
        a31.setMaximumSize(new Dimension(100, 30));
        a31.setColumns(8);
        a31.setEditable(false);
        a31.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a31);
        grid.add(new JLabel(" (" + Integer.toString(ant1) + ")"));
        // Bank minus ledger, keeping the sign: bank 100.00 and ledger 99.90 give 0.10.
        BigDecimal diff = belopBank.subtract(belop_regnskap);
        grid.add(new JLabel("Diff"));

        JFormattedTextField a32 = new JFormattedTextField(diff);
        a32.setMaximumSize(new Dimension(100, 30));
        a32.setColumns(8);
        a32.setEditable(false);
        a32.setHorizontalAlignment(JFormattedTextField.RIGHT);
        grid.add(a32);
        // Example with margin 0.10: bank 100.00 against ledger 99.95 shows Koble, while ledger
        // 99.50 does not.
        if (ReconciliationUtils.isEqualWithinMargin(belopBank, belop_regnskap, margin)) {
            JButton b = new JButton("Koble");
            b.setToolTipText("Koble poster når differansen er innenfor diffgrensen i kroner.");
            // The listener captures the model passed to this call, so Koble uses the model that
            // was current when the summary was built.
            b.addActionListener((clickEvent) -> submitRecon(reconciliationModel));
            grid.add(b);

        } else {
            // A placeholder keeps the 3-column grid aligned when no button is added.
            grid.add(new JLabel(""));
        }

        grid.add(new JLabel("Diffgrense (kr)"));
        JFormattedTextField m = new JFormattedTextField(margin);
        m.setMaximumSize(new Dimension(50, 30));
        m.setColumns(6);
        m.setEditable(false);
        m.setHorizontalAlignment(JFormattedTextField.RIGHT);
        m.setToolTipText("Beløpet oppgis i kroner. Eksempel: 0,10 = 10 øre, 1 = 1 kr.");
        grid.add(m);
        grid.add(new JLabel(""));

        // Twelve components in 3 columns give 4 rows. Every row must add exactly three cells.
        SpringUtilities.makeCompactGrid(grid, grid.getComponentCount() / 3, 3, 5, 5, 2, 2);
        // Old contents are removed only after the new grid is complete.
        selected.removeAll();
        selected.setBorder(BorderFactory.createTitledBorder("Valgte poster:"));

        selected.add(grid);

        selected.revalidate();
        selected.repaint();

    }

    /**
     * Reconciles the current selection through ReconciliationUtils with the "from" year and
     * period, then drops the matched rows from the unreconciled grids and clears the selection.
     */
    public void submitRecon(ReconciliationModel reconciliationModel) {
         try {
             // If reconciliation is refused, the grids and the selection are left unchanged.
             boolean reconciled = ReconciliationUtils.Reconciliate(reconSelected, fromYear.getIntValue(), fromPeriode.getIntValue());
             if (!reconciled) {
                 return;
             }

             // Matched rows are removed locally from the unreconciled grids. The reconciled tab
             // shows them only after a refresh.
             bankGrid.getRowManager().removeRows(reconSelected.getBankposter());
             ledgerGrid.getRowManager().removeRows(reconSelected.getRegnskapsposter());
         } catch (SQLException ex) {
             ex.printStackTrace();
             return;
         }
        // The selection is cleared only after a successful reconciliation.
        reconSelected = new ReconSelected();
        updateReconSelected(reconciliationModel);
    }

    /**
     * Rebuilds both tabs: the unreconciled grids, which drive selection, and the reconciled grids,
     * which offer unmatching. The grid fields are reassigned each time.
     */
    private void getTable(ReconciliationModel reconciliationModel) {

        tabsheet.removeAll();

        // The remembered divider position falls back to 400 if it is missing or cannot be parsed.
        int splitPaneDivider = 400;
        try {
            splitPaneDivider = Integer.parseInt(RememberingComponent.getValue(false, false, false, "bankReconSplitPaneDivider", "400"));
            System.err.println("splitPaneDivider from rememberingcmoponent : " + splitPaneDivider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.err.println("splitPaneDivider : " + splitPaneDivider);

        // A new tab pane is built each time, so after any rebuild the first tab, Ikke avstemt, is
        // the one shown.
        JideTabbedPane tabs = new JideTabbedPane();
        // The mouse listeners below read the fields bankGrid and ledgerGrid at click time, so they
        // always see the grids from the latest build.
        bankGrid = getBankGrid(reconciliationModel, false);
        ledgerGrid = getLedgerGrid(reconciliationModel, false);
        SplitPane gridPanelNonRecon = new SplitPane();

        // Both split panes save to the same key, so moving either divider sets the starting
        // position of both on the next build.
        gridPanelNonRecon.addPropertyChangeListener("dividerLocation", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                    System.err.println("gridPanelNonRecon evt : " + evt.getPropertyName() + "  : " + evt.getNewValue());
                    RememberingComponent.saveValue(false, false, false, "bankReconSplitPaneDivider", evt.getNewValue() + "");
                }
            }
        });

        gridPanelNonRecon.setInitalDividerLocations(new int[]{splitPaneDivider});
        // In both tabs the ledger grid is added first and the bank grid second.
        gridPanelNonRecon.add(ledgerGrid.getView());
        gridPanelNonRecon.add(bankGrid.getView());
        tabs.add("Ikke avstemt", gridPanelNonRecon);

        // Each click in either grid rebuilds the selection from both grids. The sets remove
        // duplicate rows. Only mouse clicks trigger the update.
        bankGrid.getMainTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                System.err.println("bankGrid selected  : " + bankGrid.getRowManager().getSelectedRows().size());
                // Both grids' selections are read on every click, so a click in one grid keeps the
                // rows already selected in the other.
                Set<banktransactionObject> selectedItems = new HashSet<>(bankGrid.getRowManager().getSelectedRows());
                Set<kontoposterObject> selectedItems1 = new HashSet<>(ledgerGrid.getRowManager().getSelectedRows());

                updateSelected(reconciliationModel, selectedItems, selectedItems1);
            }
        });

        ledgerGrid.getMainTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                System.err.println("ledgerGrid selected  : " + ledgerGrid.getRowManager().getSelectedRows().size());
                Set<banktransactionObject> selectedItems = new HashSet<>(bankGrid.getRowManager().getSelectedRows());
                Set<kontoposterObject> selectedItems1 = new HashSet<>(ledgerGrid.getRowManager().getSelectedRows());

                updateSelected(reconciliationModel, selectedItems, selectedItems1);
            }
        });

        SplitPane gridPanelRecon = new SplitPane();

        gridPanelRecon.addPropertyChangeListener("dividerLocation", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                    System.err.println("gridPanelRecon evt : " + evt.getPropertyName() + "  : " + evt.getNewValue());
                    RememberingComponent.saveValue(false, false, false, "bankReconSplitPaneDivider", evt.getNewValue() + "");
                }
            }
        });

        gridPanelRecon.setInitalDividerLocations(new int[]{splitPaneDivider});
        // The reconciled grids replace the fields used by the unmatch dialogs, so those dialogs
        // always get the grids from the latest build.
        bankTableRecon = getBankGrid(reconciliationModel, true);
        ledgerTableRecon = getLedgerGrid(reconciliationModel, true);
        gridPanelRecon.add(ledgerTableRecon.getView());
        gridPanelRecon.add(bankTableRecon.getView());
        tabs.add("Avstemt", gridPanelRecon);

        // Reloads the whole model from the current filter fields.
        JButton clearSelection = new JButton(new AbstractAction("Refresh", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });

        // The Refresh button sits above the tabs in the shared tabsheet panel.
        tabsheet.add(clearSelection, BorderLayout.NORTH);
        tabsheet.add(tabs);

        tabsheet.revalidate();
        tabsheet.repaint();
    }

    /**
     * Replaces the whole selection instead of merging it with the previous one.
     */
    public void updateSelected(ReconciliationModel reconciliationModel, Set<banktransactionObject> bankList, Set<kontoposterObject> ledgerList) {
        reconSelected = new ReconSelected();
        // The sets are copied into lists, so the rows follow HashSet iteration order rather than
        // grid order.
        reconSelected.setBankposter(new ArrayList<>(bankList));
        reconSelected.setRegnskapsposter(new ArrayList<>(ledgerList));
        updateReconSelected(reconciliationModel);
    }
}
