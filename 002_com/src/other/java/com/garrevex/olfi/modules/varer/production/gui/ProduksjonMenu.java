/*
 * Builds the production screen: three tables for suggested, approved (ongoing) and historical
 * production lines, each shown on its own tab of a static tabbed pane. Picking a tab refreshes
 * that tab's table, and moving the row selection puts a detail view of the focused line into the
 * table's detail area. Actions in popup menus and a "Rutiner" side menu approve or delete
 * suggestions, delete approved lines after undoing their picking, and carry out production.
 * Carrying out production reserves component serial numbers, asks for a quantity, splits the lines
 * when less than the approved amount is made, commits the result and moves the lines onto a
 * history order head. Static helpers build month-stepping date buttons and store the last used
 * report dates in the config property store.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.SerienummerDialog;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.production.ProductionDao;
import com.garrevex.olfi.modules.varer.production.ProduksjonUtils;
import com.garrevex.olfi.modules.varer.purchasesuggestion.PurchaseSuggestionDialog;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that holds the tabbed pane as its overlay content and is handed to each of its three
 * tables as their ProduksjonDisplayer.
 */
public class ProduksjonMenu extends OverlayPanel implements ProduksjonDisplayer {

    /**
     * The same StaticTabbedPane that is passed to the superclass constructor. It is read back
     * through getContentPane, because the constructor cannot store it in a field before calling
     * super.
     */
    private final StaticTabbedPane tabbedPane;

    /**
     * Used by the "Produksjonsforslag" routine to reach the suggestion table's production form
     * header data.
     */
    public ProduksjonWelcomeTable getSuggestion() {
        return suggestion;
    }

    /**
     * Field initializers run right after the super call and before the rest of the constructor
     * body, so all three tables already exist when the constructor adds their actions and tabs.
     */
    private final ProduksjonWelcomeTable suggestion = new ProduksjonWelcomeTable(ProduksjonGroupings.SUGGESTION, this);
    private final ProduksjonWelcomeTable ongoing = new ProduksjonWelcomeTable(ProduksjonGroupings.ONGOING, this);
    private final ProduksjonWelcomeTable history = new ProduksjonWelcomeTable(ProduksjonGroupings.HISTORY, this);

