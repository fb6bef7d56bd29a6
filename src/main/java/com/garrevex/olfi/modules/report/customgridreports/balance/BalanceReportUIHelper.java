/*
 * Builds the balance-report selection UI in two forms: a split view with an input grid and a "Vis
 * rapport" button, and a modal dialog that returns a BalanceReportSelection. Both read their
 * defaults from the property store under CONFIG_CATEGORY. Each choice is written back when a
 * report is run or the dialog is confirmed, so the next opening starts from the last choice. The
 * split view passes the selection to BalanceReportBuilder inside a ProgressPanel, shows one tab
 * per grouping key, and can export every tab to one xlsx workbook. Combo factories supply years
 * from kontoposter, periods 1 to 12, grouping values and stored profile names, and
 * getCurrencyFactorFor turns a currency rate into a multiplier.
 */
package com.garrevex.olfi.modules.report.customgridreports.balance;

import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.grid.TableUtils;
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
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.helper.Excel2007Exporter;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.report.customgridreports.result.ResultReportUiHelper.ReportGrouping;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

public class BalanceReportUIHelper {

	/**
	 * Category under which every remembered choice (profile, currency, grouping, rounding, negate,
	 * show-all) is stored and read.
	 */
	public static final String CONFIG_CATEGORY = "balanceReport";

