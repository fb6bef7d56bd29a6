/*
 * Builds the Swing view for a saldo report on a single account. A split pane holds a selection
 * form on one side and a report area on the other. Pressing the view button reads the form into a
 * SaldoReportSelection and saves each choice under one config category, so the next createView
 * starts from the same values. It then builds a banner with account navigation and either a
 * grouped or a non-grouped table from SaldoReportBuilder. ReportGrouping gives the SQL column,
 * join and filter fragments for each grouping dimension.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

public class SaldoReportUiHelper {

    // <editor-fold defaultstate="collapsed" desc="UI">
    public static JPanel createView() {
        // Holds label/component pairs added in order. makeCompactGrid at the end turns them into a
        // two-column grid, so every row must add exactly two components.
        final ZPanel selectionPanel = new ZPanel(new SpringLayout());
        // Report area. Each press of the view button empties it and adds a fresh ProgressPanel.
        final ZPanel reportPanel = new ZPanel();

        // <editor-fold defaultstate="collapsed" desc="Account input">
        final IdNameJDataComboTable account = new IdNameJDataComboTable("kontoid", "navn", "konto", false,
                                                                        GarrevexIcons.getIcon("images/16/address_book.png"),
                                                                        getLastSelectedAccount());
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Report view">
        final int dividerLocation = 230;
        final JComboBox year = createYearCombo();
        // The divider position and the focus on the year combo are set at the first paint, once
        // the pane is showing. The inited flag makes this happen once, so later repaints do not
        // undo the user's divider moves.
        final SplitPane reportView = new SplitPane(0) {
            boolean inited = false;

            @Override
            protected void paintComponent(Graphics g) {
                if (!inited) {
                    inited = true;
                    setDividerLocation(0, dividerLocation);
                    year.requestFocusInWindow();
                }
                super.paintComponent(g);
            }
        };
        reportView.setOneTouchExpandable(true);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Budget input">
        // Select current year
        year.setSelectedItem(new Date().getYear() + 1900);
        // The year combo is first set to the current calendar year, since getYear counts from
        // 1900. A non-editable JComboBox ignores an item that is not in its list, so if no
        // postings exist for this year the newest listed year stays selected. budgetWrapper always
        // holds exactly one budget combo for that year; the view action reads it back through
        // getComponent(0).
        final ZPanel budgetWrapper = new ZPanel();
        updateBudget(budgetWrapper, (Integer) year.getSelectedItem());
        // Each year change replaces the budget combo with one that lists that year's budgets.
        year.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateBudget(budgetWrapper, (Integer) year.getSelectedItem());
            }
        });
        final JComboBox groupingCombo = createGroupingCombo();
        groupingCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Budgets are offered only for the non-grouped report.
                budgetWrapper.setVisible(groupingCombo.getSelectedItem() == ReportGrouping.NONE);
            }
        });
        // The listener above fires only on later changes, so the wrapper's visibility is synced
        // once here for the restored grouping.
        budgetWrapper.setVisible(groupingCombo.getSelectedItem() == ReportGrouping.NONE);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Currency">
        final IdNameJDataComboTable currency = new IdNameJDataComboTable(
                "VALUTAID", "NAVN", "valuta", true,
                GarrevexIcons.getIcon("images/16/money_envelope.png"), null);
        // Restores the last currency. An empty stored id (written when no currency was found) is
        // what this receives on the next start.
        currency.selectValue(getLastSelectedCurrency());
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Rounding">
        final JComboBox roundingType = new JComboBox(RoundingTypes.values());
        // Falls back to NO_ROUNDING when nothing is stored, through getLastSelectedRounding.
        roundingType.setSelectedItem(getLastSelectedRounding());
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Negative and Show all accounts">
        final JCheckBox negate = new JCheckBox("", getLastSelectedNegate());
        final JCheckBox showAllAccounts = new JCheckBox("", getLastSelectedShowAll());
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Input fields">
        addInputField(selectionPanel, "\u00c5r", year);
        // The order of these calls sets the row order of the form: year, account, grouping,
        // budget, currency, rounding, negate, show-all, then the profile.
        addInputField(selectionPanel, "Konto", account);
        addInputField(selectionPanel, "Gruppering", groupingCombo);
        addInputField(selectionPanel, "Budsjett", budgetWrapper);
        addInputField(selectionPanel, "Valuta", currency);
        addInputField(selectionPanel, "Avrunding", roundingType);
        addInputField(selectionPanel, "Snu fortegn", negate);
        addInputField(selectionPanel, "Konto uten bevegelse", showAllAccounts);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Layout profile">
        final JComboBox createProfileCombo = createProfileCombo();
        addInputField(selectionPanel, "Tabellprofil", createProfileCombo);
        // Adds an empty label pair, giving a blank row before the view button.
        addInputField(selectionPanel, "", new JLabel());
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="View button">
        final JButton viewButton = new JButton();
        // The view button is the left cell of the last row. Its right cell is the empty JLabel
        // added just before the grid is compacted.
        selectionPanel.add(viewButton);
        viewButton.setAction(new AbstractAction("Vis rapport",
                                                GarrevexIcons.getIcon("images/16/check.png")) {
                    {
                        // Alt+O triggers the report.
                        putValue(  AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Clears the previous report and disables this action so it cannot start a
                        // second build while one runs. The finally block in initializeContent
                        // re-enables it.
                        reportPanel.removeAll();
                        this.setEnabled(false);
                        final Action action = this;
                        // Collapses the selection side so the new report gets the whole pane. The
                        // Utvalg button in the banner can open it again.
                        reportView.setDividerLocation(0, 0);
                        // initializeContent builds the selection and the report table. The action
                        // re-enables itself when the build ends, whether or not a report has been
                        // produced, for example when no account is chosen.
                        final ProgressPanel progressPanel = new ProgressPanel() {
                                    @Override
                                    public Component initializeContent() {
                                        // Everything up to the returned wrapper runs inside this
                                        // try, so any exception still reaches the finally that
                                        // re-enables the action.
                                        try {

                                        // <editor-fold defaultstate="collapsed" desc="Report selection">
                                        SaldoReportSelection selection = new SaldoReportSelection();
                                        // Select year
                                        selection.setYear((Integer) year.getSelectedItem());
                                        // Selected budget
                                        final IdNameJDataComboTable budget = (IdNameJDataComboTable) budgetWrapper.getComponent(0);
                                        // A missing or non-numeric budget id is swallowed, so
                                        // budgetId keeps the value SaldoReportSelection starts
                                        // with. The banner shows the budget only when that id is
                                        // not 0.
                                        try {
                                            selection.setBudgetId(Integer.parseInt(budget.getSelectedId()));
                                        } catch (Exception ex) {
                                            // Possible empty. No matter
                                        }
                                        // Selected profile
                                        final String profile = (String) createProfileCombo.getSelectedItem();
                                        // The profile is saved before the report is built, so it
                                        // is remembered even if the build fails later.
                                        setLastSelectedProfile(profile);
                                        selection.setProfile(profile);
                                        // Choose grouping
                                        final ReportGrouping g = (ReportGrouping) groupingCombo.getSelectedItem();
                                        // The grouping is stored by its post field, the same
                                        // string createGroupingCombo compares against when it
                                        // restores the grouping.
                                        final String selectedGrouping = g.getPostField();
                                        final String actualGrouping = selectedGrouping.equals(ResultReportUiHelper.ReportGrouping.NONE.getActualName())
                                                ? null : selectedGrouping;
                                        selection.setGrouping(g);
                                        setLastSelectedGrouping(selectedGrouping);
                                        // Choose currency
                                        try {
                                            // If no currency is chosen, the report uses the label
                                            // Standard with factor 1, and an empty id is stored.
                                            // Otherwise the factor comes from the valuta table
                                            // through getCurrencyFactorFor.
                                            final String selectedId = currency.getSelectedId();
                                            selection.setCurrency(selectedId);
                                            selection.setCurrencyFactor(getCurrencyFactorFor(selectedId));
                                            setLastSelectedCurrency(selectedId);
                                        } catch (NotFoundException ex) {
                                            selection.setCurrency("Standard");
                                            selection.setCurrencyFactor(BigDecimal.ONE);
                                            setLastSelectedCurrency("");
                                        }
                                        // Select account
                                        try {
                                            // The account is required. The RuntimeException aborts
                                            // the build here, before anything else is stored, and
                                            // the finally still re-enables the button.
                                            final String selectedId = account.getSelectedId();
                                            selection.setAccount(Integer.parseInt(selectedId));
                                            setLastSelectedAccount(selectedId);
                                        } catch (NotFoundException ex) {
                                            throw new RuntimeException("Du må velge konto!");
                                        }
                                        // Rounding
                                        selection.setRounding((RoundingTypes) roundingType.getSelectedItem());
                                        // Rounding, negate and show-all are each written to the
                                        // selection and saved in the config store.
                                        setLastSelectedRounding((RoundingTypes) roundingType.getSelectedItem());
                                        // Negate
                                        selection.setNegateAmounts(negate.isSelected());
                                        setLastSelectedNegate(negate.isSelected());
                                        // Show all
                                        selection.setShowAllAccounts(showAllAccounts.isSelected());
                                        setLastSelectedShowAll(showAllAccounts.isSelected());
                                        // </editor-fold>

                                        // <editor-fold defaultstate="collapsed" desc="Banner">
                                        final ZPanel reportWrapper = new ZPanel();
                                        final JPanel navigator = new JPanel(new FlowLayout());
                                        navigator.setOpaque(false);
                                        // Falls back to 1000 when no account can be read, the same
                                        // default getLastSelectedAccount uses.
                                        int parseInt = 1000;
                                        try {
                                            parseInt = Integer.parseInt(account.getSelectedId());
                                        } catch (NotFoundException ex) {
                                            Logger.getLogger(SaldoReportUiHelper.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                        // accountHolder binds the integer field in the banner.
                                        // Typing or searching a number there changes this value.
                                        final ValueHolder accountHolder = new ValueHolder(parseInt);
                                        final JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(accountHolder);
                                        UiUtils.removeFocusableButAllowFocusFromMouse(createIntegerField);
                                        sokObject.addSearch(new DBService(kontoObject.class), createIntegerField, "konto", accountHolder);
                                        accountHolder.addPropertyChangeListener(new PropertyChangeListener() {
                                            @Override
                                            public void propertyChange(PropertyChangeEvent evt) {
                                                // A new number that the account combo can select
                                                // reruns the whole view action, which rebuilds this
                                                // banner for the new account. A number it cannot
                                                // select puts the previous value back into the
                                                // field.
                                                if (account.selectValue(Integer.toString(accountHolder.intValue()))) {
                                                    viewButton.doClick();
                                                } else {
                                                    accountHolder.setValue(evt.getOldValue());
                                                }
                                            }
                                        });
                                        // Step back
                                        navigator.add(new JButton(new AbstractAction("",
                                                GarrevexIcons.getIcon("images/16/media_step_back.png")) {
                                                    {
                                                        putValue(  AbstractAction.MNEMONIC_KEY, KeyEvent.VK_B);
                                                        putValue(  AbstractAction.SHORT_DESCRIPTION, "En konto bakover (Alt + B)");
                                                    }

                                                    @Override
                                                    public void actionPerformed(ActionEvent e) {
                                                        // Moves one entry back, but never below index 0. The
                                                        // report is rerun only if the index really went
                                                        // down. Example: at index 0, max(0, -1) is 0, so
                                                        // nothing happens.
                                                        final int selectedIndex = account.getSelectedIndex();
                                                        account.setSelectedIndex(Math.max(0, selectedIndex - 1));
                                                        if (account.getSelectedIndex() < selectedIndex) {
                                                            viewButton.doClick();
                                                        }
                                                    }
                                                }));
                                        // Current account
                                        createIntegerField.setPreferredSize(new Dimension(51, 23));
                                        // The account number field sits between the back and
                                        // forward buttons.
                                        navigator.add(createIntegerField);

                                        // Step forward
                                        navigator.add(new JButton(new AbstractAction("",
                                                GarrevexIcons.getIcon("images/16/media_step_forward.png")) {
                                                    {
                                                        putValue(  AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);
                                                        putValue(  AbstractAction.SHORT_DESCRIPTION, "Neste konto (Alt + N)");
                                                    }

                                                    @Override
                                                    public void actionPerformed(ActionEvent e) {
                                                        final int selectedIndex = account.getSelectedIndex();
                                                        // Moves one entry forward, capped at the last index
                                                        // (size - 1). Example: with 5 accounts at index 4,
                                                        // min(4, 5) is 4, so there is no rerun.
                                                        account.setSelectedIndex(Math.min(account.getModel().getSize() - 1, selectedIndex + 1));
                                                        if (account.getSelectedIndex() > selectedIndex) {
                                                            viewButton.doClick();
                                                        }
                                                    }
                                                }));

                                        // Show selection
                                        navigator.add(new JButton(new AbstractAction("Utvalg") {
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                // Toggles the selection side. Any position narrower
                                                // than 230 opens it to 230, and otherwise it
                                                // collapses to 0.
                                                if (reportView.getDividerLocation(0) < dividerLocation) {
                                                    reportView.setDividerLocation(0, dividerLocation);
                                                } else {
                                                    reportView.setDividerLocation(0, 0);
                                                }
                                            }
                                        }));

                                        // Create the text
                                        final StringBuilder title = new StringBuilder();
                                        // The title shows the year, the account number and the
                                        // account name looked up by RecordNameUtil.
                                        title.append("Saldo for ").
                                                append(selection.getYear()).
                                                append(" - ").
                                                append(selection.getAccount()).
                                                append(" ").
                                                append(RecordNameUtil.getKontoNavn(selection.getAccount()));
                                        final StringBuilder subtitle = new StringBuilder();
                                        // The subtitle shows either the chosen budget or, when the
                                        // budget id is 0, the grouping. Rounding always follows,
                                        // and the negate note is added only when negate is
                                        // checked.
                                        if (selection.getBudgetId() != 0) {
                                            subtitle.append("Budsjett: ").
                                                    append(selection.getBudgetId()).
                                                    append(" ").
                                                    append(RecordNameUtil.getBudsjettnavn(selection.getBudgetId()));
                                        } else {
                                            subtitle.append("Gruppering: ").
                                                    append(selection.getGrouping().getTranslatedName());
                                        }
                                        subtitle.append(", Avrunding: ").
                                                append(selection.getRounding().getVisualText());
                                        if (selection.isNegateAmounts()) {
                                            subtitle.append(", Fortegn snudd");
                                        }
                                        // The navigator is centered inside the banner, which takes
                                        // the top of the report wrapper.
                                        final ZBanner banner = new ZBanner(title.toString(),
                                                                         subtitle.toString(),
                                                                         JideSwingUtilities.createCenterPanel(navigator));

                                        reportWrapper.add(banner, BorderLayout.NORTH);
                                        // </editor-fold>

                                        // <editor-fold defaultstate="collapsed" desc="Create the report (Grouped or not)">
                                        if (selection.getGrouping() == ReportGrouping.NONE) {
                                            final GarrevexTable<SaldoRow> createReport =
                                                    SaldoReportBuilder.createNonGroupedReport(selection);
                                            reportWrapper.add(createReport.getView());
                                        } else {
                                            final GarrevexTable<SaldoGroupedRow> createReport =
                                                    SaldoReportBuilder.createGroupedReport(selection);
                                            reportWrapper.add(createReport.getView());
                                        }
                                        // </editor-fold>

                                        return reportWrapper;
                                        } finally {
                                            // Runs on success and on failure alike, so the view
                                            // button becomes usable again after every attempt.
                                            action.setEnabled(true);
                                        }
                                    }
                                };
                        // The progress panel is added to the report area first, then startProgress
                        // is called, and updateUI refreshes the split pane to show it.
                        reportPanel.add(progressPanel);
                        progressPanel.startProgress();
                        reportView.updateUI();
                    }
                });
        // </editor-fold>

        selectionPanel.add(new JLabel(""));
        // Rows equal the component count divided by 2. With 10 label/component pairs plus the view
        // button and its empty partner, that is 22 components in 11 rows of 2 columns.
        SpringUtilities.makeCompactGrid(selectionPanel,
                                        selectionPanel.getComponentCount() / 2, 2,
                                        5, 5,
                                        5, 2);
        final JPanel selecionWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selecionWrapper.add(selectionPanel);
        reportView.add(selecionWrapper);
        reportView.add(reportPanel);
        // A zero minimum size lets the split pane collapse the selection side all the way to 0.
        selecionWrapper.setMinimumSize(new Dimension(0, 0));
        return reportView;
    }

    /**
     * Adds the label before the component, keeping the left-label, right-field order the
     * two-column grid relies on.
     */
    private static void addInputField(JComponent parent, String title, Component component) {
        parent.add(new JLabel(title));
        UiUtils.enterNextFocus(component);
        parent.add(component);
    }

    /**
     * Replaces the wrapper's content with a budget combo for the given year, ordered by the
     * standard column in descending order.
     */
    private static IdNameJDataComboTable updateBudget(ZPanel budgetWrapper, Integer year) {
        budgetWrapper.removeAll();
        IdNameJDataComboTable budgetComboTable = new IdNameJDataComboTable(
                "budsjettid", "navn", "budsjett", "aar=" + year + " order by standard desc", true,
                GarrevexIcons.getIcon("images/16/line-chart.png"), null, true);
        budgetWrapper.add(budgetComboTable);
        // With more than one entry, index 1 is selected. With one entry or none, the combo keeps
        // its initial selection.
        if (budgetComboTable.getModel().getSize() > 1) {
            budgetComboTable.setSelectedIndex(1);
        }
        UiUtils.enterNextFocus(budgetComboTable);
        budgetWrapper.updateUI();
        return budgetComboTable;
    }

    /**
     * Lists every distinct posting year in descending order, so the newest year comes first. With
     * no postings the combo is empty. The query result is closed in finally even if reading fails.
     */
    private static JComboBox createYearCombo() {
        final List<Integer> years = new ArrayList<>();
        final jData sql = new jData();
        try {
            sql.query("select distinct AVVIKENDE_FORINGSAAR from kontoposter order by AVVIKENDE_FORINGSAAR desc");
            if (sql.gotoFirst()) {
                do {
                    years.add(sql.getPropertyint("AVVIKENDE_FORINGSAAR"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        final JComboBox jComboBox = new JComboBox(years.toArray());
        // Makes the combo searchable by typing, using the JIDE SearchableUtils.
        SearchableUtils.installSearchable(jComboBox);
        return jComboBox;
    }

    /**
     * Restores the stored grouping by comparing post fields without regard to case. If nothing
     * matches, including an empty stored value, the first constant NONE stays selected.
     */
    private static JComboBox createGroupingCombo() {
        final JComboBox jComboBox = new JComboBox(ReportGrouping.values());
        SearchableUtils.installSearchable(jComboBox);
        final String lastSelectedGrouping = getLastSelectedGrouping();
        for (ReportGrouping g : ReportGrouping.values()) {
            if (g.getPostField().equalsIgnoreCase(lastSelectedGrouping)) {
                jComboBox.setSelectedItem(g);
                break;
            }
        }
        return jComboBox;
    }

    /**
     * Collects profile names from the stored table recipes that match "pbr_". Each name is the
     * text after the last underscore, so "x_pbr_A" becomes "A". Ids without an underscore are
     * skipped, and the LinkedHashSet drops duplicates while keeping their order.
     */
    private static JComboBox createProfileCombo() {
        final List<String> tableIdsFromPartialPath = TablePersistance.recipeStore.
                getTableIdsFromPartialPath("pbr_", false);
        final Set<String> actualIds = new LinkedHashSet<>();
        for (String s : tableIdsFromPartialPath) {
            int lastIndexOf = s.lastIndexOf("_");
            if (lastIndexOf > -1) {
                actualIds.add(s.substring(s.lastIndexOf("_") + 1));
            }
        }
        final ListExComboBox combo = new ListExComboBox(actualIds.toArray());
        UiUtils.enterNextFocus(combo.getEditor().getEditorComponent());
        SearchableUtils.installSearchable(combo);
        // The combo is editable, so a new profile name can be typed. setSelectedItem then shows
        // the stored profile even if it is not in the list.
        combo.setEditable(true);
        combo.setSelectedItem(getLastSelectedProfile());
        combo.setComponentPopupMenu(new JPopupMenu());
        combo.getComponentPopupMenu().add(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deletes every stored recipe whose suffix after the last underscore equals the
                // text in the editor. It then drops that item, clears the editor and clears the
                // stored profile. Empty text does nothing.
                String id = ((JTextComponent) combo.getEditor().getEditorComponent()).getText();
                if (id != null && id.length() > 0) {
                    for (String s : TablePersistance.recipeStore.getTableIdsFromPartialPath("pbr_", false)) {
                        if (s.substring(s.lastIndexOf("_") + 1).equals(id)) {
                            TablePersistance.recipeStore.removeStoredTableRecipe(s);
                        }
                    }
                    combo.removeItem(id);
                    ((JTextComponent) combo.getEditor().getEditorComponent()).setText("");
                    setLastSelectedProfile("");
                }
            }
        });

        return combo;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Last selected storage">
    private static final String CONFIG_CATEGORY = "periodeBalanceReport";

    /**
     * Every saved choice below is kept under CONFIG_CATEGORY, with a default for when nothing is
     * stored: an empty string for profile, currency and grouping.
     */
    private static String getLastSelectedProfile() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultProfile",
                                                                CONFIG_CATEGORY, "");
    }

    private static void setLastSelectedProfile(String lastProfile) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultProfile",
                                                  lastProfile, CONFIG_CATEGORY);
    }

    private static String getLastSelectedCurrency() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultCurrency",
                                                                CONFIG_CATEGORY, "");
    }

    private static void setLastSelectedCurrency(String currency) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultCurrency",
                                                  currency, CONFIG_CATEGORY);
    }

    private static String getLastSelectedGrouping() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultGrouping",
                                                                CONFIG_CATEGORY, "");
    }

    private static void setLastSelectedGrouping(String grouping) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultGrouping",
                                                  grouping, CONFIG_CATEGORY);
    }

    private static RoundingTypes getLastSelectedRounding() {
        // Returns NO_ROUNDING when no rounding is stored.
        return ConfigManager.getPropertyStore().getEnum(true, false, "lastResultRounding",
                                                                             CONFIG_CATEGORY, RoundingTypes.NO_ROUNDING);
    }

    private static void setLastSelectedRounding(RoundingTypes rounding) {
        ConfigManager.getPropertyStore().putEnum(true, false, "lastResultRounding",
                                                 rounding, CONFIG_CATEGORY);
    }

    private static boolean getLastSelectedNegate() {
        // Boolean.parseBoolean returns true only for "true" in any case. A stored value that is
        // missing or unreadable gives false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultNegate",
                                                                                     CONFIG_CATEGORY, "false"));
    }

    private static void setLastSelectedNegate(boolean negate) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultNegate",
                                                  Boolean.toString(negate), CONFIG_CATEGORY);
    }

    private static boolean getLastSelectedShowAll() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultShowAll",
                                                                                     CONFIG_CATEGORY, "false"));
    }

    private static void setLastSelectedShowAll(boolean negate) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultShowAll",
                                                  Boolean.toString(negate), CONFIG_CATEGORY);
    }

    /**
     * Turns the currency rate into a multiplier rounded half-up to 4 decimals. When enhettype is
     * false it is 100 / kurs, so kurs 950 gives 0.1053. Otherwise it is 1 / kurs, so kurs 8 gives
     * 0.1250. With no matching row it returns 1, and a kurs of 0 makes divide throw
     * ArithmeticException.
     */
    private static BigDecimal getCurrencyFactorFor(String selectedId) {
        final jData sql = new jData();
        try {
            sql.query("select kurs, enhettype from valuta where valutaid = " + toSqlLiteral(selectedId));
            if (sql.gotoFirst()) {
                if (!sql.getPropertyboolean("enhettype")) {
                    return new BigDecimal("100").divide(sql.getPropertyBigDecimalNotNull("kurs"),
                                                        4, BigDecimal.ROUND_HALF_UP);
                } else {
                    return BigDecimal.ONE.divide(sql.getPropertyBigDecimalNotNull("kurs"),
                                                 4, BigDecimal.ROUND_HALF_UP);
                }
            }
        } finally {
            sql.close();
        }
        return BigDecimal.ONE;
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside, so O'Brien becomes
     * 'O''Brien'. A null value becomes the text 'null' through String.valueOf.
     */
    private static String toSqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Returns "1000" when no account is stored, matching the fallback in the banner code.
     */
    private static String getLastSelectedAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastUsedAccount",
                                                                CONFIG_CATEGORY, "1000");
    }

    private static void setLastSelectedAccount(String account) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastUsedAccount",
                                                  account, CONFIG_CATEGORY);
    }
    // </editor-fold>

    public enum ReportGrouping {

        /**
         * NONE has only its display names. Its select, join and where fragments are null.
         */
        NONE("Ingen gruppering", null, null, "Ingen gruppering", null),
        DEPARTMENT("kontoposter.AVDELING", "avdeling.NAVN", "join avdeling on avdeling.avdelingid = kontoposter.avdeling",
                   "Avdeling", "kontoposter.avdeling=?"),
        PROJECT("kontoposter.PROSJEKT", "prosjekt.NAVN", "join prosjekt on prosjekt.prosjektid = kontoposter.PROSJEKT",
                "Prosjekt", "kontoposter.PROSJEKT=?"),
        ASSET("kontoposter.ANLEGGSREGISTERID", "anleggsregister.NAVN", "join anleggsregister on anleggsregister.ANLEGGSREGISTERID =kontoposter.ANLEGGSREGISTERID",
              "Anleggsmiddel", "kontoposter.ANLEGGSREGISTERID=?"),
        DIM_ONE("kontoposter.DIMENSJON1", "dimensjon1.NAVN", "join dimensjon1 on dimensjon1.dimensjon1id =kontoposter.DIMENSJON1",
                "Dimensjon 1", "kontoposter.DIMENSJON1=?"),
        DIM_TWO("kontoposter.DIMENSJON2", "dimensjon2.NAVN", "join dimensjon2 on dimensjon2.dimensjon2id =kontoposter.DIMENSJON2",
                "Dimensjon 2", "kontoposter.DIMENSJON2=?"),
        SALESPERSON("kontoposter.ANSATTID", "selger.NAVN", "join selger on selger.selgerid =kontoposter.ANSATTID",
                    "Ansatt", "kontoposter.ANSATTID=?");
        // <editor-fold defaultstate="collapsed" desc="Enum constants and logic">
        private final String actualName;
        /**
         * For the other constants: actualName is the kontoposter column to group by, selectName is
         * the name column of the joined table, and joinQuery joins that table on the column.
         * kontoposterWhere is a filter with one "?" placeholder.
         */
        private final String selectName;
        private final String joinQuery;
        private final String translatedName;
        private final String kontoposterWhere;

        /**
         * The resultWhere argument is stored as kontoposterWhere.
         */
        ReportGrouping(String actualName, String selectName, String joinQuery, String translatedName, String resultWhere) {
            this.actualName = actualName;
            this.selectName = selectName;
            this.joinQuery = joinQuery;
            this.translatedName = translatedName;
            this.kontoposterWhere = resultWhere;
        }

        /**
         * This value is also what gets stored as the last grouping. For NONE it equals its display
         * text.
         */
        public String getPostField() {
            return actualName;
        }

        public String getTranslatedName() {
            return translatedName;
        }

        public String getJoinQuery() {
            return joinQuery;
        }

        public String getSelectName() {
            return selectName;
        }

        /**
         * The combos show the translated name, because JComboBox renders items with toString.
         */
        @Override
        public String toString() {
            return translatedName;
        }

        /**
         * Replaces each "?" with the id as a quoted SQL literal, so PROJECT with id 7 gives
         * kontoposter.PROSJEKT='7'. Call this only on the grouped constants, since NONE has no
         * template.
         */
        public String getKontoposterWhere(String id) {
            return kontoposterWhere.replace("?", toSqlLiteral(id));
        }
        // </editor-fold>

    }
}
