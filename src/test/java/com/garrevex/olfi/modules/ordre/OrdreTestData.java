package com.garrevex.olfi.modules.ordre;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.klargjoring.OrdreKlargjoring;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.testsupport.TestDatabase;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The rows the order tests need of their own: an account code pointing at the base chart of
 * accounts, customers and products, saved the way their screens save them.
 */
public final class OrdreTestData {

    /**
     * The account code every test item is saved with.
     */
    static final String KONTOKODE = "ORDTEST";

    private OrdreTestData() {
    }

    /**
     * Synchronized so that test classes calling this at the same time create the account code only
     * once.
     */
    public static synchronized void ready() throws Exception {
        TestDatabase.ready();
        DBService<kontokodeObject> k = new DBService<>(kontokodeObject.class);
        // No key means the code is not yet in the database; once created, it is reused on later
        // runs.
        if (k.getObjectbyId(KONTOKODE).getDbkey() == null) {
            k.ny();
            k.getModel().setKontokodeid(KONTOKODE);
            k.getModel().setNavn("Ordretest");
            k.getModel().setSalgpliktig(3000);
            k.getModel().setSalgfritt(3100);
            k.getModel().setKjoppliktig(4300);
            k.lagre(k.getModel());
        }
    }

    /**
     * The address and payment terms are what OrdreJobTest expects to see copied onto an order
     * head.
     */
    public static int kunde(String navn) {
        DBService<kundeObject> d = new DBService<>(kundeObject.class);
        d.ny();
        d.getModel().setNavn(navn);
        d.getModel().setAdresse1("Storgata 1");
        d.getModel().setBetalingsbetid(1);
        d.lagre(d.getModel());
        return d.getModel().getKundeid();
    }

    /**
     * The name "Vare " + id is what the report tests look for. Stock control is always off here.
     */
    public static String vare(String vareid, String salgspris, String kostpris, int mvakodeid) {
        DBService<varerObject> d = new DBService<>(varerObject.class);
        d.ny();
        d.getModel().setVareid(vareid);
        d.getModel().setVarenavn("Vare " + vareid);
        d.getModel().setSalgspris(new BigDecimal(salgspris));
        d.getModel().setKostpris(new BigDecimal(kostpris));
        d.getModel().setMvakodeid(mvakodeid);
        d.getModel().setKontokodeid(KONTOKODE);
        d.getModel().setLagerstyring(false);
        d.lagre(d.getModel());
        return vareid;
    }

    /**
     * A saved sales order, entered as the order screen enters it: customer on the head, then for
     * each line (item number, quantity, ...) the item and quantity on the line model and the line
     * added, then the head saved.
     */
    public static OrdreDAO ordre(int kundeid, String... vareidAntall) {
        OrdreDAO dao = new OrdreDAO();
        dao.ny();
        hodeObject hode = dao.getHodeModel();
        hode.setKundeid(kundeid);
        for (int i = 0; i < vareidAntall.length; i += 2) {
            linjeObject linje = dao.getLinjeObject();
            linje.setVareid(vareidAntall[i]);
            linje.setAntall(new BigDecimal(vareidAntall[i + 1]));
            dao.getOrdreLinjer().addLinje(linje);
            dao.getEventOrdrelinje().setInLinjer(true);
            dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
        }
        dao.calculateOrdre();
        dao.lagre(hode);
        return dao;
    }

    /**
     * The order invoiced today as Klargjøring moves it to Utskrevne fakturaer (900); gives what
     * klargjor gives.
     */
    public static int fakturer(hodeObject hode) {
        // Invoiced today, because the date is set before klargjor runs.
        hode.setFakturadato(new Date());
        OrdreKlargjoring ok = new OrdreKlargjoring(hode, new reportQue(), new StringBuffer(), true);
        try {
            return ok.klargjor(900, hode);
        } finally {
            // Removes the klargjøring as a listener on the head even if klargjor throws, so later
            // changes to the head do not reach it.
            hode.removePropertyChangeListener(ok);
        }
    }
}
