/*
 * Shows production lines in four tabs: suggestions, approved (ongoing) lines, history, and a
 * filtered history tab whose table is built on first use. Switching tabs refreshes that tab's
 * table, and selecting a row rebuilds the detail panel through showProduksjon. Routines menus
 * drive each line forward: approving moves suggestions to approved production, Utfør runs okAction
 * for each approved line, which splits off any unproduced rest, books stock and ledger, and moves
 * the lines to the history order head. Filters for the new history tab are kept in the config
 * property store under "produksjonHistoryNewFilter". They are read back through static getters on
 * every use, and the active-filter menu entries are relabelled after each change.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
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
import com.garrevex.olfi.modules.lager.BatchOrdreDialog;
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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * All four welcome tables are built with this panel as their ProduksjonDisplayer, and the
 * selection listeners added in addDefaultActions call back into showProduksjon on it.
 */
public class ProduksjonMenu extends OverlayPanel implements ProduksjonDisplayer {

	/**
	 * Holds the same StaticTabbedPane that the constructor passes to the superclass as content
	 * pane; it is cast back from getContentPane rather than kept from the constructor argument.
	 */
	private final StaticTabbedPane tabbedPane;

	/**
	 * Used by the Produksjonsforslag routine to reach the suggestion table's form head data when
	 * opening the suggestion dialog.
	 */
	public ProduksjonWelcomeTable getSuggestion() {
		return suggestion;
	}

	/**
	 * The three eager tables are created in field initializers, which run after the superclass
	 * constructor and before the constructor body, so the body can already attach actions to them.
	 */
	private final ProduksjonWelcomeTable suggestion = new ProduksjonWelcomeTable(ProduksjonGroupings.SUGGESTION, this);
	private final ProduksjonWelcomeTable ongoing = new ProduksjonWelcomeTable(ProduksjonGroupings.ONGOING, this);
	private final ProduksjonWelcomeTable history = new ProduksjonWelcomeTable(ProduksjonGroupings.HISTORY, this);
	/**
	 * Stays null until getHistoryNew is first called; code that touches it directly, such as the
	 * clear action on filter entries, checks for null first.
	 */
	private ProduksjonWelcomeTable historyNew;
	/**
	 * These six filter-entry fields are assigned only when addReportActions runs for the
	 * HISTORY_NEW table, so they are null before the new history tab is built; the update methods
	 * skip null entries.
	 */
	private AbstractAction historyNewActiveDateFilterAction;
	private AbstractAction historyNewActiveProducedMerchandiseFilterAction;
	private AbstractAction historyNewActiveComponentMerchandiseFilterAction;
	private AbstractAction historyNewActiveAssetFilterAction;
	private AbstractAction historyNewActiveSerialNumberFilterAction;
	private AbstractAction historyNewActiveLimitFilterAction;

