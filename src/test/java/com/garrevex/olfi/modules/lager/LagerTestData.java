package com.garrevex.olfi.modules.lager;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Rows the stock tests need, saved the way the register screens save them: a stock-controlled
 * item, a warehouse with a location, and a stock adjustment line as the adjustment screen
 * (Varejustering.lagreJust) stores it before it is committed.
 */
public final class LagerTestData {

    private LagerTestData() {
    }

    /**
     * Returns the id it was given, so callers can use the call inline.
     */
    public static String nyLagervare(String vareid, String innkjopspris) {
        DBService<varerObject> data = new DBService<>(varerObject.class);
        varerObject v = data.ny();
        v.setVareid(vareid);
        v.setVarenavn("Lagervare " + vareid);
        v.setEnhetsalg("STK");
        v.setLagerstyring(true);
        // 1 puts the item on FIFO costing, which the varefifo and kostprisveidfifo checks depend
        // on.
        v.setBrukfifokost(1);
        v.setInnkjopspris(new BigDecimal(innkjopspris));
        assertTrue(data.lagre(v));
        return vareid;
    }

    public static int nyttLager(String navn) {
        DBService<lagerObject> data = new DBService<>(lagerObject.class);
        lagerObject l = data.ny();
        l.setNavn(navn);
        assertTrue(data.lagre(l));
        return l.getLagerid();
    }

    public static int nyLokasjon(int lagerid, String navn) {
        DBService<lokasjonObject> data = new DBService<>(lokasjonObject.class);
        lokasjonObject l = data.ny();
        l.setLagerid(lagerid);
        l.setNavn(navn);
        assertTrue(data.lagre(l));
        return l.getLokasjonid();
    }

    /** One line on the adjustment screen: item, warehouse, location, quantity and cost, then "OK". */
    public static varejusteringObject lagreJustering(String vareid, int lagerid, int lokasjonid, String antall, String kostpris) {
        DBService<varejusteringObject> data = new DBService<>(varejusteringObject.class);
        varejusteringObject vj = data.ny();
        vj.setLagerid(lagerid);
        vj.setVareid(vareid);
        vj.setLokasjonid(lokasjonid);
        vj.setEnhet("STK");
        // Movement 7 is the code the stock tests look for in varebevegelse.
        vj.setBevegtxtid(7);
        vj.setAntall(new BigDecimal(antall));
        vj.setKostpris(new BigDecimal(kostpris));
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP: 10 × 50 = 500.00, and 3 × 0.125 = 0.375
        // becomes 0.38. A withdrawal with cost 0 gets an amount of 0 here.
        vj.setBelop(vj.getAntall().multiply(vj.getKostpris()).setScale(2, 4));
        // Called before the save, with the warehouse id passed as a string.
        Varejustering.giLagerTilhorighet("" + lagerid, lokasjonid, vareid);
        // Asserting here makes a failed save stop the test at this point and not later at the
        // commit.
        assertTrue(data.lagre(vj));
        return vj;
    }
}
