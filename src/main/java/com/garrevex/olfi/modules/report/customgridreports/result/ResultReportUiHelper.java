/*
 * Builds the Swing view for the result report: a split pane with a selection form above and a
 * report area below. The form's year, currency, rounding, grouping, sign and show-all choices
 * start from values saved in the config property store, and the budget combo is rebuilt whenever
 * the year changes. Pressing the show-report button gathers the form into a ResultReportSelection
 * and saves most of the choices again. It then builds one table per grouping key inside a
 * ProgressPanel and shows the tables as sorted tabs under a banner with an xlsx export button and
 * a button that opens or closes the form.
 */
package com.garrevex.olfi.modules.report.customgridreports.result;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.patterns.RoundingTypes;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.helper.Excel2007Exporter;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ResultReportUiHelper {


    /**
     * The selection panel is a SpringLayout grid of three columns (label, field, extra component),
     * so every addition must come in threes. makeCompactGrid at the end divides the component
     * count by 3 to get the row count.
     */
    public static JPanel createView() {
        ZPanel selectionPanel = new ZPanel(new SpringLayout());
        ZPanel reportPanel = new ZPanel();

        // Width in pixels of the selection area when it is open; the funnel button compares
        // against this same value to decide whether to open or collapse it.
        int dividerLocation = 270;

        final JComboBox year = createYearCombo();
        // The first divider position and the focus request are applied on the first paint, and the
        // inited flag stops later repaints from moving the divider back after the user has dragged
        // it.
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
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. If that year has
        // no postings it is not in the non-editable combo and the selection stays on the first,
        // newest year.
        year.setSelectedItem(new Date().getYear() + 1900);
        final ZPanel budgetWrapper = new ZPanel();
        // Builds the budget combo once for the starting year; the listener below replaces it on
        // every later year change.
        updateBudget(budgetWrapper, (Integer) year.getSelectedItem());
        year.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateBudget(budgetWrapper, (Integer) year.getSelectedItem());
            }
        });
        final JComboBox from = createPeriodeCombo();
        final JComboBox to = createPeriodeCombo();
        // Date.getMonth is zero-based, so adding 1 gives the current period 1–12, while "from"
        // keeps its default of period 1.
        to.setSelectedItem(new Date().getMonth() + 1);
        final JComboBox groupingCombo = createGroupingCombo();

        final IdNameJDataComboTable currency = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", true, GarrevexIcons.getIcon("images/16/money_envelope.png"), null);
        // The saved currency id is empty when nothing was saved or when the last run had no
        // currency selected.
        currency.selectValue(getLastSelectedCurrency());

        final JComboBox roundingType = new JComboBox(RoundingTypes.values());
        roundingType.setSelectedItem(getLastSelectedRounding());

        final JCheckBox negate = new JCheckBox("", getLastSelectedNegate());
        final JCheckBox showAllAccounts = new JCheckBox("", getLastSelectedShowAll());

        addInputField(selectionPanel, "År", year);
        addInputField(selectionPanel, "Budsjett", budgetWrapper);
        addInputField(selectionPanel, "Fra periode", from);
        addInputField(selectionPanel, "Til periode", to);
        addInputField(selectionPanel, "Gruppering", groupingCombo);
        addInputField(selectionPanel, "Valuta", currency);
        addInputField(selectionPanel, "Avrunding", roundingType);
        addInputField(selectionPanel, "Snu fortegn", negate);
        addInputField(selectionPanel, "Konto uten bevegelse", showAllAccounts);
        final JComboBox createProfileCombo = createProfileCombo();
        JideButton helpButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                HintShower hintShower = new HintShower(createProfileCombo, "resultprofile");
                hintShower.showAllHints(isEnabled());

            }
        });
        helpButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        helpButton.setFocusable(false);
        addInputField(selectionPanel, "Tabellprofil", createProfileCombo,
                helpButton
        );
        addInputField(selectionPanel, "", new JLabel());
        // Clears the previous report, disables this button and collapses the selection area so the
        // new report gets the full height while it is built.
        selectionPanel.add(new JButton(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                reportPanel.removeAll();
                setEnabled(false);
                // Captures the button action because inside the ProgressPanel "this" is the panel.
                // The button stays disabled until building the report content has finished.
                final Action action = this;
                reportView.setDividerLocation(0, 0);
                ProgressPanel progressPanel = new ProgressPanel() {
                    @Override
                    public Component initializeContent() {
                        try {
                        ResultReportSelection selection = new ResultReportSelection();
                        selection.setYear((Integer) year.getSelectedItem());
                        selection.setFromPeriode((Integer) from.getSelectedItem());
                        selection.setToPeriode((Integer) to.getSelectedItem());
                        // The budget wrapper holds exactly one child, the combo that updateBudget
                        // put there for the current year.
                        IdNameJDataComboTable budgetComboTable = (IdNameJDataComboTable) budgetWrapper.getComponent(0);
                        try {
                            // When no budget is selected the budget id is simply left unset on the
                            // selection.
                            selection.setBudgetId(budgetComboTable.getSelectedId());
                        } catch (NotFoundException ex) {
                            // ignore
                        }
                        final String profile = (String) createProfileCombo.getSelectedItem();
                        setLastSelectedProfile(profile);
                        selection.setProfile(profile);
                        final ReportGrouping grouping = (ReportGrouping) groupingCombo.getSelectedItem();
                        // For NONE the actual name is null. On the next start it then matches no
                        // constant in createGroupingCombo, which falls back to the combo's first
                        // item, NONE.
                        String selectedGrouping = grouping.getActualName();
                        selection.setGroupingColumn(grouping);
                        setLastSelectedGrouping(selectedGrouping);
                        try {
                            String selectedId = currency.getSelectedId();
                            selection.setCurrency(selectedId);
                            selection.setCurrencyFactor(getCurrencyFactorFor(selectedId));
                            setLastSelectedCurrency(selectedId);
                        } catch (NotFoundException ex) {
                            selection.setCurrency("Standard");
                            selection.setCurrencyFactor(BigDecimal.ONE);
                            setLastSelectedCurrency("");
                        }
                        selection.setRounding((RoundingTypes) roundingType.getSelectedItem());
                        setLastSelectedRounding((RoundingTypes) roundingType.getSelectedItem());
                        selection.setNegateAmounts(negate.isSelected());
                        setLastSelectedNegate(negate.isSelected());
                        selection.setShowAllAccounts(showAllAccounts.isSelected());
                        setLastSelectedShowAll(showAllAccounts.isSelected());

                        ResultReportBuilder resultReportBuilder = new ResultReportBuilder();
                        ZPanel reportWrapper = new ZPanel();

                        // Keys are the grouping values, and a null key holds the total table
                        // (shown as "Total"/"*Total"). The keys are copied into a list because the
                        // list is sorted below and later read by the export button.
                        final Map<String, GarrevexTable<ResultReportRow>> createReport = resultReportBuilder.createReport(selection);
                        final List<String> groupingKeys = new ArrayList<>(createReport.keySet());

                        ZPanel topWrapper = new ZPanel(new FlowLayout());
                        // The export runs on click, after the sort at the end of this method, so
                        // sheets are written in the same order as the tabs.
                        topWrapper.add(new JButton(new AbstractAction("", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

                            {
                                putValue(SHORT_DESCRIPTION, "Til xls");
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    XSSFWorkbook xssfWorkbook = new XSSFWorkbook();
                                    for (String s : groupingKeys) {
                                        // The sheet name uses the cleaned entity name, with
                                        // characters removed by FileUtil.removeIllegalChars, while
                                        // the tab title uses the raw name.
                                        XSSFSheet createSheet = xssfWorkbook.createSheet(s != null ? s + " - " + ReportGrouping.getGroupingEnitityNameCleaned(grouping, s) : "Total");
                                        GarrevexTable<ResultReportRow> tableforKey = createReport.get(s);
                                        // The quick filter, the filter pane and collapsed groups
                                        // would hide rows from the export. The current state is
                                        // therefore saved, cleared and fully expanded for the
                                        // export, then put back so the on-screen table looks
                                        // unchanged.
                                        Map<Object, Boolean> expansionState = tableforKey.getGroupTableModel().getExpansionState();
                                        String oldQuickFilterText = tableforKey.getQuickTableFilterField().getText();
                                        String oldFilterModelPrefs = TableUtils.getFilterableTableModelPreference(tableforKey.getFilterPaneFilteredModel());
                                        tableforKey.getQuickTableFilterField().setText("");
                                        tableforKey.getQuickFilterPane().reset();
                                        tableforKey.getGroupTableModel().expandAll();
                                        Excel2007Exporter.exportTable(xssfWorkbook, createSheet, tableforKey);
                                        tableforKey.getQuickTableFilterField().setText(oldQuickFilterText);
                                        TableUtils.setFilterableTableModelPreference(tableforKey.getFilterPaneFilteredModel(), oldFilterModelPrefs);
                                        tableforKey.getGroupTableModel().setExpansionState(expansionState);
                                    }
                                    // A random UUID name gives each export its own temp file,
                                    // which is then opened with FileUtil.executeFile.
                                    File file = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xlsx");
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        xssfWorkbook.write(fileOutputStream);
                                    } finally {
                                        fileOutputStream.close();
                                    }
                                    FileUtil.executeFile(file);
                                } catch (Exception e1) {
                                    // Any failure in building, writing or opening the workbook
                                    // ends the whole export with one error dialog.
                                    MessageBox.createErrorMessageBox("Eksport til excel", "Det oppstod en feil under eksport til excel", e1).showDialog();
                                }
                            }
                        }));
                        topWrapper.add(new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/funnel.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Any divider position narrower than 270, including fully
                                // collapsed, reopens the form; otherwise the form is collapsed.
                                if (reportView.getDividerLocation(0) < dividerLocation) {
                                    reportView.setDividerLocation(0, dividerLocation);
                                } else {
                                    reportView.setDividerLocation(0, 0);
                                }
                            }
                        }));
                        ZBanner banner = new ZBanner("Resultatrapport", null, topWrapper);
                        TabbedPane tabbedPane = new TabbedPane("ResultReportDimensions");
                        // Null keys (the total) sort after every named key; named keys are
                        // lowercased and compared with AlphanumComparator, so the ordering ignores
                        // case.
                        Collections.sort(groupingKeys, new Comparator<String>() {
                            AlphanumComparator c = new AlphanumComparator();

                            @Override
                            public int compare(String o1, String o2) {
                                if (o1 == null) {
                                    if (o2 == null) {
                                        return 0;
                                    }
                                    return 1;
                                } else if (o2 == null) {
                                    return -1;
                                }
                                return c.compare(o1.toLowerCase(), o2.toLowerCase());
                            }
                        });

                        // The banner subtitle comes from the first tab's table after sorting.
                        boolean first = true;
                        for (String s : groupingKeys) {
                            GarrevexTable<ResultReportRow> tableforKey = createReport.get(s);
                            tabbedPane.addTab(s != null ? s + " - " + ReportGrouping.getGroupingEnitityName(grouping, s) : "*Total", tableforKey.getView());
                            if (first) {
                                first = false;
                                banner.setSubtitle(tableforKey.getExportTitle());
                            }
                        }
                        reportWrapper.add(banner, BorderLayout.NORTH);
                        reportWrapper.add(tabbedPane);

                        return reportWrapper;
                        } finally {
                            // Runs even if building the report throws, so the show-report button
                            // is always usable again.
                            action.setEnabled(true);
                        }
                    }
                };

                reportPanel.add(progressPanel);
                progressPanel.startProgress();

                reportView.updateUI();
            }
        }));
        selectionPanel.add(new JLabel(""));
        selectionPanel.add(new JLabel(""));
        // 11 rows from addInputField give 33 components, plus the button and two labels gives 36,
        // so the grid is laid out as 12 rows of 3 with 5-pixel offsets and 5/2-pixel padding.
        SpringUtilities.makeCompactGrid(selectionPanel, selectionPanel.getComponentCount() / 3, 3, 5, 5, 5, 2);
        JPanel selecionWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selecionWrapper.add(selectionPanel);
        reportView.add(selecionWrapper);
        reportView.add(reportPanel);
        // A zero minimum size lets the selection area shrink to nothing when the divider is set to
        // 0.
        selecionWrapper.setMinimumSize(new Dimension(0, 0));
        return reportView;
    }

    /**
     * Pads the row with an empty label so the three-column grid stays aligned.
     */
    private static void addInputField(JComponent parent, String title, Component component) {
        addInputField(parent, title, component, new JLabel());
    }

    private static void addInputField(JComponent parent, String title, Component component, JComponent extraComponent) {
        parent.add(new JLabel(title));
        UiUtils.enterNextFocus(component);
        parent.add(component);
        parent.add(extraComponent);
    }


    /**
     * Replaces the wrapper's only child with a budget combo for the given year, with budgets
     * ordered by their standard column descending. The second model entry is selected only when
     * the model has more than one entry; otherwise the combo keeps its default selection.
     */
    private static IdNameJDataComboTable updateBudget(ZPanel budgetWrapper, Integer year) {
        budgetWrapper.removeAll();
        IdNameJDataComboTable budgetComboTable = new IdNameJDataComboTable("budsjettid", "navn", "budsjett", "aar=" + year + " order by standard desc", true, GarrevexIcons.getIcon("images/16/line-chart.png"), null, true);
        budgetWrapper.add(budgetComboTable);
        if (budgetComboTable.getModel().getSize() > 1) {
            budgetComboTable.setSelectedIndex(1);
        }
        UiUtils.enterNextFocus(budgetComboTable);
        budgetWrapper.updateUI();
        return budgetComboTable;
    }

    /**
     * Fills indices 0–11 with periods 1–12.
     */
    private static JComboBox createPeriodeCombo() {
        Integer[] periodes = new Integer[12];
        for (int i = 1; i < 13; i++) {
            periodes[i - 1] = i;
        }
        JComboBox jComboBox = new JComboBox(periodes);
        SearchableUtils.installSearchable(jComboBox);
        return jComboBox;
    }

    /**
     * Reads the distinct years from kontoposter in descending order, so the first item (the
     * default selection) is the newest year. No rows give an empty combo, and the query handle is
     * closed even if reading fails.
     */
    private static JComboBox createYearCombo() {
        List<Integer> years = new ArrayList<>();
        jData sql = new jData();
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
        JComboBox jComboBox = new JComboBox(years.toArray());
        SearchableUtils.installSearchable(jComboBox);
        return jComboBox;
    }

    private static JComboBox createGroupingCombo() {
        JComboBox jComboBox = new JComboBox(ReportGrouping.values());
        SearchableUtils.installSearchable(jComboBox);
        // A saved name that matches no constant's actual name, including an empty one, leaves the
        // combo on its first item, NONE.
        String lastSelectedGrouping = getLastSelectedGrouping();
        if (lastSelectedGrouping != null) {

            for (ReportGrouping g : ReportGrouping.values()) {
                if (g.getActualName() != null && g.getActualName().equalsIgnoreCase(lastSelectedGrouping)) {
                    jComboBox.setSelectedItem(g);
                    return jComboBox;
                }
            }
            return jComboBox;
        }
        jComboBox.setSelectedItem(ReportGrouping.NONE);
        return jComboBox;
    }

    /**
     * Lists the stored table recipes found for "RR_" and keeps only the text after the last
     * underscore as the profile name, so "RR_Budget" becomes "Budget". The LinkedHashSet drops
     * repeated names and keeps first-seen order, and ids without an underscore are skipped.
     */
    private static JComboBox createProfileCombo() {

        List<String> tableIdsFromPartialPath = TablePersistance.recipeStore.getTableIdsFromPartialPath("RR_", false);

        Set<String> actualIds = new LinkedHashSet<>();
        for (String s : tableIdsFromPartialPath) {
            int lastIndexOf = s.lastIndexOf("_");
            if (lastIndexOf > -1) {
                actualIds.add(s.substring(s.lastIndexOf("_") + 1));
            }
        }
        final ListExComboBox combo = new ListExComboBox(actualIds.toArray());
        UiUtils.enterNextFocus(combo.getEditor().getEditorComponent());
        SearchableUtils.installSearchable(combo);
        // Editable so the user can type a new profile name; the typed or chosen text is what the
        // show-report button passes on as the profile.
        combo.setEditable(true);
        combo.setSelectedItem(getLastSelectedProfile());
        combo.setComponentPopupMenu(new JPopupMenu());
        combo.getComponentPopupMenu().add(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deletes the recipe stored under "RR_" plus the text in the editor, removes it
                // from the list and clears both the editor and the saved last profile. Empty text
                // does nothing.
                String id = ((JTextComponent) combo.getEditor().getEditorComponent()).getText();
                if (id != null && id.length() > 0) {
                    TablePersistance.recipeStore.removeStoredTableRecipe("RR_" + id);
                    combo.removeItem(id);
                    ((JTextComponent) combo.getEditor().getEditorComponent()).setText("");
                    setLastSelectedProfile("");
                }
            }
        });
        return combo;
    }

    /**
     * These getter/setter pairs persist the form's last choices under the "resultReport" node of
     * the property store; each getter supplies a default when nothing is stored.
     */
    private static String getLastSelectedProfile() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultProfile", "resultReport", "");
    }

    private static void setLastSelectedProfile(String lastProfile) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultProfile", lastProfile, "resultReport");
    }

    private static String getLastSelectedCurrency() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultCurrency", "resultReport", "");
    }

    private static void setLastSelectedCurrency(String currency) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultCurrency", currency, "resultReport");
    }

    private static String getLastSelectedGrouping() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultGrouping", "resultReport", "");
    }

    private static void setLastSelectedGrouping(String grouping) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultGrouping", grouping, "resultReport");
    }

    private static RoundingTypes getLastSelectedRounding() {
        // valueOf throws IllegalArgumentException if the stored text is not the exact name of a
        // RoundingTypes constant; the default is NO_ROUNDING.
        return RoundingTypes.valueOf(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultRounding", "resultReport", RoundingTypes.NO_ROUNDING.name()));
    }

    private static void setLastSelectedRounding(RoundingTypes rounding) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultRounding", rounding.name(), "resultReport");
    }

    private static boolean getLastSelectedNegate() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultNegate", "resultReport", "false"));
    }

    private static void setLastSelectedNegate(boolean negate) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultNegate", Boolean.toString(negate), "resultReport");
    }

    private static boolean getLastSelectedShowAll() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultShowAll", "resultReport", "false"));
    }

    private static void setLastSelectedShowAll(boolean negate) {
        ConfigManager.getPropertyStore().putValue(true, false, "lastResultShowAll", Boolean.toString(negate), "resultReport");
    }

    /**
     * Turns the currency's kurs into a multiplier with 4 decimals, rounded half up. When enhettype
     * is true the factor is 1/kurs, e.g. kurs 8.5 gives 0.1176; otherwise it is 100/kurs, e.g. 8.5
     * gives 11.7647. An unknown id gives 1.
     */
    private static BigDecimal getCurrencyFactorFor(String selectedId) {
        jData sql = new jData();
        try {
            // escape quotes so the id cannot break out of the string literal
            String escapedId = selectedId == null ? null : selectedId.replace("'", "''");
            sql.query("select kurs, enhettype from valuta where valutaid = '" + escapedId + "'");
            if (sql.gotoFirst()) {
                if (sql.getPropertyboolean("enhettype")) {
                    return BigDecimal.ONE.divide(sql.getPropertyBigDecimalNotNull("kurs"), 4, BigDecimal.ROUND_HALF_UP);
                } else {
                    return new BigDecimal("100").divide(sql.getPropertyBigDecimalNotNull("kurs"), 4, BigDecimal.ROUND_HALF_UP);
                }
            }
        } finally {
            sql.close();
        }
        return BigDecimal.ONE;
    }

    /**
     * Each constant pairs a kontoposter column (actualName) with the label shown in the combo
     * (translatedName). NONE has no column, and actualName is also the value saved as the last
     * grouping.
     */
    public enum ReportGrouping {
        NONE(null, "Ingen gruppering"),
        DEPARTMENT("kontoposter.AVDELING", "Avdeling"),
        PROJECT("kontoposter.PROSJEKT", "Prosjekt"),
        ASSET("kontoposter.ANLEGGSREGISTERID", "Anleggsmiddel"),
        DIM_ONE("kontoposter.DIMENSJON1", "Dimensjon 1"),
        DIM_TWO("kontoposter.DIMENSJON2", "Dimensjon 2"),
        SALESPERSON("kontoposter.ANSATTID", "Ansatt");

        private final String actualName;
        private final String translatedName;

        private ReportGrouping(String actualName, String translatedName) {
            this.actualName = actualName;
            this.translatedName = translatedName;
        }

        public String getActualName() {
            return actualName;
        }

        public String getTranslatedName() {
            return translatedName;
        }

        /**
         * Used for sheet names, where the raw entity name may contain characters that
         * FileUtil.removeIllegalChars strips.
         */
        public static String getGroupingEnitityNameCleaned(ReportGrouping r, String primaryKey) {
            return FileUtil.removeIllegalChars(getGroupingEnitityName(r, primaryKey));
        }

        /**
         * Looks up the display name of the record whose key is primaryKey, using the
         * RecordNameUtil lookup that matches the grouping. NONE yields null, and the default
         * branch throws for any constant without a case here.
         */
        public static String getGroupingEnitityName(ReportGrouping r, String primaryKey) {
            switch (r) {
                case ASSET:
                    return RecordNameUtil.getAnleggsregisterName(primaryKey);
                case DEPARTMENT:
                    return RecordNameUtil.getAvdelingNavn(primaryKey);
                case DIM_ONE:
                    return RecordNameUtil.getDimensjon1Navn(primaryKey);
                case DIM_TWO:
                    return RecordNameUtil.getDimensjon2Navn(primaryKey);
                case PROJECT:
                    return RecordNameUtil.getProsjektNavn(primaryKey);
                case SALESPERSON:
                    return RecordNameUtil.getSelgerNavn(primaryKey);
                case NONE:
                    return null;
                default:
                    throw new IllegalArgumentException(r + " is not handled, update switch!");
            }

        }

        /**
         * Gives the combo its visible label, since JComboBox renders items through toString.
         */
        @Override
        public String toString() {
            return translatedName;
        }
    }

}
