/*
 * Provides a search panel that takes the text in its field and builds a new tabbed pane of result
 * tables. The tabs hold the given customer's individs (only when a customer id is set), individs
 * whose serial number, name or registration number contain the text, invoiced serial-number
 * history rows with exactly that serial number, and service jobs linked to matching individs. Each
 * tab works in two steps: a raw query collects ids up to the selected limit, then a DBService
 * loads full objects for those ids into a GarrevexTable whose open action passes the chosen row to
 * the ServiceWelcomePanel. The search button also acts as a busy lock: search returns early while
 * it is disabled, and the tab builders disable it while they run and re-enable it in their finally
 * blocks, coordinated through the shared done flags.
 */
package com.garrevex.olfi.modules.individ.ui.serienummersearch;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.ServiceWelcomePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class SerienrSearcher extends JPanel{

	/**
	 * Receives the rows the user opens; the search button action passes this field to search,
	 * while other callers of search supply their own panel, which the tab open actions then use.
	 */
	ServiceWelcomePanel serviceWelcomePanel;

	private static final String INDIVID_TITLE = "Individ";

	/**
	 * Holds the row limit for every tab query; getMaxResults casts the selected item to Integer,
	 * so the choices taken from dataGrid.VALID_LIMITS must be Integer values.
	 */
	private final RememberingComboBox maxResults = new RememberingComboBox("customSearchLimit",Arrays.asList(dataGrid.VALID_LIMITS).toArray());

	private static final List<String> customerFieldsToSearch = Arrays.asList("kundeid", "navn", "telefon", "MOBIL", "EMAIL", "EANNR", "POSTNRID", "PPOSTNRID");
	private final JTextField searchField = new JTextField();
	/**
	 * Runs a manual search with the current field text; because search returns early while this
	 * button is disabled, clicks during a running search do nothing.
	 */
	private final JButton searchButton = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/find.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			search(searchField.getText(), false,serviceWelcomePanel);
		}

	});
	private final JPanel searchArea = new JPanel(new BorderLayout());
	private final JPanel topWrapper = new JPanel(new BorderLayout(2, 2));
	private StaticTabbedPane tab;
	
	/**
	 * Busy flags shared by the tab builders: the Individ and Serienrhistorikk tabs each clear
	 * their own flag while working and re-enable the search button in finally only if the other
	 * flag is set, so the button stays disabled until both have finished.
	 */
	private boolean individSearchDone = true;
	private boolean seriesSearchDone = true;
	private boolean serviceSearchDone = true;
	
	
	/**
	 * Zero means no customer, and then the "Kundens individer" tab is left out of every search.
	 */
	private final int customerId;
	private int previousSelectedTab = 0;



	/**
	 * Lays out label, field and button, then runs an automatic search with the field's current
	 * text so the tabs appear at once; in that mode the Individ and Serienrhistorikk tabs show
	 * only a prompt, and search itself does not disable the button.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public SerienrSearcher(int customerId,ServiceWelcomePanel serviceWelcomePanel) {
		super(new BorderLayout());
		this.serviceWelcomePanel = serviceWelcomePanel;
		this.customerId = customerId;

	    
		topWrapper.add(new JLabel("Søketekst: "), BorderLayout.WEST);
		topWrapper.add(searchField);
		topWrapper.add(searchButton, BorderLayout.EAST);
		UiUtils.selectAllText(searchField);

		// Giving the field the button's action makes Enter in the field run the same search as a
		// click.
		searchField.setAction(searchButton.getAction());
		add(topWrapper, BorderLayout.NORTH);
		add(searchArea);
		// Down arrow in the search field moves focus into the table of the selected tab, when
		// getSelectedTable finds one.
		searchField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "focusSelectedTable");
		searchField.getActionMap().put("focusSelectedTable", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GarrevexTable selectedTable = getSelectedTable();
				if(selectedTable != null){
					selectedTable.getMainTable().requestFocusInWindow();
				}
			}
		});
		maxResults.setFocusable(false); //Standard er at man stopper fokus i max results. Men det er vel best at den ikke stopper der? heller ET tab inn.
		search(searchField.getText(),true,serviceWelcomePanel);
	}

	/**
	 * Finds the table in the selected tab: each tab component is cast to
	 * StaticTabbedPane.LazyProgressPanel, and its wrapped component is expected to carry the table
	 * under the "garrevexTable" client property. Returns null when no pane has been built yet, the
	 * wrapped component is null, or the property is absent or not a GarrevexTable.
	 */
	@SuppressWarnings("rawtypes")
	private GarrevexTable getSelectedTable() {
		// Read once into a local so the null check and the later calls use the same pane even if a
		// new search replaces the field.
		StaticTabbedPane t = tab;
		if(t != null){
			System.out.println("ok");
			StaticTabbedPane.LazyProgressPanel component = (StaticTabbedPane.LazyProgressPanel) (Object) t.getComponentAt(t.getSelectedIndex());
			JComponent yourComponent = (JComponent) component.getYourComponent();
			if(yourComponent != null){
				System.out.println("comp: "+ yourComponent);
				Object clientProperty = yourComponent.getClientProperty("garrevexTable");
				if(clientProperty != null && clientProperty instanceof GarrevexTable){
					System.out.println("ok2");
					return (GarrevexTable) clientProperty;
						
				}
			}
		}
		return null;
	}
	public void search(String text,ServiceWelcomePanel serviceWelcomePanel) {
		search(text,false,serviceWelcomePanel);
	}
	public void search(final String searchText, final boolean autoSearch,final ServiceWelcomePanel serviceWelcomePanel) {
		// A disabled button means a manual search is still running, so this call is dropped, not
		// queued.
		if(!searchButton.isEnabled()){
			return;
		}
		searchField.setText(searchText);
		searchField.selectAll();
		searchField.requestFocusInWindow();
		// Only manual searches lock the button here; the tab builders unlock it again when they
		// finish.
		if(!autoSearch){
			searchButton.setEnabled(false);
		}

		searchArea.removeAll();
		// Each search discards the old pane and builds a new one; this field is what
		// getSelectedTable reads afterwards.
		tab = new StaticTabbedPane("individSearchTabs");

		List<TabComponentConstructor> searchTabs = new ArrayList<TabComponentConstructor>();
		
		if(customerId != 0){
			searchTabs.add(new DefaultTabComponentConstructor("Kundens individer") {

				@Override
				public Component getComponent(StaticTabbedPane tab) {
					// LinkedHashSet drops duplicate ids and keeps query order; the set is still
					// empty when the limit is computed, so the query limit equals the selected
					// maximum, e.g. 50 - 0 = 50.
					Set<String> individs = new LinkedHashSet<String>();
					try (jData sql = new jData()) {
						sql.query("select individid from individ where kundeid = "+ customerId+" limit " + (getMaxResults() - individs.size()));
						if (sql.gotoFirst()) {
							do {
								individs.add(sql.getPropertyString("individid"));
							} while (sql.gotoNext());
						}
					}
					if (individs.isEmpty()) {
						return new JLabel("Ingen resultater");
					}
					DBService<individObject> dbService = new DBService<individObject>(individObject.class);
					// Builds a quoted IN list from the ids, e.g. ids 5 and 9 give INDIVIDID in
					// ('5','9'); the first flag keeps a comma from being written before the first
					// entry.
					StringBuilder individWhere = new StringBuilder();
					individWhere.append("INDIVIDID in (");
					boolean first = true;
					for (String s : individs) {
						if (!first) {
							individWhere.append(",");
						}
						individWhere.append("'"+s+"'");
						first = false;
					}
					individWhere.append(")");
					dbService.addPersistentWhere(individWhere.toString());

					List<individObject> result = dbService.getResult();
					// Orders rows by Levenshtein distance between the search text and each serial
					// number, closest first, and a null serial number counts as Integer.MAX_VALUE
					// so it sorts last; e.g. for text AB12, serienr AB12 scores 0 and AB13 scores
					// 1, so AB12 comes first.
					Collections.sort(result, new Comparator<individObject>() {

						@Override
						public int compare(individObject o1, individObject o2) {
							int serienrMatch = Integer.MAX_VALUE;
							if (o1.getSerienr() != null) {
								serienrMatch = StringUtils.levenshteinDistance(searchText, o1.getSerienr());
							}
							int serienrMatch2 = Integer.MAX_VALUE;
							if (o2.getSerienr() != null) {
								serienrMatch2 = StringUtils.levenshteinDistance(searchText, o2.getSerienr());
							}
							return (serienrMatch - serienrMatch2);
						}
					});

					final GarrevexTablePersistableRecipe createDefaultTableRecipe = ServiceWelcomePanel.createDefaultTableRecipe("-1");

					final GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable(createDefaultTableRecipe, result, new individObject());
					// Single selection, so the open action always works on one focused row.
					createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					// The open action passes the focused row to openIndivid; with no focused row
					// nothing happens.
					createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractOkAction("Bruk") {
						@Override
						public void actionPerformed(ActionEvent e) {
							individObject focusedRow = createTable.getRowManager().getFocusedRow();
							if(focusedRow!=null){
								System.out.println("SKal åpne individ : "+focusedRow.getIndividid());
								serviceWelcomePanel.openIndivid(focusedRow);
							}
							
						}
					}, false));
					createTable.getQuickTableFilterField().setVisible(false);
					return createTable.getView();
				}
			});
		}
		searchTabs.add(new DefaultTabComponentConstructor(INDIVID_TITLE) {
			@Override
			public Component getComponent(final StaticTabbedPane tab) {
				// On the automatic search only a prompt is returned, so no query runs and the done
				// flags and button are left untouched.
				if (autoSearch) {
					return new JLabel("Skriv inn søkebegrep og trykk enter");
				}
				// Locks the button for the length of this tab's query; the finally block unlocks
				// it whether the builder returns a table, returns the empty label or throws.
				searchButton.setEnabled(false);
				try {
					individSearchDone = false;
					Set<String> individs = new LinkedHashSet<String>();
					try (jData sql = new jData()) {
						String escapedText = escapeSql(searchText);
						// Substring match on serienr, navn or regnr, with the text escaped for the
						// quoted literals; each matching individ id is kept once.
						sql.query("select individid from individ where serienr like '%"+ escapedText + "%' or navn like '%"+ escapedText + "%'  or regnr like '%"+ escapedText + "%' limit " + (getMaxResults() - individs.size()));
						if (sql.gotoFirst()) {
							do {
								individs.add(sql.getPropertyString("individid"));
							} while (sql.gotoNext());
						}
					}
					// With no hits a label replaces the table; the finally block still runs and
					// can re-enable the button.
					if (individs.isEmpty()) {
						return new JLabel("Ingen resultater");
					}
					DBService<individObject> dbService = new DBService<individObject>(individObject.class);
					StringBuilder individWhere = new StringBuilder();
					individWhere.append("INDIVIDID in (");
					boolean first = true;
					for (String s : individs) {
						if (!first) {
							individWhere.append(",");
						}
						individWhere.append("'"+s+"'");
						first = false;
					}
					individWhere.append(")");
					dbService.addPersistentWhere(individWhere.toString());

					List<individObject> result = dbService.getResult();
					Collections.sort(result, new Comparator<individObject>() {

						@Override
						public int compare(individObject o1, individObject o2) {
							int serienrMatch = Integer.MAX_VALUE;
							if (o1.getSerienr() != null) {
								serienrMatch = StringUtils.levenshteinDistance(searchText, o1.getSerienr());
							}
							int serienrMatch2 = Integer.MAX_VALUE;
							if (o2.getSerienr() != null) {
								serienrMatch2 = StringUtils.levenshteinDistance(searchText, o2.getSerienr());
							}
							return (serienrMatch - serienrMatch2);
						}
					});

					final GarrevexTablePersistableRecipe createDefaultTableRecipe = ServiceWelcomePanel.createDefaultTableRecipe("-1");

					final GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable(createDefaultTableRecipe, result, new individObject());
					createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractOkAction("Åpne") {
						@Override
						public void actionPerformed(ActionEvent e) {
							individObject focusedRow = createTable.getRowManager().getFocusedRow();
							if(focusedRow!=null){
								System.out.println("åpne individ : "+focusedRow.getIndividid());
								serviceWelcomePanel.openIndivid(focusedRow);
							}
							
						}
					}, false));
					createTable.getQuickTableFilterField().setVisible(false);
					return createTable.getView();
				} finally {
					// Re-enables the button only if the Serienrhistorikk tab is not in the middle
					// of its own query.
					individSearchDone = true;
					if(seriesSearchDone){
						searchButton.setEnabled(true);
					}
				}
			}
		});
		searchTabs.add(new DefaultTabComponentConstructor("Serienrhistorikk") {
			@Override
			public Component getComponent(final StaticTabbedPane tab) {
				if (autoSearch) {
					return new JLabel("Skriv inn søkebegrep og trykk enter");
				}
				searchButton.setEnabled(false);
				try {
					seriesSearchDone = false;
					// Same limit rule as the other tabs: the set is empty when the limit is
					// computed, so the full selected maximum applies.
					Set<Integer> individs = new LinkedHashSet<Integer>();
					try (jData sql = new jData()) {
						// Exact serienr match, limited to rows whose fakturanr is above zero; ids
						// are read as ints.
						sql.query("select SERIENRHISTORIKKID from serienrhistorikk where fakturanr>0 and serienr = '"+ escapeSql(searchText) + "' limit " + (getMaxResults() - individs.size()));
						if (sql.gotoFirst()) {
							do {
								individs.add(sql.getPropertyint("SERIENRHISTORIKKID"));
							} while (sql.gotoNext());
						}
					}
					if (individs.isEmpty()) {
						return new JLabel("Ingen resultater");
					}
					DBService<serienrhistorikkObject> dbService = new DBService<serienrhistorikkObject>(serienrhistorikkObject.class);
					StringBuilder individWhere = new StringBuilder();
					individWhere.append("SERIENRHISTORIKKID in (");
					boolean first = true;
					// Integer ids go in unquoted, e.g. 3 and 7 give SERIENRHISTORIKKID in (3,7).
					for (Integer s : individs) {
						if (!first) {
							individWhere.append(",");
						}
						individWhere.append(s);
						first = false;
					}
					individWhere.append(")");
					dbService.addPersistentWhere(individWhere.toString());

					List<serienrhistorikkObject> result = dbService.getResult();

					// Uses its own named recipe with a fixed list of visible columns in the given
					// order, where the other tabs use
					// ServiceWelcomePanel.createDefaultTableRecipe("-1").
					GarrevexTablePersistableRecipe createDefaultTableRecipe =  new GarrevexTablePersistableRecipe("serienrhistorikksearch");
					createDefaultTableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"vareid","varenavn","serienr","batchnr","kundeid","kundenavn","fakturanr"}));

					final GarrevexTable<serienrhistorikkObject> createTable = GarrevexTableFactory.createTable(createDefaultTableRecipe, result, new serienrhistorikkObject());
					createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractOkAction("Bruk") {

						@Override
						public void actionPerformed(ActionEvent e) {
							serienrhistorikkObject focusedRow = createTable.getRowManager().getFocusedRow();
							if(focusedRow == null){return;}
							
							// Opens the first individ IndividUtil returns for the history row; an
							// empty list shows an error box instead.
							List<individObject> individList = IndividUtil.findIndividFromSeriesHistory(focusedRow);
							individObject findIndividFromSeriesHistory = null;
							if(individList.size() >= 1){
								findIndividFromSeriesHistory = individList.get(0);
							}
							if(findIndividFromSeriesHistory == null){
								MessageBox.createMessageBox("Feil","Her finner vi ingen service/individ treff mot serienummerhistorikk").showDialog();
							}
							else{
								serviceWelcomePanel.openIndivid(findIndividFromSeriesHistory);
								System.out.println("åpne individ : "+findIndividFromSeriesHistory.getIndividid());
							}
						}
					}, false));
					createTable.getQuickTableFilterField().setVisible(false);
					return createTable.getView();
				} finally {
					// Mirrors the Individ tab: the button comes back only once that tab's flag is
					// also set.
					seriesSearchDone = true;
					if(individSearchDone){
						searchButton.setEnabled(true);
					}
				}
			}
		});

		// The Servicejobber tab is always added last; unlike the Individ and Serienrhistorikk tabs
		// it does not check autoSearch, so its query also runs on the automatic search.
		searchTabs.add(ServiceJobber(searchText, tab,serviceWelcomePanel));

		// Must run after every constructor has been added to the list, since the pane is built
		// from it.
		tab.initStaticTabbedPane(searchTabs);
		
		searchArea.add(tab);
		searchArea.revalidate();
		searchArea.repaint();
		// After a manual search the Individ tab is selected by title, so it is found whether or
		// not the customer tab comes before it.
		if (!autoSearch) {
			for (int i = 0; i < tab.getTabCount(); ++i) {
				if (INDIVID_TITLE.equals(tab.getTitleAt(i))) {
					tab.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	private int getMaxResults() {
		// The selected item is unboxed from Integer; a null selection would throw
		// NullPointerException here.
		return (Integer)this.maxResults.getSelectedItem();
	}

	// Escapes quotes and backslashes so the text can be placed inside an SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes, e.g. O'Neil\x becomes O''Neil\\x; a null value is
		// returned as null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
 	
	/**
	 * Builds the Servicejobber tab: it collects ids of prosjekt rows with SYSTEMTYPEID 2 that are
	 * joined through hode to an individ matching the text by serienr or regnr, loads them as
	 * prosjektObject rows, and opens the chosen one with showProject.
	 */
	private TabComponentConstructor ServiceJobber(final String searchText,final StaticTabbedPane tab,ServiceWelcomePanel serviceWelcomePanel) {
		return new DefaultTabComponentConstructor("Servicejobber") {
			@Override
			public Component getComponent(final StaticTabbedPane tab) {
				searchButton.setEnabled(false);
				try {
					serviceSearchDone = false;
					// LinkedHashSet keeps each prosjekt id once in query order, since several hode
					// rows can join to the same prosjekt.
					Set<String> prosjektids = new LinkedHashSet<String>();
					try (jData sql = new jData()) {
						String escapedText = escapeSql(searchText);
						String q="select prosjekt.PROSJEKTID FROM\n" + 
								"	individ\n" + 
								"	INNER JOIN hode ON ( hode.individid > 0  AND hode.INDIVIDID = individ.INDIVIDID ) \n" + 
								"	INNER JOIN prosjekt ON ( prosjekt.SYSTEMTYPEID = 2  and prosjekt.PROSJEKTID = hode.PROSJEKTID)	\n" + 
								"WHERE	\n" + 
								"	 individ.SERIENR > 0 AND  individ.serienr like '%"+ escapedText + "%'  or individ.regnr like '%"+ escapedText + "%' limit " + (getMaxResults() - prosjektids.size());
						System.out.println(q);
						sql.query(q); 
							if (sql.gotoFirst()) {
								do {
									
									prosjektids.add(sql.getPropertyString("PROSJEKTID"));
								} while (sql.gotoNext());
							}
					}
					if (prosjektids.isEmpty()) {
						// With no hits the label names the search text instead of showing a table.
						return new JLabel("Ingen servicejobber med serienummer "+searchText+"");
					}
					DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
					StringBuilder where = new StringBuilder();
					where.append("prosjekt.PROSJEKTID in (");
					boolean first = true;
					for (String s : prosjektids) {
						if (!first) {
							where.append(",");
						}
						where.append("'"+s+"'");
						first = false;
					}
					where.append(")");
					// The IN list quotes each id and qualifies the column with the prosjekt table
					// name.
					dbService.addPersistentWhere(where.toString());

					List<prosjektObject> result = dbService.getResult();

					final GarrevexTablePersistableRecipe createDefaultTableRecipe = ServiceWelcomePanel.createDefaultTableRecipe("-1");

					final GarrevexTable<prosjektObject> createTable = GarrevexTableFactory.createTable(createDefaultTableRecipe, result, new prosjektObject());
					createTable.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(new AbstractOkAction("\u00c5Pne") {
						@Override
						public void actionPerformed(ActionEvent e) {
							prosjektObject focusedRow = createTable.getRowManager().getFocusedRow();

							if(focusedRow!=null){
								// Hands the focused service job to showProject; with no focused
								// row nothing happens.
								serviceWelcomePanel.showProject(focusedRow);
								System.out.println("her skal vi åpne servicejobb : "+focusedRow.getProsjektid());							
							}
							
						}
					}, false));
					createTable.getQuickTableFilterField().setVisible(false);
					return createTable.getView();
				} finally {
					// Sets this tab's own flag and re-enables the search button in finally,
					// whether the builder returned a table, returned the empty label or threw.
					serviceSearchDone = true;
					if(serviceSearchDone){
						searchButton.setEnabled(true);
					}
				}
			}
		};
	}

}
