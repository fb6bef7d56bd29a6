/*
 * Saves one warehouse with two locations, then drives zCombo through a value holder and a filter
 * holder. The filter fills the single parameter of the SQL, the rows come back sorted by name, and
 * a blank row is put first when asked. Changing the bound value selects the matching row, and
 * selecting a row writes its id back as an Integer. Changing the filter reloads the rows. A
 * refresh listener lets a combo built before any locations exist pick up locations saved later.
 */
package com.garrevex.olfi.modules.combo;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.testsupport.TestDatabase;
import com.jgoodies.binding.value.ValueHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The database combo of the screens (dataForm.putIntCombo): its rows come from the screen's SQL,
 * filtered by another field's value (the warehouse screen lists only its own locations), with an
 * optional blank first row (id 0) under a chosen name; it shows the row of the bound value and
 * writes the chosen row's id back.
 */
class zComboTest {

    /**
     * Id of the warehouse saved in setup, and the first filter value of the first test.
     */
    private static int lagerid;
    /**
     * Id of "Combohylle B", used to check that the combo follows a value set from outside.
     */
    private static int hylleB;

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
        DBService<lagerObject> lager = new DBService<>(lagerObject.class);
        lager.ny();
        lager.getModel().setNavn("Combolager");
        assertTrue(lager.lagre(lager.getModel()));
        lagerid = lager.getModel().getLagerid();
        // B is saved before A, so the expected A-then-B order can only come from the SQL's order
        // by, not from insert order.
        for (String navn : new String[]{"Combohylle B", "Combohylle A"}) {
            DBService<lokasjonObject> lok = new DBService<>(lokasjonObject.class);
            lok.ny();
            lok.getModel().setNavn(navn);
            lok.getModel().setLagerid(lagerid);
            assertTrue(lok.lagre(lok.getModel()));
            if (navn.endsWith("B")) {
                hylleB = lok.getModel().getLokasjonid();
            }
        }
    }

    /**
     * Item texts in display order, blank row included.
     */
    private static List<String> rows(zCombo c) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < c.getItemCount(); i++) {
            l.add(c.getItemAt(i).toString());
        }
        return l;
    }

    @Test
    void filteredComboWithBlankRowFollowsItsValueAndItsFilter() {
        ValueHolder verdi = new ValueHolder(0);
        ValueHolder filter = new ValueHolder(lagerid);
        // true asks for the blank row, and the filter holder supplies the one ? in the query.
        zCombo c = new zCombo(verdi, "select lokasjonid, navn from lokasjon where lagerid=? order by navn", filter, true);
        c.setNullValue("Ingen");
        assertEquals(List.of("Ingen", "Combohylle A", "Combohylle B"), rows(c));

        // Setting the bound value from outside must move the selection to that location's row.
        verdi.setValue(hylleB);
        assertEquals("Combohylle B", c.getSelectedItem().toString());

        // Index 0 is the blank row and writes 0, while index 1 is "Combohylle A" and writes its
        // real, non-zero id.
        c.setSelectedIndex(0);
        assertEquals(0, verdi.getValue());
        c.setSelectedIndex(1);
        assertNotEquals(0, verdi.getValue());
        assertEquals(Integer.class, verdi.getValue().getClass());

        // Another warehouse chosen: its locations only (the blank row stays first).
        filter.setValue(1);
        // Warehouse 1 holds none of the seeded locations, so A must be gone while the blank row
        // still heads the list.
        assertFalse(rows(c).contains("Combohylle A"));
        assertEquals("Ingen", rows(c).get(0));
    }

    @Test
    void filteredComboKeepsItsRowsWhenALocationIsSaved() {
        DBService<lagerObject> lager = new DBService<>(lagerObject.class);
        lager.ny();
        lager.getModel().setNavn("Combolager 2");
        assertTrue(lager.lagre(lager.getModel()));
        int lager2 = lager.getModel().getLagerid();
        // false means no blank row, so the list holds only saved locations and starts empty.
        zCombo c = new zCombo(new ValueHolder(0), "select lokasjonid, navn from lokasjon where lagerid=? order by navn", new ValueHolder(lager2), false);
        // This listener on lokasjonObject is what lets the combo, loaded empty at construction,
        // show the two locations saved below.
        c.addRefreshListener(lokasjonObject.class);
        for (String navn : new String[]{"Reol 1", "Reol 2"}) {
            DBService<lokasjonObject> lok = new DBService<>(lokasjonObject.class);
            lok.ny();
            lok.getModel().setNavn(navn);
            lok.getModel().setLagerid(lager2);
            assertTrue(lok.lagre(lok.getModel()));
        }
        assertEquals(List.of("Reol 1", "Reol 2"), rows(c));
    }
}