    public ProduksjonMenu() {
        super(new StaticTabbedPane("produksjonTabs", JTabbedPane.TOP, false));
        tabbedPane = (StaticTabbedPane) getContentPane();

        // The shared selection and refresh behaviour is attached to all three tables before the
        // tab-specific menus are added.
        addDefaultActions(suggestion);
        addDefaultActions(ongoing);
        addDefaultActions(history);

        addSuggestionActions(suggestion);
        addOngoingActions(ongoing);
        // The history tab gets only the "Rapporter" menu, and no routines or popup actions.
        addReportActions(history);

        // The order in which tabs are added sets their indexes: suggestion is 0, ongoing is 1 and
        // history is 2. updateSelectedTab relies on these numbers.
        List<TabComponentConstructor> tabs = new ArrayList<>();
        tabs.add(new DefaultTabComponentConstructor(suggestion.getGrouping().getTitle(), suggestion.getGrouping().getIcon()) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return suggestion;
            }
        });
        tabs.add(new DefaultTabComponentConstructor(ongoing.getGrouping().getTitle(), ongoing.getGrouping().getIcon()) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return ongoing;
            }
        });
        tabs.add(new DefaultTabComponentConstructor(history.getGrouping().getTitle(), history.getGrouping().getIcon()) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return history;
            }
        });

        // The listener is registered before initStaticTabbedPane. If initialization changes the
        // selected index, that change also leads to a refresh.
        tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("selectedIndex")) {
                    // The refresh is deferred with invokeLater so that it runs after the selection
                    // change has finished propagating, when getSelectedIndex already reports the
                    // new tab.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateSelectedTab();
                        }
                    });
                }
            }
        });
        tabbedPane.initStaticTabbedPane(tabs);
    }

    /**
     * Maps the selected tab index to its table and refreshes that table. An index of -1 (no
     * selection) or any index other than 0 to 2 matches no case, so nothing is refreshed.
     */
    private void updateSelectedTab() {
        int selectedIndex = tabbedPane.getSelectedIndex();
        switch (selectedIndex) {
            case 0: {
                suggestion.refresh();
                System.out.println("refresh suggestion");
                break;
            }
            case 1:
                ongoing.refresh();
                break;
            case 2:
                history.refresh();
                break;
        }
    }

    public StaticTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Adds approve and delete to the row popup menu and to a routines menu. Each call to
     * godkjennAction or slettSuggestionAction creates a new Action instance, so the popup and the
     * menu entries do not share enabled state.
     */
    private void addSuggestionActions(final ProduksjonWelcomeTable table) {
        table.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                menu.add(godkjennAction(table));
                menu.addSeparator();
                menu.add(slettSuggestionAction(table));
            }
        });

        CollapsibleMenu rutinesMenu = createRoutinesMenu(table);
        rutinesMenu.addMenuAction(new AbstractAction("Produksjonsforslag", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The second argument to the dialog is true. The table is refreshed once
                // showDialogInCenter returns, so that any suggestions created in the dialog
                // appear.
                PurchaseSuggestionDialog showAsFloatingPanel = new PurchaseSuggestionDialog(getSuggestion().getProdForm().hodedata, true);
                showAsFloatingPanel.showDialogInCenter();
                table.refresh();
            }
        });
        rutinesMenu.addMenuAction(godkjennAction(table));
        rutinesMenu.addSeparator();
        rutinesMenu.addMenuAction(slettSuggestionAction(table));
    }

    /**
     * Approved lines can be produced ("Utfør") or deleted. Both actions are offered in the row
     * popup and in the routines menu.
     */
    private void addOngoingActions(final ProduksjonWelcomeTable table) {
        table.getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                menu.add(processProductionAction(table));
                menu.addSeparator();
                menu.add(slettGodkjentonAction(table));
            }
        });

        CollapsibleMenu rutinesMenu = createRoutinesMenu(table);
        rutinesMenu.addMenuAction(processProductionAction(table));
        rutinesMenu.addSeparator();
        rutinesMenu.addMenuAction(slettGodkjentonAction(table));
    }

    /**
     * Every date button follows the same pattern: read a Date from the holder, change it through a
     * Calendar in the default time zone and locale, then write it back. The holder must contain a
     * non-null Date, because Calendar.setTime(null) throws a NullPointerException. Calendar.add
     * pins the day to the target month's length, so stepping back from the 31st of a month into a
     * 30-day month gives the 30th.
     */
    public static JideButton createOneMonthBackButton(final ValueHolder holder) {

        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_down.png"));
        button.setToolTipText("1 m\u00E5ned tilbake");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, -1);
                holder.setValue(c.getTime());

            }
        });
        // Hyperlink style and no focus let the button sit beside a date field without taking focus
        // away from it.
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);
        return button;
    }

    /**
     * Only the day of month changes. The time of day and the month stay as they were, so a value
     * in the middle of the month becomes the 1st at the same clock time.
     */
    public static JideButton createStartOfMonthButton(final ValueHolder holder) {

        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/undo.png"));
        button.setToolTipText("Starten av m\u00E5neden");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.set(Calendar.DAY_OF_MONTH, 1);
                holder.setValue(c.getTime());

            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);
        return button;
    }

    /**
     * Replaces the value with the current date and time, not midnight.
     */
    public static JideButton createTodayButton(final ValueHolder holder) {

        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/pin_green.png"));
        button.setToolTipText("I dag");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                holder.setValue(new Date());

            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);
        return button;
    }

    /**
     * The mirror of the one-month-back button. Stepping forward from the 31st into a 30-day month
     * lands on the 30th.
     */
    public static JideButton createOneMonthForwardButton(final ValueHolder holder) {

        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_up.png"));
        button.setToolTipText("1 m\u00E5ned frem");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, 1);
                holder.setValue(c.getTime());

            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);
        return button;
    }

    /**
     * Reads the stored "fromDate" of the "produksjonOverviewReport" settings in yyyyMMdd form,
     * which parses to midnight of that day. If the value is missing or fails to parse (the
     * exception is swallowed), it falls back to one month before now, keeping the current time of
     * day.
     */
    public static Date getLastUsedFromDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String value = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "produksjonOverviewReport");
        if (value != null) {

            try {

                return simpleDateFormat.parse(value);
            } catch (Exception e) {
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, -1);
        return c.getTime();

    }

    /**
     * Same storage and format as getLastUsedFromDate, for the "toDate" key. A missing or
     * unparsable value falls back to the current moment.
     */
    public static Date getLastUsedToDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String value = ConfigManager.getPropertyStore().getValue(true, false, "toDate", "produksjonOverviewReport");
        if (value != null) {

            try {

                return simpleDateFormat.parse(value);
            } catch (Exception e) {
            }
        }
        return new Date();

    }

    /**
     * A null date is ignored, so the previous stored value is kept. Only the yyyyMMdd part is
     * stored, which means a round trip through getLastUsedFromDate returns midnight of the same
     * day.
     */
    public static void setLastUsedFromDate(Date d) {
        if (d != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "fromDate", simpleDateFormat.format(d), "produksjonOverviewReport");
        }
    }

    /**
     * Counterpart of setLastUsedFromDate for "toDate", with the same null handling and the same
     * loss of the time of day.
     */
    public static void setLastUsedToDate(Date d) {
        if (d != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "toDate", simpleDateFormat.format(d), "produksjonOverviewReport");
        }
    }

    /**
     * Creates a collapsible "Rapporter" menu with the id "produksjonReport" on the right-hand menu
     * of the given table.
     */
    private void addReportActions(final ProduksjonWelcomeTable table) {
        CollapsibleMenu collapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("produksjonReport", "Rapporter",
                GarrevexIcons.getIcon("images/32/column-chart.png"));

    }

    /**
     * Behaviour shared by all tabs. Every selection event shows the details of the focused row,
     * including the intermediate events fired while a selection is still being adjusted, because
     * getValueIsAdjusting is not checked. The top-left toolbar also gets a refresh button.
     */
    private void addDefaultActions(final ProduksjonWelcomeTable table) {

        table.getTable().getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                System.out.println("value change");
                // showProduksjon reads the focused row, not the changed index range carried by the
                // event.
                showProduksjon(table);
            }
        });

        table.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.refresh();
            }
        });
    }

    /**
     * Inserts the emphasized "Rutiner" menu at position 0 of the table's own right-hand menu, so
     * it appears above menus added later, such as "Rapporter". The id "produksjonFeatures" is
     * reused for each table, but each table has its own menu root.
     */
    private CollapsibleMenu createRoutinesMenu(ProduksjonWelcomeTable table) {
        CollapsibleMenu routinesMenu = table.getMenuRoot().getRightMenu().
                createCollapsibleMenuAtIndex("produksjonFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);
        routinesMenu.setEmphasized(true);
        return routinesMenu;
    }

    /**
     * Approves the selected suggestion lines inside a progress dialog task. The selection is read
     * when the task runs, not when the action is clicked. If ProduksjonUtils.kanFlytteTilProd
     * reports that not all lines can be moved, the user is asked whether to split. Answering yes
     * calls the same moveToGodkjente, and answering no moves nothing. Any exception is reported in
     * the dialog as a failure, with the exception attached.
     */
    AbstractAction godkjennAction(final ProduksjonWelcomeTable table) {
        AbstractAction action = new AbstractAction("Godkjenn forslag", GarrevexIcons.getIcon("images/16/check_e.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner forslag");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();
                        try {
                            boolean kanFlytteTilProd = ProduksjonUtils.kanFlytteTilProd(prodlinjer);
                            if (kanFlytteTilProd) {
                                List<linjeObject> slettetLinjer = ProduksjonUtils.moveToGodkjente(prodlinjer);
                                // The refresh comes before the completion message, so the table
                                // already lacks the moved lines when the message appears.
                                table.refresh();
                                dialog.addCompletionMessage("Flyttet " + slettetLinjer.size() + " linjer til godkjente");
                            } else {

                                if (QuestionDialogHelper.showQuestionMessageBox("Splitting?", "Ikke alle linjer kunne flyttes. \u00d8nsker du og splitte?")) {
                                    List<linjeObject> slettetLinjer = ProduksjonUtils.moveToGodkjente(prodlinjer);
                                    dialog.addCompletionMessage("Flyttet " + slettetLinjer.size() + " linjer til godkjente med split");
                                    table.refresh();
                                }
                            }
                            // This count is the number of selected lines, not the size of the list
                            // returned by moveToGodkjente that the earlier message reports.
                            dialog.addCompletionMessage(prodlinjer.size() + " produksjonslinjer er godkjent");

                        } catch (Exception ex) {
                            dialog.addCompletionMessage("Produksjon feilet");
                            dialog.addErrorMessage("Noe gikk feil eller har ingen linjer som kan godkjennes", ex);
                        }
                    }
                });
                dialog.showDialog();
            }
        };

        return action;
    }

    /**
     * Deletes each selected suggestion line by its linjeid through a DBService for linjeObject.
     * The title shows the selection size at click time, while the task re-reads the selection when
     * it runs. With an empty selection the loop does nothing and the message reports 0 lines.
     */
    AbstractAction slettSuggestionAction(final ProduksjonWelcomeTable table) {
        AbstractAction action = new AbstractAction("Slett forslag", GarrevexIcons.getIcon("images/16/garbage.png")) {
            {
                // Same mnemonic D as "Slett godkjent forslag". The two actions are only ever added
                // to different tabs' menus.
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Slett forslag ant rader: " + table.getTable().getRowManager().getSelectedRows().size());
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();
                        DBService s = new DBService<linjeObject>(linjeObject.class);
                        for (linjeObject l : prodlinjer) {
                            s.slett(l.getLinjeid());
                            dialog.addCompletionMessage("Sletter linjeid : " + l.getLinjeid());
                        }
                        dialog.addCompletionMessage(prodlinjer.size() + " produksjonslinjer er slettet");
                        table.refresh();
                    }
                });
                dialog.showDialog();
            }
        };
        return action;
    }

    /**
     * Deletes approved production lines. For each selected main line, fifo.sletteInnkjopLinje
     * decides whether it may be removed, and lines it refuses are skipped without a message. For
     * an accepted line, every component is first taken back from picking, and then the main line
     * and the components are deleted. If that order were reversed, the components would no longer
     * exist to be reverted. An exception on one line is printed, that line is not counted, and the
     * loop goes on to the next line.
     */
    AbstractAction slettGodkjentonAction(final ProduksjonWelcomeTable table) {
        AbstractAction action = new AbstractAction("Slett godkjent forslag", GarrevexIcons.getIcon("images/16/garbage.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final ZProgressDialog dialog = MessageBox.createProgressBar("Slett godkjent forslag ant rader: " + table.getTable().getRowManager().getSelectedRows().size());
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();
                        int ant = 0;
                        for (linjeObject prodHovedVareLinje : prodlinjer) {

                            boolean sletteInnkjopLinje = fifo.sletteInnkjopLinje(prodHovedVareLinje);

                            if (sletteInnkjopLinje) {
                                try {
                                    // This overload takes the line object itself, whereas
                                    // processProductionAction looks the DAO up by linjeid.
                                    ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(prodHovedVareLinje);
                                    List<linjeObject> components = productionDAO.getComponents();
                                    for (linjeObject component : components) {
                                        System.out.println("LinjeID: " + component.getLinjeid());
                                        lager.tilbakeforLinjeFraTilPlukking(component);
                                    }
                                    DBService s = new DBService<linjeObject>(linjeObject.class);
                                    s.slett(prodHovedVareLinje.getLinjeid());
                                    for (linjeObject component : components) {
                                        s.slett(component.getLinjeid());
                                    }
                                    ant++;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // The count covers only lines whose deletion block ran to the end. The
                        // result is shown in a separate message box, not in the progress dialog.
                        MessageBox.createMessageBox("Slette", ant + " produksjonslinjer er slettet").showDialog();

                        table.refresh();

                    }
                });
                dialog.showDialog();
            }
        };
        return action;
    }

    /**
     * Carries out production for the selected approved lines directly in the action handler,
     * without a progress task. For each main line, the DAO is loaded by linjeid and the row object
     * is set as its production line. A reservation dialog is shown for every serial-controlled
     * component. The quantity is then taken as-is when it equals one, or asked for in an input
     * dialog. Each main line ends in okAction. Exceptions are only printed.
     */
    AbstractAction processProductionAction(final ProduksjonWelcomeTable table) {
        AbstractAction action = new AbstractAction("Utf\u00f8r", GarrevexIcons.getIcon("images/16/atom.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();
                    // The production order object is fetched once for the whole selection. Its
                    // head model is what the serial-number reservation dialogs work against.
                    OrdreDAO dao = ProduksjonUtils.getOrderObjectForProduksjon();
                    for (linjeObject prodHovedLinje : prodlinjer) {
                        // The serial control flag is captured here from the row object and later
                        // passed to okAction. There it decides whether serial numbers must be
                        // entered for the produced item.
                        boolean serienrStyrtProdvare = prodHovedLinje.getSerienrstyrt();
                        System.out.println("prod vareid : " + prodHovedLinje.getVareid() + " l.getSerienrstyrt() : " + serienrStyrtProdvare);
                        ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(prodHovedLinje.getLinjeid());
                        productionDAO.setProdlinje(prodHovedLinje);

                        List<Integer> exitvalues = new ArrayList<Integer>();
                        for (linjeObject prodSubLinje : productionDAO.getComponents()) {
                            System.out.println("sjekker vare : " + prodSubLinje.getVareid());
                            if (vareUtil.isSerienrStyrt(prodSubLinje.getVareid())) {

                                System.out.println("Er serienummer styrtlinje og skal reserveer serienummer");

                                ReserveSeriesNumberDialog dialog = new ReserveSeriesNumberDialog(table, dao.getHodeModel(), prodSubLinje);
                                ZBanner banner = dialog.getBanner();
                                banner.setTitle("Velg serienummere for produksjon batch: " + prodHovedLinje.getBatchnr());
                                System.out.println((Object) dialog.getExitValue());
                                dialog.showDialogInCenter();
                                if (dialog.getExitValue() != null) {
                                    // Only non-null exit values are collected, so a dialog that
                                    // left no exit value does not affect the cancel check below.
                                    exitvalues.add((Integer) dialog.getExitValue());
                                }
                                System.out.println("exitvalue : " + dialog.getExitValue());

                            }
                        }
                        System.out.println("Er fedig med serienr  antall hovedvare : " + productionDAO.getProdlinje().getAntall());
                        // An exit value of 666 from any component's reservation dialog ends the
                        // whole action with return. The remaining selected lines are not
                        // processed, and the table refresh at the end is skipped.
                        if (exitvalues.contains(666)) {

                            System.out.println("Trykket avbryt " + exitvalues.toString());
                            return;
                        }

                        // compareTo ignores scale, so a quantity stored as 1.000 also skips the
                        // dialog, whereas BigDecimal.equals would treat it as different from ONE.
                        if (productionDAO.getProdlinje().getAntall().compareTo(BigDecimal.ONE) == 0) {

                            System.out.println("Antall = 1 hopper over antall dialog");
                            okAction(productionDAO, productionDAO.getProdlinje().getAntall(), serienrStyrtProdvare, prodHovedLinje);

                        } else {
                            System.out.println("kommer hit");

                            final InputDialog inputDialog = new InputDialog(table, "processProductionLineInput");
                            // The field is bound to a holder prefilled with the approved quantity,
                            // so pressing OK without editing produces the full approved amount.
                            ValueModel countValueHolder = new ValueHolder(productionDAO.getProdlinje().getAntall());
                            final JFormattedTextField countField = CustomComponentFactory.createBigDecimalField(countValueHolder);
                            countField.setPreferredSize(new Dimension(40, 20));
                            inputDialog.setBannerTitle("Produseres vare " + productionDAO.getProdlinje().getVareid() + " - " + productionDAO.getProdlinje().getVarenavn());
                            inputDialog.addInputField("Antall", countField);
                            inputDialog.addCancelButton(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/atom.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    inputDialog.dispose();
                                }
                            });
                            inputDialog.addAffirmativeButton(new AbstractOkAction("OK") {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The input dialog is hidden before okAction runs, so the
                                    // serial-number dialog and message boxes that okAction may
                                    // open are not covered by it. It is disposed afterwards.
                                    inputDialog.setVisible(false);
                                    okAction(productionDAO, (BigDecimal) countField.getValue(), serienrStyrtProdvare, prodHovedLinje);
                                    inputDialog.dispose();
                                }
                            });
                            inputDialog.showDialog();
                        }

                    }

                    // Reached only when no line was cancelled and no exception was thrown.
                    table.refresh();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        return action;
    }

    /**
     * Replaces the detail area's content with a fresh ProduksjonsDetaljer for the focused row. A
     * null table or no focused row leaves the current details unchanged. revalidate and repaint
     * are needed after removeAll and add, because Swing does not lay out or redraw the changed
     * container by itself.
     */
    @Override
    public void showProduksjon(final ProduksjonWelcomeTable table) {
        if (table != null) {
            linjeObject l = (linjeObject) table.getTable().getRowManager().getFocusedRow();
            if (l != null) {
                table.detailWrapper.removeAll();
                table.detailWrapper.add(new ProduksjonsDetaljer(l));
                System.out.println(l.getLinjeid() + " skal \u00e5pne detaljer  : " + l.getVareid());

                table.detailWrapper.revalidate();
                table.detailWrapper.repaint();
            }
        }

    }

    /**
     * Produces ant units of one approved main line. If the produced item is serial-controlled, the
     * serial numbers and expiry date are collected first, and cancelling that dialog returns
     * before anything is saved. ant must not exceed the approved quantity. When it is smaller, the
     * main line and every component are split so the unproduced rest stays as separate lines. The
     * DAO is then committed, and the main line and its components are moved to the production
     * history order head. Any exception is printed and shown in a message box.
     */
    private void okAction(ProductionDao productionDAO, BigDecimal ant, boolean serienrStyrtProdvare, linjeObject prodHovedLinje) {

        try {
        /*
            Skal en jobbe med serienummre må en scanne inn riktig antall.
            Man får opp en dialog hvor man får skrive inn riktig antall serienummere
         */
            ProductionDao productionDAO2 = productionDAO;
            // This stays an empty list when the item is not serial-controlled, and that empty list
            // is still set on the reloaded DAO after a split.
            List serienumre = new ArrayList();
            Date utloopsdato = null;

            boolean serienrstyrt = serienrStyrtProdvare;
            if (serienrstyrt) {
                System.out.println("Skal sette serienummer p\u00e5 hovedvare.." + prodHovedLinje.getBatchnr());
                // ant.intValue() drops any fraction, so producing 2.7 units asks for 2 serial
                // numbers.
                SerienummerDialog seriedialog = new SerienummerDialog(this, ant.intValue(), prodHovedLinje.getVareid(), true, false);
                seriedialog.setBatch(prodHovedLinje.getBatchnr());
                seriedialog.showDialogInCenter();
                if (!seriedialog.isApproved()) {
                    return;
                }
                serienumre = seriedialog.getSerienummer();
                productionDAO2.setSerienumre(serienumre);
                productionDAO2.setUtloopsdato(seriedialog.getUtlopsdato());
                utloopsdato = seriedialog.getUtlopsdato();
            }

            /*
         Kjører split 
             */
            BigDecimal prod = productionDAO2.getProdlinje().getAntall();
            // Equal quantities skip the split and commit the line as it is. A smaller ant goes
            // through the split branch first.
            if (ant.compareTo(productionDAO2.getProdlinje().getAntall()) <= 0) {

                if (productionDAO2.getProdlinje().getAntall().compareTo(ant) != 0) {
                    // With an approved quantity of 10 and ant of 4, restProd is 6. The main line's
                    // split-off rest line is created with those 6 units.
                    BigDecimal restProd = prod.subtract(ant);
                    // Hovedlinje
                    linjeObject splitLinje = ProduksjonUtils.splitLinje(productionDAO2.getProdlinje(), restProd);
                    List<linjeObject> restlinjer = new ArrayList<linjeObject>();

                    DBService db = new DBService<linjeObject>(linjeObject.class);
                    List<linjeObject> linesForProduction = productionDAO2.getComponents();
                    for (linjeObject object : linesForProduction) {
                        // Each component is scaled by its share per main unit, computed with 10
                        // decimals and HALF_UP rounding, times ant. For a component of 30 on a
                        // main line of 10 with ant 4: 30/10 = 3 and 3×4 = 12, leaving a rest of
                        // 18. For 10 on 3 with ant 1, nyttAntall is 3.3333333333 and the rest is
                        // 6.6666666667. The divisor must still be the original main quantity here.
                        BigDecimal nyttAntall = (object.getAntall().divide(productionDAO2.getProdlinje().getAntall(), 10, BigDecimal.ROUND_HALF_UP)).multiply(ant);
                        BigDecimal OrgAntall = object.getAntall();
                        BigDecimal rest = OrgAntall.subtract(nyttAntall);
                        linjeObject splitLinje1 = ProduksjonUtils.splitLinje(object, rest);

                        restlinjer.add(splitLinje1);
                        object.setAntall(nyttAntall);
                        db.lagre(object);
                        // Each reduced component is saved before its picking state is reset
                        // through lager.setLinjeTilPlukket.
                        lager.setLinjeTilPlukket(object, false, lager._LAGER, true);
                    }
                    // This must stay after the component loop. Setting the main quantity to ant
                    // earlier would change the divisor used above, and every component would be
                    // scaled wrongly.
                    productionDAO2.getProdlinje().setAntall(ant);
                    db.lagre(productionDAO2.getProdlinje());
                    // The DAO is reloaded by linjeid after the saves, so it reflects the reduced
                    // lines. Serial numbers and expiry date must then be set again, because the
                    // new DAO does not carry the values set before the split.
                    productionDAO2 = ProduksjonUtils.getProductionDAO(productionDAO2.getProdlinje().getLinjeid());
                    productionDAO2.setSerienumre(serienumre);
                    productionDAO2.setUtloopsdato(utloopsdato);
                    db.lagre(splitLinje);
                    // The id is read only after the first save, and then stored back as the rest
                    // line's own strukturid with a second save. The rest component lines below are
                    // given the same id as their gruppeid.
                    int linjeid = splitLinje.getLinjeid();
                    splitLinje.setStrukturid(splitLinje.getLinjeid());
                    db.lagre(splitLinje);
                    productionDAO2.setRestLinje(splitLinje);
                    productionDAO2.setRest(restProd);

                    // Each component rest line is tied to the new rest main line through gruppeid,
                    // saved, and has its picking state reset in the same way as the produced
                    // components.
                    for (linjeObject l : restlinjer) {
                        l.setGruppeid(linjeid);
                        db.lagre(l);
                        lager.setLinjeTilPlukket(l, false, lager._LAGER, true);
                    }

                    System.out.println("Antall: " + productionDAO2.getProdlinje().getAntall());

                }
                // These three production steps run in this order on productionDAO2, which after a
                // split is the reloaded DAO carrying only the produced quantity and its scaled
                // components.
                ProduksjonUtils.getBeholdingsendring(productionDAO2);
                ProduksjonUtils.committProduction(productionDAO2);
                ProduksjonUtils.updateProductionToLedger(productionDAO2);
                // Moving the lines to history is done by giving the main line and every component
                // of productionDAO2 the history order head's hodeid and saving them.
                OrdreDAO orderObjectForProduksjonHistorikk = ProduksjonUtils.getOrderObjectForProduksjonHistorikk();
                DBService s = new DBService<linjeObject>(linjeObject.class);
                prodHovedLinje.setHodeid(orderObjectForProduksjonHistorikk.getHodeModel().getHodeid());
                s.lagre(prodHovedLinje);
                List<linjeObject> components = productionDAO2.getComponents();
                for (linjeObject component : components) {
                    component.setHodeid(orderObjectForProduksjonHistorikk.getHodeModel().getHodeid());
                    s.lagre(component);
                }
            } else {
                // A quantity greater than the approved amount is rejected here, and nothing is
                // split or committed.
                MessageBox.createMessageBox("Feil antall", "Antallet du skal prosusere m\u00e5 v\u00e6re mindre eller likt det godkjente antallet: " + productionDAO2.getProdlinje().getAntall()).showDialog();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createMessageBox("Produksjon feilet", "Noe gikk feil under produksjon: " + ex.getMessage()).showDialog();
        }

    }

}