	public ProduksjonMenu() {
		// The tab pane is given the id "produksjonTabs" with tabs on top; the meaning of the false
		// flag lies inside StaticTabbedPane.
		super(new StaticTabbedPane("produksjonTabs", JTabbedPane.TOP, false));

		// The cast holds because the content pane is the StaticTabbedPane passed to super just
		// above.
		tabbedPane = (StaticTabbedPane) this.getContentPane();

		// The approved flag is false only for suggestions; it is passed on to each
		// ProduksjonsDetaljer created when a row is selected.
		addDefaultActions(suggestion, false);
		addDefaultActions(ongoing, true);
		addDefaultActions(history, true);

		// Each table gets only the routines for its own stage: approve or delete suggestions,
		// produce or delete approved lines, and a report menu for history.
		addSuggestionActions(suggestion);
		addOngoingActions(ongoing);
		addReportActions(history);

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

		// The fourth tab reaches its table through getHistoryNew, so the table and its filter menu
		// are created on the first request for this component, not in the constructor.
		tabs.add(new DefaultTabComponentConstructor(ProduksjonGroupings.HISTORY_NEW.getTitle(), ProduksjonGroupings.HISTORY_NEW.getIcon()) {
			@Override
			public Component getComponent(StaticTabbedPane tab) {
				return getHistoryNew();
			}
		});

		// Refresh is deferred with invokeLater so it runs after the tab switch has finished and
		// the selected index is final.
		tabbedPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Other property changes on the tab pane are ignored; only a change of selected
				// tab triggers a refresh.
				if (evt.getPropertyName().equals("selectedIndex")) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							updateSelectedTab();

						}
					});

				}
			}
		});

		// The listener is registered before initStaticTabbedPane, so any selectedIndex change
		// fired while the tabs are installed also reaches updateSelectedTab.
		tabbedPane.initStaticTabbedPane(tabs);
	}

	/**
	 * Indexes follow the order tabs are added in the constructor; reordering tabs there requires
	 * changing these cases.
	 */
	private void updateSelectedTab() {
		// Any index outside 0 to 3, such as -1 when no tab is selected, falls to the default case
		// and refreshes nothing.
		int selectedIndex = tabbedPane.getSelectedIndex();
		switch (selectedIndex) {
		case 0:
			suggestion.refresh();
			System.out.println("refresh suggestion");
			break;
		case 1:
			ongoing.refresh();
			break;
		case 2:
			history.refresh();
			break;
		case 3:
			// Going through getHistoryNew builds the table on demand if the tab is selected before
			// its component was requested.
			getHistoryNew().refresh();
			break;
		default:
			break;
		}
	}

	public StaticTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * The new history table and its actions are created on first use, so its report menu and
	 * filter actions exist only after the tab is shown once.
	 */
	private ProduksjonWelcomeTable getHistoryNew() {
		// The null check makes creation happen once; later calls return the same table, so its
		// actions and report menu are added only one time.
		if (historyNew == null) {
			historyNew = new ProduksjonWelcomeTable(ProduksjonGroupings.HISTORY_NEW, this);
			// History lines are treated as approved in the detail panel, the same as the eager
			// history table.
			addDefaultActions(historyNew, true);
			// For this grouping addReportActions builds the filter entries and assigns the
			// active-filter fields read by updateActiveHistoryNewFilterActions.
			addReportActions(historyNew);
		}
		return historyNew;
	}

	private void addSuggestionActions(ProduksjonWelcomeTable table) {
		// The customizer adds the entries each time the popup is populated, and godkjennAction and
		// slettSuggestionAction build a new action on every call, so popup and routines menu never
		// share an instance.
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
				// The suggestion dialog works on the suggestion table's form head data; the table
				// is refreshed once showDialogInCenter returns.
				new PurchaseSuggestionDialog(getSuggestion().getProdForm().hodedata, true).showDialogInCenter();
				table.refresh();
			}
		});

		rutinesMenu.addMenuAction(godkjennAction(table));

		rutinesMenu.addSeparator();

		rutinesMenu.addMenuAction(slettSuggestionAction(table));
	}

	private void addOngoingActions(ProduksjonWelcomeTable table) {
		// The popup for approved lines offers production first and deletion after a separator,
		// matching the order in the routines menu below.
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
	 * Expects a non-null Date in the holder. Calendar.add keeps the day where possible and
	 * otherwise clamps to the last day of the target month, so stepping back from day 31 into a
	 * 30-day month lands on day 30.
	 */
	public static JideButton createOneMonthBackButton(final ValueHolder holder) {
		JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_down.png"));
		button.setToolTipText("1 måned tilbake");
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
		// Hyperlink style and no focus, so clicking the button does not pull focus away from the
		// date field it edits.
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		button.setFocusable(false);
		return button;
	}

	/**
	 * Only the day of month is set to 1; hour, minute and second of the held date are kept.
	 */
	public static JideButton createStartOfMonthButton(final ValueHolder holder) {
		JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/undo.png"));
		button.setToolTipText("Starten av måneden");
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
	 * Writes the current moment, including time of day, unlike getLastUsedFromDate's parsed
	 * values, which start at midnight.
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
	 * Clamps like the back button: from day 31 a step into a 30-day month gives day 30.
	 */
	public static JideButton createOneMonthForwardButton(final ValueHolder holder) {
		JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_up.png"));
		button.setToolTipText("1 måned frem");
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
	 * Falls back to one month before today when nothing is stored or the stored text is not
	 * yyyyMMdd.
	 */
	public static Date getLastUsedFromDate() {
		// A new formatter is made on each call rather than shared between calls.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// The overview report dates live in the "produksjonOverviewReport" section, separate from
		// the new history filter section.
		String value = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "produksjonOverviewReport");
		if (value != null) {
			try {
				// A successful parse gives midnight local time of the stored day; any parse
				// exception is swallowed and falls through to the default.
				return simpleDateFormat.parse(value);
			} catch (Exception e) {

			}
		}
		// The default keeps the current time of day, shifted back one calendar month.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.MONTH, -1);
		return c.getTime();
	}

	/**
	 * Falls back to today when nothing is stored or parsing fails.
	 */
	public static Date getLastUsedToDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// Same section and yyyyMMdd format as the from date, under the key "toDate".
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
	 * A null date writes nothing, so the previously stored value stays in place; the new history
	 * setters instead store an empty string.
	 */
	public static void setLastUsedFromDate(Date d) {
		if (d != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			ConfigManager.getPropertyStore().putValue(true, false, "fromDate", simpleDateFormat.format(d), "produksjonOverviewReport");
		}
	}

	public static void setLastUsedToDate(Date d) {
		if (d != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			ConfigManager.getPropertyStore().putValue(true, false, "toDate", simpleDateFormat.format(d), "produksjonOverviewReport");
		}
	}

	/**
	 * Unlike the overview report dates, an empty or unparsable value means no date filter and
	 * gives null.
	 */
	public static Date getHistoryNewFromDate() {
		// Reads the same "fromDate" key name as the overview report but in the
		// "produksjonHistoryNewFilter" section, so the two never overwrite each other.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String value = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "produksjonHistoryNewFilter");
		// Blank text is checked before parsing, so the empty string written for a cleared filter
		// gives null without going through the exception path.
		if (value != null && !value.trim().isEmpty()) {
			try {
				return simpleDateFormat.parse(value);
			} catch (Exception e) {

			}
		}
		return null;
	}

	public static Date getHistoryNewToDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String value = ConfigManager.getPropertyStore().getValue(true, false, "toDate", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			try {
				return simpleDateFormat.parse(value);
			} catch (Exception e) {

			}
		}
		return null;
	}

	/**
	 * The stored id is trimmed on read as well as on write; blank or missing gives null, which the
	 * menus show as Ingen.
	 */
	public static String getHistoryNewProducedVareId() {
		String value = ConfigManager.getPropertyStore().getValue(true, false, "producedVareid", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			return value.trim();
		}
		return null;
	}

	/**
	 * Same trim-or-null rule as the produced item filter, under the key "componentVareid".
	 */
	public static String getHistoryNewComponentVareId() {
		String value = ConfigManager.getPropertyStore().getValue(true, false, "componentVareid", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			return value.trim();
		}
		return null;
	}

	/**
	 * Same trim-or-null rule, under the key "assetId".
	 */
	public static String getHistoryNewAssetId() {
		String value = ConfigManager.getPropertyStore().getValue(true, false, "assetId", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			return value.trim();
		}
		return null;
	}

	/**
	 * Same trim-or-null rule, under the key "serialNumber".
	 */
	public static String getHistoryNewSerialNumber() {
		String value = ConfigManager.getPropertyStore().getValue(true, false, "serialNumber", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			return value.trim();
		}
		return null;
	}

	/**
	 * Stored limit is clamped to at least 1; missing or non-numeric values give the default 20.
	 */
	public static int getHistoryNewLimit() {
		String value = ConfigManager.getPropertyStore().getValue(true, false, "limit", "produksjonHistoryNewFilter");
		if (value != null && !value.trim().isEmpty()) {
			try {
				// Example: stored "0" or "-3" gives 1, stored " 50 " gives 50, and "abc" throws
				// inside parseInt and falls through to 20.
				return Math.max(1, Integer.parseInt(value.trim()));
			} catch (Exception e) {

			}
		}
		return 20;
	}

	/**
	 * A null date is stored as an empty string, which the getter reads back as no filter.
	 */
	public static void setHistoryNewFromDate(Date d) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// The stored text is the yyyyMMdd form read back by getHistoryNewFromDate.
		ConfigManager.getPropertyStore().putValue(true, false, "fromDate", d != null ? simpleDateFormat.format(d) : "", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewToDate(Date d) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// Same rule as the from date: null becomes an empty string, which the getter reads as no
		// upper bound.
		ConfigManager.getPropertyStore().putValue(true, false, "toDate", d != null ? simpleDateFormat.format(d) : "", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewProducedVareId(String vareId) {
		// Trimming here means an input of only spaces is stored as an empty string and so reads
		// back as no filter.
		ConfigManager.getPropertyStore().putValue(true, false, "producedVareid", vareId != null ? vareId.trim() : "", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewComponentVareId(String vareId) {
		ConfigManager.getPropertyStore().putValue(true, false, "componentVareid", vareId != null ? vareId.trim() : "", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewAssetId(String assetId) {
		ConfigManager.getPropertyStore().putValue(true, false, "assetId", assetId != null ? assetId.trim() : "", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewSerialNumber(String serialNumber) {
		ConfigManager.getPropertyStore().putValue(true, false, "serialNumber", serialNumber != null ? serialNumber.trim() : "", "produksjonHistoryNewFilter");
	}

	public static void resetHistoryNewLimit() {
		// Writes the default as text; the getter parses it back to 20.
		ConfigManager.getPropertyStore().putValue(true, false, "limit", "20", "produksjonHistoryNewFilter");
	}

	public static void setHistoryNewLimit(int limit) {
		// Clamped before storing, e.g. 0 or -5 is stored as "1", matching the clamp in the getter.
		ConfigManager.getPropertyStore().putValue(true, false, "limit", Integer.toString(Math.max(1, limit)), "produksjonHistoryNewFilter");
	}

	/**
	 * Each step adds 20 rows to the current limit, e.g. 20 becomes 40.
	 */
	public static void increaseHistoryNewLimit() {
		// The current value is read through the getter, so a missing or broken stored limit first
		// becomes 20 and then 40.
		ConfigManager.getPropertyStore().putValue(true, false, "limit", Integer.toString(getHistoryNewLimit() + 20), "produksjonHistoryNewFilter");
	}

	private void addReportActions(ProduksjonWelcomeTable table) {
		// Every table passed here gets a Reports menu with the id "produksjonReport" in its
		// right-hand menu panel.
		CollapsibleMenu createCollapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("produksjonReport", "Rapporter",
				GarrevexIcons.getIcon("images/32/column-chart.png"));

		// The filter menu is only built for the new history grouping; other report tables get an
		// empty Reports menu.
		if (table.getGrouping() == ProduksjonGroupings.HISTORY_NEW) {
			createCollapsibleMenu.addMenuAction(new AbstractAction("Sett produsertdato-filter", GarrevexIcons.getIcon("images/16/calendar.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewDateFilterDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Filter på produsert vare", GarrevexIcons.getIcon("images/16/package.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewProducedVareIdFilterDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Filter på komponentvare", GarrevexIcons.getIcon("images/16/package.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewComponentVareIdFilterDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Filter på anleggsmiddel", GarrevexIcons.getIcon("images/16/index.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewAssetFilterDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Filter på serienummer", GarrevexIcons.getIcon("images/16/individ.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewSerialNumberFilterDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Sett antall rader", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewLimitDialog(table);
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Hent fler", GarrevexIcons.getIcon("images/16/down.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The new limit is stored first, then the labels are redrawn from the store,
					// then the table is refreshed; the other filters stay as they are.
					increaseHistoryNewLimit();
					updateActiveHistoryNewFilterActions();
					table.refresh();
				}
			});

			createCollapsibleMenu.addMenuAction(new AbstractAction("Nullstill filter", GarrevexIcons.getIcon("images/16/undo.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Each clear goes through the setters, which store empty strings, and the
					// limit goes back to 20 before the labels and table are updated.
					setHistoryNewFromDate(null);
					setHistoryNewToDate(null);
					setHistoryNewProducedVareId(null);
					setHistoryNewComponentVareId(null);
					setHistoryNewAssetId(null);
					setHistoryNewSerialNumber(null);
					resetHistoryNewLimit();
					updateActiveHistoryNewFilterActions();
					table.refresh();
				}
			});

			createCollapsibleMenu.addSeparator();
			// Serves as a disabled heading for the entries below; its empty actionPerformed never
			// runs because the initializer disables it.
			createCollapsibleMenu.addMenuAction(new AbstractAction("Aktive filtre") {
				{
					setEnabled(false);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});

			// Initial labels come from whatever the property store holds when the menu is built,
			// so filters stored earlier show as active right away.
			historyNewActiveDateFilterAction = createActiveHistoryNewFilterAction("Produsertdato", getHistoryNewDateFilterText(), new Runnable() {

				@Override
				public void run() {
					setHistoryNewFromDate(null);
					setHistoryNewToDate(null);
				}
			});

			historyNewActiveProducedMerchandiseFilterAction = createActiveHistoryNewFilterAction("Produsert vare", getHistoryNewProducedVareId(), new Runnable() {

				@Override
				public void run() {
					setHistoryNewProducedVareId(null);
				}
			});

			historyNewActiveComponentMerchandiseFilterAction = createActiveHistoryNewFilterAction("Komponentvare", getHistoryNewComponentVareId(), new Runnable() {

				@Override
				public void run() {
					setHistoryNewComponentVareId(null);
				}
			});

			historyNewActiveAssetFilterAction = createActiveHistoryNewFilterAction("Anleggsmiddel", getHistoryNewAssetId(), new Runnable() {

				@Override
				public void run() {
					setHistoryNewAssetId(null);
				}
			});

			historyNewActiveSerialNumberFilterAction = createActiveHistoryNewFilterAction("Serienummer", getHistoryNewSerialNumber(), new Runnable() {

				@Override
				public void run() {
					setHistoryNewSerialNumber(null);
				}
			});

			// The limit entry is built by hand instead of through
			// createActiveHistoryNewFilterAction, so it has no clear action and stays enabled,
			// reopening the limit dialog.
			historyNewActiveLimitFilterAction = new AbstractAction("Antall rader: " + Integer.toString(getHistoryNewLimit())) {
				{
					setEnabled(true);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					showHistoryNewLimitDialog(table);
				}
			};

			// The entries are added in the same order that updateActiveHistoryNewFilterActions
			// relabels them.
			createCollapsibleMenu.addMenuAction(historyNewActiveDateFilterAction);
			createCollapsibleMenu.addMenuAction(historyNewActiveProducedMerchandiseFilterAction);
			createCollapsibleMenu.addMenuAction(historyNewActiveComponentMerchandiseFilterAction);
			createCollapsibleMenu.addMenuAction(historyNewActiveAssetFilterAction);
			createCollapsibleMenu.addMenuAction(historyNewActiveSerialNumberFilterAction);
			createCollapsibleMenu.addMenuAction(historyNewActiveLimitFilterAction);
			// Applies the shared label rule once, so the labels match the state after any later
			// change.
			updateActiveHistoryNewFilterActions();

		}

	}

	private void showHistoryNewDateFilterDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewInvoiceDateFilter");
		// The holders start from the stored dates, which may be null, so a field for an unset
		// bound opens empty.
		final ValueModel fromValueHolder = new ValueHolder(getHistoryNewFromDate());
		final ValueModel toValueHolder = new ValueHolder(getHistoryNewToDate());
		JComponent fromField = CustomComponentFactory.createComboDateField(fromValueHolder);
		JComponent toField = CustomComponentFactory.createComboDateField(toValueHolder);

		inputDialog.setBannerTitle("Filter på produsertdato");
		inputDialog.addInputField("Fra", fromField);
		inputDialog.addInputField("Til", toField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A field the user cleared yields null here, which the setter stores as an empty
				// string meaning no bound.
				setHistoryNewFromDate((Date) fromValueHolder.getValue());
				setHistoryNewToDate((Date) toValueHolder.getValue());
				// Changing any filter resets the row limit to 20 so a new search starts from the
				// first page.
				resetHistoryNewLimit();
				updateActiveHistoryNewFilterActions();
				inputDialog.dispose();
				table.refresh();
			}
		});
		inputDialog.showDialog();
	}

	private void showHistoryNewProducedVareIdFilterDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewProducedMerchandiseFilter");
		// An empty string is used when no filter is stored, so the text field never starts with
		// null.
		final ValueModel vareIdValueHolder = new ValueHolder(getHistoryNewProducedVareId() != null ? getHistoryNewProducedVareId() : "");
		JTextComponent vareIdField = CustomComponentFactory.createTextField(vareIdValueHolder);
		// Both search helpers are bound to vareIdValueHolder, the same holder that Bruk reads, so
		// the stored filter is whatever the holder holds when Bruk is pressed.
		AutoSearchUtil.installDefaultAutoSearch(vareIdField, new varerObject(), vareIdValueHolder);
		SearchUtil.installSearch(vareIdField, vareIdValueHolder, "vareid", "varer");

		inputDialog.setBannerTitle("Filter på produsert vare");
		inputDialog.addInputField("Produsert vare", vareIdField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty field is stored as an empty string, which the getter reads back as no
				// produced item filter.
				setHistoryNewProducedVareId((String) vareIdValueHolder.getValue());
				resetHistoryNewLimit();
				updateActiveHistoryNewFilterActions();
				inputDialog.dispose();
				table.refresh();
			}
		});
		inputDialog.showDialog();
		vareIdField.requestFocusInWindow();
	}

	private void showHistoryNewComponentVareIdFilterDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewComponentMerchandiseFilter");
		// Same pattern as the produced item dialog, but reading and writing the component filter
		// key.
		final ValueModel vareIdValueHolder = new ValueHolder(getHistoryNewComponentVareId() != null ? getHistoryNewComponentVareId() : "");
		JTextComponent vareIdField = CustomComponentFactory.createTextField(vareIdValueHolder);
		AutoSearchUtil.installDefaultAutoSearch(vareIdField, new varerObject(), vareIdValueHolder);
		SearchUtil.installSearch(vareIdField, vareIdValueHolder, "vareid", "varer");

		inputDialog.setBannerTitle("Filter på komponentvare");
		inputDialog.addInputField("Komponentvare", vareIdField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing the text and pressing Bruk removes the component filter.
				setHistoryNewComponentVareId((String) vareIdValueHolder.getValue());
				resetHistoryNewLimit();
				updateActiveHistoryNewFilterActions();
				inputDialog.dispose();
				table.refresh();
			}
		});
		inputDialog.showDialog();
		vareIdField.requestFocusInWindow();
	}

	private void showHistoryNewAssetFilterDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewAssetFilter");
		// The asset field starts from the stored asset id, or an empty string when none is stored.
		final ValueModel assetValueHolder = new ValueHolder(getHistoryNewAssetId() != null ? getHistoryNewAssetId() : "");
		JTextComponent assetField = CustomComponentFactory.createTextField(assetValueHolder);
		AutoSearchUtil.installDefaultAutoSearch(assetField, new anleggsregisterObject(), assetValueHolder);
		// Asset lookups use anleggsregisterid in the anleggsregister table, instead of vareid in
		// varer used by the two item filters.
		SearchUtil.installSearch(assetField, assetValueHolder, "anleggsregisterid", "anleggsregister");

		inputDialog.setBannerTitle("Filter på anleggsmiddel");
		inputDialog.addInputField("Anleggsmiddel", assetField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Blank input clears the asset filter through the setter's trim.
				setHistoryNewAssetId((String) assetValueHolder.getValue());
				resetHistoryNewLimit();
				updateActiveHistoryNewFilterActions();
				inputDialog.dispose();
				table.refresh();
			}
		});
		inputDialog.showDialog();
		assetField.requestFocusInWindow();
	}

	private void showHistoryNewLimitDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewLimitFilter");
		// The holder keeps the limit as text; it is only parsed when Bruk is pressed.
		final ValueModel limitValueHolder = new ValueHolder(Integer.toString(getHistoryNewLimit()));
		JTextComponent limitField = CustomComponentFactory.createTextField(limitValueHolder);

		inputDialog.setBannerTitle("Sett antall rader");
		inputDialog.addInputField("Antall rader", limitField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Non-numeric input throws and shows an error; zero or negative values are
					// stored as 1 by setHistoryNewLimit.
					int limit = Integer.parseInt(limitValueHolder.getValue().toString().trim());
					setHistoryNewLimit(limit);
					updateActiveHistoryNewFilterActions();
					inputDialog.dispose();
					table.refresh();
				} catch (Exception ex) {
					// The error box appears before dispose is reached, so the limit dialog stays
					// open for the user to correct the value.
					MessageBox.createErrorMessageBox(inputDialog, "Ugyldig antall", "Antall rader må være et heltall større enn 0", ex).showDialog();
				}
			}
		});
		inputDialog.showDialog();
		limitField.requestFocusInWindow();
	}

	private void showHistoryNewSerialNumberFilterDialog(final ProduksjonWelcomeTable table) {
		final InputDialog inputDialog = new InputDialog(table, "historyNewSerialNumberFilter");
		// Serial numbers have no search helpers installed; the user types them as free text.
		final ValueModel serialNumberValueHolder = new ValueHolder(getHistoryNewSerialNumber() != null ? getHistoryNewSerialNumber() : "");
		JTextComponent serialNumberField = CustomComponentFactory.createTextField(serialNumberValueHolder);

		inputDialog.setBannerTitle("Filter på serienummer");
		inputDialog.addInputField("Serienummer", serialNumberField);
		inputDialog.addCancelButton(new AbstractAction("Avbryt") {

			@Override
			public void actionPerformed(ActionEvent e) {
				inputDialog.dispose();
			}
		});
		inputDialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Blank input clears the serial number filter.
				setHistoryNewSerialNumber((String) serialNumberValueHolder.getValue());
				resetHistoryNewLimit();
				updateActiveHistoryNewFilterActions();
				inputDialog.dispose();
				table.refresh();
			}
		});
		inputDialog.showDialog();
		serialNumberField.requestFocusInWindow();
	}

	/**
	 * Each call re-reads every value from the property store, so the labels follow the stored
	 * state rather than any field in this class.
	 */
	private void updateActiveHistoryNewFilterActions() {
		updateActiveHistoryNewFilterAction(historyNewActiveDateFilterAction, "Produsertdato", getHistoryNewDateFilterText());
		updateActiveHistoryNewFilterAction(historyNewActiveProducedMerchandiseFilterAction, "Produsert vare", getHistoryNewProducedVareId());
		updateActiveHistoryNewFilterAction(historyNewActiveComponentMerchandiseFilterAction, "Komponentvare", getHistoryNewComponentVareId());
		updateActiveHistoryNewFilterAction(historyNewActiveAssetFilterAction, "Anleggsmiddel", getHistoryNewAssetId());
		updateActiveHistoryNewFilterAction(historyNewActiveSerialNumberFilterAction, "Serienummer", getHistoryNewSerialNumber());
		if (historyNewActiveLimitFilterAction != null) {
			// Shows the number as the getter returns it, e.g. "Antall rader: 40" after one Hent
			// fler from the default.
			historyNewActiveLimitFilterAction.putValue(AbstractAction.NAME, "Antall rader: " + Integer.toString(getHistoryNewLimit()));
			historyNewActiveLimitFilterAction.setEnabled(true);
		}
	}

	/**
	 * Does nothing until the filter actions exist, i.e. before the new history tab is first built.
	 */
	private void updateActiveHistoryNewFilterAction(AbstractAction action, String name, String value) {
		if (action == null) {
			return;
		}

		// The display word Ingen counts as no value, so an entry that equals it is shown as
		// inactive.
		boolean hasValue = value != null && !value.trim().isEmpty() && !"Ingen".equalsIgnoreCase(value.trim());
		// Example: a value of "  " or null gives the label "Serienummer: Ingen" and a disabled
		// entry; a value of "A12" gives "Serienummer: A12", enabled.
		String displayValue = hasValue ? value : "Ingen";
		action.putValue(AbstractAction.NAME, name + ": " + displayValue);
		action.setEnabled(hasValue);
	}

	/**
	 * Builds a menu entry showing one active filter; choosing it clears that filter, resets the
	 * limit and refreshes.
	 */
	private AbstractAction createActiveHistoryNewFilterAction(String name, String value, final Runnable clearAction) {
		final boolean hasValue = value != null && !value.trim().isEmpty() && !"Ingen".equalsIgnoreCase(value.trim());
		// The label keeps the untrimmed value when it is non-blank; only blank or null values are
		// shown as Ingen.
		String displayValue = value != null && !value.trim().isEmpty() ? value : "Ingen";
		return new AbstractAction(name + ": " + displayValue) {
			{
				// A disabled entry cannot be chosen, so clearing is only offered while that filter
				// has a value.
				setEnabled(hasValue);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// A null clearAction makes the entry do nothing when chosen.
				if (clearAction != null) {
					clearAction.run();
					// Only the five filter entries reset the limit; the row-limit entry is not
					// created here.
					if (this == historyNewActiveDateFilterAction || this == historyNewActiveProducedMerchandiseFilterAction || this == historyNewActiveComponentMerchandiseFilterAction || this == historyNewActiveAssetFilterAction
							|| this == historyNewActiveSerialNumberFilterAction) {
						resetHistoryNewLimit();
					}
					updateActiveHistoryNewFilterActions();
					// The refresh goes to historyNew directly, since these entries exist only on
					// that table's menu.
					if (historyNew != null) {
						historyNew.refresh();
					}
				}
			}
		};
	}

	/**
	 * Returns null when neither date is set, which the menu shows as Ingen.
	 */
	private String getHistoryNewDateFilterText() {
		// The label uses dd-MM-yyyy for display, while the store keeps yyyyMMdd.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		Date fromDate = getHistoryNewFromDate();
		Date toDate = getHistoryNewToDate();
		if (fromDate != null && toDate != null) {
			// With both bounds set the label reads "<from> til <to>"; a single bound gets a Fra or
			// Til prefix instead.
			return simpleDateFormat.format(fromDate) + " til " + simpleDateFormat.format(toDate);
		} else if (fromDate != null) {
			return "Fra " + simpleDateFormat.format(fromDate);
		} else if (toDate != null) {
			return "Til " + simpleDateFormat.format(toDate);
		}
		return null;
	}

	/**
	 * Selecting a row shows its details; approved tells the detail panel whether the line is
	 * already approved.
	 */
	private void addDefaultActions(final ProduksjonWelcomeTable table, final boolean approved) {
		// Every selection event, including the intermediate ones fired while the selection is
		// still adjusting, rebuilds the detail panel through showProduksjon.
		table.getTable().getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				System.out.println("value change");
				showProduksjon(table, approved);
			}
		});

		// The refresh button goes on the table's top-left toolbar with empty text, so only its
		// icon shows.
		table.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {

			@Override
			public void actionPerformed(ActionEvent e) {

				table.refresh();
			}
		});

	}

	/**
	 * Inserted at index 0 so the routines menu is the first one in the right panel.
	 */
	private CollapsibleMenu createRoutinesMenu(ProduksjonWelcomeTable table) {
		// Index 0 places Rutiner ahead of any other menu, including the Reports menu added later
		// for history tables.
		CollapsibleMenu createCollapsibleMenuAtIndex = table.getMenuRoot().getRightMenu()
				.createCollapsibleMenuAtIndex("produksjonFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);
		// Marks the routines menu as emphasized in the right-hand panel.
		createCollapsibleMenuAtIndex.setEmphasized(true);
		return createCollapsibleMenuAtIndex;
	}

	/**
	 * Moves the selected suggestion lines to approved production in a progress dialog task.
	 */
	AbstractAction godkjennAction(ProduksjonWelcomeTable table) {
		return new AbstractAction("Godkjenn forslag", GarrevexIcons.getIcon("images/16/check_e.png")) {
			{
				// Alt+G triggers approval where the action is installed as a menu item.
				this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_G);
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				// The work is queued as a task on the progress dialog, and the messages added
				// inside the task are reported there.
				ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenner forslag");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/check_e.png"));
				dialog.addTask(new ProgressRunnable(dialog) {

					@Override
					public void run() {
						// The selection is read when the task runs, not when the action fires.
						List<linjeObject> prodlinjer2 = table.getTable().getRowManager().getSelectedRows();
						List<linjeObject> prodlinjer = new ArrayList<linjeObject>();
						DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
						// Rows are reloaded from the database so the move uses current stored
						// values.
						for (linjeObject object : prodlinjer2) {
							linjeObject objectbyId = s.getObjectbyId(object.getLinjeid());
							prodlinjer.add(objectbyId);
						}
						try {
							// If the check says every line can be moved, they are moved directly;
							// otherwise the split question below decides.
							boolean kanFlytteTilProd = ProduksjonUtils.kanFlytteTilProd(prodlinjer);
							if (kanFlytteTilProd) {

								List<linjeObject> moveToGodkjente = ProduksjonUtils.moveToGodkjente(prodlinjer);
								table.refresh();
								// Reports how many lines moveToGodkjente returned, which can
								// differ from the number selected.
								dialog.addCompletionMessage("Flyttet " + moveToGodkjente.size() + " linjer til godkjente");
							} else {
								// When not every line can be moved, the user can choose to move
								// anyway with splitting; declining moves nothing.
								boolean ok = QuestionDialogHelper.showQuestionMessageBox("Splitting?", "Ikke alle linjer kunne flyttes. Ønsker du og splitte?");
								if (ok) {
									// The same move call is used as in the direct case; only the
									// completion message marks it as a split.
									List<linjeObject> moveToGodkjente = ProduksjonUtils.moveToGodkjente(prodlinjer);
									dialog.addCompletionMessage("Flyttet " + moveToGodkjente.size() + " linjer til godkjente med split");
									table.refresh();
								}
							}

							// This message uses the selected count and is added even when the user
							// declined the split.
							dialog.addCompletionMessage(prodlinjer.size() + " produksjonslinjer er godkjent");

						} catch (Exception ex) {
							// A failure adds both a completion note and an error message carrying
							// the exception.
							dialog.addCompletionMessage("Produksjon feilet");
							dialog.addErrorMessage("Noe gikk feil eller har ingen linjer som kan godkjennes", ex);
						}

					}
				});

				dialog.showDialog();

			}
		};
	}

	/**
	 * Deletes the selected suggestion lines by id; components are not touched here.
	 */
	AbstractAction slettSuggestionAction(ProduksjonWelcomeTable table) {
		return new AbstractAction("Slett forslag", GarrevexIcons.getIcon("images/16/garbage.png")) {
			{
				// Alt+D is also used by the approved-line delete action, which is installed on a
				// different table.
				this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// The title shows the selection size when the action fires; the task reads the
				// selection again when it runs.
				ZProgressDialog dialog = MessageBox.createProgressBar("Slett forslag ant rader: " + table.getTable().getRowManager().getSelectedRows().size());
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
				dialog.addTask(new ProgressRunnable(dialog) {

					@Override
					public void run() {
						// These are the table's own row objects, not reloaded copies; only their
						// line ids are used.
						List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();

						DBService s = new DBService<linjeObject>(linjeObject.class);
						for (linjeObject l : prodlinjer) {
							// There is no try/catch here, so an exception from slett leaves the
							// loop, skipping the remaining rows, the final message and the
							// refresh.
							s.slett(l.getLinjeid());
							dialog.addCompletionMessage("Sletter linjeid : " + l.getLinjeid());
						}
						// The total is the number selected, not a count of confirmed deletions.
						dialog.addCompletionMessage(prodlinjer.size() + " produksjonslinjer er slettet");
						table.refresh();
					}
				});

				dialog.showDialog();
			}
		};
	}

	/**
	 * Deletes approved production lines with their components, reversing stock picking first.
	 */
	AbstractAction slettGodkjentonAction(ProduksjonWelcomeTable table) {
		// Same D mnemonic as the suggestion delete action, but installed on the ongoing table.
		AbstractAction action = new AbstractAction("Slett godkjent forslag", GarrevexIcons.getIcon("images/16/garbage.png")) {
			{
				this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				ZProgressDialog dialog = MessageBox.createProgressBar("Slett godkjent forslag ant rader: " + table.getTable().getRowManager().getSelectedRows().size());
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
				dialog.addTask(new ProgressRunnable(dialog) {

					@Override
					public void run() {
						List<linjeObject> prodlinjer = table.getTable().getRowManager().getSelectedRows();

						int ant = 0;
						for (linjeObject prodHovedVareLinje : prodlinjer) {

							// A line is only reversed and deleted when the purchase line removal
							// returns true; otherwise it is skipped silently and not counted.
							boolean sletteInnkjopLinje = fifo.sletteInnkjopLinje(prodHovedVareLinje);
							if (sletteInnkjopLinje) {
								try {
									// This overload takes the line object itself, while
									// processProductionAction fetches its DAO by line id.
									ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(prodHovedVareLinje);

									// tilbakefør subvare(r)
									List<linjeObject> components = productionDAO.getComponents();
									// Component picking is reversed before the lines are deleted
									// so stock reservations are released.
									for (linjeObject component : components) {
										System.out.println("LinjeID: " + component.getLinjeid());
										// Components are reversed one by one; an exception here
										// skips the rest of this line, including all deletions.
										lager.tilbakeforLinjeFraTilPlukking(component);
									}

									// slett hovedvare
									DBService s = new DBService<linjeObject>(linjeObject.class);
									// The parent is deleted before its components, using the
									// component list fetched before any deletion.
									s.slett(prodHovedVareLinje.getLinjeid());

									// slette subvare(r)
									for (linjeObject component : components) {
										s.slett(component.getLinjeid());
									}

									// Counts only lines that were fully reversed and deleted; a
									// failing line is printed and left out of the total.
									ant++;
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}

						// The count message box is shown from inside the task, before the table
						// refresh.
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
	 * Carries out production for every selected approved line: reserves serials or picks batches
	 * on components, then asks for the amount and commits.
	 */
	AbstractAction processProductionAction(ProduksjonWelcomeTable table) {
		AbstractAction action = new AbstractAction("Utfør", GarrevexIcons.getIcon("images/16/atom.png")) {
			{
				// Alt+U triggers production where the action is installed as a menu item.
				this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_U);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					List<linjeObject> prodlinjer2 = table.getTable().getRowManager().getSelectedRows();
					List<linjeObject> prodlinjer = new ArrayList<linjeObject>();
					DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
					// Rows are reloaded by id so production works on the stored state, not on the
					// table's possibly stale copies.
					for (linjeObject object : prodlinjer2) {
						linjeObject objectbyId = s.getObjectbyId(object.getLinjeid());
						prodlinjer.add(objectbyId);
					}
					// This order object is fetched once for all selected lines; its head model is
					// handed to every serial reservation dialog.
					OrdreDAO dao = ProduksjonUtils.getOrderObjectForProduksjon();

					for (linjeObject prodHovedLinje : prodlinjer) {

						// These flags describe the produced item itself and are passed unchanged
						// into okAction.
						boolean serienrStyrtProdvare = vareUtil.isSerienrStyrt(prodHovedLinje.getVareid());
						boolean batchStyrtProdvare = vareUtil.isBatch(prodHovedLinje.getVareid());

						System.out.println("prod vareid : " + prodHovedLinje.getVareid() + " l.getSerienrstyrt() : " + serienrStyrtProdvare + " er batch : " + batchStyrtProdvare);

						ProductionDao productionDAO = ProduksjonUtils.getProductionDAO(prodHovedLinje.getLinjeid());
						// The DAO is given the reloaded line, so okAction compares amounts against
						// stored values.
						productionDAO.setProdlinje(prodHovedLinje);
						// sjekke serienrstyring på sub-komponenter
						List<Integer> exitvalues = new ArrayList<Integer>();

						List<linjeObject> extralinjer = new ArrayList<linjeObject>();
						// Serial-tracked components get a reservation dialog; components that are
						// batch-tracked only get a batch dialog and are saved and picked right
						// away.
						for (linjeObject prodSubLinje : productionDAO.getComponents()) {

							boolean sublinjeSerienrStyrt = vareUtil.isSerienrStyrt(prodSubLinje.getVareid());
							boolean sublinjeBatchStyrt = vareUtil.isBatch(prodSubLinje.getVareid());

							System.out.println("sjekker sublinje vareid : " + prodSubLinje.getVareid() + " serienrstyrt : " + sublinjeSerienrStyrt + "  batch : " + sublinjeBatchStyrt);
							if (sublinjeSerienrStyrt) {
								System.out.println("Er serienummer styrtlinje og skal reservere serienummer");
								// Each reservation dialog works against the production order head
								// and the one component line.
								ReserveSeriesNumberDialog reserveSeriesNumberDialog = new ReserveSeriesNumberDialog(table, dao.getHodeModel(), prodSubLinje);

								ZBanner banner = reserveSeriesNumberDialog.getBanner();

								banner.setTitle("Velg serienummere for produksjon batch: " + prodHovedLinje.getBatchnr());

								System.out.println(reserveSeriesNumberDialog.getExitValue());
								reserveSeriesNumberDialog.showDialogInCenter();

								// A null exit value is not recorded, so only dialogs that report a
								// value take part in the cancel check below.
								if (reserveSeriesNumberDialog.getExitValue() != null) {
									exitvalues.add((Integer) (reserveSeriesNumberDialog.getExitValue()));
								}

								System.out.println("exitvalue : " + reserveSeriesNumberDialog.getExitValue());
							}

							// A component that is both serial- and batch-tracked only goes through
							// the serial branch above.
							if (sublinjeBatchStyrt && !sublinjeSerienrStyrt) {
								System.out.println("Batchnr som er på linje før dialog : " + prodSubLinje.getBatchnr());
								System.out.println("Er batch vare må velge batch på forbrukte varer");
								BatchOrdreDialog batch = new BatchOrdreDialog(null, prodSubLinje);
								batch.setBannerSubTitle("Velge batch på forbrukt vare : " + prodSubLinje.getVareid() + "-" + prodSubLinje.getVarenavn());
								batch.showDialog();
								System.out.println("Batchnr som er på linje etter dialog : " + prodSubLinje.getBatchnr());
								EntityService.save(prodSubLinje);
								// The firm's automatic purchase reservation setting is passed on
								// to the picking call for the component.
								lager.setLinjeTilPlukket(prodSubLinje, Workbench.getFirma().getAutoreserverinnkjop(), 0, true);
								if (!batch.getExtraliner().isEmpty()) {
									// Only the extra lines from the last batch-tracked component
									// are kept in this list, because each one replaces the
									// previous assignment.
									extralinjer = batch.getExtraliner();
									for (linjeObject object : batch.getExtraliner()) {
										// Each extra line from the batch dialog is saved and
										// picked with the same arguments as the component itself.
										EntityService.save(object);
										lager.setLinjeTilPlukket(object, Workbench.getFirma().getAutoreserverinnkjop(), 0, true);
									}
								}
								System.out.println("Lagrer batchlinje");
							}

						}

						// Extra lines from batch selection are added so they are committed
						// together with the other components.
						if (!extralinjer.isEmpty()) {
							// The extra lines are appended to the list returned by getComponents
							// on this DAO.
							productionDAO.getComponents().addAll(extralinjer);
						}
						System.out.println("Er fedig med serienr/batch  antall hovedvare : " + productionDAO.getProdlinje().getAntall());
						// Exit value 666 from a serial reservation dialog means it was cancelled;
						// this returns from the whole action, so later selected lines are skipped
						// and the table is not refreshed.
						if (exitvalues.contains(666)) {
							System.out.println("Trykket avbryt " + exitvalues.toString());
							return;
						}

						// An amount of exactly 1 skips the amount dialog and produces right away.
						if (productionDAO.getProdlinje().getAntall().compareTo(BigDecimal.ONE) == 0) {
							System.out.println("Antall = 1 hopper over antall dialog");
							// continue moves on to the next selected line; no amount dialog is
							// shown for this one.
							okAction(productionDAO, productionDAO.getProdlinje().getAntall(), serienrStyrtProdvare, prodHovedLinje, batchStyrtProdvare);
							continue;
						} else {
							System.out.println("kommer hit produksjonsantall > 1");
							final InputDialog inputDialog = new InputDialog(table, "processProductionLineInput");
							// The amount field starts at the approved amount, the upper limit that
							// okAction enforces.
							final ValueModel countValueHolder = new ValueHolder(productionDAO.getProdlinje().getAntall());
							final JFormattedTextField countField = CustomComponentFactory.createBigDecimalField(countValueHolder);
							// Forces a compact width for the numeric field.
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
									// The dialog is hidden before okAction so the serial or batch
									// dialogs opened there are not covered by it.
									inputDialog.setVisible(false);
									// The amount passed is the field's current BigDecimal value,
									// which okAction checks against the approved amount.
									okAction(productionDAO, (BigDecimal) countField.getValue(), serienrStyrtProdvare, prodHovedLinje, batchStyrtProdvare);
									inputDialog.dispose();
								}
							});
							inputDialog.showDialog();
						}

					}
					// The refresh runs once after the loop over all selected lines.
					table.refresh();
				} catch (Exception ex) {
					// Errors from the loop are printed only and not shown to the user.
					ex.printStackTrace();
				}

			}

		};
		return action;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showProduksjon(final ProduksjonWelcomeTable table, final boolean approved) {
		// With no focused row the previous details stay visible.
		if (table != null) {
			// Details follow the focused row, which may differ from the rows a multi-select action
			// works on.
			linjeObject l = table.getTable().getRowManager().getFocusedRow();

			if (l != null) {
				// Clearing first keeps exactly one detail panel in the wrapper.
				table.detailWrapper.removeAll();
				table.detailWrapper.add(new ProduksjonsDetaljer(l, approved));
				System.out.println(l.getLinjeid() + " skal åpne detaljer  : " + l.getVareid());
				// revalidate and repaint are needed for Swing to lay out and draw the replaced
				// child.
				table.detailWrapper.revalidate();
				table.detailWrapper.repaint();
			}
		}

	}

	/**
	 * Produces the given amount of one approved production line, asking for serial numbers or a
	 * batch on the product first. Errors are printed and shown to the user; a failure part-way can
	 * leave earlier saves in place.
	 */
	private void okAction(ProductionDao productionDAO, BigDecimal ant, boolean serienrStyrtProdvare, linjeObject prodHovedLinje, boolean batchStyrtProdvare) {
		try {
			@SuppressWarnings("rawtypes")
			List serienumre = new ArrayList();
			Date utloopsdato = null;

			// Serial-tracked products need one serial number per produced unit; the amount is
			// truncated to an int for the dialog. Cancelling the dialog ends without producing
			// anything.
			if (serienrStyrtProdvare) {
				System.out.println("Skal sette serienummer på hovedvare.." + prodHovedLinje.getBatchnr());
				// Example: an amount of 2.7 becomes 2 in the dialog through intValue.
				SerienummerDialog seriedialog = new SerienummerDialog(ProduksjonMenu.this, ant.intValue(), prodHovedLinje.getVareid(), true, batchStyrtProdvare);
				seriedialog.setBatch(prodHovedLinje.getBatchnr());
				seriedialog.showDialogInCenter();
				if (!seriedialog.isApproved()) {
					return;
				}
				serienumre = seriedialog.getSerienummer();
				productionDAO.setSerienumre(serienumre);
				productionDAO.setUtloopsdato(seriedialog.getUtlopsdato());

				if (seriedialog.getBatch2() != null) {
					// The dialog's batch value is turned into text by string concatenation before
					// being set on the DAO.
					productionDAO.setBatch2(seriedialog.getBatch2() + "");

				}

				// Kept in a local so it can be set again on the rebuilt DAO after a split.
				utloopsdato = seriedialog.getUtlopsdato();

			}

			// Batch-only products get a batch and expiry date instead of serial numbers; the
			// serial list stays empty.
			if (!serienrStyrtProdvare && batchStyrtProdvare) {
				System.out.println("Skal sette batch2 på hovedvare.." + prodHovedLinje.getBatchnr());
				BatchProductionDialog dialog = new BatchProductionDialog(ProduksjonMenu.this, prodHovedLinje.getVareid(), true, batchStyrtProdvare);
				dialog.setBatch(prodHovedLinje.getBatchnr());
				dialog.showDialogInCenter();
				// Declining the batch dialog ends okAction with nothing saved.
				if (!dialog.isApproved()) {
					return;
				}

				// Still the empty list, so the DAO carries no serial numbers for a batch-only
				// product.
				productionDAO.setSerienumre(serienumre);
				productionDAO.setUtloopsdato(dialog.getUtlopsdato());

				if (dialog.getBatch2() != null) {
					productionDAO.setBatch2(dialog.getBatch2() + "");

				}

				utloopsdato = dialog.getUtlopsdato();

			}
			// Captured before any change, so restProd below is based on the approved amount.
			BigDecimal prod = productionDAO.getProdlinje().getAntall();
			// The produced amount may not exceed the approved amount; a larger value only shows an
			// error message and nothing is stored.
			if (ant.compareTo(productionDAO.getProdlinje().getAntall()) <= 0) {

				// Reached only when fewer than approved are produced; the remainder of the parent
				// and every component is split off so the approved order keeps the unproduced
				// part.
				if (productionDAO.getProdlinje().getAntall().compareTo(ant) != 0) {
					// Example: approved 5, producing 2, gives a rest of 3 that stays on the split
					// line.
					BigDecimal restProd = prod.subtract(ant);

					// The rest line for the parent is created here and saved further down, after
					// the components are split.
					linjeObject splitLinje = ProduksjonUtils.splitLinje(productionDAO.getProdlinje(), restProd);
					List<linjeObject> restlinjer = new ArrayList<linjeObject>();
					DBService db = new DBService<linjeObject>(linjeObject.class);

					List<linjeObject> linesForProduction = productionDAO.getComponents();
					for (linjeObject object : linesForProduction) {

						// Each component keeps its per-unit share of the parent line: original
						// component qty / original produced qty, scaled to the chosen amount.
						// Example: 10 components for 5 produced, producing 2, gives 10/5*2 = 4
						// kept and 6 split off.
						BigDecimal nyttAntall = (object.getAntall().divide(productionDAO.getProdlinje().getAntall(), 10, BigDecimal.ROUND_HALF_UP).multiply(ant));

						// Example with a non-even ratio: 10 components for 3 produced, producing
						// 2, gives 10/3 = 3.3333333333 at scale 10, times 2 = 6.6666666666 kept,
						// and a rest of 3.3333333334.
						BigDecimal OrgAntall = object.getAntall();

						BigDecimal rest = (OrgAntall.subtract(nyttAntall));

						// Each component's rest is split into its own line, collected to be
						// regrouped under the parent's rest line.
						linjeObject splitLinje1 = ProduksjonUtils.splitLinje(object, rest);
						restlinjer.add(splitLinje1);

						object.setAntall(nyttAntall);
						// The reduced component is saved and then marked as picked from
						// lager._LAGER.
						db.lagre(object);
						lager.setLinjeTilPlukket(object, false, lager._LAGER, true);

					}

					productionDAO.getProdlinje().setAntall(ant);
					// The parent is saved with only the produced amount, matching its reduced
					// components.
					db.lagre(productionDAO.getProdlinje());

					// The DAO is rebuilt from the saved parent line so its component list reflects
					// the reduced amounts; serial numbers and expiry date are then set again
					// because the new DAO has none.
					productionDAO = ProduksjonUtils.getProductionDAO(productionDAO.getProdlinje().getLinjeid());

					productionDAO.setSerienumre(serienumre);
					productionDAO.setUtloopsdato(utloopsdato);

					// The split line is saved first to get its line id, then saved again with its
					// structure id set to that id.
					db.lagre(splitLinje);
					int linjeid = splitLinje.getLinjeid();
					// The local linjeid holds the id from the first save and is used as the group
					// id for the rest components.
					splitLinje.setStrukturid(splitLinje.getLinjeid());
					db.lagre(splitLinje);

					productionDAO.setRestLinje(splitLinje);
					// The DAO carries the rest line and the rest amount on to the commit calls
					// below.
					productionDAO.setRest(restProd);

					// Split-off component lines are grouped under the new rest parent line id so
					// they follow it as one production structure.
					for (linjeObject l : restlinjer) {
						l.setGruppeid(linjeid);

					}

					// The rest components are saved in one call before being picked.
					db.lagre(restlinjer);

					for (linjeObject l : restlinjer) {
						lager.setLinjeTilPlukket(l, false, lager._LAGER, true);

					}

					System.out.println("Antall: " + productionDAO.getProdlinje().getAntall());

				}

				// Stock change, commit and ledger update run in this order on the final DAO, after
				// any split, so only the produced amount is booked.
				ProduksjonUtils.getBeholdingsendring(productionDAO);

				ProduksjonUtils.committProduction(productionDAO);

				ProduksjonUtils.updateProductionToLedger(productionDAO);

				// The history order object gives the head id that moves finished lines off the
				// ongoing list.
				OrdreDAO orderObjectForProduksjonHistorikk = ProduksjonUtils.getOrderObjectForProduksjonHistorikk();

				DBService s = new DBService<linjeObject>(linjeObject.class);
				// After production the parent and its components are moved to the history order
				// head, which takes them off the ongoing list.
				prodHovedLinje.setHodeid(orderObjectForProduksjonHistorikk.getHodeModel().getHodeid());
				// The line saved here is the reloaded parent passed in by the caller, now pointing
				// to the history head.
				s.lagre(prodHovedLinje);

				List<linjeObject> components = productionDAO.getComponents();
				for (linjeObject component : components) {
					component.setHodeid(orderObjectForProduksjonHistorikk.getHodeModel().getHodeid());

				}
				// The components from the final DAO, including any rebuilt after a split, are
				// saved together with the new head id.
				s.lagre(components);

			} else {
				// The message shows the approved amount so the user can see the limit.
				MessageBox.createMessageBox("Feil antall", "Antallet du skal prosusere må være mindre eller likt det godkjente antallet: " + productionDAO.getProdlinje().getAntall()).showDialog();
			}
		} catch (Exception ex) {
			// The stack trace is printed and the exception message is shown in an error box; saves
			// made before the failure are not undone here.
			ex.printStackTrace();
			MessageBox.createErrorMessageBox("Produksjon feilet", "Noe gikk feil under produksjon: " + ex.getMessage()).showDialog();
		}
	}

}
