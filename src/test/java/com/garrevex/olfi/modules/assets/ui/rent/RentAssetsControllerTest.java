/*
 * Builds the rent dialog for two assets and sets the master rented and returned dates through the
 * controller's value holders. It then finds the order line panel by its component name and expects
 * one rent line per asset, each holding both dates.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.testsupport.TestDatabase;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Til utleie → Lei ut of two assets: the master's Utleid and Returnert dates reach both rent lines. */
class RentAssetsControllerTest {

    @Test
    void masterDatesReachEveryRentLine() throws Exception {
        TestDatabase.ready();
        anleggsregisterObject a = new anleggsregisterObject();
        a.setAnleggsregisterid("MASTER-1");
        anleggsregisterObject b = new anleggsregisterObject();
        b.setAnleggsregisterid("MASTER-2");
        RentAssetsLayout layout = new RentAssetsLayout();
        // The list of two assets gives the two rent lines counted below.
        RentAssetsController c = new RentAssetsController(layout, null, List.of(a, b));
        Date fra = new GregorianCalendar(2026, 2, 2).getTime();
        Date til = new GregorianCalendar(2026, 2, 16).getTime();
        // Setting the value holders is what the dialog's date fields do, and the lines must take
        // the new dates with no further call.
        c.dateRentedValueVH.setValue(fra);
        c.dateReturnedValueVH.setValue(til);
        // The order line panel is found by its component name inside the layout, so renaming it in
        // the layout breaks this lookup.
        List<anleggsregisterutleieObject> rader = ((RentOrderlinePanel) GroupUtil.getComponentByName(layout, "punchLine")).getOrdreLinjer();
        assertEquals(2, rader.size());
        for (anleggsregisterutleieObject u : rader) {
            assertEquals(fra, u.getFradato());
            assertEquals(til, u.getTildato());
        }
    }
}