	public static JPanel createView() {
		final ZPanel p = new ZPanel(new SpringLayout());

		final ZPanel reportPanel = new ZPanel();

		final JComboBox year = createYearCombo();

		// Divider position that the selection pane is opened at and restored to by the funnel
		// button; 0 collapses the pane to give the report the full area.
		final int dividerLocation = 245;
		final SplitPane reportView = new SplitPane(0) {
			boolean inited = false;

			// Divider placement and focus are deferred to the first paint so they act on a shown
			// component; the inited flag keeps later repaints from resetting a divider the user
			// has moved.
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

		// Date.getYear counts from 1900, hence the addition; since the combo is not editable, the
		// selection only changes if that year is among the years loaded from kontoposter.
		year.setSelectedItem(new Date().getYear() + 1900);

		final JComboBox from = createPeriodeCombo();
		final JComboBox to = createPeriodeCombo();
		// Date.getMonth is zero-based, so adding 1 maps it onto periods 1 to 12; the from combo
		// keeps its first item, period 1.
		to.setSelectedItem(new Date().getMonth() + 1);

		final JComboBox groupingCombo = createGroupingCombo();

		final IdNameJDataComboTable currency = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", true, GarrevexIcons.getIcon("images/16/money_envelope.png"), null);

		// Restores the last currency id; after a fallback to the default currency the stored id is
		// empty.
		currency.selectValue(getLastSelectedCurrency());

		final JComboBox roundingType = new JComboBox(RoundingTypes.values());
		roundingType.setSelectedItem(getLastSelectedRounding());
		final JCheckBox negate = new JCheckBox("", getLastSelectedNegate());
		negate.setOpaque(false);
		final JCheckBox showAllAccounts = new JCheckBox("", getLastSelectedShowAll());
		showAllAccounts.setOpaque(false);

		addInputField(p, "\u00c5r", year);
		addInputField(p, "Fra periode", from);
		addInputField(p, "Til periode", to);
		addInputField(p, "Gruppering", groupingCombo);
		addInputField(p, "Valuta", currency);
		addInputField(p, "Avrunding", roundingType);
		addInputField(p, "Snu fortegn", negate);
		addInputField(p, "Konto uten bevegelse", showAllAccounts);
		final JComboBox createProfileCombo = createProfileCombo();
		addInputField(p, "Profil", createProfileCombo);
		// Blank label pair that, with the button and the trailing label at 279, keeps the
		// component count even for the two-column grid.
		addInputField(p, "", new JLabel());
		p.add(new JButton(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/check.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the previous report and disables this action so a second run can't start;
				// it is re-enabled at the end of initializeContent.
				reportPanel.removeAll();
				setEnabled(false);
				final Action  action = this;
				// Collapses the selection pane while the report builds; the funnel button in the
				// banner brings it back.
				reportView.setDividerLocation(0, 0);

				final ProgressPanel progressPanel = new ProgressPanel() {

					// Called by the ProgressPanel after startProgress. It reads every input,
					// stores it as the new default, runs the builder and returns the panel that
					// replaces the progress display.
					public Component initializeContent() {

						final BalanceReportSelection selection = new BalanceReportSelection();
						selection.setYear(((Integer) year.getSelectedItem()));
						selection.setFromPeriode(((Integer) from.getSelectedItem()));
						selection.setToPeriode(((Integer) to.getSelectedItem()));
						final String profile = (String) createProfileCombo.getSelectedItem();
						setLastSelectedProfile(profile);
						selection.setProfile(profile);

						final ReportGrouping grouping = ((ReportGrouping) groupingCombo.getSelectedItem());
						final String selectedGrouping = grouping.getActualName();
						selection.setGroupingColumn(grouping);
						setLastSelectedGrouping(selectedGrouping);

						// If getSelectedId throws NotFoundException, the report falls back to
						// "Standard" with factor 1 and stores an empty currency, so no currency is
						// preselected next time.
						try {
							final String selectedId = currency.getSelectedId();
							selection.setCurrency(selectedId);
							selection.setCurrencyFactor(getCurrencyFactorFor(selectedId));
							setLastSelectedCurrency(selectedId);
						} catch (final NotFoundException ex) {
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

						final BalanceReportBuilder resultReportBuilder = new BalanceReportBuilder();
						final Map<String, GarrevexTable<BalanceReportRow>> createReport = resultReportBuilder.createReport(selection);
						// Keys are copied into a list so they can be sorted for the tabs; a null
						// key stands for the total table and is labelled "Total" or "*Total".
						final List<String> groupingKeys = new ArrayList<String>(createReport.keySet());

						final ZPanel reportWrapper = new ZPanel();

						final ZPanel topWrapper = new ZPanel(new FlowLayout());

						topWrapper.add(new JButton(new AbstractAction("", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {
							{
								putValue(Action.SHORT_DESCRIPTION, "Til xls");
							}

							@Override
							public void actionPerformed(ActionEvent e) {
								// Every key gets its own sheet. Before each table is exported, its
								// quick filter text, filter-pane preference and group expansion
								// are captured, then cleared and expanded so the sheet holds every
								// row. Afterwards they are put back, so the on-screen view is
								// unchanged. The sort at 234 runs before any click, so sheets
								// follow tab order.
								try {
									final XSSFWorkbook xssfWorkbook = new XSSFWorkbook();

									for (final String s : groupingKeys) {
										final XSSFSheet createSheet = xssfWorkbook.createSheet((s != null ? s + " - " + ReportGrouping.getGroupingEnitityName(grouping, s) : "Total"));
										final GarrevexTable<BalanceReportRow> tableforKey = createReport.get(s);
										final Map<Object, Boolean> expansionState = tableforKey.getGroupTableModel().getExpansionState();
										final String oldQuickFilterText = tableforKey.getQuickTableFilterField().getText();
										final String oldFilterModelPrefs = TableUtils.getFilterableTableModelPreference(tableforKey.getFilterPaneFilteredModel());
										tableforKey.getQuickTableFilterField().setText("");
										tableforKey.getQuickFilterPane().reset();
										tableforKey.getGroupTableModel().expandAll();
										Excel2007Exporter.exportTable(xssfWorkbook, createSheet, tableforKey);
										tableforKey.getQuickTableFilterField().setText(oldQuickFilterText);
										TableUtils.setFilterableTableModelPreference(tableforKey.getFilterPaneFilteredModel(), oldFilterModelPrefs);
										tableforKey.getGroupTableModel().setExpansionState(expansionState);
									}

									// A random UUID file name keeps repeated exports from
									// overwriting one another; executeFile then opens the written
									// workbook.
									final File file = FileUtil.getTempFile(UUID.randomUUID().toString() + ".xlsx");

									final FileOutputStream fileOutputStream = new FileOutputStream(file);
									// The finally block closes the stream even if write fails; the
									// exception then reaches the outer catch and is shown in an
									// error box.
									try {
										xssfWorkbook.write(fileOutputStream);
									} finally {
										fileOutputStream.close();
									}
									FileUtil.executeFile(file);
								} catch (final Exception e1) {
									final ZDialog errBox = MessageBox.createErrorMessageBox("Eksport til excel", "Det oppstod en feil under eksport til excel", e1);
									errBox.showDialog();
								}
							}

						}));
						topWrapper.add(new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/funnel.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {
								// Toggles the selection pane: opens it to dividerLocation when it
								// is narrower, otherwise collapses it to 0.
								if (reportView.getDividerLocation(0) < dividerLocation) {
									reportView.setDividerLocation(0, dividerLocation);
								} else {
									reportView.setDividerLocation(0, 0);
								}
							}
						}));

						final ZBanner banner = new ZBanner("Balanserapport", null, topWrapper);
						final TabbedPane tabbedPane = new TabbedPane("BalanceReportDimensions");

						// Null keys sort last and others compare alphanumerically, ignoring case,
						// so "a2" comes before "A10" and the total tab ends the row.
						Collections.sort(groupingKeys, new Comparator<String>() {
							AlphanumComparator c = new AlphanumComparator();

							@Override
							public int compare(String o1, String o2) {
								if (o1 == null) {
									if (o2 == null) {
										return 0;
									} else {
										return 1;
									}
								} else if (o2 == null) {
									return -1;
								}

								return this.c.compare(o1.toLowerCase(), o2.toLowerCase());
							}

						});

						// The banner subtitle is taken from the first tab's export title, which is
						// the first key after sorting.
						boolean first = true;

						for (final String s : groupingKeys) {
							final GarrevexTable<BalanceReportRow> tableforKey = createReport.get(s);

							tabbedPane.addTab((s != null ? s + " - " + ReportGrouping.getGroupingEnitityName(grouping, s) : "*Total"), tableforKey.getView());

							if (first) {
								first = false;
								banner.setSubtitle(tableforKey.getExportTitle());
							}
						}

						reportWrapper.add(banner, BorderLayout.NORTH);
						reportWrapper.add(tabbedPane);
						action.setEnabled(true);
						return reportWrapper;
					}
				};
				reportPanel.add(progressPanel);
				progressPanel.startProgress();
				// updateUI refreshes the split view so the newly added progress panel is shown.
				reportView.updateUI();
			}
		}));

