/*
 * Provides a dashboard gadget that finds service projects from typed text and opens one in an
 * overlay. Clicking the search button or pressing Enter passes the text to find, which splits it
 * into terms and asks a note searcher and a customer searcher for project ids with scores from 0
 * to 100. It then adds up their weighted scores and sorts the loaded projects by that total before
 * building a table. The table is kept in a shared field so the Down key can move focus into it and
 * its open action can read the focused row. The open action wraps the row in a service component
 * on the overlay, which is closed again when that component refreshes.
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
     * Hosts the service component opened from a result row; the same overlay is closed by that
     * component's refresh callback.
     */
    private final Overlayable overlay;

    /**
     * Replaced on every search that has results, and read by the Down-key listener and the open
     * action; it stays null until the first such search, which is why the key listener checks for
     * null.
     */
    private GarrevexTable<prosjektObject> createTable;

    public SearchForServiceGadget(Overlayable overlay) {
        super("Service søk", "Søk opp service fra historikk", GarrevexIcons.getIcon("images/32/find.png"), GarrevexIcons.getIcon("images/16/find.png"));
        this.overlay = overlay;
    }

    /**
     * Builds a new panel tree on each call, so every returned pane has its own input field and
     * result area.
     */
    public Component createContentPane() {
        return getComponent();
    }

    public JComponent getComponent() {
        JPanel root = new JPanel(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        JPanel content = new JPanel(new BorderLayout());

        // The text field, button and content panel are local to this call, and the search action
        // and key listener capture them.
        JTextField inputField = new JTextField(20);
        JButton search = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/find.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the query first means that typing after a search replaces it rather
                // than adding to it.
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
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Focus moves only when a table exists and holds rows, so Down does nothing
                    // before the first result list.
                    if (createTable != null && !createTable.getRowManager().getAllRows().isEmpty()) {
                        createTable.getMainTable().requestFocusInWindow();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

        UiUtils.selectAllText(inputField);
        // Giving the field the button's action makes Enter in the field run the same search as a
        // click.
        inputField.setAction(search.getAction());

        top.add(inputField);
        top.add(search, BorderLayout.EAST);

        root.add(top, BorderLayout.NORTH);
        root.add(content);

        return root;
    }

    /**
     * Builds the term list: each whitespace-separated token, the runs of characters outside
     * lowercase a-z and æøå inside it, the lowercase runs between them, and the token itself.
     * Example: "abc123" gives abc, 123 and abc123; "Ab1" gives A, b, 1 and Ab1, because uppercase
     * letters fall in the same class as digits. The LinkedHashSet drops duplicates and keeps
     * first-seen order.
     */
    private static List<String> extractSearchTerms(String input) {
        Set<String> words = new LinkedHashSet<String>();

        // Splitting on a single whitespace character yields empty tokens for leading or repeated
        // spaces; both searchers skip those empty terms.
        final String[] split = input.split("\\s");

        Pattern p = Pattern.compile("([^a-zæøå])+");

        for (String s : split) {
            Matcher m = p.matcher(s);
            int searchFrom = 0;
            // find(searchFrom) resets the matcher and resumes after the previous run, so each
            // non-matching stretch before a run is added just ahead of that run.
            while (m.find(searchFrom)) {
                int groupStart = m.start();
                int groupEnd = m.end();

                if (searchFrom != groupStart) {
                    words.add(s.substring(searchFrom, groupStart));
                }
                words.add(m.group());

                searchFrom = groupEnd;
            }
            if (searchFrom == 0) {
                //no match
                words.add(s);
            } else if (searchFrom < s.length()) {
                //more chars after last match
                words.add(s.substring(searchFrom));
            }
            // The whole token is added even when it was already added as the no-match case; the
            // set keeps only one copy.
            words.add(s);
        }

        return new ArrayList<String>(words);
    }

    public static void main(String[] args) {
        // The sample ends in a letter, so the digit-only pattern used by the customer searcher
        // does not match and this prints false.
        String i = "1234 1234 1234 1234 a";
        System.out.println(i.matches("(\\d+\\s*\\d*)+"));

    }

    private void find(final String text, final JPanel content) {
        content.removeAll();
        // The result view is built inside a ProgressPanel's initializeContent, and the panel's
        // returned component (a label or the table view) fills the content area.
        content.add(new ProgressPanel() {
            public Component initializeContent() {
                final List<String> extractSearchTerms = extractSearchTerms(text);

                final Map<String, Integer> servicesWithAccuracy = new HashMap<String, Integer>();
                final List<ServiceSearcher> searchers = getSearchers();
                int totalSearchers = searchers.size();
                for (ServiceSearcher s : searchers) {
                    Map<String, Integer> findInNote = s.find(text, extractSearchTerms);
                    for (Map.Entry<String, Integer> entrySet : findInNote.entrySet()) {
                        String key = entrySet.getKey();
                        Integer value = entrySet.getValue();

                        // Each searcher's 0 to 100 score is scaled by 100 and divided by the
                        // number of searchers, so with two searchers a project scoring 60 by notes
                        // and 100 by customer totals 3000 + 5000 = 8000, using integer division.
                        int accValue = value * 100 / totalSearchers;
                        Integer get = NotNull.notNull(servicesWithAccuracy.get(key), 0);
                        servicesWithAccuracy.put(key, get + accValue);
                    }
                }

                // When no searcher found any project, a message echoing the raw query replaces the
                // table.
                if (servicesWithAccuracy.isEmpty()) {
                    return new JLabel("Ingen resultat for '" + text + "'");
                }

                final List<prosjektObject> all = EntityService.getAll(prosjektObject.class, "prosjekt.PROSJEKTID", new ArrayList<String>(servicesWithAccuracy.keySet()));
                // Sorts by descending total score; projects missing from the map count as 0, and
                // v2 - v1 cannot overflow because the totals are bounded by the scaling above.
                Collections.sort(all, new Comparator<prosjektObject>() {
                    @Override
                    public int compare(prosjektObject o1, prosjektObject o2) {
                        Integer v1 = NotNull.notNull(servicesWithAccuracy.get(String.valueOf(o1.getProsjektid())), 0);
                        Integer v2 = NotNull.notNull(servicesWithAccuracy.get(String.valueOf(o2.getProsjektid())), 0);
                        return v2 - v1;
                    }
                });

                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("serviceSearch");
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "navn", "prosjektnavn", "endretdato"));
                garrevexTablePersistableRecipe.setSortingColumn("endretdato");

                createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, all, new prosjektObject());
                // Opening a row needs a focused row; with none focused the action does nothing.
                createTable.getFunctionManager().setDefaultOpenAction(new AbstractOpenAction("Åpne individ") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final prosjektObject focusedRow = (prosjektObject) createTable.getRowManager().getFocusedRow();
                        if (focusedRow != null) {

                            final ServiceComponent serviceComponent = new ServiceComponent(new ProjectComponent(focusedRow), new Refreshable() {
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

                // The quick filter field is hidden, so the search box above is the only way to
                // narrow the rows.
                createTable.getQuickTableFilterField().setVisible(false);

                return createTable.getView();
            }
        });
        // After the children change, revalidate and repaint are needed for Swing to lay out and
        // draw the new ProgressPanel.
        content.revalidate();
        content.repaint();
    }

    /**
     * The list size is the divisor in find, so adding a searcher lowers every searcher's weight in
     * the total.
     */
    private static List<ServiceSearcher> getSearchers() {
        List<ServiceSearcher> searchers = new ArrayList<ServiceSearcher>();
        searchers.add(createNoteSearcher());
        searchers.add(createCustomerSearcher());
        return searchers;
    }

    private static ServiceSearcher createCustomerSearcher() {
        return new ServiceSearcher() {
            @Override
            public Map<String, Integer> find(String rawInput, List<String> searchWords) {
                Map<String, Integer> projectsFound = new HashMap<String, Integer>();

                // Each term is worth 100 divided by the term count, but never less than 10.
                // Example: 3 terms give 33 each, and 15 terms give 6, which is raised to 10.
                int scorePerHit = Math.max(100 / Math.max(searchWords.size(), 1), 10);
                // The raw input is searched first at full score 100, so a project matching the
                // whole query scores 100 whatever the terms add.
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
                // Matches digits optionally separated by whitespace, such as "12 34", but not
                // input with letters or signs such as "+47 123".
                return rawInput.matches("(\\d+\\s*\\d*)+");
            }

            private void searchDigit(String input, Map<String, Integer> projectsFound, int scoreAddition) {
                try (jData sql = new jData()) {
                    // Non-digits are stripped, so "12 34" becomes 1234. Input too long for an int
                    // throws NumberFormatException, which the catch below logs, leaving the map
                    // unchanged.
                    int intValue = Integer.parseInt(input.replaceAll("[^0-9]", ""));
                    final String query = "SELECT prosjekt.PROSJEKTID P FROM prosjekt\n"
                            + "INNER JOIN hode on prosjekt.PROSJEKTID = hode.PROSJEKTID and hode.ORDRETYPEID = 20000\n"
                            + "INNER JOIN kunde on hode.KUNDEID = kunde.KUNDEID\n"
                            + "where prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2 and \n"
                            + "(kunde.KUNDEID = ? or \n"
                            + "kunde.ORGNR like ? or kunde.ORGNR like ? or \n"
                            + "kunde.MOBIL like ? or kunde.MOBIL like ? or\n"
                            + "kunde.TELEFON like ? or kunde.TELEFON like ?)";
                    // The customer id is compared with the stripped number, while org number,
                    // mobile and phone are each compared with both the raw input and the stripped
                    // number; no wildcards are added, so a like here matches the whole value.
                    ResultSet rs = sql.queryPreparedStatment(query, new Object[]{intValue, input, intValue, input, intValue, input, intValue});
                    if (rs.first()) {
                        do {
                            // The highest score for the project is kept rather than summed, so the
                            // customer searcher scores at most 100 per project.
                            String projectId = rs.getString("P");
                            projectsFound.put(projectId, Math.max(NotNull.notNull(projectsFound.get(projectId), 0), Math.min(100, scoreAddition)));
                        } while (rs.next());
                    }
                } catch (Exception ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            }

            // Every customer text field is matched with the input wrapped in % wildcards, so a
            // match anywhere inside a field counts; as in searchDigit, a project keeps its highest
            // score rather than a sum.
            private void searchWords(String input, Map<String, Integer> projectsFound, int scoreAddition) {
                try (jData sql = new jData()) {
                    final String query = "SELECT prosjekt.PROSJEKTID P FROM prosjekt\n"
                            + "INNER JOIN hode on prosjekt.PROSJEKTID = hode.PROSJEKTID and hode.ORDRETYPEID = 20000\n"
                            + "INNER JOIN kunde on hode.KUNDEID = kunde.KUNDEID\n"
                            + "where prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2 and \n"
                            + "(kunde.NAVN like ? or\n"
                            + "kunde.ORGNR like ? or \n"
                            + "kunde.ADRESSE1 like ? or \n"
                            + "kunde.PADRESSE1 like ? or\n"
                            + "kunde.EMAIL like ? or \n"
                            + "kunde.NOTATER like ?)";
                    final String pattern = "%" + input + "%";
                    ResultSet rs = sql.queryPreparedStatment(query, new Object[]{pattern, pattern, pattern, pattern, pattern, pattern});
                    if (rs.first()) {
                        do {
                            String projectId = rs.getString("P");
                            projectsFound.put(projectId, Math.max(NotNull.notNull(projectsFound.get(projectId), 0), Math.min(100, scoreAddition)));
                        } while (rs.next());
                    }
                } catch (Exception ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            }
        };
    }

    private static ServiceSearcher createNoteSearcher() {
        return new ServiceSearcher() {
            @Override
            public Map<String, Integer> find(String rawInput, List<String> searchWords) {
                Map<String, Integer> projectsFound = new HashMap<String, Integer>();

                // Uses the same per-term score as the customer searcher, but here hits are added
                // up per project rather than taking the highest.
                int scorePerHit = Math.max(100 / Math.max(searchWords.size(), 1), 10);
                search(rawInput, projectsFound, 100);
                for (String s : searchWords) {
                    if (s.isEmpty()) {
                        continue;
                    }
                    search(s, projectsFound, scorePerHit);
                }

                return projectsFound;
            }

            // Each matching project gains scorePerHit once per term, because the query returns
            // distinct project ids, and the sum is capped at 100. Example: with 3 terms worth 33,
            // a project whose notes match two of them scores 66.
            private void search(String s, Map<String, Integer> projectsFound, int scorePerHit) {
                try (jData sql = new jData()) {
                    final String query = "SELECT distinct hode.PROSJEKTID P FROM melding\n"
                            + "INNER JOIN hode on melding.HODEID = hode.HODEID and hode.ORDRETYPEID = 20000\n"
                            + "INNER JOIN prosjekt on hode.PROSJEKTID = prosjekt.PROSJEKTID and prosjekt.SYSTEMTYPEID=2\n"
                            + "where melding.TEKST like ? ";
                    ResultSet rs = sql.queryPreparedStatment(query, new Object[]{"%" + s + "%"});
                    if (rs.first()) {
                        do {
                            String projectId = rs.getString("P");
                            Integer get = NotNull.notNull(projectsFound.get(projectId), 0);
                            projectsFound.put(projectId, Math.min(100, get + scorePerHit));
                        } while (rs.next());
                    }
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            }
        };
    }

    /**
     * Both implementations return scores between 0 and 100 per project, and find weights each
     * result by the number of searchers.
     */
    public interface ServiceSearcher {

        /**
         *
         * @param rawInput the text the user has typed in
         * @param searchWords the terms extracted from <code>rawInput</code>
         * @return project ids mapped to their score
         */
        Map<String, Integer> find(String rawInput, List<String> searchWords);
    }
}
