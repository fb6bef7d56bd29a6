/*
 * Sets server mode and points the shared server settings at a local database, starts the
 * connection pool, loads a firm record and makes it the current firm. It then runs a one-off
 * update over all account postings and prints how many were changed.
 */
package com.velreza;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.olfi.tool.UpdateManager;

/**
 * Placeholder til for å teste noe som helst
 */
public class TestClass {

    public static void main(String[] args) {
        try {
            Workbench.setServer(true);
            Server s = new Server("drift", "localhost", "root", "", "drift");
            Constants.currentserver = s;
            BasicDbPool dbpool = new BasicDbPool();
            // The pool is handed to UpdateManager before init is called on it.
            UpdateManager.INSTANCE.setDbpool(dbpool);
            dbpool.init();
            DBService dbservice = new DBService<>(firmaObject.class);
            dbservice.hente(0, null);
            // getModel returns the record fetched by the previous hente call, cast here to the
            // firm type.
            Workbench.setFirma((firmaObject) dbservice.getModel());

            int setAvvikendePeriodeOnAllKontoposter = AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllKontoposter(5);

            System.out.println("Oppdaterte " + setAvvikendePeriodeOnAllKontoposter + " poster");

        } catch (Exception ex) {
            // Any failure in setup or the update is only printed, so main still returns normally.
            ex.printStackTrace();
        }

    }
}
