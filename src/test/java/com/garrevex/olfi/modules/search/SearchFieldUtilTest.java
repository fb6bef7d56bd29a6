package com.garrevex.olfi.modules.search;

import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
        TestDatabase.ready();
    }

    /**
     * searchable is given a table and the field. Upper- and lower-case names are both used below.
     */
    private static JTextField field(String name) {
        JTextField f = new JTextField();
        f.setName(name);
        return f;
    }

    @Test
    void keyFieldsAreSearchableOnEveryTableButOnlyAsTextFields() {
        assertTrue(SearchFieldUtil.searchable("ordre", field("KUNDEID")));
        assertTrue(SearchFieldUtil.searchable("merke", field("leverandorid")));
        // On merke, leverandorid is searchable but NAVN is not. A JLabel named like a searchable
        // key field is also refused.
        assertFalse(SearchFieldUtil.searchable("merke", field("NAVN")));
        JLabel label = new JLabel();
        label.setName("KUNDEID");
        assertFalse(SearchFieldUtil.searchable("ordre", label));
    }
}