		p.add(new JLabel(""));

		// 9 labelled inputs plus two spacer pairs give 22 components, so the grid has 11 rows of
		// label and component.
		SpringUtilities.makeCompactGrid(p, p.getComponentCount() / 2, 2, 5, 5, 5, 2);

		final JPanel selecionWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selecionWrapper.add(p);

		reportView.add(selecionWrapper);
		reportView.add(reportPanel);
		// A zero minimum size lets the divider collapse the selection pane fully to 0.
		selecionWrapper.setMinimumSize(new Dimension(0, 0));

		return reportView;

	}

	/**
	 * Adds the label before the component so makeCompactGrid pairs them in one row; enterNextFocus
	 * is applied to the component.
	 */
	private static void addInputField(JComponent parent, String title, Component component) {

		parent.add(new JLabel(title));

		UiUtils.enterNextFocus(component);
		parent.add(component);

	}

	/**
	 * Shows the same inputs as createView in a modal dialog. It returns null when the dialog is
	 * not closed with OK, and only on OK are the choices stored as new defaults.
	 */
	public static BalanceReportSelection showSelectionDialog(final Window parent) {
		final InputDialog createInputBox = InputBox.createInputBox(parent, "Balanserapport - utvalg");

		final JComboBox year = createYearCombo();
		year.setSelectedItem(new Date().getYear() + 1900);

		final JComboBox from = createPeriodeCombo();
		final JComboBox to = createPeriodeCombo();
		to.setSelectedItem(new Date().getMonth() + 1);

		final JComboBox groupingCombo = createGroupingCombo();
		// Passes the stored grouping name, a String, on top of the restore createGroupingCombo has
		// already done.
		groupingCombo.setSelectedItem(getLastSelectedGrouping());

		final IdNameJDataComboTable currency = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", true,
				GarrevexIcons.getIcon("images/16/money_envelope.png"), null);

		currency.selectValue(getLastSelectedCurrency());

		final JComboBox roundingType = new JComboBox(RoundingTypes.values());
		roundingType.setSelectedItem(getLastSelectedRounding());
		final JCheckBox negate = new JCheckBox("", getLastSelectedNegate());
		final JCheckBox showAllAccounts = new JCheckBox("", getLastSelectedShowAll());

		createInputBox.addInputField("år", year);
		createInputBox.addInputField("fra periode", from);
		createInputBox.addInputField("til periode", to);
		createInputBox.addInputField("Gruppering", groupingCombo);
		createInputBox.addInputField("Valuta", currency);
		createInputBox.addInputField("Avrunding", roundingType);
		createInputBox.addInputField("Snu fortegn", negate);
		createInputBox.addInputField("Konto uten bevegelse", showAllAccounts);
		final JComboBox createProfileCombo = createProfileCombo();
		createInputBox.addInputField("Profil", createProfileCombo);

		// Builds the selection exactly as the "Vis rapport" action does, including the same
		// currency fallback and write-back of each choice.
		if (createInputBox.showDialog() == ZDialog.OK) {
			final BalanceReportSelection selection = new BalanceReportSelection();
			selection.setYear(((Integer) year.getSelectedItem()));
			selection.setFromPeriode(((Integer) from.getSelectedItem()));
			selection.setToPeriode(((Integer) to.getSelectedItem()));
			final String profile = (String) createProfileCombo.getSelectedItem();
			setLastSelectedProfile(profile);
			selection.setProfile(profile);

			final ReportGrouping selectedGrouping = ((ReportGrouping) groupingCombo.getSelectedItem());
			selection.setGroupingColumn(selectedGrouping);
			setLastSelectedGrouping(selectedGrouping.getActualName());

			try {
				final String selectedId = currency.getSelectedId();
				selection.setCurrency(selectedId);
				selection.setCurrencyFactor(getCurrencyFactorFor(selectedId));
				setLastSelectedCurrency(selectedId);
			} catch (final NotFoundException ex) {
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
			return selection;
		} else {
			return null;
		}

	}

	/**
	 * Periods are the Integers 1 to 12, matching the Integer casts where the selection is read.
	 */
	private static JComboBox createPeriodeCombo() {

		final Object[] periodes = new Object[12];
		for (int i = 1; i < 13; i++) {
			periodes[i - 1] = i;
		}
		final JComboBox jComboBox = new JComboBox(periodes);
		SearchableUtils.installSearchable(jComboBox);

		return jComboBox;
	}

	/**
	 * Offers every distinct AVVIKENDE_FORINGSAAR in kontoposter, newest first; an empty table
	 * gives an empty combo.
	 */
	private static JComboBox createYearCombo() {
		final List<Integer> years = new ArrayList<Integer>();

		final jData sql = new jData();
		try {

			sql.query("select distinct AVVIKENDE_FORINGSAAR from kontoposter order by AVVIKENDE_FORINGSAAR desc");
			// gotoFirst is false when there are no rows; the do-while reads the current row before
			// advancing, so the first row isn't skipped.
			if (sql.gotoFirst()) {
				do {
					years.add(sql.getPropertyint("AVVIKENDE_FORINGSAAR"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		final JComboBox jComboBox = new JComboBox(years.toArray());
		SearchableUtils.installSearchable(jComboBox);
		return jComboBox;
	}

	private static JComboBox createGroupingCombo() {

		final JComboBox jComboBox = new JComboBox(ReportGrouping.values());
		SearchableUtils.installSearchable(jComboBox);

		// Restores the stored grouping by a case-insensitive match on getActualName, skipping
		// values whose actual name is null; without a match the combo keeps its first value.
		final String lastSelectedGrouping = getLastSelectedGrouping();
		if (lastSelectedGrouping != null) {
			for (final ReportGrouping g : ReportGrouping.values()) {
				if (g.getActualName() != null) {
					if (g.getActualName().equalsIgnoreCase(lastSelectedGrouping)) {
						jComboBox.setSelectedItem(g);
						break;
					}
				}
			}
		} else {
			jComboBox.setSelectedItem(ReportGrouping.NONE);
		}

		return jComboBox;
	}

	/**
	 * Profile names come from stored table recipe ids matching "BR_". Only the text after the last
	 * underscore is kept, so "BR_month_a" becomes "a". The LinkedHashSet drops duplicate names and
	 * keeps their first-seen order.
	 */
	private static JComboBox createProfileCombo() {
		final List<String> tableIdsFromPartialPath = TablePersistance.recipeStore.getTableIdsFromPartialPath("BR_", false);
		final Set<String> actualIds = new LinkedHashSet<String>();
		for (final String s : tableIdsFromPartialPath) {
			final int lastIndexOf = s.lastIndexOf("_");
			if (lastIndexOf > -1) {
				actualIds.add(s.substring(s.lastIndexOf("_") + 1));
			}
		}

		final ListExComboBox combo = new ListExComboBox(actualIds.toArray());
		UiUtils.enterNextFocus(combo.getEditor().getEditorComponent());
		SearchableUtils.installSearchable(combo);
		// Editable so a new profile name can be typed.
		combo.setEditable(true);

		combo.setSelectedItem(getLastSelectedProfile());
		combo.setComponentPopupMenu(new JPopupMenu());
		// Deletes the recipe "BR_" plus the typed name, removes it from the list, clears the
		// editor and the stored last profile; empty text does nothing.
		combo.getComponentPopupMenu().add(new AbstractDeleteAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final String id = ((JTextComponent) combo.getEditor().getEditorComponent()).getText();
				if (id != null && id.length() > 0) {
					TablePersistance.recipeStore.removeStoredTableRecipe("BR_" + id);
					combo.removeItem(id);
					((JTextComponent) combo.getEditor().getEditorComponent()).setText("");
					setLastSelectedProfile("");
				}

			}
		});
		return combo;
	}

	/**
	 * Each getter and setter pair below shares one key under CONFIG_CATEGORY; getValueNotNull is
	 * called with a default, here "" for profile, currency and grouping.
	 */
	private static String getLastSelectedProfile() {
		return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultProfile", CONFIG_CATEGORY, "");
	}

	private static void setLastSelectedProfile(String lastProfile) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultProfile", lastProfile, CONFIG_CATEGORY);
	}

	private static String getLastSelectedCurrency() {
		return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultCurrency", CONFIG_CATEGORY, "");
	}

	private static void setLastSelectedCurrency(String currency) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultCurrency", currency, CONFIG_CATEGORY);
	}

	private static String getLastSelectedGrouping() {
		return ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultGrouping", CONFIG_CATEGORY, "");
	}

	private static void setLastSelectedGrouping(String grouping) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultGrouping", grouping, CONFIG_CATEGORY);
	}

	private static RoundingTypes getLastSelectedRounding() {
		// The stored name is mapped back with valueOf, defaulting to NO_ROUNDING; a stored text
		// that names no constant makes valueOf throw IllegalArgumentException.
		return RoundingTypes.valueOf(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultRounding", CONFIG_CATEGORY, RoundingTypes.NO_ROUNDING.name()));
	}

	private static void setLastSelectedRounding(RoundingTypes rounding) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultRounding", rounding.name(), CONFIG_CATEGORY);
	}

	private static boolean getLastSelectedNegate() {
		// parseBoolean yields true only for "true" ignoring case, so any other stored text reads
		// as unchecked.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultNegate", CONFIG_CATEGORY, "false"));
	}

	private static void setLastSelectedNegate(boolean negate) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultNegate", Boolean.toString(negate), CONFIG_CATEGORY);
	}

	private static boolean getLastSelectedShowAll() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lastResultShowAll", CONFIG_CATEGORY, "false"));
	}

	/**
	 * Stores the show-all state; the parameter name negate is reused here but holds the show-all
	 * checkbox value.
	 */
	private static void setLastSelectedShowAll(boolean negate) {
		ConfigManager.getPropertyStore().putValue(true, false, "lastResultShowAll", Boolean.toString(negate), CONFIG_CATEGORY);
	}

	/**
	 * Returns the multiplier applied to amounts for the chosen currency, or 1 when no valuta row
	 * matches the id.
	 */
	private static BigDecimal getCurrencyFactorFor(String selectedId) {

		BigDecimal result = BigDecimal.ONE;
		final jData sql = new jData();
		try {
			// quotes are doubled so the id can't break out of the SQL literal
			sql.query("select kurs, enhettype from valuta where valutaid = '" + String.valueOf(selectedId).replace("'", "''") + "'");
			// Reads only the first matching row. The enhettype flag chooses the numerator 100 or
			// 1, and both results are rounded HALF_UP to 4 decimals.
			if (sql.gotoFirst()) {
				if (!sql.getPropertyboolean("enhettype")) {
					// With kurs 8.5 this gives 100 / 8.5 = 11.7647. The branch below gives 1 / 8.5
					// = 0.1176. A kurs of zero makes divide throw ArithmeticException.
					result = new BigDecimal("100").divide(sql.getPropertyBigDecimalNotNull("kurs"), 4, RoundingMode.HALF_UP);
				} else {
					result = BigDecimal.ONE.divide(sql.getPropertyBigDecimalNotNull("kurs"), 4, RoundingMode.HALF_UP);
				}
			}
		} finally {
			sql.close();
		}

		return result;
	}

}
