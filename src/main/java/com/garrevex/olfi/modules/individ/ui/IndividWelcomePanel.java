/*
 * Shows individ records in a tabbed set of tables, with a banner and search box above them and a
 * right-hand menu of routines and base-data dialogs. buildTables makes one tab for the 30 most
 * recently changed records (id 0), one per individ group (its database id), "ALLE" (-1,
 * non-passive records) and "PASSIVE" (-2); getTableRows turns each id into a query. Opening a
 * record from a table, the search box or the new-individ action sets the banner title and lays an
 * IndividMainComponent over the inner panel. When that overlay closes, overlayClosed restores the
 * banner and search field and refreshes every tab. Actions find the current table through the
 * "individgruppeid" client property that each tab sets on itself once its content is initialized,
 * and the tables map that is filled at the same point.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.ui.actions.NewIndividAction;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividAlarmRespStationComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividGroupComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividTypeComponent;
import com.garrevex.olfi.modules.individ.utils.PromRow;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Is itself an overlay panel around a ZPanel holding the banner and the inner overlay panel, and
 * listens to that inner panel so it can reset the screen when an individ view closes.
 */
public class IndividWelcomePanel extends OverlayPanel implements OverlayListener {

	/**
	 * Banner title used whenever the focused row gives no title of its own.
	 */
	private static final String defaultBannerText = "Søk på Individid, beskrivelse, kundenr eller serienr";

