/*
 * Creates, costs and books production runs for a ware. createProductionDao builds a main order
 * line from the ware's standard recipe, plus hidden component lines linked to it through gruppeid
 * equal to the main line's strukturid, all under one shared order header of type 10006.
 * moveToGodkjente checks component stock and then creates, saves and reserves these runs.
 * getBeholdingsendring turns component use, hours and assets into ledger journal entries and sets
 * the DAO's unit cost; updateProductionToLedger books those entries. committProduction deletes the
 * components' FIFO records, then marks the main line's FIFO records as received at that cost.
 */
package com.garrevex.olfi.modules.varer.production;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringHovedbokToDagbok;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ProduksjonUtils {

    /**
     * Finds the order header with ordretypeid 10006 and fakturatype "A". If the loaded model has
     * no dbkey, the header is taken as missing, and a new one with the same two values is created
     * and saved so later calls find it. Every production line made in this file is attached to
     * this header through its hodeid.
     */
    public static OrdreDAO getOrderObjectForProduksjon() {
        OrdreDAO x;
        x = new OrdreDAO();
        x.addPersistentWhere("ordretypeid", 10006, "=");
        x.addPersistentWhere("fakturatype", "A", "=");
        x.hente(0, null);
        // The first DAO is thrown away rather than reused, so the new header starts from ny() with
        // no persistent where-clauses.
        if (((hodeObject) x.getModel()).getDbkey() == null) {
            x = new OrdreDAO();
            x.ny();
            x.getHodeModel().setOrdretypeid(10006);
            x.getHodeModel().setFakturatype("A");
            x.lagre(x.getHodeModel());
        }

        return x;
    }

    /**
     * Works like getOrderObjectForProduksjon but for ordretypeid 10007, creating and saving that
     * header when none is found.
     */
    public static OrdreDAO getOrderObjectForProduksjonHistorikk() {
        OrdreDAO x;
        x = new OrdreDAO();
        x.addPersistentWhere("ordretypeid", 10007, "=");
        x.addPersistentWhere("fakturatype", "A", "=");

        x.hente(0, null);

        if (((hodeObject) x.getModel()).getDbkey() == null) {
            x = new OrdreDAO();
            x.ny();
            x.getHodeModel().setOrdretypeid(10007);
            x.getHodeModel().setFakturatype("A");
            x.lagre(x.getHodeModel());
        }
        return x;
    }

    /**
     * Marks each component line as picked using the company's autoreserverinnkjop setting. It then
     * passes only the main production line to the FIFO purchase routine with false.
     */
    public static void doReservations(ProductionDao dao) {
        List<linjeObject> components = dao.getComponents();
        for (linjeObject component : components) {
            lager.setLinjeTilPlukket(component, Workbench.getFirma().getAutoreserverinnkjop(), 0, true);
        }
        fifo.add_removeFromFifoInnkjop(dao.getProdlinje(), false);
    }

    /**
     * Adds the main line and every component line to the shared production header's DAO. It then
     * saves the main line first and each component after it through one linjeObject service.
     */
    public static void saveProduction(ProductionDao dao) {
        OrdreDAO orderObjectForProduksjon = ProduksjonUtils.getOrderObjectForProduksjon();
        orderObjectForProduksjon.addLinjeObject(dao.getProdlinje());
        DBService<linjeObject> s = new DBService<>(linjeObject.class);

        List<linjeObject> components = dao.getComponents();
        for (linjeObject component : components) {
            orderObjectForProduksjon.addLinjeObject(component);
        }

        s.lagre(dao.getProdlinje());

        List<linjeObject> components1 = dao.getComponents();
        for (linjeObject object : components1) {
            s.lagre(object);
        }

    }

    /**
     * Builds an unsaved production DAO for antall units of a ware. The ware's standard recipe and
     * its lines, hours and assets are copied into the DAO. The main line receives a fresh
     * strukturid from the "prod_struktur" sequence, strukturtype 55 and the recipe id. Each recipe
     * line then becomes a component line whose quantity is scaled by antall.
     */
    public static ProductionDao createProductionDao(String vareid, BigDecimal antall, String prod_batch) {
        ProductionDao d = new ProductionDao();
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(vareid);

        d.setProdoppskrift(standardProductionsForMerchandise);

        int produksjonid = standardProductionsForMerchandise.getProduksjonid();
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        d.getLinesForProduction().addAll(linesForProduction);

        List<produksjontimerObject> hoursForProduction = MerchandiseProductionService.getHoursForProduction(standardProductionsForMerchandise);
        d.getHoursForProduction().addAll(hoursForProduction);

        List<produksjonanleggObject> assetsForProduction = MerchandiseProductionService.getAssetsForProduction(standardProductionsForMerchandise);
        d.getAssetsForProduction().addAll(assetsForProduction);

        OrdreDAO orderObjectForProduksjon = getOrderObjectForProduksjon();

        linjeObject newOrdreLinje = orderObjectForProduksjon.getNewOrdreLinje();
        newOrdreLinje.setVareid(vareid);
        newOrdreLinje.setAntall(antall);
        newOrdreLinje.setBatchnr(prod_batch);

        newOrdreLinje.setHodeid(orderObjectForProduksjon.getHodeModel().getHodeid());
        // This id is the key that links everything together: component lines store it as gruppeid,
        // and getProductionDAO finds them again by it.
        int nextID = IDBroker.getInstance().getNextID("prod_struktur");
        newOrdreLinje.setStrukturid(nextID);
        newOrdreLinje.setStrukturtypeid(55);
        // The recipe id is stored as text, and getProductionDAO reads it back with
        // Integer.parseInt, so this field must stay numeric.
        newOrdreLinje.setFremmedref4(Integer.toString(produksjonid));

        System.out.println("Setter serienummerstyrt på hoved vare : " + vareUtil.isSerienrStyrt(vareid));
        // The serial-number flag is set from the ware's own setting, so setMotattStatus and
        // registrerMottattFraInnkjopBevegelse can hand out serial numbers for the produced units.
        newOrdreLinje.setSerienrstyrt(vareUtil.isSerienrStyrt(vareid));

        d.setProdlinje(newOrdreLinje);
        // Komponentlinjene knyttes til hovedlinjen via gruppeid = strukturid
        for (produksjonlinjeObject subVare : linesForProduction) {
            System.out.println(subVare.getVareid() + " " + subVare.getAntall());

            linjeObject sublinje = orderObjectForProduksjon.getNewOrdreLinje();
            sublinje.setVareid(subVare.getVareid());
            // The per-unit recipe quantity is multiplied by the run size and rounded to 4 decimals
            // with mode 4 (ROUND_HALF_UP). Example: 0.333 per unit × 2 units = 0.666, stored as
            // 0.6660.
            sublinje.setAntall(subVare.getAntall().multiply(antall).setScale(4, 4));
            sublinje.setHodeid(orderObjectForProduksjon.getHodeModel().getHodeid());
            sublinje.setGruppeid(nextID);
            sublinje.setSynlig(false);
            sublinje.setSerienrstyrt(vareUtil.isSerienrStyrt(subVare.getVareid()));

            d.getComponents().add(sublinje);
        }

        return d;
    }

    /**
     * Turns the journal entries that getBeholdingsendring collected in the DAO into day-book
     * entries under the "Produksjon" text. They are posted silently for the current user's
     * selgerid, and only when the conversion returns at least one entry.
     */
    public static void updateProductionToLedger(ProductionDao dao) throws Exception {
        List<dagbokObject> ll = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(dao.getBeholdingsendringer(), 0, UpdateforbrukToRegnskap.userid, "Produksjon", 99, true);
        if (!ll.isEmpty()) {
            DagbokOppdatering d = new DagbokOppdatering();
            d.runSilent(ll, Workbench.getUser().getSelgerid(), false, "Prod", 0, 0);

        }

    }

    /**
     * Loads the saved main production line by its linjeid and rebuilds the full DAO from it.
     */
    public static ProductionDao getProductionDAO(int lineID) throws Exception {
        DBService<linjeObject> s = new DBService<>(linjeObject.class);
        linjeObject objectbyId = s.getObjectbyId(lineID);
        return getProductionDAO(objectbyId);
    }

    /**
     * Rebuilds a production DAO from a saved main line and throws "Finner ikke produksjon" when
     * the line has no dbkey. Components are found by gruppeid equal to the line's strukturid
     * within the same header. The recipe is loaded by the id saved in fremmedref4, not by the
     * ware's current standard recipe.
     */
    public static ProductionDao getProductionDAO(linjeObject objectbyId) throws Exception {
        ProductionDao d = new ProductionDao();
        DBService<linjeObject> s = new DBService<>(linjeObject.class);
        if (objectbyId.getDbkey() == null) {
            throw new Exception("Finner ikke produksjon");
        }
        int strukturid = objectbyId.getStrukturid();
        s.addPersistentWhere("gruppeid", strukturid, "=");
        s.addPersistentWhere("hodeid", objectbyId.getHodeid(), "=");
        List<linjeObject> result = s.getResult();
        d.setComponents(result);

        d.setProdlinje(objectbyId);
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getProductionsForMerchandise(Integer.parseInt(objectbyId.getFremmedref4()));
        d.setProdoppskrift(standardProductionsForMerchandise);

        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        d.getLinesForProduction().addAll(linesForProduction);

        List<produksjontimerObject> hoursForProduction = MerchandiseProductionService.getHoursForProduction(standardProductionsForMerchandise);
        d.getHoursForProduction().addAll(hoursForProduction);

        List<produksjonanleggObject> assetsForProduction = MerchandiseProductionService.getAssetsForProduction(standardProductionsForMerchandise);
        d.getAssetsForProduction().addAll(assetsForProduction);

        return d;
    }

    /**
     * Collects the ledger entries for one run: component use, hours, assets and finally the stock
     * change for the produced ware. The sum of the positive amounts is the total cost. When that
     * sum is non-zero, the DAO's unit cost becomes total divided by the main line's quantity,
     * rounded to 2 decimals. Every entry is also added to the DAO's beholdingsendringer list.
     */
    public static List<hovedbokjournalObject> getBeholdingsendring(ProductionDao dao) throws Exception {
        List<hovedbokjournalObject> hh = new ArrayList<>();

        List<hovedbokjournalObject> varer = new ArrayList<>();
        List<linjeObject> components = dao.getComponents();
        for (linjeObject component : components) {
            // This changes the component line itself. regBevegelsePaaKomponent later reads this
            // kostpris for the component's stock movement.
            component.setKostpris(OppdateringUtil.getFifoSnittPris(component.getHodeid(), component.getLinjeid(), component.getVareid()));

            List<hovedbokjournalObject> hovedboksposterFromVareforbruk = UpdateforbrukToRegnskap.gethovedboksposterFromVareforbruk(null, component);
            varer.addAll(hovedboksposterFromVareforbruk);
        }
        hh.addAll(varer);

        BigDecimal antall = dao.getProdlinje().getAntall();

        List<timerObject> timeliste = new ArrayList<>();
        List<produksjontimerObject> hoursForProduction = dao.getHoursForProduction();
        for (produksjontimerObject object : hoursForProduction) {
            timerObject t = new timerObject();
            t.setLonnsartid(object.getLonnsartid());
            t.setKostnadsfort(0);
            t.setRegdato(new Date());
            t.setKostpris(object.getKostpris());
            // The recipe hours are per unit, so they are scaled by the run size. Example: 0.5
            // hours per unit × 4 units = 2.0 hours.
            t.setTidbrukt(object.getAntall_timer().multiply(antall));

            timeliste.add(t);
        }
        List<hovedbokjournalObject> forbrukForHourHour = UpdateforbrukToRegnskap.getForbrukForHourHour(timeliste);
        hh.addAll(forbrukForHourHour);

        List<hovedbokjournalObject> assets = new ArrayList<>();

        List<produksjonanleggObject> assetsForProduction = dao.getAssetsForProduction();
        for (produksjonanleggObject object : assetsForProduction) {
            // Asset entries receive the run quantity, so any scaling by units happens inside
            // getForbrukForAsset.
            List<hovedbokjournalObject> forbrukForAsset = UpdateforbrukToRegnskap.getForbrukForAsset(object, antall);
            assets.addAll(forbrukForAsset);
        }

        hh.addAll(assets);

        BigDecimal kostpris = BigDecimal.ZERO;

        // Only amounts above zero are added; zero and negative entries do not count toward the
        // cost.
        for (hovedbokjournalObject object : hh) {
            if (object.getBelop().compareTo(BigDecimal.ZERO) == 1) {
                System.out.println(object.getBelop());
                kostpris = kostpris.add(object.getBelop());
            }
        }

        // When the total is zero, the DAO's earlier kostpris is left as it was. A main line
        // quantity of zero makes the division throw ArithmeticException.
        if (kostpris.compareTo(BigDecimal.ZERO) != 0) {
            System.out.println(kostpris + " " + antall);
            // Example: positive amounts 150.00 and 50.00 with antall 4 give 200 / 4 = 50.00 per
            // unit.
            dao.setKostpris(kostpris.divide(antall, 2, BigDecimal.ROUND_HALF_UP).setScale(2, 4));
        }

        // The stock change entry receives the total cost, not the per-unit cost.
        List<hovedbokjournalObject> beholdingsendring = UpdateforbrukToRegnskap.getBeholdingsendring(dao.getProdlinje().getAntall(), dao.getProdlinje().getVareid(), kostpris, new Date());
        hh.addAll(beholdingsendring);

        dao.getBeholdingsendringer().addAll(hh);

        return hh;
    }

    /**
     * setMotattStatus writes dao.getKostpris() onto the received FIFO records, so
     * getBeholdingsendring has to run before this for a cost to be set.
     */
    public static void committProduction(ProductionDao dao) throws Exception {
        //Tar vekk komponentenes fifo-poster før hovedvaren mottas
        adjustFifo(dao);
        setMotattStatus(dao);
    }

    public static void setMotattStatus(ProductionDao dao) throws Exception {
        linjeObject prodlinje = dao.getProdlinje();
        prodlinje.setKostpris(dao.getKostpris());
        prodlinje.setSalgsenhetspris(dao.getKostpris());
        System.out.println("Kostpris: " + dao.getKostpris());

        System.out.println("Antall: " + dao.getProdlinje().getAntall());

        DBService<varefifoObject> s = new DBService<>(varefifoObject.class);
        s.addPersistentWhere("innkjoplinjeid", prodlinje.getLinjeid(), "=");
        List<varefifoObject> all = s.getResult();

        List<varefifoObject> all2 = new ArrayList<>();
        BigDecimal antall = dao.getProdlinje().getAntall();

        List serienumre = dao.getSerienumre();

        String batchnr = dao.getProdlinje().getBatchnr();
        List<String> brukteSerienr = new ArrayList<>();
        for (varefifoObject hovedVare : all) {
            // compareTo != 1 means the record holds no more than the quantity still to receive, so
            // the whole record is received.
            if (hovedVare.getAntall().compareTo(antall) != 1) {
                //Fifo-posten er mindre enn eller lik gjenstående antall
                hovedVare.setInnkjopstatus(1);
                hovedVare.setMotatt(true);
                hovedVare.setMotattdato(new Date());
                hovedVare.setBekrlev(true);
                hovedVare.setBekrlevdato(new Date());
                if (dao.getUtloopsdato() != null) {
                    hovedVare.setUtlopsdato(dao.getUtloopsdato());
                }
                if (batchnr != null) {
                    hovedVare.setBatchid(batchnr);
                }

                if (serienumre != null) {
                    // Each received record takes the first serial number not yet used in this
                    // call, so no serial number is given twice. If all are used, the record keeps
                    // the serienrid it already had.
                    for (Object object : serienumre) {
                        if (brukteSerienr.contains((String) object)) {
                            continue;
                        }
                        hovedVare.setSerienrid((String) object);
                        brukteSerienr.add((String) object);
                        break;
                    }
                }
                hovedVare.setKostpris(dao.getKostpris());
                s.lagre(hovedVare);
                antall = antall.subtract(hovedVare.getAntall());
            } else {
                // The clone carries the surplus quantity. Its varefifoid and dbkey are reset so it
                // does not carry the original record's keys when saved.
                varefifoObject restLinje = (varefifoObject) BeanUtils.cloneBean(hovedVare);
                restLinje.setVarefifoid(0);
                restLinje.setDbkey(null);
                BigDecimal ant = hovedVare.getAntall();
                hovedVare.setAntall(antall);

                // Example: the record holds 4 and 2 remain to receive, so the record is cut to 2
                // and the clone keeps 4 - 2 = 2.
                restLinje.setAntall(ant.subtract(antall));

                hovedVare.setInnkjopstatus(1);
                hovedVare.setMotatt(true);
                hovedVare.setMotattdato(new Date());
                hovedVare.setBekrlev(true);
                hovedVare.setBekrlevdato(new Date());
                if (dao.getUtloopsdato() != null) {
                    hovedVare.setUtlopsdato(dao.getUtloopsdato());
                }
                if (batchnr != null) {
                    hovedVare.setBatchid(batchnr);
                }

                if (serienumre != null) {
                    for (Object object : serienumre) {
                        if (brukteSerienr.contains((String) object)) {
                            continue;
                        }
                        hovedVare.setSerienrid((String) object);
                        brukteSerienr.add((String) object);
                        break;
                    }
                }
                hovedVare.setKostpris(dao.getKostpris());
                s.lagre(hovedVare);
                s.lagre(restLinje);
                all2.add(restLinje);
                antall = antall.subtract(hovedVare.getAntall());
            }
            // The loop stops once nothing remains to receive, so any later records stay unreceived
            // and are moved by the loop below.
            if (antall.compareTo(BigDecimal.ZERO) != 1) {
                break;
            }
        }
        // The clones were made before hovedVare was marked received, so they carry its earlier
        // motatt flag and are moved along with the other unreceived records.
        all.addAll(all2);

        for (varefifoObject object : all) {
            if (!object.getMotatt()) {
                if (dao.getRestLinje() != null) {
                    object.setInnkjoplinjeid(dao.getRestLinje().getLinjeid());
                } else {
                    object.setInnkjoplinjeid(0);
                    object.setBatchid2("ERR99");
                }
                s.lagre(object);
                continue;
            }
            // Received records are tied to the main production line's linjeid.
            object.setInnkjoplinjeid(dao.getProdlinje().getLinjeid());
            s.lagre(object);
        }
        // The movement uses the main line's full quantity, not the amount actually matched against
        // FIFO records.
        registrerMottattFraInnkjopBevegelse(prodlinje, prodlinje.getAntall(), dao);
    }

    /**
     * Registers the stock movements for receiving the produced ware. Each non-null serial number
     * gets its own movement of quantity 1 and lowers the remaining quantity by one. Whatever
     * quantity is left then goes into one movement without a serial number. Example: antall 5 with
     * 2 serial numbers gives movements of 1, 1 and 3.
     */
    private static void registrerMottattFraInnkjopBevegelse(linjeObject linje, BigDecimal antall, ProductionDao dao) {
        if (dao.getSerienumre() != null) {
            List serienumre = dao.getSerienumre();
            for (Object object : serienumre) {
                if (object == null) {
                    continue;
                }
                varejusteringObject vu = new varejusteringObject();
                vu.setAntall(BigDecimal.ONE);
                vu.setSerienrid((String) object);
                vu.setBatchnr(dao.getProdlinje().getBatchnr());
                vu.setUtlopsdato(dao.getUtloopsdato());

                // The amount is the line's kostpris, which setMotattStatus has just set to the
                // production unit cost.
                vu.setBelop(linje.getKostpris());
                vu.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjonmottak);
                vu.setLagerid(linje.getLagerid());
                vu.setVareid(linje.getVareid());
                vu.setVarenavn(linje.getVarenavn());
                vareBevegelse.registrerBevegelse(vu, true, 0, InnkjopUtils.getInnkjopsnr(linje.getHodeid()));

                antall = antall.subtract(BigDecimal.ONE);
            }
        }

        // When every unit was covered by a serial number, no extra movement is registered.
        if (antall.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        varejusteringObject vu = new varejusteringObject();

        vu.setAntall(antall);
        vu.setBelop(linje.getKostpris());
        vu.setBatchnr(dao.getProdlinje().getBatchnr());
        vu.setUtlopsdato(dao.getUtloopsdato());

        vu.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjonmottak);
        vu.setLagerid(linje.getLagerid());
        vu.setVareid(linje.getVareid());
        vu.setVarenavn(linje.getVarenavn());
        vareBevegelse.registrerBevegelse(vu, true, 0, InnkjopUtils.getInnkjopsnr(linje.getHodeid()));

    }

    /**
     * Per-unit cost worked out from the recipe: assets plus hours plus components. This is
     * calculated apart from the ledger-based cost that getBeholdingsendring sets in the DAO.
     */
    public static BigDecimal getUnitCostPrice(ProductionDao dao) {
        BigDecimal assetCostPrice = getAssetCostPrice(dao);
        BigDecimal productCostPrice = getProductCostPrice(dao);
        BigDecimal hourCostPrice = getHourCostPrice(dao);

        System.out.println("assetCostPrice: " + assetCostPrice);
        System.out.println("productCostPrice: " + productCostPrice);
        System.out.println("hourCostPrice: " + hourCostPrice);

        return assetCostPrice.add(hourCostPrice).add(productCostPrice);

    }

    /**
     * Sums kostpris × antall_timer for each recipe hour row, rounding each product to 2 decimals
     * half-up before adding. The recipe hours are per unit and are not scaled by the run size.
     * Example: 350 × 0.25 = 87.50.
     */
    public static BigDecimal getHourCostPrice(ProductionDao dao) {
        BigDecimal cost = BigDecimal.ZERO;
        List<produksjontimerObject> hoursForProduction = dao.getHoursForProduction();

        for (produksjontimerObject object : hoursForProduction) {
            System.out.println("Timeberegning: " + object.getKostpris() + " " + object.getAntall_timer());
            BigDecimal setScale = object.getKostpris().multiply(object.getAntall_timer()).setScale(2, BigDecimal.ROUND_HALF_UP);
            cost = cost.add(setScale);
        }
        return cost;
    }

    public static BigDecimal getProductCostPrice(ProductionDao dao) {
        BigDecimal cost = BigDecimal.ZERO;
        List<linjeObject> components = dao.getComponents();
        BigDecimal antall = dao.getProdlinje().getAntall();
        for (linjeObject component : components) {
            BigDecimal fifoSnittPris = OppdateringUtil.getFifoSnittPris(component.getHodeid(), component.getLinjeid(), component.getVareid());
            // The component's share per unit is rounded to 2 decimals before it is multiplied.
            // Example: 1 component for 3 units gives 0.33 × 100 = 33.00, not 33.33. A main
            // quantity of zero throws ArithmeticException.
            cost = cost.add(fifoSnittPris.multiply(component.getAntall().divide(antall, 2, BigDecimal.ROUND_HALF_UP)));
        }
        return cost;
    }

    public static BigDecimal getAssetCostPrice(ProductionDao dao) {
        BigDecimal d = BigDecimal.ZERO;
        List<produksjonanleggObject> assetsForProduction = dao.getAssetsForProduction();
        for (produksjonanleggObject object : assetsForProduction) {
            BigDecimal kostpris = object.getKostpris();
            // Each product is rounded to 2 decimals with mode 4 (ROUND_HALF_UP) before it is
            // added.
            d = d.add(kostpris.multiply(object.getAntall_timer()).setScale(2, 4));
        }

        return d;
    }

    /**
     * For each component line, removes its FIFO records matched by hodeid and linjeid. Each
     * deletion is logged, and any serial history row with fakturanr 0 is moved to the production
     * movement type. Serial numbers found on the records are copied onto the component line in
     * memory. A stock movement is registered only for components that had FIFO records.
     */
    private static void adjustFifo(ProductionDao dao) {
        List<linjeObject> varelinjer = dao.getComponents();
        for (linjeObject object : varelinjer) {
            List<String> serienr = new ArrayList<>();
            //Hent ut eventuelle serienummer og sett de inn på komponentlinjen
            DBService<varefifoObject> s = new DBService<>(varefifoObject.class);
            s.addPersistentWhere("hodeid", object.getHodeid(), "=");
            s.addPersistentWhere("linjeid", object.getLinjeid(), "=");
            List<varefifoObject> all = s.getResult();
            if (!all.isEmpty()) {
                for (varefifoObject vf : all) {
                    try {
                        if (vf.getSerienrid() != null && vf.getSerienrid().length() != 0) {
                            serienr.add(vf.getSerienrid());
                        }
                        FifoLogger.createFifoLogRecord(FifoLogger.type_delete, vf, "Produksjon", vf.getKundeid(), vf.getJournalnr());

                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, ex);
                        System.err.println(ex.getMessage());
                        ex.printStackTrace();
                    }
                    // The record is fetched again by its id, and that fetched entity is the one
                    // deleted.
                    varefifoObject oldFifo = EntityService.get(varefifoObject.class, vf.getVarefifoid());
                    EntityService.del(oldFifo);

                    //Oppdater serienrhistorikk
                    DBService<serienrhistorikkObject> sd = new DBService<>(serienrhistorikkObject.class);
                    sd.addPersistentWhere("serienr", vf.getSerienrid(), "=");
                    sd.addPersistentWhere("vareid", vf.getVareid(), "=");
                    sd.addPersistentWhere("fakturanr", 0, "=");
                    List<serienrhistorikkObject> result = sd.getResult();
                    if (!result.isEmpty()) {

                        // Only the first matching history row is updated, even if the query
                        // returns more.
                        serienrhistorikkObject so = result.get(0);
                        so.setSerienrhistorikktype(1);
                        so.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
                        so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
                        so.setSerienrhistorikkdato(new Timestamp(new Date().getTime()));
                        so.setHodeid(vf.getHodeid());
                        sd.lagre(so);
                    }

                }
                if (!serienr.isEmpty()) {
                    // The serial numbers are set only on the line in memory; this method does not
                    // save the line. regBevegelsePaaKomponent reads the first of them.
                    object.setSerienr(serienr);
                }
                regBevegelsePaaKomponent(object);
            }

        }

    }

    /**
     * Saves one varebevegelse row for a component that production has used. The quantity is the
     * component line's antall. Every price, cost and value field is set to the line's kostpris.
     */
    private static void regBevegelsePaaKomponent(linjeObject vfo) {

        // Registrere varebevegelsen
        DBService x = new DBService<varebevegelseObject>(varebevegelseObject.class);
        x.ny();
        varebevegelseObject y = (varebevegelseObject) x.getModel();

        BigDecimal b = BigDecimal.ZERO;

        if (vfo.getAntall().compareTo(b) != -1) {
            y.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
        } else {
            y.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
            y.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
        }

        y.setNykost(vfo.getKostpris());
        y.setGammelkost(vfo.getKostpris());
        // Stock and incoming counts are read at the time of the call, which in adjustFifo is after
        // this component's FIFO records have been deleted.
        y.setNyantall(lager.antallPaaLager(vfo.getVareid(), null));
        y.setNyinnkjop(lager.antallPaaInnkjop(vfo.getVareid(), -1));
        y.setBevegantall(vfo.getAntall());
        y.setLagerid(vfo.getLagerid());
        y.setLokasjonid(vfo.getLokasjonid());
        y.setVareid(vfo.getVareid());
        y.setBevegpris(vfo.getKostpris());
        y.setBevegkost(vfo.getKostpris());
        y.setBevegverdi(vfo.getKostpris());

        //Bruker første serienummer på linjen
        if (vfo.getSerienr() != null && !vfo.getSerienr().isEmpty()) {
            String serienummer = vfo.getSerienr().get(0).toString();
            y.setSerienr(serienummer);
        }

        y.setBatch(vfo.getBatchnr());

        x.lagre(y);

    }

    /**
     * Returns true only when every line's ordered quantity fits within what canDeliver reports for
     * it, and false when any line could only be partly produced. It throws when nothing at all can
     * be produced. Example: orders of 5 and 2 with canDeliver 5 and 1 give false. Each line's
     * check reads the same stock totals separately.
     */
    public static boolean kanFlytteTilProd(List<linjeObject> prodlinjer) throws Exception {
        BigDecimal delivery = BigDecimal.ZERO;
        boolean dellevering = false;
        for (linjeObject object : prodlinjer) {
            BigDecimal canDeliver = canDeliver(object);
            delivery = delivery.add(canDeliver);
            if (object.getAntall().compareTo(canDeliver) == 1) {
                dellevering = true;
            }
        }
        if (delivery.compareTo(BigDecimal.ZERO) == 0) {
            throw new Exception("Kan ikke produsere noe");
        }
        if (dellevering) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hvor mange enheter som kan produseres ut fra lagerbeholdningen av
     * komponentene i standardproduksjonen.
     *
     * @param l
     * @return
     * @throws java.lang.Exception
     */
    public static BigDecimal canDeliver(linjeObject l) throws Exception {
        BigDecimal antall = null;
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(l.getVareid());
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        for (produksjonlinjeObject object : linesForProduction) {
            BigDecimal antallPaaLagerTotalt = lager.getAntallPaaLagerTotalt(object.getVareid());

            // Any component with zero total stock makes the whole ware unproducible, so the method
            // returns at once.
            if (antallPaaLagerTotalt.compareTo(BigDecimal.ZERO) == 0) {
                return BigDecimal.ZERO;
            }

            // The number of units this component allows is its total stock divided by the quantity
            // per unit, rounded down to a whole number. The smallest result over all
            // components is returned. Example: stock 7 at 2 per unit gives 3.5, which rounds to 3.
            BigDecimal divide = antallPaaLagerTotalt.divide(object.getAntall(), 0, BigDecimal.ROUND_DOWN);

            // Keeps the smallest whole-unit count seen so far; a component that allows the same or
            // more units leaves it unchanged.
            if (antall != null && divide.compareTo(antall) != -1) {
                continue;
            }

            antall = divide;
        }
        // This is zero when the recipe has no component lines.
        return antall == null ? BigDecimal.ZERO : antall;
    }

    /**
     * Roter gjennom orderlinjer, finnes all mellomvare tilgjengelig, i så fall,
     * lag produksjon av det i orderlinjen
     *
     * @param prodlinjer
     * @return
     */
    public static List<linjeObject> moveToGodkjente(List<linjeObject> prodlinjer) throws Exception {
        // For each order line, produces min(ordered, canDeliver) units under a new "prod_batch"
        // number; lines with nothing producible are skipped. Each run is created, saved and
        // reserved, and its main line is returned. A fully covered order line is deleted. A partly
        // covered one is reduced by the amount produced and saved. Example: ordered 10, canDeliver
        // 6 gives a run of 6, and the line keeps 4.
        List<linjeObject> retur = new ArrayList<>();
        for (linjeObject object : prodlinjer) {
            boolean full = true;
            BigDecimal canDeliver = canDeliver(object);

            if (canDeliver.compareTo(BigDecimal.ZERO) == 1) {
                BigDecimal antall = object.getAntall();
                if (object.getAntall().compareTo(canDeliver) == 1) {
                    antall = canDeliver;
                    full = false;
                }

                DBService s = new DBService<linjeObject>(linjeObject.class);

                int prod_batch = IDBroker.getInstance().getNextID("prod_batch");
                System.out.println("Setter batchnummer på prod : " + prod_batch);
                boolean subSerienr = ProduksjonUtils.subLinjerHarSerienummer(object);
                if (subSerienr) {
                    // Én produksjon per enhet når komponentene er serienummerstyrt
                    for (int i = 0; i < antall.intValue(); i++) {
                        ProductionDao d = createProductionDao(object.getVareid(), BigDecimal.ONE, prod_batch + "");

                        // The batch number set on the order line is kept only in the partial case,
                        // where the line is saved; a fully covered line is deleted instead.
                        object.setBatchnr(prod_batch + "");
                        saveProduction(d);
                        ProduksjonUtils.doReservations(d);

                        retur.add(d.getProdlinje());
                    }
                } else {
                    ProductionDao d = createProductionDao(object.getVareid(), antall, prod_batch + "");

                    object.setBatchnr(prod_batch + "");
                    saveProduction(d);
                    ProduksjonUtils.doReservations(d);

                    retur.add(d.getProdlinje());
                }

                if (!full) {
                    object.setAntall(object.getAntall().subtract(antall));
                    s.lagre(object);
                } else {
                    s.delete(object);
                }
            }
        }
        return retur;

    }

    /**
     * Returns an unsaved copy of the line for antall units and leaves the original unchanged. The
     * id and dbkey are reset, and the old antallbestilt is kept in antallbestiltopr. Every
     * quantity field is set to antall, and fralinjeid points back to the original line.
     */
    public static linjeObject splitLinje(linjeObject org_linje, BigDecimal antall) throws Exception {
        linjeObject restLinje = (linjeObject) BeanUtils.cloneBean(org_linje);
        restLinje.setLinjeid(0);
        restLinje.setDbkey(null);
        restLinje.setAntallbestiltopr(restLinje.getAntallbestilt());
        restLinje.setAntallbestilt(antall);
        restLinje.setAntall(antall);
        restLinje.setAntall_1(antall);
        restLinje.setAntallrest(antall);
        restLinje.setFralinjeid(org_linje.getLinjeid());
        return restLinje;

    }

    /**
     * True when any component ware in the standard recipe is serial-controlled; the check stops at
     * the first such component.
     */
    private static boolean subLinjerHarSerienummer(linjeObject prodLinje) {
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(prodLinje.getVareid());
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        boolean harSubSerienummer = false;
        for (produksjonlinjeObject plo : linesForProduction) {
            if (vareUtil.isSerienrStyrt(plo.getVareid())) {
                harSubSerienummer = true;
                break;
            }
        }
        return harSubSerienummer;

    }

}
