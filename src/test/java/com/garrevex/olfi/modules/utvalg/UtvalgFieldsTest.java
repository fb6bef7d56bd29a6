package com.garrevex.olfi.modules.utvalg;

import com.garrevex.gui.components.duallist.GarrevexModel;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.olfi.view.forms.SqlPanel;
import com.garrevex.testsupport.TestDatabase;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static com.garrevex.testsupport.TestScreens.all;
import static com.garrevex.testsupport.TestScreens.onEdt;

/**
 * The selection (utvalg) panel of a grid gets its fields from SearchUtil: the table's system_sok
 * rows, else the search form's columns (the key and index columns when no search key is set).
 * The SQL console beside it shows the rows of a typed query.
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

    /**
     * The SQL console (Innstillinger, SQL): a query whose columns are bigint, a count and a number
     * beyond the int range, shows its row with the numbers as they are.
     */
    @Test
    void sqlConsoleShowsBigintColumns() throws Exception {
        SqlPanel panel = onEdt(() -> new SqlPanel("select count(*) as antall, 5000000000 as stort from kunde where kundeid = -1"));
        dataGrid grid = onEdt(() -> {
            for (Component c : all(panel)) {
                if (c instanceof JButton && "OK".equals(((JButton) c).getText())) {
                    ((JButton) c).doClick();
                }
            }
            for (Component c : all(panel)) {
                if (c instanceof dataGrid) {
                    return (dataGrid) c;
                }
            }
            return null;
        });

        assertNotNull(grid, "the query's rows are shown");
        assertEquals(1, grid.t.getRowCount());
        List<Object> row = new ArrayList<>();
        for (int i = 0; i < grid.t.getColumnCount(); i++) {
            row.add(grid.t.getValueAt(0, i));
        }
        assertTrue(row.contains(0L) && row.contains(5000000000L), row.toString());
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
