package com.garrevex.olfi.modules.utvalg;

import com.garrevex.gui.components.duallist.GarrevexModel;
import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.testsupport.TestDatabase;

import java.util.Arrays;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The selection (utvalg) panel of a grid gets its fields from SearchUtil: the table's system_sok
 * rows, else the search form's columns (the key and index columns when no search key is set).
 */
class UtvalgFieldsTest {

    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void customerGridSelectionOffersTheCustomerKey() {
        assertTrue(Arrays.asList(SearchUtil.getSearchFields("kunde")).contains("KUNDEID"), Arrays.toString(SearchUtil.getSearchFields("kunde")));
    }

    /** The field editor's dual list model: Update shows the new fields with only the given one chosen. */
    @Test
    void fieldListUpdateShowsTheNewFieldsWithOnlyTheirChoice() {
        GarrevexModel model = new GarrevexModel(new Object[] {"KUNDEID", "NAVN", "POSTNR"}, new Object[] {"NAVN"});
        int[] changed = {0};
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                changed[0]++;
            }
        });
        model.Update(new Object[] {"VAREID", "VARENAVN"}, new Object[] {"VAREID"});
        assertArrayEquals(new int[] {0}, model.getSelectedIndices());
        assertEquals(1, changed[0]);
    }
}