	/**
	 * Client property key under which the tab panel and its table view both store the tab id: 0, a
	 * group id, -1 or -2.
	 */
	private static final String INDIVIDGRUPPEID = "individgruppeid";
	private final TabbedPane tabIndivid = new TabbedPane("individWelcomeTab");
	/**
	 * Backing value of searchField; the listener added in IndividSearchBox reacts to every change
	 * of this holder.
	 */
	private final ValueHolder searchHolder = new ValueHolder("");
	private final JTextField searchField = CustomComponentFactory.createTextField(
			searchHolder, false);
	private ZBanner banner = new ZBanner();
	private final JPanel contentPane = new JPanel(new BorderLayout());
	/**
	 * Adds the right-hand collapsible menus around contentPane, which holds the tab pane.
	 */
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(
			contentPane);
	/**
	 * Inner overlay panel; individ views opened by openIndivid cover the tabs and menus here,
	 * while the banner above stays visible.
	 */
	private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);
	/**
	 * Opens the focused row of the selected tab's table, looked up in tables by the tab's stored
	 * id; does nothing when no row is focused.
	 */
	private final Action openIndividAction = new AbstractOpenAction("Åpne") {

		public void actionPerformed(ActionEvent e) {
			ProgressPanel focusedTab = getFocusedTab();
			Integer clientProperty = (Integer) focusedTab
					.getClientProperty(INDIVIDGRUPPEID);
			GarrevexTable<individObject> get = tables.get(clientProperty);
			GarrevexTableFunctionManagerSelectionData<individObject> selectionData = get
					.getFunctionManager().getSelectionData();
			individObject focusedRow = selectionData.getFocusedRow();
			if (focusedRow != null) {
				openIndivid(focusedRow);
			}
		}
	};
	/**
	 * Assigned in the constructor rather than here because NewIndividAction is given the group of
	 * the tab that is selected once the tabs exist.
	 */
	private final Action newAction;

	/**
	 * Opens the group dialog on a new group and, when the dialog's exit value has a non-zero id,
	 * adds a tab for the group and selects it.
	 */
	private final Action newIndividGruppeAction = new AbstractOpenAction(
			"Ny gruppe") {

		@Override
		public void actionPerformed(ActionEvent e) {
			individgruppeObject individgruppe = new individgruppeObject();
			IndividGroupComponent individGroupComponent = new IndividGroupComponent(
					banner, individgruppe, true);
			individGroupComponent.showDialogInCenter();
			individgruppeObject exitValue = individGroupComponent.getExitValue();
			if (exitValue.getIndividgruppeid() != 0) {
				int addTab = addTab(individgruppe.getIndividgruppeid(),
						individgruppe.getNavn());
				tabIndivid.setSelectedIndex(addTab);

			}
		}
	};
	/**
	 * Only works on tabs whose stored id is positive, that is, real groups; the special tabs 0, -1
	 * and -2 get an error message instead of the dialog.
	 */
	private final Action editIndividGruppeAction = new AbstractOpenAction(
			"Endre gruppe") {

		@Override
		public void actionPerformed(ActionEvent e) {
			ProgressPanel focusedTab = getFocusedTab();
			Integer id = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
			if (id > 0) {
				individgruppeObject individgruppe = IndividUtil
						.getIndividGruppe(id);
				IndividGroupComponent individGroupComponent = new IndividGroupComponent(
						banner, individgruppe, false);
				individGroupComponent.showDialogInCenter();
				individgruppeObject exitValue = individGroupComponent
						.getExitValue();
				if (exitValue.getIndividgruppeid() != 0) {
					// A null index means this group has no tab yet, so one is added and selected;
					// otherwise the existing tab's title is replaced with the group's new name.
					Integer get = indvidGruppeTabIndexMap.get(exitValue.getIndividgruppeid());
					if (get == null) {
						int addTab = addTab(individgruppe.getIndividgruppeid(),
								individgruppe.getNavn());
						tabIndivid.setSelectedIndex(addTab);
					}else{
						tabIndivid.setTitleAt(get, exitValue.getNavn());
					}

				}

			} else {
				MessageBox.createErrorMessageBox("IndividType",
						"Du må velge en fane med individtype").showDialog();
			}
		}
	};
	/**
	 * The group id starts at 1 and is replaced by the selected tab's stored id, used exactly as
	 * stored; if no tab or id is available, the first group found by EntityService is used
	 * instead.
	 */
	private final Action newIndividTypeAction = new AbstractOpenAction(
			"Individtype") {

		@Override
		public void actionPerformed(ActionEvent e) {
			Integer individGruppeId = 1;
			if (getFocusedTab() != null
					&& getFocusedTab().getClientProperty(INDIVIDGRUPPEID) != null) {
				individGruppeId = (Integer) getFocusedTab().getClientProperty(
						INDIVIDGRUPPEID);
			} else {
				individgruppeObject first = EntityService.getFirst(individgruppeObject.class,"");
				if (first!=null) {
					individGruppeId = first.getIndividgruppeid(); 
				}					
			}
			DBService<individtypeObject> dbs = new DBService<individtypeObject>(
					individtypeObject.class);
			individtypeObject individtype = new individtypeObject();
			individtype.setIndividgruppeid(individGruppeId);
			// If any individ type exists, the dialog opens on the first one and is given false as
			// its second argument. The group id set above is only kept when no type exists and a
			// new object is shown, with true.
			boolean hente = dbs.hente(ModelObject.DATA_FIRST, null);
			if (hente) {
				individtype = dbs.getModel();
			}

			IndividTypeComponent individTypeComponent = new IndividTypeComponent(
					individtype, !hente);
			individTypeComponent.showDialogInCenter();

		}
	};
	/**
	 * Same pattern as the type dialog: the first alarm response station is edited if one exists,
	 * otherwise a new one is shown with true as the second argument.
	 */
	private final Action newAlarmStationAction = new AbstractOpenAction(
			"Utrykningstasjon") {

		@Override
		public void actionPerformed(ActionEvent e) {
			Integer id = (Integer) getFocusedTab().getClientProperty(
					INDIVIDGRUPPEID);

			DBService<alarm_resp_stationObject> dbs = new DBService<alarm_resp_stationObject>(
					alarm_resp_stationObject.class);
			alarm_resp_stationObject model = new alarm_resp_stationObject();
			boolean first = dbs.hente(ModelObject.DATA_FIRST, null);
			if (first) {
				model = dbs.getModel();
			}

			IndividAlarmRespStationComponent individAlarmRespStationComponent = new IndividAlarmRespStationComponent(
					model, !first);
			individAlarmRespStationComponent.showDialogInCenter();

		}
	};
	/**
	 * Shows all prom series rows in an editable table: the min, next and max id columns can be
	 * edited and the name is read-only. The dialog's "Ny serie" button calls the table's default
	 * insert, so both paths go through the same name prompt.
	 */
	private final Action newPromSeriesAction = new AbstractOpenAction(
			"Prom serie") {
		@Override
		public void actionPerformed(ActionEvent e) {
			List<PromRow> allPromRows = PromService.getAllPromRows(true);
			GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
					"promTable");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
					Arrays.asList("name", "minid", "nesteid", "maksid"));
			garrevexTablePersistableRecipe.getEditableColumns().addAll(
					Arrays.asList("minid", "nesteid", "maksid"));
			final GarrevexTable<PromRow> createTable = GarrevexTableFactory
					.createTable(garrevexTablePersistableRecipe, allPromRows,
							new PromRow(new idtabellObject()));
			createTable
					.getFunctionManager()
					.setDefaultInsertActionFactory(
							new GarrevexTableDefaultActionFactoryActionWrapper(
									new AbstractNewAction("Ny serie") {

										@Override
										public void actionPerformed(
												ActionEvent e) {
											String showTextInputBoxSingleLine = InputBox
													.showTextInputBoxSingleLine(
															createTable
																	.getView(),
															"Fyll inn navn",
															"Angi navn for serien",
															null, null);
											// Empty or null input does nothing; a name is created,
											// saved and added to the table only after
											// PromService.validateName accepts it, otherwise an
											// error box quotes the rejected name.
											if (showTextInputBoxSingleLine != null
													&& !showTextInputBoxSingleLine
															.isEmpty()) {
												if (PromService
														.validateName(showTextInputBoxSingleLine)) {
													PromRow createPromRow = PromService
															.createPromRow(
																	showTextInputBoxSingleLine,
																	true);
													PromService
															.savePromRow(createPromRow);
													createTable.getRowManager()
															.addRow(
																	createPromRow);
												} else {
													MessageBox
															.createErrorMessageBox(
																	createTable
																			.getView(),
																	"Ugyldig navn",
																	"Navnet '"
																			+ showTextInputBoxSingleLine
																			+ "' er ugyldid!")
															.showDialog();

												}
											}
										}
									}, false));
			StandardDialog standardDialog = new StandardDialog(banner,
					"Vedlikehold av Promserier",
					"Seriene lagres automatisk, trykk på ny for å opprette en ny serie",
					GarrevexIcons.getIcon("images/32/individ.png"), true);
			standardDialog.setView(createTable.getView());
			standardDialog.addDefaultAbortButton("Lukk");
			standardDialog.addOtherButton(new AbstractNewAction("Ny serie") {

				@Override
				public void actionPerformed(ActionEvent e) {
					createTable.getFunctionManager().runDefaultInsert();
				}
			});
			standardDialog.setPreferredSize(new Dimension(600, 350));
			standardDialog.showDialogInCenter();
		}
	};

	/**
	 * The instance initializer renames the options action to "Innstillinger" in the menu.
	 */
	private final Action settings = new ShowOptionsAction(
			GarrevexOptionsCategory.INDIVID, "Individ", false) {
		{
			putValue(Action.NAME, "Innstillinger");
		}
	};
	/**
	 * Table shown in each tab, keyed by tab id (0, a group id, -1 or -2); an entry is only added
	 * when that tab's content is initialized.
	 */
	private Map<Integer, GarrevexTable<individObject>> tables = new HashMap<Integer, GarrevexTable<individObject>>();
	/**
	 * Tab index for each tab id, recorded by addTab; editIndividGruppeAction uses it to find and
	 * rename a group's tab.
	 */
	private Map<Integer, Integer> indvidGruppeTabIndexMap = new HashMap<Integer, Integer>();
	private static final String GarrevexTablePropertyKey = "garrevexTable";

	public IndividWelcomePanel() {
		super(new ZPanel());
		// Runs before any tab exists, so the banner starts with the default text.
		updateBannerText();
		banner.setIconComponent(IndividSearchBox());

		ZPanel wrapper = (ZPanel) getContentPane();
		wrapper.add(banner, BorderLayout.NORTH);
		wrapper.add(panel);
		// The tabs are built before the change listener is attached, so adding them does not run
		// that listener.
		buildTables();
		contentPane.add(tabIndivid);
		panel.addOverlayListener(this);
		// On every tab switch, clears the progress-started flag of the newly selected panel and
		// repaints it, the same treatment refreshIndividTable gives every refreshable tab.
		tabIndivid.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				ProgressPanel focusedTab = getFocusedTab();
				focusedTab.setProgressStarted(false);
				focusedTab.revalidate();
				focusedTab.repaint();

			}
		});

		// Before the selected tab has initialized its content it has no stored id, and unboxing
		// the null property throws. The empty catch leaves selectedGroup at 0 in that case.
		ProgressPanel focusedTab = getFocusedTab();
		int selectedGroup = 0;
		try {
			selectedGroup = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
		} catch (Exception e) {
		}
		// Routes individs created through this action into this panel's own openIndivid, so they
		// open in the inner overlay like any other record.
		newAction = new NewIndividAction(this, selectedGroup) {
			@Override
			public void openIndivid(individObject individ) {
				IndividWelcomePanel.this.openIndivid(individ);
			}

		};
		CollapsibleMenu optionsMenu = verticalMenusWrapper
			.getRightMenu().createCollapsibleMenu("individOptions", "Rutiner",
					GarrevexIcons.getIcon("images/24/wrench.png"));
		optionsMenu.addMenuAction(newAction);
		optionsMenu.addMenuAction(settings);
		optionsMenu.setEmphasized(true);
		CollapsibleMenu individTypeMenu = verticalMenusWrapper
				.getRightMenu()
				.createCollapsibleMenu("individTypeOptions", "Grunndata Individ",
						GarrevexIcons.getIcon("images/24/transform.png"));
		individTypeMenu.addMenuAction(newIndividGruppeAction);
		individTypeMenu.addMenuAction(editIndividGruppeAction);
		individTypeMenu.addMenuAction(newIndividTypeAction);
		// Alarm stations and prom series are only offered when the individ options enable alarms;
		// the check is made once, at construction.
		if (IndividOptionPage.isAlarmEnabled()) {
			individTypeMenu.addMenuAction(newAlarmStationAction);
			individTypeMenu.addMenuAction(newPromSeriesAction);
		}

		// The reports menu is created with no actions in it.
		verticalMenusWrapper
				.getRightMenu()
				.createCollapsibleMenu("serviceReport", "Rapporter",
						GarrevexIcons.getIcon("images/16/column-chart.png"));
	}

	/**
	 * Clears all tabs and reads every group id and name; the LinkedHashMap keeps the query's row
	 * order for the tabs. The result is closed in finally even if reading fails. The tab order is:
	 * recent (0), each group, ALLE (-1), PASSIVE (-2).
	 */
	private Map<Integer, GarrevexTable<individObject>> buildTables() {
		tabIndivid.removeAllTabs();
		Map<Integer, String> types = new LinkedHashMap<Integer, String>();
		jData sql = new jData();
		try {
			sql.query("select distinct individgruppeid id, navn navn from individgruppe");
			if (sql.gotoFirst()) {
				do {
					types.put(sql.getPropertyint("id"),
							sql.getPropertyString("navn"));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		addTab(0, "SISTE ENDRET(30)");
		for (Map.Entry<Integer, String> entry : types.entrySet()) {
			int id = entry.getKey();
			String navn = entry.getValue();
			addTab(id, navn);
		}
		addTab(-1, "ALLE");
		addTab(-2, "PASSIVE");

		return tables;
	}

	/**
	 * Runs when the individ view over the inner panel closes: restores the banner, shows the
	 * search field again (the search hides it when it opens a record) and refreshes all tabs.
	 */
	@Override
	public void overlayClosed(JComponent closedComponent) {

		updateBannerText();

		searchField.setVisible(true);
		searchField.revalidate();
		searchField.repaint();
		refreshTitle();
		refreshIndividTable();

	}

	@Override
	public void overlayOpened(JComponent openedComponent) {

	}

	/**
	 * Public entry for a full refresh of the title and of every tab's table.
	 */
	public void refresh() {
		System.out.println("skal refreshe");
		refreshTitle();
		refreshIndividTable();
	}

	public void refreshTitle() {

	}

	/**
	 * Only tab components implementing Refreshable are touched, and each one is handled as a
	 * ProgressPanel; clearing its progress flag and repainting it is how a tab is refreshed here.
	 */
	private void refreshIndividTable() {
		for (int x = 0; x < tabIndivid.getTabCount(); x++) {
			Component tabComponentAt = tabIndivid.getComponentAt(x);
			if (tabComponentAt instanceof Refreshable) {
				ProgressPanel p = (ProgressPanel) tabComponentAt;
				p.setProgressStarted(false);
				tabComponentAt.revalidate();
				tabComponentAt.repaint();
			}
		}
	}

	/**
	 * The selected tab component, cast to the ProgressPanel that addTab puts in each tab.
	 */
	private ProgressPanel getFocusedTab() {
		return (ProgressPanel) tabIndivid.getSelectedTab();
	}

	/**
	 * Maps a tab id to a query. For 0, the result is records with a change date, ordered by that
	 * date with order type 1 and limited to 30, returned early. For a positive id such as 5, the
	 * filter becomes " individ.individgruppeid=5". For -1 only non-passive records are returned,
	 * and for -2 only passive ones. Neither special id adds a group filter, because both fail the
	 * > -1 test.
	 */
	private List<individObject> getTableRows(Integer individGruppeId) {
		DBService<individObject> dbService = new DBService<individObject>(
				individObject.class);
		if (individGruppeId == 0) {
			int limit = 30;
			dbService.addPersistentWhere(" individ.endretdato is not null ");
			dbService.setOrderBy("individ.endretdato");
			dbService.setOrderType(1);
			return dbService.getResult(limit, false);
		} else {
			if (individGruppeId > -1) {

				dbService.addPersistentWhere(" individ.individgruppeid="
						+ individGruppeId);
			}
			if (individGruppeId == -1) {
				dbService.addPersistentWhere(" individ.passiv=0");
			}
			if (individGruppeId == -2) {
				dbService.addPersistentWhere(" individ.passiv=1");
			}
		}

		return dbService.getResult();// -1 er alle

	}

	/**
	 * Each tab gets its own recipe id, for example "individWelcome_-2", so table settings are
	 * persisted per tab. varenavn can be filtered on even though it is not a visible column.
	 */
	public static GarrevexTablePersistableRecipe createDefaultTableRecipe(
			String id) {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
				"individWelcome_" + id);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList("individid", "navn", "kundenavn", "serienr",
						"gruppenavn", "typenavn"));
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(
				Arrays.asList("kundenavn", "gruppenavn", "typenavn", "varenavn"));
		return garrevexTablePersistableRecipe;
	}

	/**
	 * Builds a table straight away only to count rows for the tab title. The table that is shown
	 * is built again inside initializeContent, which also registers it in tables and stores the id
	 * on the view and the panel. Returns the new tab's index.
	 */
	private int addTab(final int id, String navn) {

		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = createDefaultTableRecipe(Integer.toString(id));
		final GarrevexTable<individObject> createTable = GarrevexTableFactory
				.createTable(garrevexTablePersistableRecipe,
						getTableRows(id), new individObject());
		ProgressPanel panel = new RefreshableProgressPanel() {

			@Override
			public Component initializeContent() {
				final GarrevexTable<individObject> createTable = GarrevexTableFactory
						.createTable(garrevexTablePersistableRecipe,
								getTableRows(id), new individObject());
				createTable
						.getFunctionManager()
						.addGarrevexTableMenuCustomizer(
								new GarrevexTableMenuCustomizer<individObject>() {

									@Override
									public void populatePopupMenu(
											final JPopupMenu menu,
											final GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
										// Adds "Ny individordre" to the row popup: it shows a new
										// order form over this panel and fills its header from the
										// focused individ.
										menu.add(new AbstractAction("Ny individordre", GarrevexIcons.getIcon("images/16/edit.png")){

											@Override
											public void actionPerformed(ActionEvent e) {
												final individObject individ = selectionData.getFocusedRow();
												final OrdreForm of = OrdreGuiTools
														.nyOrdreForm();
												
												IndividWelcomePanel.this.getOverlayPanel().showOverlay(of,
														"Individ Ordre");
												// Filling the header is queued on the event thread,
												// so it runs after showOverlay has returned.
												SwingUtilities.invokeLater(new Runnable() {

												

													@Override
													public void run() {

														// Changes are reset and ny() is called first, so
														// that the header fields set below are applied on
														// top of a fresh order.
														of.data.getPresentation()
																.resetChanged();
														of.ny();
														hodeObject hodeModel = of
																.getHodeModel();
														// Clears the order number and key and gives the
														// order a new random lock id; all date fields are
														// set to the current time.
														hodeModel.setOrdrenr(0);
														hodeModel.setDbkey(null);
														hodeModel
																.setLock_id(UUID
																		.randomUUID()
																		.toString());
														hodeModel
																.setOrdredato(new Date());
														hodeModel
																.setLeveringsdato(new Date());
														hodeModel.setAbofra(new Date());
														hodeModel.setAbotil(new Date());
														hodeModel
																.setLevdatoonsket(new Date());
														hodeModel
																.setForfallsdato(new Date());
														hodeModel.setOrdretypeid(200);
														hodeModel.setFakturatype("F");
														hodeModel.setFremmedref(0);
														// The reference text depends on whether the
														// individ's group is an alarm group; both variants
														// end with the serial number.
														if (IndividUtil
																.isAlarmIndivid(individ
																		.getIndividgruppeid())) {
															hodeModel
																	.setVaaresref("Ordre Overføringsnr.: "
																			+ individ
																					.getSerienr());
														} else {
															hodeModel
																	.setVaaresref("Serviceordre serienr: "
																			+ individ
																					.getSerienr());
														}
														hodeModel.setIndividid(individ
																.getIndividid());
														hodeModel
																.setKundeid(individ
																		.getKundeid());
													}
												});
											}
											
										});
										
									}

								});

				// Double-click/open on a row reuses openIndividAction for its name and icon
				// (through getValue) and for the work itself, which happens entirely in
				// beforeRunnable, returning false.
				createTable
						.getFunctionManager()
						.setDefaultOpenActionFactory(
								new GarrevexTableDefaultActionFactory<individObject>() {

									@Override
									public Object getValue(String key) {

										return openIndividAction.getValue(key);
									}

									@Override
									public boolean isWithProgress() {
										return false;
									}

									@Override
									public boolean beforeRunnable(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
										openIndividAction.actionPerformed(null);
										return false;
									}

									@Override
									public Runnable getRunnableForRows(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData,
											ProgressWorker worker) {
										throw new UnsupportedOperationException(
												"Not supported yet.");
									}

									@Override
									public void afterRunnable(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData,
											Runnable runnable) {
										throw new UnsupportedOperationException(
												"Not supported yet.");
									}

								});
				// Insert on the table reuses newAction the same way. Its runnable is null and
				// afterRunnable is empty, so beforeRunnable does all the work.
				createTable
						.getFunctionManager()
						.setDefaultInsertActionFactory(
								new GarrevexTableDefaultActionFactory<individObject>() {

									@Override
									public Object getValue(String key) {

										return newAction.getValue(key);
									}

									@Override
									public boolean isWithProgress() {
										return false;
									}

									@Override
									public boolean beforeRunnable(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
										newAction.actionPerformed(null);
										return false;
									}

									@Override
									public Runnable getRunnableForRows(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData,
											ProgressWorker worker) {

										return null;

									}

									@Override
									public void afterRunnable(
											GarrevexTableFunctionManagerSelectionData<individObject> selectionData,
											Runnable runnable) {
									}

								});
				// Registers the shown table under this tab's id; openIndividAction and
				// updateBannerText look it up from here.
				tables.put(id, createTable);
				createTable.getView().putClientProperty(INDIVIDGRUPPEID, id);

				// Sets the id on the tab panel itself, which is what getFocusedTab callers read;
				// before this runs the panel has no id.
				this.putClientProperty(INDIVIDGRUPPEID, id);
				return createTable.getView();
			}
		};
		// The title carries the row count of the eagerly built table, for example "ALLE (42)"; the
		// count is fixed when the tab is added.
		tabIndivid.addTab(
				navn + " (" + createTable.getRowManager().getAllRows().size()
						+ ")", panel);
		// The new tab is always appended, so its index is the last one; the index is recorded
		// against the id so the tab can be found by group later.
		int index = tabIndivid.getTabCount()-1;
		indvidGruppeTabIndexMap.put(id, index);
		return index;
	}

	/**
	 * Builds the banner's search box. Auto-search and search support are installed on the field
	 * and its holder. Any non-blank value is then looked up as an individ: a match opens it,
	 * clears the field and hides it, while no match shows an alert for 1500 ms and selects the
	 * text for retyping.
	 */
	public JPanel IndividSearchBox() {

		JPanel wrapper = new JPanel(new FlowLayout());
		searchField.setColumns(20);
		wrapper.setOpaque(false);
		AutoSearchUtil.installDefaultAutoSearch(searchField,
				new individObject(), searchHolder);
		SearchUtil.installSearch(searchField, searchHolder, "individid",
				"individ");

		final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String newValue = (String) evt.getNewValue();
				if (newValue != null && !newValue.trim().isEmpty()) {
					individObject model = IndividUtil.getIndivid(newValue);
					
					if (model != null) {
						openIndivid(model);
						searchField.setText(null);
						searchField.setVisible(false);
					} else {
						SimpleAlert.showAlert("Ukjent individ: " + newValue,
								searchField, 1500);
						searchField.requestFocusInWindow();
						searchField.selectAll();

					}

				}
			}
		};

		searchHolder.addValueChangeListener(propertyChangeListener);
		wrapper.add(searchField, BorderLayout.NORTH);
		// Enter calls the same listener directly with the field's current text, so a lookup runs
		// even when the holder's value has not changed.
		searchField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						e, "", "", searchField.getText()));
			}
		});
		return wrapper;
	}

	/**
	 * Shows a title rendered from the focused row of the selected tab's table when one can be
	 * rendered; in every other case, including no selected tab, no registered table or no focused
	 * row, the default text is shown.
	 */
	private void updateBannerText() {
		boolean set = false;
		ProgressPanel focusedTab = getFocusedTab();
		if (focusedTab != null) {
			Integer clientProperty = (Integer) focusedTab
					.getClientProperty(INDIVIDGRUPPEID);
			GarrevexTable<individObject> get = tables.get(clientProperty);
			if (get != null) {
				GarrevexTableFunctionManagerSelectionData<individObject> selectionData = get
						.getFunctionManager().getSelectionData();
				individObject focusedRow = selectionData.getFocusedRow();
				if (focusedRow != null) {
					String renderObject = renderObject(focusedRow);
					if (renderObject!=null) {
						banner.setTitle(renderObject(focusedRow));
						set = true;
					}else{
						banner.setTitle(defaultBannerText);
					}
					
				}
			}
		}
		if (!set) {
			banner.setTitle(defaultBannerText);
		}
	}

	private String renderObject(individObject focusedRow) {
		return null;
	}

	/**
	 * Puts the individ id, name and serial number in the banner, then shows the record's main
	 * component over the tabs in the inner overlay panel.
	 */
	private void openIndivid(individObject individ) {
		banner.setTitle("Individid: " + individ.getIndividid() + " Navn: "
				+ individ.getNavn() + " SerieNr: " + individ.getSerienr());
		panel.showOverlay(new IndividMainComponent(individ), "Individ");
	}

	/**
	 * Refreshes the title before the overlay of this outer panel is closed.
	 */
	@Override
	public void closeOverlay() {
		refreshTitle();
		System.out.println("refresherTitle....");
		super.closeOverlay();
	}

	private void openOrder(hodeObject order) {
		if (order != null) {
			OrdreForm of = OrdreGuiTools.nyOrdreForm();
			of.setOrdre(order.getHodeid());
			showOverlay(of, "Individ Ordre");
		}
	}

	private interface HodeLoader {

		public List<hodeObject> getData();
	}

	private interface ProjectLoader {

		public List<prosjektObject> getData();
	}

}
