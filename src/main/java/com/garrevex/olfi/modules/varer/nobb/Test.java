/*
 * Standalone entry point that connects to a local database, loads the firm record and imports the
 * supplier packaging units of one fixed NOBB product as v_enhet rows for the matching article.
 * Each supplier entry is matched to an existing unit by GTIN, or by supplier and unit name, before
 * it is updated and saved. If any step throws, the error is printed and a price lookup for another
 * fixed number is tried.
 */
package com.garrevex.olfi.modules.varer.nobb;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.nobb.NobbPriserService;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.product.NobbProduct;
import com.garrevex.nobb.product.NobbSupplier;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

public class Test {

    public static void main(String[] args) {
        Workbench.setServer(true);
        Constants.currentserver = new Server("demo_db_live", "localhost", "root", "",
                "demo_db_live");
        BasicDbPool dbpool = new BasicDbPool();
        // The pool is handed to UpdateManager and initialised before any DBService is created,
        // since the services below need a working pool.
        UpdateManager.INSTANCE.setDbpool(dbpool);
        dbpool.init();
        DBService dbservice = new DBService(firmaObject.class);
        // Fetches the firm record; Workbench keeps it as the current firm for later service calls.
        dbservice.hente(0, null);
        Workbench.setFirma((firmaObject) dbservice.getModel());

        try {
            NobbProduct np = NobbVareService.getProduct("28252237");
            String vnr = vareUtil.getVarenrFromNobb("28252237");
            // The import runs only when the NOBB number already maps to an article number.
            if (vnr != null) {

                varerObject v = vareUtil.getVare(vnr);
                v.setVarenavn(np.getProductName());
                List<NobbSupplier> supplierContent = np.getSupplierContent();
                DBService ser = new DBService(v_enhetObject.class);
                for (NobbSupplier nr : supplierContent) {
                    v_enhetObject en = null;
                    String gtin = nr.getGTIN();
                    // Without a GTIN, the unit is found by supplier number and packaging unit name
                    // instead. A non-numeric supplier number makes parseInt throw, which ends the
                    // whole loop in the catch.
                    if (gtin == null || gtin.length() == 0) {
                        System.err.println(
                                "Denne har ingen GTIN!!!! skal vi droppe å importere da? vil duplisere seg til det evige..");
                        en = UnitUtil.getV_EnhetBySupplierAndUnit(
                                Integer.parseInt(nr.getSupplierNumber()),
                                nr.getSupplierPackagingUnitName(), vnr);
                    } else {
                        en = UnitUtil.getV_EnhetByGTIN(gtin);
                    }

                    // When no existing unit matches, a new one is created for vnr, so reruns
                    // update matched rows in place.
                    if (en == null) {
                        en = new v_enhetObject();
                        en.setVareid(vnr);
                    }
                    en.setGtin_nr(nr.getGTIN());
                    en.setL(nr.getLength());
                    en.setH(nr.getHeight());
                    en.setB(nr.getWidth());
                    en.setV(nr.getVolum());
                    en.setVekt(nr.getWeight());
                    en.setLeverandorid(Integer.parseInt(nr.getSupplierNumber()));
                    en.setAktiv(true);
                    en.setEnhetid(nr.getSupplierPackagingUnitName());
                    en.setFaktor(nr.getSupplierPackagingUnitFactor());
                    en.setLagerfort(nr.isOnStock());
                    en.setInnkjop(nr.isOrderable());
                    en.setPak_klasse(nr.getSupplierPackaging());

                    ser.lagre(en);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Reached only after a failure above; its own errors are printed as well.
            try {
                NobbPriserService.getPartnerPrisResult("21712336");
                System.out.println("Jalla");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

}
