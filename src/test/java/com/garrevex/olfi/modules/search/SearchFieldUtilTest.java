/*
 * Tests of the field search on the register screens. They cover which fields SearchFieldUtil makes
 * searchable, how the search dialog's controller applies a screen's extra where conditions, and
 * how the max hits setting caps a single search. The controller is built through reflection, with
 * its constructor made accessible. The last two tests change state for their run and undo it in
 * finally blocks.
 */
package com.garrevex.olfi.modules.search;

import com.garrevex.dataObjects.search.search2011.SearchDialog;
import com.garrevex.dataObjects.search.search2011.SearchResultCallback;
import com.garrevex.dataObjects.search.search2011.SearchViewLayout;
import com.garrevex.dataObjects.search.search2011.Searchers;
import com.garrevex.dataObjects.search.search2011.searchers.DefaultDatabaseSearchImplementation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.StandardDatabaseSearchFeatureImplemenmation;
import com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties.MaxSearchResultFeatureProperty;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The field search of the register screens: resources/commons/search.properties says which fields
 * get a search (replaceFields puts the search button on them, F-key search through searchNow).
 */
class SearchFieldUtilTest {

    @BeforeAll
    static void db() throws Exception {
        // Readies the shared test database. The dialog and max hits tests search the mvakode table
        // in it.
        TestDatabase.ready();
    }

    /**
     * Builds a text field whose name is the column name that searchable is given.
     */
    private static JTextField field(String name) {
        JTextField f = new JTextField();
        f.setName(name);
        return f;
    }

    @Test
    void keyFieldsAreSearchableOnEveryTableButOnlyAsTextFields() {
        // KUNDEID is searchable on ordre and leverandorid on merke, whatever the case of the name.
        // NAVN on merke is not searchable.
        assertTrue(SearchFieldUtil.searchable("ordre", field("KUNDEID")));
        assertTrue(SearchFieldUtil.searchable("merke", field("leverandorid")));
        assertFalse(SearchFieldUtil.searchable("merke", field("NAVN")));
        JLabel label = new JLabel();
        label.setName("KUNDEID");
        // The same name on a JLabel is refused, so only text fields qualify.
        assertFalse(SearchFieldUtil.searchable("ordre", label));
    }

    /**
     * The search dialog of the beta search (SearchKeyListener hands it the screen's where list, as
     * it hands it to searchForm): those conditions restrict the rows a search finds.
     */
    @Test
    void screensConditionsRestrictTheRowsTheSearchDialogFinds() throws Exception {
        Searchers searchers = new Searchers();
        // Searchers are logged in before the search runs and logged off in finally.
        searchers.loggedIn(null);
        try {
            SearchViewLayout layout = new SearchViewLayout();
            Constructor<?> k = Class.forName("com.garrevex.dataObjects.search.search2011.SearchController")
                    .getDeclaredConstructor(SearchViewLayout.class, List.class, SearchDialog.class, SearchResultCallback.class);
            k.setAccessible(true);
            // Searches the mvakode table with no dialog and no callback.
            Object controller = k.newInstance(layout, List.of("mvakode"), null, null);
            Method where = controller.getClass().getMethod("setAdditionalDatabaseWhereStatements", List.class);
            where.setAccessible(true);
            where.invoke(controller, List.of(new whereStatement("mvakode.mvakodeid", "3", "=")));
            // The search text "%" is used, so the extra condition is what must bring the result
            // down to one row.
            layout.getSearchText().setText("%");
            layout.getSearchButton().doClick();
            // Reads the rows of the result table, which is the first component of the result area.
            List<?> rows = ((BeanTable<?>) layout.getResultArea().getComponent(0)).initializeRows();
            assertEquals(1, rows.size());
        } finally {
            searchers.logOffStarted(null);
        }
    }

    /** "Maks treff" caps the rows of its own search only: the row limit of the other screens stays as it was. */
    @Test
    void maxHitsCapOnlyTheSearchThatSetsThem() throws Exception {
        // Both statics are saved here and restored in finally.
        int limit = ModelObject.limit;
        int maxHits = MaxSearchResultFeatureProperty.getMaxSearchResults();
        try {
            StandardDatabaseSearchFeatureImplemenmation feature = new StandardDatabaseSearchFeatureImplemenmation("mvakodeid", null, "mvakode");
            ((MaxSearchResultFeatureProperty) feature.getFeatureProperties().get(0).getPropertyComponent()).setSelectedItem(5);
            // Expects exactly 5 rows, so the mvakode table must hold at least five.
            assertEquals(5, DefaultDatabaseSearchImplementation.getResult("%", feature, "mvakode", null).size());
            // ModelObject.limit must be unchanged after the capped search.
            assertEquals(limit, ModelObject.limit);
        } finally {
            ModelObject.limit = limit;
            MaxSearchResultFeatureProperty.setMaxSearchResults(maxHits);
        }
    }
}
