/*
 * Runs production of goods from a recipe, using a shared order header of type 10006 to hold the
 * product line and its component lines. moveToGodkjente checks stock through canDeliver, then
 * calls createProductionDao, saveProduction and doReservations in that order, so lines are saved
 * and get ids before stock is picked. getBeholdingsendring then builds the ledger postings and
 * sets the DAO's unit cost. updateProductionToLedger posts those postings, and committProduction
 * consumes component fifo rows and receives the product at that cost. A saved production can be
 * reloaded with getProductionDAO, which finds components through the main line's strukturid.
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
import com.garrevex.dataObjects.utils.ModelObject;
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
     * Fetches the first order header with ordretypeid 10006 and fakturatype "A". If none exists,
     * it creates and saves one with those two values, so later calls find it. Each call runs the
     * query again, so createProductionDao and saveProduction each fetch the header separately.
     */
    public static OrdreDAO getOrderObjectForProduksjon() {
        OrdreDAO x = new OrdreDAO();
        x.addPersistentWhere("ordretypeid",10006, "=");
        x.addPersistentWhere("fakturatype","A", "=");
        x.hente(ModelObject.DATA_FIRST,null);
        // After a DATA_FIRST fetch, a model without a dbkey is taken to mean that no matching
        // header exists.
        if(((hodeObject) x.getModel()).getDbkey()==null) {
            x = new OrdreDAO();
            x.ny();
            x.getHodeModel().setOrdretypeid(10006);
            x.getHodeModel().setFakturatype("A");
            x.lagre(x.getHodeModel());
        }
        return x;
    }
    
    /**
     * Works like getOrderObjectForProduksjon, but finds or creates a header with ordretypeid 10007
     * instead of 10006.
     */
    public static OrdreDAO getOrderObjectForProduksjonHistorikk() {
        OrdreDAO x = new OrdreDAO();
        x.addPersistentWhere("ordretypeid",10007, "=");
        x.addPersistentWhere("fakturatype","A", "=");
        x.hente(ModelObject.DATA_FIRST,null);
        if(((hodeObject) x.getModel()).getDbkey()==null) {
            x = new OrdreDAO();
            x.ny();
            x.getHodeModel().setOrdretypeid(10007);
            x.getHodeModel().setFakturatype("A");
            x.lagre(x.getHodeModel());
        }
        return x;
    }
    
    /**
     * Calls lager.setLinjeTilPlukket on each component line, passing the company's
     * autoreserverinnkjop setting. It then calls fifo.add_removeFromFifoInnkjop on the product
     * line with false. moveToGodkjente calls this after saveProduction, so every line passed here
     * is already stored.
     */
    public static void doReservations(ProductionDao dao){
        List<linjeObject> components = dao.getComponents();
        for (linjeObject component : components) {
            lager.setLinjeTilPlukket(component,Workbench.getFirma().getAutoreserverinnkjop(),0,true);
        }
        fifo.add_removeFromFifoInnkjop(dao.getProdlinje(), false);
        
    }
    
    /**
     * Attaches the product line and every component to the production header, then saves the
     * product line first and each component after it through one linjeObject DBService.
     */
    public static void saveProduction(ProductionDao dao)  {
        //save ordrelines
        OrdreDAO orderObjectForProduksjon = getOrderObjectForProduksjon();
        orderObjectForProduksjon.addLinjeObject(dao.getProdlinje());
        DBService<linjeObject> s = new DBService(linjeObject.class);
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
     * Builds an unsaved ProductionDao for antall units of vareid. It copies the recipe's lines,
     * hours and assets into the DAO. It creates the product line on the production header and one
     * hidden component line per recipe line. Each component is linked back through gruppeid, which
     * equals the product line's new strukturid.
     */
    public static ProductionDao createProductionDao(String vareid, BigDecimal antall, String prod_batch, String produksjonid, String produksjonsNavn) {
        ProductionDao d = new ProductionDao();    
        
        produksjonObject oppskrift;
        // With no produksjonid, the item's standard recipe is used; otherwise the recipe with that
        // id is used. Either way produksjonid becomes the recipe's own id, which goes into
        // fremmedref4 so that getProductionDAO can parse it back.
        if(produksjonid == null) {
            oppskrift = MerchandiseProductionService.getStandardProductionsForMerchandise(vareid);
            d.setProdoppskrift(oppskrift);
            produksjonid = oppskrift.getProduksjonid()+"";
        }else {
            oppskrift = MerchandiseProductionService.getProduction(Integer.parseInt(produksjonid));
            d.setProdoppskrift(oppskrift);
            produksjonid = oppskrift.getProduksjonid()+"";
        }
        
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(oppskrift);
        d.getLinesForProduction().addAll(linesForProduction);
        List<produksjontimerObject> hoursForProduction = MerchandiseProductionService.getHoursForProduction(oppskrift);
        d.getHoursForProduction().addAll(hoursForProduction);
        List<produksjonanleggObject> assetsForProduction = MerchandiseProductionService.getAssetsForProduction(oppskrift);
        d.getAssetsForProduction().addAll(assetsForProduction);
        OrdreDAO orderObjectForProduksjon = getOrderObjectForProduksjon();
        linjeObject newOrdreLinje = orderObjectForProduksjon.getNewOrdreLinje();
        newOrdreLinje.setVareid(vareid);
        newOrdreLinje.setAntall(antall);
        newOrdreLinje.setBatchnr(prod_batch);
        newOrdreLinje.setHodeid(orderObjectForProduksjon.getHodeModel().getHodeid());
        
        
        // A fresh strukturid from the "prod_struktur" sequence identifies this production.
        // getProductionDAO finds the components by matching their gruppeid to this value on the
        // same header.
        int nextID = IDBroker.getInstance().getNextID("prod_struktur");
        newOrdreLinje.setStrukturid(nextID);
        newOrdreLinje.setStrukturtypeid(55);
        newOrdreLinje.setFremmedref4(produksjonid);
        newOrdreLinje.setRevisjon(produksjonsNavn);
        System.out.println("Setter serienummerstyrt på hoved vare : "+vareUtil.isSerienrStyrt(vareid));
        newOrdreLinje.setSerienrstyrt(vareUtil.isSerienrStyrt(vareid));
        d.setProdlinje(newOrdreLinje);
        for (produksjonlinjeObject subVare : linesForProduction) {
            System.out.println(subVare.getVareid()+" "+subVare.getAntall());
            linjeObject sublinje = orderObjectForProduksjon.getNewOrdreLinje();
            sublinje.setVareid(subVare.getVareid());
            // Component quantity is the per-unit recipe quantity times the produced quantity,
            // rounded half-up to 4 decimals. For example, 0.25 per unit times 3 units gives
            // 0.7500.
            sublinje.setAntall(subVare.getAntall().multiply(antall).setScale(4,BigDecimal.ROUND_HALF_UP));
            sublinje.setHodeid(orderObjectForProduksjon.getHodeModel().getHodeid());
            sublinje.setGruppeid(nextID);
            sublinje.setSynlig(false);
            sublinje.setSerienrstyrt(vareUtil.isSerienrStyrt(subVare.getVareid()));
            d.getComponents().add(sublinje);
        }
        return d;
    }
    
    /**
     * Turns the journal postings collected in dao.getBeholdingsendringer into dagbok entries
     * labelled "Produksjon". It then runs them silently under the current user's selgerid. The
     * list is filled by getBeholdingsendring, so that method must run first; with an empty list
     * nothing is posted.
     */
    public static void updateProductionToLedger(ProductionDao dao) throws Exception{
        List<dagbokObject> ll = OppdateringHovedbokToDagbok.getDagbokFromHovedboksjournal(dao.getBeholdingsendringer(), 0, UpdateforbrukToRegnskap.userid, "Produksjon", 99, true);
        if(!ll.isEmpty()) {
            DagbokOppdatering d = new DagbokOppdatering();
            d.runSilent(ll, Workbench.getUser().getSelgerid(), false, "Prod", 0, 0);
        }
    }
    
    /**
     * Loads the line by id and rebuilds the production from it through the linjeObject overload.
     */
    public static ProductionDao getProductionDAO(int lineID) throws Exception{
        
        DBService<linjeObject> s = new DBService(linjeObject.class);
        linjeObject l = s.getObjectbyId(lineID);
        return getProductionDAO(l);
    }
    /**
     * Rebuilds a ProductionDao from a saved product line. Components are the lines on the same
     * header whose gruppeid equals the line's strukturid. The recipe is found by parsing
     * fremmedref4 as an integer, so a non-numeric value throws NumberFormatException. The recipe's
     * lines, hours and assets are loaded as in createProductionDao.
     */
    public static ProductionDao getProductionDAO(linjeObject l) throws Exception{
        
        ProductionDao d = new ProductionDao();
        
        DBService<linjeObject> s = new DBService(linjeObject.class);
        // A line without a dbkey cannot have stored components, so it is rejected before the query
        // is built.
        if(l.getDbkey()==null) throw new Exception("Finner ikke produksjon");
        int strukturid = l.getStrukturid();
        s.addPersistentWhere("gruppeid", strukturid , "=");
        s.addPersistentWhere("hodeid", l.getHodeid() , "=");
        List<linjeObject> result = s.getResult();
        d.setComponents(result);
        d.setProdlinje(l);
        produksjonObject productionsForMerchandise = MerchandiseProductionService.getProductionsForMerchandise(Integer.parseInt(l.getFremmedref4()));
        d.setProdoppskrift(productionsForMerchandise);
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(productionsForMerchandise);
        d.getLinesForProduction().addAll(linesForProduction);
        List<produksjontimerObject> hoursForProduction = MerchandiseProductionService.getHoursForProduction(productionsForMerchandise);
        d.getHoursForProduction().addAll(hoursForProduction);
        List<produksjonanleggObject> assetsForProduction = MerchandiseProductionService.getAssetsForProduction(productionsForMerchandise);
        d.getAssetsForProduction().addAll(assetsForProduction);
        return d;
    }
    
    /**
     * Builds every ledger posting for a production and works out its cost. It creates consumption
     * postings for each component at its fifo average price, hour postings from the recipe hours
     * scaled by quantity, and asset postings. It also adds the product's stock-change postings.
     * Everything is appended to dao.getBeholdingsendringer, so each call adds another full set.
     * Call it once, before updateProductionToLedger and committProduction, which read the cost it
     * sets.
     */
    public static List<hovedbokjournalObject> getBeholdingsendring(ProductionDao dao) throws Exception{
        List<hovedbokjournalObject> hh = new ArrayList();
        //update cost for each line!
        // find all costs related to each line, add hovedbokjournal to local ledger to be added after
        List<hovedbokjournalObject> varer = new ArrayList<>();
        List<linjeObject> components = dao.getComponents();
        for (linjeObject component : components) {
            // The component's cost is set to its fifo average price for this header and line.
            // regBevegelsePaaKomponent later reuses this kostpris as the movement cost.
            component.setKostpris(OppdateringUtil.getFifoSnittPris(component.getHodeid(), component.getLinjeid(), component.getVareid()));
            // The consumption postings are dated by the line's delivery date: the day of production.
            component.setLeveringsdato(new Date());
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
            // Recipe hours are per unit, so they are scaled by the produced quantity. For example,
            // 0.5 hours per unit for 4 units gives tidbrukt 2.
            t.setTidbrukt(object.getAntall_timer().multiply(antall));
            timeliste.add(t);
        }
        
        List<hovedbokjournalObject> forbrukForHourHour = UpdateforbrukToRegnskap.getForbrukForHourHour(timeliste);
        hh.addAll(forbrukForHourHour);
        List<hovedbokjournalObject> assets = new ArrayList();
        List<produksjonanleggObject> assetsForProduction = dao.getAssetsForProduction();
        for (produksjonanleggObject object : assetsForProduction) {
            // Each asset gets the produced quantity, and
            // UpdateforbrukToRegnskap.getForbrukForAsset builds that asset's postings from it.
            List<hovedbokjournalObject> forbrukForAsset = UpdateforbrukToRegnskap.getForbrukForAsset(object, antall);
            assets.addAll(forbrukForAsset);
        }
        hh.addAll(assets);
        //calculate kostpris for product
        BigDecimal kostpris = BigDecimal.ZERO;
        // Only positive amounts are added, so each opposite negative posting does not cancel the
        // cost. For example, postings of +300, -300 and +50 give a total of 350.
        for (hovedbokjournalObject object : hh) {
            if(object.getBelop().compareTo(BigDecimal.ZERO)==1){
                System.out.println(object.getBelop());
                kostpris = kostpris.add(object.getBelop());
            }
        }
        // A zero total leaves the DAO's cost unchanged. Otherwise the unit cost is the total
        // divided by the quantity, rounded to 2 decimals: 350 over 5 units gives 70.00. A zero
        // quantity with a non-zero total makes divide throw ArithmeticException.
        if(kostpris.compareTo(BigDecimal.ZERO)!=0) {
            System.out.println(kostpris+" "+antall);
            dao.setKostpris(kostpris.divide(antall,2,BigDecimal.ROUND_HALF_UP).setScale(2,BigDecimal.ROUND_HALF_UP));
        }
        //now create beholdningsendring object
        
        List<hovedbokjournalObject> beholdingsendring = UpdateforbrukToRegnskap.getBeholdingsendring(dao.getProdlinje().getAntall(),dao.getProdlinje().getVareid(), kostpris, new Date());
        // The product's stock-change postings are built from the total cost and the produced
        // quantity, not from the unit cost.
        hh.addAll(beholdingsendring);
        
        
        
        
        dao.getBeholdingsendringer().addAll(hh);
        return hh;
        
    }
    
    /**
     * First removes the component fifo rows and records their movements, then marks the product's
     * fifo rows as received at dao.getKostpris. That cost is set by getBeholdingsendring.
     */
    public static void committProduction(ProductionDao dao) throws Exception{
        //update fifo table accordingly
        adjustFifo(dao);
        //set approved 
        setMotattStatus(dao);
        
        
        
    }

    /**
     * Receives the product. It first sets the product line's cost and sales unit price to the
     * DAO's unit cost. It then walks the fifo rows whose innkjoplinjeid is the product line,
     * marking rows as received until the produced quantity is used up. In a second pass, each
     * received row is tied to the product line with status2 9999. Each row not received is moved
     * to the DAO's rest line, or given innkjoplinjeid 0 and batchid2 "ERR99" when there is no rest
     * line. Last, it registers the receipt movements.
     */
    public static void setMotattStatus(ProductionDao dao) throws Exception {
        linjeObject prodlinje = dao.getProdlinje();
        prodlinje.setKostpris(dao.getKostpris());
        prodlinje.setSalgsenhetspris(dao.getKostpris());
        System.out.println("Kostpris: "+dao.getKostpris());
        System.out.println("Antall: "+dao.getProdlinje().getAntall());
        System.out.println("BATCH2: "+dao.getBatch2());
        DBService<varefifoObject> s = new DBService(varefifoObject.class);
        s.addPersistentWhere("innkjoplinjeid",prodlinje.getLinjeid() , "=");
        List<varefifoObject> all = s.getResult();
        List<varefifoObject> all2 = new ArrayList();
        
        BigDecimal antall = dao.getProdlinje().getAntall();
        List serienumre = dao.getSerienumre();
        String batchnr = dao.getProdlinje().getBatchnr();
        String batchnr2 = dao.getBatch2();
        List<String> brukteSerienr = new ArrayList();
        
        
        for (varefifoObject hovedVare : all) {
            // A row whose quantity is at most the remaining amount is received whole. A larger row
            // is split. For example, with 5 remaining and rows of 3 and 4, the first row is
            // received whole and 2 remain. The 4 row is then split into 2 received and a new row
            // of 2.
            if(hovedVare.getAntall().compareTo(antall)!=1) {
                hovedVare.setInnkjopstatus(0);
                hovedVare.setMotatt(true);
                hovedVare.setMotattdato(new Date());
                hovedVare.setBekrlev(true);
                hovedVare.setBekrlevdato(new Date());
                
                if(dao.getUtloopsdato()!=null) hovedVare.setUtlopsdato(dao.getUtloopsdato());
                if(batchnr!=null) hovedVare.setBatchid(batchnr);
                if(batchnr2!=null) {
                    hovedVare.setBatchid2(batchnr2);
                    System.out.println("111Setter batch 2 på fifo  : "+batchnr2);
                }
                if(serienumre!=null) {
                    // Each received row takes the first serial number in the list that an earlier
                    // row has not used. A row gets at most one serial number.
                    for (Object object : serienumre) {
                        if(brukteSerienr.contains((String)object)) {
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
            }else {
                // need to split
                varefifoObject restLinje = (varefifoObject) BeanUtils.cloneBean(hovedVare);
                restLinje.setVarefifoid(0);
                restLinje.setDbkey(null);
                BigDecimal ant = hovedVare.getAntall();
                // The original row shrinks to exactly the remaining amount, and the copy holds the
                // excess. Subtracting the row's quantity afterwards brings the remaining amount to
                // zero.
                hovedVare.setAntall(antall);
                restLinje.setAntall(ant.subtract(antall));
                hovedVare.setInnkjopstatus(0);
                hovedVare.setMotatt(true);
                hovedVare.setMotattdato(new Date());
                hovedVare.setBekrlev(true);
                hovedVare.setBekrlevdato(new Date());
                
                if(dao.getUtloopsdato()!=null) hovedVare.setUtlopsdato(dao.getUtloopsdato());
                if(batchnr!=null) hovedVare.setBatchid(batchnr);
                if(batchnr2!=null) {
                    hovedVare.setBatchid2(batchnr2);
                    System.out.println("222Setter batch 2 på fifo  : "+batchnr2);
                }
                if(serienumre!=null) {
                    for (Object object : serienumre) {
                        if(brukteSerienr.contains((String)object)) {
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
            // Once nothing remains, the loop stops. Rows not reached stay unreceived and are
            // handled by the second pass with the split remainders.
            if(antall.compareTo(BigDecimal.ZERO)!=1){
                break;
            } 
        }
        
        // Split remainders are added here so the second pass moves them off the product line like
        // any other unreceived row.
        all.addAll(all2);
        for (varefifoObject vareFifo : all) {
            if(!vareFifo.getMotatt()) {
                if(dao.getRestLinje()!=null){
                    vareFifo.setInnkjoplinjeid(dao.getRestLinje().getLinjeid());
                }else{
                    vareFifo.setInnkjoplinjeid(0);
                    vareFifo.setBatchid2("ERR99");
                }
                s.lagre(vareFifo);              
            }else{
                vareFifo.setInnkjoplinjeid(dao.getProdlinje().getLinjeid());
                vareFifo.setStatus2(9999);
                System.err.println("PRODUKSJONS vare : "+vareFifo.getVareid()+"  varefifoid: "+vareFifo.getVarefifoid()+"  lagrer vvvvvvvvvvv Batchid2 : "+vareFifo.getBatchid2()+"   status2 --> triggering fifokostupdate on product: "+vareFifo.getStatus2());
                s.lagre(vareFifo);
            }
        }
        
        // The full produced quantity is passed, not what is left after the fifo walk.
        registrerMottattFraInnkjopBevegelse(prodlinje,prodlinje.getAntall(),dao);
        
        
    }
    
    /**
     * Records the receipt of the product in stock at the product line's cost. Each non-null serial
     * number gets its own movement of quantity 1. One more movement covers the quantity left over,
     * unless that is zero. For example, 5 units with serials A and B give two single movements and
     * one of 3. All movements share the batch numbers, expiry date and the text id
     * bevegtxtid_ordreproduksjonmottak.
     */
    private static void registrerMottattFraInnkjopBevegelse(linjeObject prodlinje, BigDecimal antall, ProductionDao dao) {
        if(dao.getSerienumre()!=null){
            List serienumre = dao.getSerienumre();
            for (Object object : serienumre) {
                if(object!=null) {
                    varejusteringObject vu = new varejusteringObject();
                    vu.setAntall(BigDecimal.ONE);
                    vu.setSerienrid((String) object);
                    vu.setBatchnr(dao.getProdlinje().getBatchnr());
                    vu.setBatchnr2(dao.getBatch2());
                    vu.setUtlopsdato(dao.getUtloopsdato());
                    vu.setBelop(prodlinje.getKostpris());
                    vu.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjonmottak);
                    vu.setLagerid(prodlinje.getLagerid());
                    vu.setVareid(prodlinje.getVareid());
                    vu.setVarenavn(prodlinje.getVarenavn());
                    vareBevegelse.registrerBevegelse(vu, true, 0, InnkjopUtils.getInnkjopsnr(prodlinje.getHodeid()), Workbench.getUser().getSelgerid());


                    antall = antall.subtract(BigDecimal.ONE);
                }
            }
        }
        
        if(antall.compareTo(BigDecimal.ZERO)!=0){
            varejusteringObject vu = new varejusteringObject();
            vu.setAntall(antall);
            vu.setBelop(prodlinje.getKostpris());
            vu.setBatchnr(dao.getProdlinje().getBatchnr());
            vu.setBatchnr2(dao.getBatch2());
            vu.setUtlopsdato(dao.getUtloopsdato());            
            vu.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjonmottak);
            vu.setLagerid(prodlinje.getLagerid());
            vu.setVareid(prodlinje.getVareid());
            vu.setVarenavn(prodlinje.getVarenavn());
            vareBevegelse.registrerBevegelse(vu, true, 0, InnkjopUtils.getInnkjopsnr(prodlinje.getHodeid()), Workbench.getUser().getSelgerid());
        }
    }

    /**
     * Returns a per-unit cost estimate as the sum of the asset, hour and component parts. Unlike
     * getBeholdingsendring, it does not change the DAO.
     */
    public static BigDecimal getUnitCostPrice(ProductionDao dao) {
        BigDecimal assetCostPrice = getAssetCostPrice(dao);
        BigDecimal productCostPrice = getProductCostPrice(dao);
        BigDecimal hourCostPrice = getHourCostPrice(dao);
        System.out.println("assetCostPrice: "+assetCostPrice);
        System.out.println("productCostPrice: "+productCostPrice);
        System.out.println("hourCostPrice: "+hourCostPrice);
        return assetCostPrice.add(hourCostPrice).add(productCostPrice);
        
    }
    
    /**
     * Sums cost price times hours for each recipe hour row, rounding each product to 2 decimals.
     * The hours are per unit and are not scaled by quantity. For example, 350 at 0.25 hours gives
     * 87.50.
     */
    public static BigDecimal getHourCostPrice(ProductionDao dao) {
        BigDecimal cost = BigDecimal.ZERO;
        List<produksjontimerObject> hoursForProduction = dao.getHoursForProduction();
        for (produksjontimerObject object : hoursForProduction) {
            System.out.println("Timeberegning: "+object.getKostpris()+" "+object.getAntall_timer());
            BigDecimal timeKostpris = object.getKostpris().multiply(object.getAntall_timer()).setScale(2,BigDecimal.ROUND_HALF_UP);
            cost = cost.add(timeKostpris);
            
        }
        return cost;
    }
    /**
     * For each component, it takes the fifo average price times the component's per-unit share.
     * That share is the component quantity divided by the produced quantity, rounded to 2
     * decimals. For example, 0.7500 for 3 units gives 0.25, and at price 40 that adds 10. A share
     * of 1/3 rounds to 0.33. A zero produced quantity throws ArithmeticException.
     */
    public static BigDecimal getProductCostPrice(ProductionDao dao) {
        BigDecimal cost = BigDecimal.ZERO;
        List<linjeObject> components = dao.getComponents();
        BigDecimal antall = dao.getProdlinje().getAntall();
        for (linjeObject component : components) {
            BigDecimal fifoSnittPris = OppdateringUtil.getFifoSnittPris(component.getHodeid(), component.getLinjeid(), component.getVareid());
            cost=cost.add(fifoSnittPris.multiply(component.getAntall().divide(antall, 2, BigDecimal.ROUND_HALF_UP)));
            
        } 
        return cost;
    }

    /**
     * Sums each asset's cost price times its hours, rounding each product to 2 decimals.
     */
    public static BigDecimal getAssetCostPrice(ProductionDao dao) {
        BigDecimal sum = BigDecimal.ZERO;
        List<produksjonanleggObject> assetsForProduction = dao.getAssetsForProduction();
        for (produksjonanleggObject object : assetsForProduction) {
            BigDecimal kostpris = object.getKostpris();
            sum = sum.add(kostpris.multiply(object.getAntall_timer()).setScale(2,BigDecimal.ROUND_HALF_UP));
        }
        return sum;
    }
    
    /**
     * Consumes components. For each component line, it loads the fifo rows with the same hodeid
     * and linjeid, writes a delete log record for each row and deletes it. For each deleted row,
     * it updates the first serial-history record for that serial and item that has fakturanr 0.
     * Serial numbers found are stored on the line, and one movement is registered per line. A
     * component with no fifo rows gets no deletion, no history change and no movement.
     */
    private static void adjustFifo(ProductionDao dao) {
        List<linjeObject> varelinjer = dao.getComponents();
        for (linjeObject prodLinje : varelinjer) {
            List<String> serienr = new ArrayList<>();
            DBService<varefifoObject> s = new DBService(varefifoObject.class);
            s.addPersistentWhere("hodeid", prodLinje.getHodeid(), "=");
            s.addPersistentWhere("linjeid",prodLinje.getLinjeid(), "=");
            List<varefifoObject> all = s.getResult();
            if(!all.isEmpty()) {
                // need to cleanup
                
                
                
		for (varefifoObject vf : all) {
                    try {
			if( vf.getSerienrid()!=null && vf.getSerienrid().length()!=0){
                            serienr.add(vf.getSerienrid());
                        }
			// A failure while writing the log record is logged and printed, and the row is still
			// deleted afterwards.
			FifoLogger.createFifoLogRecord(FifoLogger.type_delete, vf,"Produksjon",vf.getKundeid(),vf.getJournalnr());

                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        Logger.getLogger(TrelastUtil.class.getName()).log(Level.SEVERE, null, ex);
			System.err.println(ex.getMessage());
			ex.printStackTrace();
                    }
                    //Delete old fifo item.
                    varefifoObject oldFifo = EntityService.get(varefifoObject.class,  vf.getVarefifoid());
                    EntityService.del(oldFifo);
                    //add new registering of the product on Serienummerhistorikk.
                    DBService<serienrhistorikkObject> sd = new DBService(serienrhistorikkObject.class);
                    sd.addPersistentWhere("serienr", vf.getSerienrid(), "=");
                    sd.addPersistentWhere("vareid", vf.getVareid(), "=");
                    sd.addPersistentWhere("fakturanr", 0, "=");
                    List<serienrhistorikkObject> result = sd.getResult();
                    // Only the first matching history record is updated: type 1, the production
                    // movement text, the current time and the row's header id.
                    if(!result.isEmpty()) {
                        serienrhistorikkObject so = result.get(0);
                        so.setSerienrhistorikktype(1);
                        so.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
                        so.setBevegtxt(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
                        so.setSerienrhistorikkdato(new Timestamp(new Date().getTime()));
                        so.setHodeid(vf.getHodeid());
                        sd.lagre(so);
                        
                    }
                    
                }
                if(!serienr.isEmpty()) {
                    
                    prodLinje.setSerienr(serienr);
                }
                regBevegelsePaaKomponent(prodLinje);
            }
        }
        
        
    }

    /**
     * Saves a stock movement for a consumed component. Positive and negative quantities both get
     * the bevegtxtid_ordreproduksjon text. Price, cost, value, and old and new cost all take the
     * line's kostpris, which getBeholdingsendring set to the fifo average. New stock and purchase
     * figures are read from lager after the fifo rows were removed. Only the first serial number
     * is recorded.
     */
    private static void regBevegelsePaaKomponent(linjeObject vfo) {
        DBService x = new DBService(varebevegelseObject.class);
        x.ny();
        varebevegelseObject bevegelse = (varebevegelseObject) x.getModel();
        BigDecimal zero = BigDecimal.ZERO;
        if(vfo.getAntall().compareTo(zero)!=-1){
            bevegelse.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
            bevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
        }else{
            bevegelse.setBevegtxtid(vareUtil.bevegtxtid_ordreproduksjon);
            bevegelse.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_ordreproduksjon));
        }
        bevegelse.setNykost(vfo.getKostpris());
	bevegelse.setGammelkost(vfo.getKostpris());
	bevegelse.setNyantall(lager.antallPaaLager(vfo.getVareid(),null));
	bevegelse.setNyinnkjop(lager.antallPaaInnkjop(vfo.getVareid(),-1));
	bevegelse.setBevegantall(vfo.getAntall());
        bevegelse.setLagerid(vfo.getLagerid());
        bevegelse.setLokasjonid(vfo.getLokasjonid());
        bevegelse.setVareid(vfo.getVareid());
        bevegelse.setBevegpris(vfo.getKostpris());
	bevegelse.setBevegkost(vfo.getKostpris());
	bevegelse.setBevegverdi(vfo.getKostpris());
        if(vfo.getSerienr()!=null && ! vfo.getSerienr().isEmpty()){
            String serienummer = vfo.getSerienr().get(0).toString();
            bevegelse.setSerienr(serienummer);
                }
	bevegelse.setBatch(vfo.getBatchnr());
        x.lagre(bevegelse);
    }

    /**
     * Returns true only when every line can be made in full from stock, and false when any line
     * asks for more than canDeliver allows. It throws when no line can make anything at all. For
     * example, lines of 10 and 4 with capacities 6 and 4 return false. Each line is checked on its
     * own against the same stock.
     */
    public static boolean kanFlytteTilProd(List<linjeObject> prodlinjer) throws Exception {
        BigDecimal delivery = BigDecimal.ZERO;
        boolean dellevering = false;
        for (linjeObject object : prodlinjer) {
            BigDecimal canDeliver = canDeliver(object);
            delivery = delivery.add(canDeliver);
            if(object.getAntall().compareTo(canDeliver)==1) {
                dellevering = true;
            }
        }
        if(delivery.compareTo(BigDecimal.ZERO)==0) throw new Exception("Kan ikke produsere noe");
        if(dellevering) {
            return false;
        }
        return true;
    }


    /**
     * Returns how many units the standard recipe allows from stock. This is the smallest
     * floor(stock ÷ quantity per unit) over the components. For example, a stock of 7 with 2 per
     * unit allows 3. It returns zero as soon as a component has no stock, and when the recipe has
     * no lines.
     */
    public static BigDecimal canDeliver(linjeObject l) throws Exception {
        BigDecimal antall=null;
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(l.getVareid());
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        for (produksjonlinjeObject object : linesForProduction) {
            // Stock is counted through lager.antallPaaLagerUtenInnkjop with -1 as its second
            // argument.
            BigDecimal antallPaaLagerTotalt = lager.antallPaaLagerUtenInnkjop(object.getVareid(), -1);
            // Only exactly zero stock stops the loop early. A negative stock divides to zero or a
            // negative number: -3 over 2, rounded down toward zero, gives -1, and that can become
            // the minimum.
            if(antallPaaLagerTotalt.compareTo(BigDecimal.ZERO)==0) return BigDecimal.ZERO;
            // A recipe line with a per-unit quantity of zero makes this division throw
            // ArithmeticException.
            BigDecimal delt = antallPaaLagerTotalt.divide(object.getAntall(),0,BigDecimal.ROUND_DOWN);
            if(antall==null || delt.compareTo(antall)==-1) {
                antall = delt;
            }
        
        }
        return antall == null ? BigDecimal.ZERO : antall;
        
    }

    /**
     * For each order line that canDeliver allows, it produces the lesser of the line's quantity
     * and that capacity under a new batch number from the "prod_batch" sequence. It then either
     * reduces the line by the produced quantity and saves it, or deletes it when it was covered in
     * full. Lines with zero capacity are left as they are. It returns the product lines of the
     * productions it created. Capacity and serial checks use the standard recipe, while
     * createProductionDao uses the recipe id in fremmedref4 when the line has one.
     */
    public static List<linjeObject> moveToGodkjente(List<linjeObject> prodlinjer) throws Exception {
        List<linjeObject> retur = new ArrayList();
        for (linjeObject prodLinje : prodlinjer) {
            boolean full = true;
            BigDecimal canDeliver = canDeliver(prodLinje);
            
            if(canDeliver.compareTo(BigDecimal.ZERO)==1) {
                BigDecimal antall = prodLinje.getAntall();
                if(prodLinje.getAntall().compareTo(canDeliver)==1) {
                    antall = canDeliver;
                    full = false;
                    
                }
                DBService s = new DBService(linjeObject.class);
                int prod_batch = IDBroker.getInstance().getNextID("prod_batch");
                System.out.println("Setter batchnummer på prod : "+prod_batch);
                boolean subSerienr = subLinjerHarSerienummer(prodLinje);
                System.err.println("");
                
                if(subSerienr) {
                    // create separate production per serial number
                    for (int i = 0; i < antall.intValue(); i++) {
                        ProductionDao createProductionDao = createProductionDao(prodLinje.getVareid(), BigDecimal.ONE,prod_batch+"",prodLinje.getFremmedref4(),prodLinje.getRevisjon());
                        // The batch number set on the order line is only stored in the partial
                        // case, through the later save. A fully covered line is deleted.
                        prodLinje.setBatchnr(prod_batch+"");
                        saveProduction(createProductionDao);
                        doReservations(createProductionDao);
                        retur.add(createProductionDao.getProdlinje());
                    }
                    
                    
                }else {
                    // create one production for whole line
                    
                    ProductionDao createProductionDao = createProductionDao(prodLinje.getVareid(), antall,prod_batch+"",prodLinje.getFremmedref4(),prodLinje.getRevisjon());
                    prodLinje.setBatchnr(prod_batch+"");
                    saveProduction(createProductionDao);
                    doReservations(createProductionDao);
                    retur.add(createProductionDao.getProdlinje());
                }
                
                // then, update or delete line
                if(!full){

                    prodLinje.setAntall(prodLinje.getAntall().subtract(antall));
                    s.lagre(prodLinje);
                }else{
                    s.delete(prodLinje);
                }               
            }
        }
        return retur;
        
      
    }
    
        /**
         * Returns an unsaved copy of a line for the given quantity. The copy keeps the original
         * ordered quantity in antallbestiltopr and points back through fralinjeid. It sets
         * ordered, quantity, antall_1 and rest to antall. The original line is not changed or
         * saved here.
         */
        public static linjeObject splitLinje(linjeObject org_linje,BigDecimal antall) throws Exception{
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
     * Returns true when any line of the item's standard recipe is a serial-controlled item, as
     * reported by vareUtil.isSerienrStyrt.
     */
    private static boolean subLinjerHarSerienummer(linjeObject prodLinje) {
        produksjonObject standardProductionsForMerchandise = MerchandiseProductionService.getStandardProductionsForMerchandise(prodLinje.getVareid());
        List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(standardProductionsForMerchandise);
        boolean harSubSerienummer=false;
        for (produksjonlinjeObject plo : linesForProduction) {
            if(vareUtil.isSerienrStyrt(plo.getVareid())){
                harSubSerienummer=true;
                continue;
            }
        }
        return harSubSerienummer;
        
    }

    
}
