/*
 * Builds an order with one forwarder and one ordinary supplier, opens the freight panel on it, and
 * checks which suppliers its SPEDITORID combo offers. The panel fills that combo after
 * construction, so the test polls for it before reading its table model. Choosing the forwarder on
 * the Swing event thread and then saving the order head must write the forwarder's id to
 * hode.speditorid.
 */
package com.garrevex.frakt;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import org.junit.jupiter.api.Test;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The order's freight tab (FraktOrdrePanel, as OrdreForm adds it) offers the suppliers marked as
 * forwarders (leverandor.SPEDITOR = 1); the one chosen is saved as the order's SPEDITORID.
 */
class FraktOrdrePanelTest {

    /**
     * Creates a blank supplier with ny(), names it, saves it with lagre (which must succeed), and
     * returns the id the save gave it.
     */
    private static int leverandor(String navn) {
        DBService<leverandorObject> d = new DBService<>(leverandorObject.class);
        d.ny();
        d.getModel().setNavn(navn);
        assertTrue(d.lagre(d.getModel()));
        return d.getModel().getLeverandorid();
    }

    @Test
    void onlyForwardersAreOfferedAndTheChosenOneIsSavedOnTheOrder() throws Exception {
        OrdreTestData.ready();
        int speditor = leverandor("Frakttest Speditør AS");
        int annen = leverandor("Frakttest Vanlig AS");
        try (jData d = new jData()) {
            // Only the first supplier is marked with speditor=1. The second keeps whatever the
            // column's default is, and the test expects that to keep it out of the combo.
            d.updatePreparedStatment("update leverandor set speditor=1 where leverandorid=?", speditor);
        }
        OrdreDAO dao = OrdreTestData.ordre(OrdreTestData.kunde("Frakttest Kunde AS"),
                OrdreTestData.vare("FRAKTTEST-1", "100.00", "60.00", 1), "1");

        FraktOrdrePanel panel = new FraktOrdrePanel(dao, new WoodworkDetailsControllerHode());
        // Waits at most 100 × 100 ms, about 10 seconds, for the combo to appear. The empty
        // invokeAndWait lets events already queued on the Swing thread run before each check. If
        // the combo never appears, the lines below fail instead of passing.
        for (int i = 0; i < 100 && !(panel.getComponent("SPEDITORID") instanceof IdNameJDataComboTable); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        IdNameJDataComboTable combo = (IdNameJDataComboTable) panel.getComponent("SPEDITORID");
        List<String> tilbudt = new ArrayList<>();
        // Column 1 of the combo's table model holds the supplier id, so each value is compared as
        // text with the two ids.
        for (int i = 0; i < combo.getTableModel().getRowCount(); i++) {
            tilbudt.add(String.valueOf(combo.getTableModel().getValueAt(i, 1)));
        }
        assertTrue(tilbudt.contains(String.valueOf(speditor)), tilbudt.toString());
        assertFalse(tilbudt.contains(String.valueOf(annen)), tilbudt.toString());

        // The selection is made on the Swing thread before the head model is saved, so lagre sees
        // the chosen value in the order head.
        SwingUtilities.invokeAndWait(() -> combo.selectValue(String.valueOf(speditor)));
        assertTrue(dao.lagre(dao.getHodeModel()));
        try (jData d = new jData()) {
            ResultSet rs = d.queryPreparedStatment("select speditorid from hode where hodeid=?", dao.getHodeModel().getHodeid());
            assertTrue(rs.next());
            assertEquals(speditor, rs.getInt(1));
        }
    }
}
