/*
 * Searches service history by free text and lists the matching projects, ranked by score, in a
 * dashboard gadget. getComponent builds a text field and a button that share one action calling
 * find. find splits the input with extractSearchTerms and runs each ServiceSearcher from
 * getSearchers: one matches message texts, the other matches customer fields. The returned
 * per-project scores are scaled and summed, and the projects are loaded, sorted and shown in a
 * table whose open action puts the service view into the overlay. The createTable field holds the
 * latest table so the down-arrow key in the field can reach it.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.servicesearch;

import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.service.ServiceComponent;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchForServiceGadget extends LazyGadget {

	/**
	 * Receives the service view when a result row is opened, and is closed again through that
	 * view's refresh callback.
	 */
	private final Overlayable overlay;
	/**
	 * Null until the first search completes. Each later search replaces it, and both the key
	 * listener and the open action read it.
	 */
	private GarrevexTable<prosjektObject> createTable;

	public SearchForServiceGadget(Overlayable overlay) {
		super("Service søk", "Søk opp service fra historikk", GarrevexIcons.getIcon("images/32/find.png"),
				GarrevexIcons.getIcon("images/16/find.png"));
		this.overlay = overlay;
	}

	@Override
	public Component createContentPane() {
		return getComponent();
	}

	public JComponent getComponent() {
		final JPanel root = new JPanel(new BorderLayout());
		final JPanel top = new JPanel(new BorderLayout());
		final JPanel content = new JPanel(new BorderLayout());
		final JTextField inputField = new JTextField(20);
		JButton search = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/find.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Selecting the text first means the next typed query replaces the old one.
				inputField.selectAll();
				find(inputField.getText(), content);
			}
		});

		inputField.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Down arrow moves focus into the results only when a table exists and has at
				// least one row.
				if (e.getKeyCode() == KeyEvent.VK_DOWN && createTable != null
						&& createTable.getRowManager().getAllRows().size() > 0) {
					createTable.getMainTable().requestFocusInWindow();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {

			}
		});

		UiUtils.selectAllText(inputField);
		// Because the field uses the button's action, pressing Enter in the field runs the same
		// search.
		inputField.setAction(search.getAction());
		top.add(inputField);
		top.add(search, BorderLayout.EAST);
		root.add(top, BorderLayout.NORTH);
		root.add(content);
		return root;
	}

	// Splits each word into letter and non-letter runs, keeping the whole word as well
	private static List<String> extractSearchTerms(String input) {
		// Terms keep their first-seen order and have no duplicates. Only lowercase a–z, æ, ø and å
		// count as letters. For example, "ab12" yields "ab", "12", "ab12", and "Ola" yields "O",
		// "la", "Ola". An all-letter word such as "ab" is added once.
		Set<String> words = new LinkedHashSet<String>();
		// Splitting on single whitespace characters leaves an empty string for each repeated or
		// leading space, and that empty word becomes a term. Both searchers skip empty terms.
		String[] split = input.split("\\s");
		Pattern p = Pattern.compile("([^a-zæøå])+");

		for (String s : split) {
            Matcher m = p.matcher(s);
            int searchFrom = 0;
            // find(searchFrom) resets the matcher and restarts after the previous non-letter run.
            // Any letters lying before the new match are added before the run itself.
            while(m.find(searchFrom)) {
                int groupStart = m.start();
                int groupEnd = m.end();
                if (searchFrom != groupStart) {
                    words.add(s.substring(searchFrom, groupStart));
                }
                words.add(m.group());
                searchFrom = groupEnd;
            }
            // If searchFrom is still zero, no non-letter run was found and the word is all
            // letters. Otherwise, any letters after the last run are added.
            if(searchFrom == 0) {
                words.add(s);
            } else if (searchFrom < s.length()) {
                words.add(s.substring(searchFrom));
            }
            words.add(s);
		}
		return new ArrayList<String>(words);
	}

	public static void main(String[] args) {
		String i = "1234 1234 1234 1234 a";
		System.out.println(i.matches("(\\d+\\s*\\d*)+"));
	}

	private void find(final String text, final JPanel content) {
		content.removeAll();
		content.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {
				final List<String> extractSearchTerms = extractSearchTerms(text);
				Map<String, Integer> servicesWithAccuracy = new HashMap<String, Integer>();
				List<ServiceSearcher> searchers = getSearchers();
				int totalSearchers = searchers.size();
				for (ServiceSearcher s : searchers) {
					Map<String, Integer> findInNote = s.find(text, extractSearchTerms);
					for (Map.Entry<String, Integer> entry : findInNote.entrySet()) {
						String key = entry.getKey();
						Integer value = entry.getValue();
						// Each searcher's score (0 to 100) is multiplied by 100, divided by the
						// number of searchers, and summed per project id. With the two searchers,
						// a note score of 100 and a customer score of 50 give 5000 + 2500 = 7500,
						// and the highest possible total is 10000.
						int accValue = value * 100 / totalSearchers;
						Integer current = NotNull.notNull(servicesWithAccuracy.get(key), 0);
						servicesWithAccuracy.put(key, current + accValue);
					}
				}
				// When no searcher found anything, a message quoting the input is shown instead of
				// a table.
				if (servicesWithAccuracy.isEmpty()) {
					return new JLabel("Ingen resultat for '" + text + "'");
				}
				// Projects are loaded by the scored ids, which are the map keys as strings.
				List<prosjektObject> all = EntityService.getAll(prosjektObject.class, "prosjekt.PROSJEKTID",
						new ArrayList<String>(servicesWithAccuracy.keySet()));
				Collections.sort(all, new Comparator<prosjektObject>() {
					@Override
					public int compare(prosjektObject o1, prosjektObject o2) {
						// Ids missing from the map count as 0. Subtracting v1 from v2 puts higher
						// scores first, and with totals of at most 10000 the subtraction cannot
						// overflow.
						Integer v1 = NotNull.notNull(servicesWithAccuracy.get(String.valueOf(o1.getProsjektid())), 0);
						Integer v2 = NotNull.notNull(servicesWithAccuracy.get(String.valueOf(o2.getProsjektid())), 0);
						return v2 - v1;
					}
				});

				GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
						"serviceSearch");
				garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
						Arrays.asList("prosjektid", "navn", "prosjektnavn", "endretdato"));
				garrevexTablePersistableRecipe.setSortingColumn("endretdato");
				// The open action reads this field when it runs, so it acts on the table of the
				// latest search.
				createTable = GarrevexTableFactory.createTable(
						garrevexTablePersistableRecipe, all, new prosjektObject());
				createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Åpne individ") {
					@Override
					public void actionPerformed(ActionEvent e) {
						prosjektObject focusedRow = createTable.getRowManager().getFocusedRow();
						// Nothing happens when no row has focus.
						if (focusedRow != null) {
							final ServiceComponent serviceComponent = new ServiceComponent(
									new ProjectComponent(focusedRow), new Refreshable() {

										// When the service view calls refresh, the overlay that
										// holds it is closed.
										@Override
										public void refresh() {
											overlay.closeOverlay();
										}

										@Override
										public boolean isRefreshable() {
											return true;
										}

									});
							overlay.showOverlay(serviceComponent, "Service " + focusedRow.getProsjektid());
						}
					}
				});
				createTable.getQuickTableFilterField().setVisible(false);
				return createTable.getView();
			}
		});
		content.revalidate();
		content.repaint();
	}

	/**
	 * Each searcher weighs equally, because find divides every score by the size of this list;
	 * adding a searcher lowers the weight of the others.
	 */
	private static List<ServiceSearcher> getSearchers() {
		List<ServiceSearcher> searchers = new ArrayList<ServiceSearcher>();
		searchers.add(createNoteSearcher());
		searchers.add(createCustomerSearcher());
		return searchers;
	}

	private static ServiceSearcher createNoteSearcher() {
		return new ServiceSearcher() {
			@Override
			public Map<String, Integer> find(String rawInput, List<String> searchWords) {
				Map<String, Integer> projectsFound = new HashMap<String, Integer>();
				// Each term is worth 100 divided by the number of terms, but at least 10. With 4
				// terms that is 25; with 20 terms, 5 is raised to 10. An empty term list (input of
				// only whitespace) counts as one term.
				int scorePerHit = Math.max(100 / Math.max(1, searchWords.size()), 10);
				// A hit on the whole raw input alone gives the full 100, and later term hits
				// cannot raise it because sums are capped at 100. With four terms, a project that
				// misses the raw input but matches two terms gets 50.
				search(rawInput, projectsFound, 100);
				for (String s : searchWords) {
					if (s.isEmpty()) {
						continue;
					}
					search(s, projectsFound, scorePerHit);
				}
				return projectsFound;
			}

			private void search(String s, Map<String, Integer> projectsFound, int scorePerHit) {
				try {
					try (jData sql = new jData()) {
						String query = "SELECT distinct hode.PROSJEKTID P FROM melding\n" +
								"INNER JOIN hode on melding.HODEID = hode.HODEID and hode.ORDRETYPEID = 20000\n" +
								"INNER JOIN prosjekt on hode.PROSJEKTID = prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2\n" +
								"where melding.TEKST like ? ";
						// The term is wrapped in % so it matches anywhere in the message text, and
						// it is passed as a prepared-statement parameter.
						Object[] params = {"%" + s + "%"};
						ResultSet rs = sql.queryPreparedStatment(query, params);
						// DISTINCT returns each project once per query, so one term adds its score
						// at most once per project. min keeps the running total at or below 100.
						if (rs.first()) {
							do {
								String projectId = rs.getString("P");
								Integer current = NotNull.notNull(projectsFound.get(projectId), 0);
								projectsFound.put(projectId, Math.min(100, current + scorePerHit));
							} while (rs.next());
						}
					}
				} catch (SQLException ex) {
					// A failing query is logged and the search goes on, so the result holds
					// whatever the other queries found.
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		};
	}

	private static ServiceSearcher createCustomerSearcher() {
		return new ServiceSearcher() {
			@Override
			public Map<String, Integer> find(String rawInput, List<String> searchWords) {
				Map<String, Integer> projectsFound = new HashMap<String, Integer>();
				int scorePerHit = Math.max(100 / Math.max(1, searchWords.size()), 10);
				// Input made of digits and whitespace, starting with a digit, goes to the id and
				// phone lookup; anything else goes to the text-field lookup. The same choice is
				// made again for each term.
				if (isDigitOnly(rawInput)) {
					searchDigit(rawInput, projectsFound, 100);
				} else {
					searchWords(rawInput, projectsFound, 100);
				}
				for (String s : searchWords) {
					if (s.isEmpty()) {
						continue;
					}
					if (isDigitOnly(s)) {
						searchDigit(s, projectsFound, scorePerHit);
					} else {
						searchWords(s, projectsFound, scorePerHit);
					}
				}
				return projectsFound;
			}

			private boolean isDigitOnly(String rawInput) {
				// Matches "1234", "12 34" and "12 ", but not "a1", " 12" or an empty string.
				return rawInput.matches("(\\d+\\s*\\d*)+");
			}

			private void searchDigit(String input, Map<String, Integer> projectsFound, int scoreAddition) {
				// All non-digits are stripped, so "12 34" is looked up as 1234. More digits than
				// an int can hold give no hits for this input.
				try {
					try (jData sql = new jData()) {
						int intValue = Integer.parseInt(input.replaceAll("[^0-9]", ""));
						// The stripped number must equal the customer id exactly. Neither value is
						// wrapped in %, so the LIKE tests on organisation number, mobile and phone
						// must match the whole column value.
						String query = "SELECT prosjekt.PROSJEKTID P FROM prosjekt\n" +
								"INNER JOIN hode on prosjekt.PROSJEKTID = hode.PROSJEKTID and hode.ORDRETYPEID = 20000\n" +
								"INNER JOIN kunde on hode.KUNDEID = kunde.KUNDEID\n" +
								"where prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2 and \n" +
								"(kunde.KUNDEID = :intValue or \n" +
								"kunde.ORGNR like :rawValue or kunde.ORGNR like :intValue or \n" +
								"kunde.MOBIL like :rawValue or kunde.MOBIL like :intValue or\n" +
								"kunde.TELEFON like :rawValue or kunde.TELEFON like :intValue)";
						jData.NamedParameterStatement namedParameterStatement = sql.getNamedParameterStatement(query);
						namedParameterStatement.setString("intValue", Integer.toString(intValue));
						namedParameterStatement.setString("rawValue", input);
						ResultSet rs = namedParameterStatement.executeQuery();
						if (rs.first()) {
							do {
								// The highest score for the project is kept rather than summed, so
								// this searcher scores at most 100 per project.
								String projectId = rs.getString("P");
								projectsFound.put(projectId, Math.max(NotNull.notNull(projectsFound.get(projectId), 0), Math.min(100, scoreAddition)));
							} while (rs.next());
						}
					}
				} catch (SQLException | NumberFormatException ex) {
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}

			private void searchWords(String input, Map<String, Integer> projectsFound, int scoreAddition) {
				try {
					try (jData sql = new jData()) {
						String query = "SELECT prosjekt.PROSJEKTID P FROM prosjekt\n" +
								"INNER JOIN hode on prosjekt.PROSJEKTID = hode.PROSJEKTID and hode.ORDRETYPEID = 20000\n" +
								"INNER JOIN kunde on hode.KUNDEID = kunde.KUNDEID\n" +
								"where prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2 and \n" +
								"(kunde.NAVN like :input or\n" +
								"kunde.ORGNR like :input or \n" +
								"kunde.ADRESSE1 like :input or \n" +
								"kunde.PADRESSE1 like :input or\n" +
								"kunde.EMAIL like :input or \n" +
								"kunde.NOTATER like :input)";
						jData.NamedParameterStatement namedParameterStatement = sql.getNamedParameterStatement(query);
						// Here the input is wrapped in %, so name, organisation number, addresses,
						// email and notes match it anywhere in their text.
						namedParameterStatement.setString("input", "%" + input + "%");
						ResultSet rs = namedParameterStatement.executeQuery();
						if (rs.first()) {
							do {
								// Same rule as the digit search: the highest score for a project
								// is kept.
								String projectId = rs.getString("P");
								projectsFound.put(projectId, Math.max(NotNull.notNull(projectsFound.get(projectId), 0), Math.min(100, scoreAddition)));
							} while (rs.next());
						}
					}
				} catch (SQLException ex) {
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		};
	}

	/**
	 * Implementations map project id strings to scores. Both implementations in this class cap
	 * each score at 100 before find scales and sums them.
	 */
	public interface ServiceSearcher {

		Map<String, Integer> find(String rawInput, List<String> searchWords);

	}

}
