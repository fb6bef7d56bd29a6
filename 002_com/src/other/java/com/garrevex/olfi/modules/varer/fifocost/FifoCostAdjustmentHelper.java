/*
 * Groups the open FIFO stock records of one item (innkjopstatus 0) into adjustment models and
 * later writes edited unit costs back to the database. getAdjustmentModels loads the records and
 * groups them by purchase head, received date, storage and unit cost. adjustRecords takes the
 * edited models and saves the new cost on every FIFO record. It then logs each record, shifts the
 * item's FIFO-weighted cost price, writes one stock movement per model and can post one accounting
 * change. The two caches live as long as the helper, so head lookups made while grouping are
 * reused across calls.
 */
package com.garrevex.olfi.modules.varer.fifocost;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.log.LogUtil;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.varer.options.InventorySettings;
import com.garrevex.olfi.modules.varer.pris.FifoKost;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FifoCostAdjustmentHelper {

    /**
     * Purchase heads keyed by hodeid, consulted first when a model is created.
     */
    private final DBServiceCache<Integer, hodeObject> purchaseCache = new DBServiceCache<Integer, hodeObject>("hodeid", hodeObject.class);
    /**
     * Fallback heads keyed by the pair (hodeid, journalnr). The override builds a where clause
     * that matches both columns instead of the single key column.
     */
    private final DBServiceCache<Pair<Integer, Integer>, innkjopstathodeObject> purchaseStatCache = new DBServiceCache<Pair<Integer, Integer>, innkjopstathodeObject>("hodeid", innkjopstathodeObject.class) {

        @Override
        protected String buildWhereForKey(Pair<Integer, Integer> key) {
            return "innkjopstathode." + "INNKJOPSTATHODEID" + '=' + key.getFirst() + " and innkjopstathode." + "JOURNALNR" + '=' + key.getSecond();
        }
    };

    /**
     * Runs the write-back in a fixed order: FIFO record costs, log, item cost, movements,
     * accounting. The order matters because the value returned by updateVare is passed on as the
     * price of every movement.
     */
    public void adjustRecords(final List<FifoCostAdjustmentModel> models) {
        try {
            DBService<varefifoObject> dbService = new DBService<varefifoObject>(varefifoObject.class);

            for (FifoCostAdjustmentModel m : models) {
                // Skips models with no unit cost change. compareTo ignores scale, so a change of
                // 0.00 also counts as none. Logging and the later steps still receive the full
                // list.
                if (m.getUnitCostChange() != null && m.getUnitCostChange().compareTo(BigDecimal.ZERO) != 0) {
                    for (varefifoObject v : m.getFifoRecords()) {
                        v.setKostpris(m.getNewCostPerUnit());
                        dbService.lagre(v);
                    }
                }
            }

            createGarrevexLog(models);
            BigDecimal updateVare = updateVare(models);
            createVarebevegelse(models, updateVare);
            accountingAdjustment(models);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs only when the client's inventorySettings has inventoryChange set. It sums costChange
     * over all models and hands one adjustment record, built from the last model's vareid and the
     * current date, to doBeholdingsendring together with that total. Example: cost changes of 50
     * and -20 are posted once as 30.
     */
    private void accountingAdjustment(List<FifoCostAdjustmentModel> models) throws Exception {
        //Do pricechange in accounting

        if (ConfigUtil.getClientConfig(false, false, "inventorySettings", InventorySettings.class).isInventoryChange()) {
            varejusteringObject lastAdjustment = null;

            BigDecimal total = BigDecimal.ZERO;

            for (FifoCostAdjustmentModel f : models) {
                varejusteringObject v = new varejusteringObject();
                v.setVareid(f.getVareid());
                v.setDato(new Date());
                total = total.add(f.getCostChange());
                lastAdjustment = v;
            }

            List<varejusteringObject> adjustments = new ArrayList<varejusteringObject>();

            adjustments.add(lastAdjustment);

            UpdateforbrukToRegnskap.doBeholdingsendring(adjustments, total);
        }
    }

    /**
     * Spreads the summed cost change over the item's stock quantity and adds the result to
     * kostprisveidfifo. The quantity is stock without purchase plus reserved without purchase,
     * minus quantity received but not yet booked. Example: change 30 with 100 + 20 - 10 = 110
     * units gives 30 / 110 = 0.27 after HALF_UP rounding to 2 decimals, so 10.00 becomes 10.27. It
     * returns the last written cost, or zero when there are no models or no matching item row.
     */
    private BigDecimal updateVare(List<FifoCostAdjustmentModel> models) {
        BigDecimal change = BigDecimal.ZERO;
        BigDecimal newKost = BigDecimal.ZERO;

        for (FifoCostAdjustmentModel f : models) {
            change = change.add(f.getCostChange());
        }

        // All models belong to the same merchandise, so only the first one is used
        Iterator<FifoCostAdjustmentModel> iterator = models.iterator();
        if (iterator.hasNext()) {
            FifoCostAdjustmentModel fifoCostAdjustmentModel = iterator.next();
            String vareid = fifoCostAdjustmentModel.getVareid();
            // Called before the item row is read, so the adjustment is added to the value the row
            // holds after this call.
            FifoKost.calculateNewPrice(vareid);

            DBService<varerObject> varerService = new DBService<varerObject>(varerObject.class);
            varerService.addPersistentWhere("vareid", vareid, "=");
            List<varerObject> result = varerService.getResult();

            for (varerObject object : result) {
                BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(vareid, -1).add(lager.getAntallReservertUtenInnkjop(vareid, -1));

                antLager = antLager.subtract(lager.antallMottattMenIkkeRegnskapsfort(vareid));

                BigDecimal adjust = change.divide(antLager, 2, RoundingMode.HALF_UP);
                newKost = object.getKostprisveidfifo().add(adjust);
                object.setKostprisveidfifo(newKost);

                varerService.lagre(object);
            }

        }

        return newKost;
    }

    /**
     * Writes one price-adjustment movement per model. The quantity, old and new unit cost and
     * value change come from that model, while bevegpris is the item-level cost from updateVare
     * and is the same on every row.
     */
    private void createVarebevegelse(List<FifoCostAdjustmentModel> models, BigDecimal newKost) {
        for (FifoCostAdjustmentModel fifoCostAdjustmentModel : models) {
            // A fresh service per model: ny() creates an empty movement that is filled in and then
            // saved by lagre.
            DBService service = new DBService(varebevegelseObject.class);
            service.ny();
            varebevegelseObject movement = (varebevegelseObject) service.getModel();
            movement.setBevegtxtid(vareUtil.bevegtxtid_prisjustering);

            BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(fifoCostAdjustmentModel.getVareid(), -1).add(lager.getAntallReservertUtenInnkjop(fifoCostAdjustmentModel.getVareid(), -1));
            movement.setNyantall(antLager);//TODO CHECK DOES ALL LIST ADJUST THE SAME VALUE? REMOVE RESERVED VALUES??

            movement.setNyinnkjop(lager.antallPaaInnkjop(fifoCostAdjustmentModel.getVareid(), -1));
            movement.setBevegantall(fifoCostAdjustmentModel.getUnits());
            movement.setLagerid(fifoCostAdjustmentModel.getStorageId());
            movement.setVareid(fifoCostAdjustmentModel.getVareid());
            movement.setBevegkost(fifoCostAdjustmentModel.getNewCostPerUnit());
            movement.setGammelkost(fifoCostAdjustmentModel.getOriginalCostPerUnit());
            movement.setBevegverdi(fifoCostAdjustmentModel.getCostChange());
            movement.setRegdato(new Timestamp(new Date().getTime()));
            movement.setBeskrivelse("Kostprisendring");
            movement.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_prisjustering));

            movement.setBevegpris(newKost);
            service.lagre(service.getModel());
        }

    }

    /**
     * Writes one price-change log entry per FIFO record, with the model's old and new unit cost
     * and that record's own quantity.
     */
    private void createGarrevexLog(List<FifoCostAdjustmentModel> models) {
        for (FifoCostAdjustmentModel fifoCostAdjustmentModel : models) {
            List<varefifoObject> fifoRecords = fifoCostAdjustmentModel.getFifoRecords();

            for (varefifoObject object : fifoRecords) {
                LogUtil.createFifopriceChange(object, fifoCostAdjustmentModel.getOriginalCostPerUnit(), fifoCostAdjustmentModel.getNewCostPerUnit(), object.getAntall(), object.getVareid());
            }
        }
    }

    /**
     * Loads the item's FIFO rows that have innkjopstatus 0 and groups them. Single quotes in the
     * id are doubled so they stay inside the SQL string literal.
     */
    public List<FifoCostAdjustmentModel> getAdjustmentModels(String merchandiseId) {
        DBService<varefifoObject> dbService = new DBService<varefifoObject>(varefifoObject.class);
        dbService.addPersistentWhere("varefifo." + "vareid" + " = " + "'" + String.valueOf(merchandiseId).replace("'", "''") + "'" + " and " + "innkjopstatus" + "=" + "0");
        List<varefifoObject> result = dbService.getResult();

        System.out.println("antall rader: " + result.size());

        List<FifoCostAdjustmentModel> models = groupRecords(result);

        return models;
    }

    /**
     * Null-tolerant product. It returns zero when either factor is null, so a group missing a cost
     * or quantity gets an original cost of zero.
     */
    static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        if (a != null && b != null) {
            return a.multiply(b);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Repeatedly takes the first remaining record as the seed of a new model, then sweeps the rest
     * and moves every matching record into it. Each record therefore ends up in exactly one model.
     * Example: A (head 5, 3 units, cost 10), B (same head, date, storage and cost, 2 units) and C
     * (head 5, cost 12) give the model {A, B} with 5 units and original cost 50, then the model
     * {C}.
     */
    private List<FifoCostAdjustmentModel> groupRecords(List<varefifoObject> result) {

        FifoCostAdjustmentModelNewCostPropertyListener listener = new FifoCostAdjustmentModelNewCostPropertyListener();

        List<FifoCostAdjustmentModel> models = new ArrayList<FifoCostAdjustmentModel>();

        // Works on a copy because the iterator removes records as they are placed, leaving the
        // caller's list untouched.
        List<varefifoObject> copy = new ArrayList<varefifoObject>(result);
        while (!copy.isEmpty()) {

            FifoCostAdjustmentModel modelToInvestigate = null;
            BigDecimal units = BigDecimal.ZERO;
            Iterator<varefifoObject> it = copy.iterator();
            while (it.hasNext()) {
                varefifoObject v = it.next();

                if (modelToInvestigate == null) {
                    modelToInvestigate = createModel(v);
                    modelToInvestigate.getFifoRecords().add(v);
                    models.add(modelToInvestigate);
                    units = units.add(v.getAntall());
                    it.remove();
                } else {
                    if (belongToModel(modelToInvestigate, v)) {
                        units = units.add(v.getAntall());
                        modelToInvestigate.getFifoRecords().add(v);
                        it.remove();
                    }
                }
            }
            // The seed is never null here, because the outer loop only runs while records remain.
            // Original cost uses newCostPerUnit, which still equals the original unit cost at this
            // point.
            modelToInvestigate.setUnits(units);
            modelToInvestigate.setOriginalCost(multiply(modelToInvestigate.getUnits(), modelToInvestigate.getNewCostPerUnit()));
            modelToInvestigate.setNewCost(modelToInvestigate.getOriginalCost());
            modelToInvestigate.setUnitCostChange(BigDecimal.ZERO);
            modelToInvestigate.setCostChange(BigDecimal.ZERO);
            modelToInvestigate.setPercentChange(BigDecimal.ZERO);
        }

        // Listeners are attached only after the initial setters ran, so those first values do not
        // trigger the shared listener.
        for (FifoCostAdjustmentModel m : models) {
            m.addPropertyChangeListener(listener);
        }

        return models;
    }

    /**
     * Looks up the purchase head by hodeid and falls back to the stat head keyed by hodeid and
     * journalnr. The purchase number is taken from whichever is found and stays 0 if neither is.
     * Original and new unit cost both start at the record's kostpris.
     */
    private FifoCostAdjustmentModel createModel(varefifoObject v) {
        FifoCostAdjustmentModel fifoCostAdjustmentModel = new FifoCostAdjustmentModel();
        fifoCostAdjustmentModel.setInDate(v.getMotattdato());
        fifoCostAdjustmentModel.setVareid(v.getVareid());
        hodeObject hode = purchaseCache.get(v.getHodeid());
        fifoCostAdjustmentModel.purchaseHead = hode;
        if (hode == null) {
            innkjopstathodeObject statHode = purchaseStatCache.get(new Pair<Integer, Integer>(v.getHodeid(), v.getJournalnr()));
            fifoCostAdjustmentModel.purchaseStatHead = statHode;
            if (statHode != null) {
                fifoCostAdjustmentModel.setPurchaseNumber(statHode.getOrdrenr());
            }
        } else {
            fifoCostAdjustmentModel.setPurchaseNumber(hode.getOrdrenr());
        }

        fifoCostAdjustmentModel.setStorageId(v.getLagerid());
        fifoCostAdjustmentModel.setStorageName(RecordNameUtil.getLagerNavn(v.getLagerid()));
        fifoCostAdjustmentModel.setStorageIdAndName(fifoCostAdjustmentModel.getStorageId() + " - " + fifoCostAdjustmentModel.getStorageName());
        fifoCostAdjustmentModel.setOriginalCostPerUnit(v.getKostpris());
        fifoCostAdjustmentModel.setNewCostPerUnit(v.getKostpris());
        return fifoCostAdjustmentModel;
    }

    /**
     * Decides membership by which head the model found. With a purchase head the hodeid must
     * match. With a stat head both hodeid and journalnr must match. Without either, only records
     * with hodeid 0 match. In every case the received date, storage id and unit cost must also be
     * equal, and cost uses compareTo so 10 and 10.00 match.
     */
    private boolean belongToModel(FifoCostAdjustmentModel modelToInvestigate, varefifoObject v) {
        if (modelToInvestigate.purchaseHead != null) {
            return modelToInvestigate.purchaseHead.getHodeid() == v.getHodeid() && modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 && modelToInvestigate.getStorageId() == v.getLagerid() && modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        } else if (modelToInvestigate.purchaseStatHead != null) {
            return modelToInvestigate.purchaseStatHead.getStathodeid() == v.getHodeid() && modelToInvestigate.purchaseStatHead.getJournalnr() == v.getJournalnr() && modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 && modelToInvestigate.getStorageId() == v.getLagerid() && modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        } else {
            return v.getHodeid() == 0 && modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 && modelToInvestigate.getStorageId() == v.getLagerid() && modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        }
    }

}
