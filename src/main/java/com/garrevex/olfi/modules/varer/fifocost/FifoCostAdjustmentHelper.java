/*
 * Loads an item's FIFO stock lots with innkjopstatus 0 and groups them into adjustment models;
 * after new unit costs are edited on those models, it writes the changes back. getAdjustmentModels
 * must come first, since adjustRecords reads each model's lots and cost fields. adjustRecords
 * saves changed lots, logs each lot's price change, recalculates the item's FIFO cost, records
 * stock movements and, when inventory-change accounting is on, posts one accounting adjustment.
 * The two caches serve the purchase-head lookups made while building models.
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

    private final DBServiceCache<Integer, hodeObject> purchaseCache = new DBServiceCache<Integer, hodeObject>("hodeid", hodeObject.class);
    /**
     * Fallback for lots whose head is not found in purchaseCache; keyed by head id and journal
     * number, and the where clause uses both.
     */
    private final DBServiceCache<Pair<Integer, Integer>, innkjopstathodeObject> purchaseStatCache = new DBServiceCache<Pair<Integer, Integer>, innkjopstathodeObject>("hodeid", innkjopstathodeObject.class) {
        @Override
        protected String buildWhereForKey(Pair<Integer, Integer> key) {
            return "innkjopstathode.INNKJOPSTATHODEID=" + key.getFirst() + " and innkjopstathode.JOURNALNR=" + key.getSecond();
        }
    };

    /**
     * Only models with a non-null, non-zero unit cost change get their lots rewritten, but
     * logging, item cost, movements and accounting run over every model. Any exception is printed
     * and swallowed, so the caller is not told of a failure.
     */
    public void adjustRecords(List<FifoCostAdjustmentModel> models) {
        try {
            DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
            List<varefifoObject> lagreliste = new ArrayList<>();
            for (FifoCostAdjustmentModel m : models) {
                // compareTo rather than equals, so 0 and 0.00 both count as no change.
                if (m.getUnitCostChange() != null && m.getUnitCostChange().compareTo(BigDecimal.ZERO) != 0) {
                    for (varefifoObject v : m.getFifoRecords()) {
                        v.setKostpris(m.getNewCostPerUnit());
                        lagreliste.add(v);
                    }
                }

            }
            dbService.lagre(lagreliste);
            createGarrevexLog(models);
            // Order matters: the FIFO cost returned here is passed into every movement record as
            // its price.
            BigDecimal updateVare = updateVare(models);
            createVarebevegelse(models, updateVare);
            accountingAdjustment(models);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums costChange over all models into one total and posts it together with a list holding a
     * single varejustering record, the one built for the last model, dated now.
     */
    private void accountingAdjustment(List<FifoCostAdjustmentModel> models) throws Exception {
        if (ConfigUtil.getClientConfig(false, false, "inventorySettings", InventorySettings.class).isInventoryChange()) {

            varejusteringObject lastAdjustment = null;

            BigDecimal total = BigDecimal.ZERO;
            for (FifoCostAdjustmentModel model : models) {
                varejusteringObject adjustment = new varejusteringObject();
                adjustment.setVareid(model.getVareid());
                adjustment.setDato(new Date());
                total = total.add(model.getCostChange());
                lastAdjustment = adjustment;
            }
            List<varejusteringObject> adjustments = new ArrayList<>();
            adjustments.add(lastAdjustment);
            UpdateforbrukToRegnskap.doBeholdingsendring(adjustments, total);
        }
    }

    /**
     * Sums the cost change of every model, then, for the first model's item only (the loop ends
     * with break), runs FifoKost and spreads that total over units on hand plus reserved, minus
     * units received but not yet posted, rounded to 2 decimals. Example: a total change of 50.00
     * over 40 units adds 1.25 to kostprisveidfifo. Returns the new cost of the last matching item
     * row, or zero when there is no model or row.
     */
    private BigDecimal updateVare(List<FifoCostAdjustmentModel> models) {

        BigDecimal change = BigDecimal.ZERO;
        BigDecimal newKost = BigDecimal.ZERO;
        for (FifoCostAdjustmentModel model : models) {
            change = change.add(model.getCostChange());
        }
        for (FifoCostAdjustmentModel fifoCostAdjustmentModel : models) {
            String vareid = fifoCostAdjustmentModel.getVareid();
            FifoKost.calculateNewPrice(vareid);
            DBService<varerObject> dbService = new DBService<>(varerObject.class);
            dbService.addPersistentWhere("vareid", vareid, "=");
            List<varerObject> result = dbService.getResult();
            for (varerObject object : result) {
                BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(vareid, -1).add(lager.getAntallReservertUtenInnkjop(vareid, -1));
                antLager = antLager.subtract(lager.antallMottattMenIkkeRegnskapsfort(vareid));
                BigDecimal adjust = change.divide(antLager, 2, RoundingMode.HALF_UP);
                newKost = object.getKostprisveidfifo().add(adjust);
                object.setKostprisveidfifo(newKost);
            }
            dbService.lagre(result);
            break;
        }
        return newKost;
    }

    /**
     * Builds one price-adjustment movement per model: quantity and storage from the model, old and
     * new unit cost, the cost change as value and newKost as price. Stock counts are read live for
     * each item, and all movements are saved in one call.
     */
    private void createVarebevegelse(List<FifoCostAdjustmentModel> models, BigDecimal newKost) {
        List<varebevegelseObject> lagrelist = new ArrayList<>();
        DBService saveService = new DBService<>(varebevegelseObject.class);

        for (FifoCostAdjustmentModel fifoCostAdjustmentModel : models) {
            // Each movement comes from its own service's ny()/getModel pair; the separate
            // saveService stores the collected list.
            DBService<varebevegelseObject> service = new DBService<>(varebevegelseObject.class);
            service.ny();
            varebevegelseObject movement = service.getModel();
            movement.setBevegtxtid(vareUtil.bevegtxtid_prisjustering);
            BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(fifoCostAdjustmentModel.getVareid(), -1).add(lager.getAntallReservertUtenInnkjop(fifoCostAdjustmentModel.getVareid(), -1));
            movement.setNyantall(antLager);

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
            lagrelist.add(service.getModel());


        }
        saveService.lagre(lagrelist);

    }

    /**
     * Logs one entry per FIFO lot with the model's original and new unit cost and the lot's own
     * quantity, also for models whose cost did not change.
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
     * The number of rows found is printed to standard output before grouping.
     */
    public List<FifoCostAdjustmentModel> getAdjustmentModels(String merchandiseId) {
        DBService<varefifoObject> dbService = new DBService<>(varefifoObject.class);
        // Doble apostrofer så id-en ikke kan avslutte SQL-strengen
        String escapedId = merchandiseId == null ? null : merchandiseId.replace("'", "''");
        dbService.addPersistentWhere("varefifo.vareid = '" + escapedId + "' and " + "innkjopstatus" + "=0");
        List<varefifoObject> result = dbService.getResult();

        System.out.println("antall rader: " + result.size());
        List<FifoCostAdjustmentModel> models = groupRecords(result);
        return models;

    }

    /**
     * A missing factor yields zero instead of an exception, e.g. units 10 with a null cost gives
     * 0.
     */
    static BigDecimal multiply(BigDecimal left, BigDecimal right) {
        if (left == null || right == null) {
            return BigDecimal.ZERO;
        }

        return left.multiply(right);
    }

    /**
     * Each outer pass takes the first remaining lot as the seed of a new model and sweeps the
     * rest, moving every lot that belongToModel matches and removing it from the copy, so each lot
     * lands in exactly one model. Example: A (head 5, 3 units), B (head 7), C (head 5, same date,
     * storage and cost, 2 units) give {A, C} with 5 units and {B}.
     */
    private List<FifoCostAdjustmentModel> groupRecords(List<varefifoObject> result) {
        FifoCostAdjustmentModelNewCostPropertyListener listener = new FifoCostAdjustmentModelNewCostPropertyListener();
        List<FifoCostAdjustmentModel> models = new ArrayList<FifoCostAdjustmentModel>();
        // Kopier først fifo-list
        List<varefifoObject> copy = new ArrayList<varefifoObject>(result);

        // Første gjenværende post starter en ny modell; øvrige poster som hører til den flyttes inn i samme modell
        while (!copy.isEmpty()) {
            FifoCostAdjustmentModel modelToInvestigate = null;
            BigDecimal units = BigDecimal.ZERO;
            for (Iterator<varefifoObject> it = copy.iterator();it.hasNext();) {
                varefifoObject v = it.next();
                if (modelToInvestigate == null) {
                    modelToInvestigate = createModel(v);
                    modelToInvestigate.getFifoRecords().add(v);
                    models.add(modelToInvestigate);
                    units = units.add(v.getAntall());
                    it.remove();
                } else {
                    boolean belongToModel = belongToModel(modelToInvestigate, v);
                    if (belongToModel) {
                        units = units.add(v.getAntall());
                        modelToInvestigate.getFifoRecords().add(v);
                        it.remove();
                    }
                }
            }
            modelToInvestigate.setUnits(units);
            // newCostPerUnit still equals the original unit cost from createModel, so e.g. 5 ×
            // 12.00 = 60.00; new cost starts equal and all change fields start at zero.
            modelToInvestigate.setOriginalCost(multiply(modelToInvestigate.getUnits(), modelToInvestigate.getNewCostPerUnit()));
            modelToInvestigate.setNewCost(modelToInvestigate.getOriginalCost());
            modelToInvestigate.setUnitCostChange(BigDecimal.ZERO);
            modelToInvestigate.setCostChange(BigDecimal.ZERO);
            modelToInvestigate.setPercentChange(BigDecimal.ZERO);

        }


        // The listener is attached only after every field is initialised, so the setters above do
        // not trigger it; one listener instance serves all models.
        for (FifoCostAdjustmentModel m : models) {
            m.addPropertyChangeListener(listener);
        }
        return models;
    }

    /**
     * Seeds a model from one lot, taking both unit costs from its kostpris. The purchase number
     * comes from the purchase head if found, else from the statistics head, else stays unset.
     */
    private FifoCostAdjustmentModel createModel(varefifoObject v) {
        FifoCostAdjustmentModel fifoCostAdjustmentModel = new FifoCostAdjustmentModel();
        fifoCostAdjustmentModel.setInDate(v.getMotattdato());
        fifoCostAdjustmentModel.setVareid(v.getVareid());
        hodeObject head = purchaseCache.get(v.getHodeid());
        fifoCostAdjustmentModel.purchaseHead = head;
        if (head == null) {
            innkjopstathodeObject statHead = purchaseStatCache.get(new Pair(v.getHodeid(), v.getJournalnr()));
            fifoCostAdjustmentModel.purchaseStatHead = statHead;
            if (statHead != null) {
                fifoCostAdjustmentModel.setPurchaseNumber(statHead.getOrdrenr());
            }
        } else {
            fifoCostAdjustmentModel.setPurchaseNumber(head.getOrdrenr());
        }
        fifoCostAdjustmentModel.setStorageId(v.getLagerid());
        fifoCostAdjustmentModel.setStorageName(RecordNameUtil.getLagerNavn(v.getLagerid()));
        fifoCostAdjustmentModel.setStorageIdAndName(fifoCostAdjustmentModel.getStorageId() + " - " + fifoCostAdjustmentModel.getStorageName());
        fifoCostAdjustmentModel.setOriginalCostPerUnit(v.getKostpris());
        fifoCostAdjustmentModel.setNewCostPerUnit(v.getKostpris());

        return fifoCostAdjustmentModel;
    }

    /**
     * A lot joins a model only when received date, storage and unit cost match the seed's; the
     * head rule follows whichever head the seed found: same purchase head id, same statistics head
     * id and journal number, or a head id of 0.
     */
    private boolean belongToModel(FifoCostAdjustmentModel modelToInvestigate, varefifoObject v) {
        if (modelToInvestigate.purchaseHead != null) {
            return modelToInvestigate.purchaseHead.getHodeid() == v.getHodeid() &&
                    modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 &&
                    modelToInvestigate.getStorageId() == v.getLagerid() &&
                    modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        } else if (modelToInvestigate.purchaseStatHead != null) {
            return modelToInvestigate.purchaseStatHead.getStathodeid() == v.getHodeid() &&
                    modelToInvestigate.purchaseStatHead.getJournalnr() == v.getJournalnr() &&
                    modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 &&
                    modelToInvestigate.getStorageId() == v.getLagerid() &&
                    modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        } else {
            return v.getHodeid() == 0 &&
                    modelToInvestigate.getInDate().compareTo(v.getMotattdato()) == 0 &&
                    modelToInvestigate.getStorageId() == v.getLagerid() &&
                    modelToInvestigate.getOriginalCostPerUnit().compareTo(v.getKostpris()) == 0;
        }

    }


}
