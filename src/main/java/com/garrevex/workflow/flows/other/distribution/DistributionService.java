/*
 * Builds, loads, checks, stores and applies percentage distributions, each a header with lines.
 * New models get one 100% line pointing at the first account id found. Loading reads each header's
 * lines by a filter on its id. Saving writes the header first and then replaces all of its lines.
 * Splitting an amount follows the line order and gives the rounding remainder to the last line.
 */
package com.garrevex.workflow.flows.other.distribution;

import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DistributionService {

    /**
     * The suggested id can be null when no account row exists, and the single line is wrapped in a
     * resizable list so callers can add more lines.
     */
    public static DistributionModel createModel() {
        regnskapfordelinghodeObject hode = new regnskapfordelinghodeObject();
        regnskapfordelinglinjeObject linje = new regnskapfordelinglinjeObject();
        linje.setPercentage(new BigDecimal("100"));
        String suggestedId = DistributionTypeService.getSuggestedId(DistributionType.ACCOUNT);
        linje.setDim_id(suggestedId);
        return new DistributionModel(hode, new ArrayList<>(Arrays.asList(linje)));
    }

    /**
     * Issues one line query per header, so the number of queries grows with the number of headers.
     */
    public static List<DistributionModel> getAllDistributions() {
        List<regnskapfordelinghodeObject> all = EntityService.getAll(regnskapfordelinghodeObject.class);
        List<DistributionModel> models = new ArrayList<>();
        for (regnskapfordelinghodeObject r : all) {
            List<regnskapfordelinglinjeObject> all1 = EntityService.getAll(regnskapfordelinglinjeObject.class, "regnskapfordelinghodeid=" + r.getRegnskapfordelinghodeid());
            models.add(new DistributionModel(r, all1));
        }
        return models;
    }

    public static boolean validateModel(DistributionModel model) {
        return validateLines(model.getLinje());
    }

    /**
     * The sum must equal 100 exactly; compareTo ignores scale, so 100.00 passes, while an empty
     * list sums to 0 and fails.
     */
    private static boolean validateLines(List<regnskapfordelinglinjeObject> lines) {
        BigDecimal percent = BigDecimal.ZERO;
        for (regnskapfordelinglinjeObject l : lines) {
            percent = percent.add(l.getPercentage());
        }
        return percent.compareTo(new BigDecimal("100")) == 0;
    }

    /**
     * The header is saved before anything else because its id is needed both to delete the old
     * lines and to link the new ones.
     */
    public static void saveModel(DistributionModel model) {
        EntityService.save(model.getHode());
        try (jData sql = new jData()) {
            Object[] params = {model.getHode().getRegnskapfordelinghodeid()};
            sql.updatePreparedStatment("delete from regnskapfordelinglinje where regnskapfordelinglinje.regnskapfordelinghodeid=?", params);
        } catch (SQLException ex) {
            // On failure the header stays saved but no lines are written, and the caller is not
            // told.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return;
        }
        for (regnskapfordelinglinjeObject r : model.getLinje()) {
            r.setRegnskapfordelinghodeid(model.getHode().getRegnskapfordelinghodeid());
            // The key and hash are cleared before each save because the rows these lines came from
            // were just deleted.
            r.setDbkey(null);
            r.setOrginalHash(null);
            EntityService.save(r);
        }
    }

    /**
     * Returns null when no header has this id, rather than a model with no lines.
     */
    public static DistributionModel getModel(int id) {
        regnskapfordelinghodeObject get = EntityService.get(regnskapfordelinghodeObject.class, id);
        if (get != null) {
            List<regnskapfordelinglinjeObject> all1 = EntityService.getAll(regnskapfordelinglinjeObject.class, "regnskapfordelinghodeid=" + id);
            return new DistributionModel(get, all1);
        } else {
            return null;
        }
    }

    /**
     * Each line except the last gets amount × percentage / 100, rounded half-up to 2 decimals;
     * e.g. 10 over 33.33/33.33/33.34 gives 3.33, 3.33, then 3.34 as the remainder.
     */
    public static Map<regnskapfordelinglinjeObject, BigDecimal> distributeAmount(DistributionModel d, BigDecimal amountToDistribute) {
        List<regnskapfordelinglinjeObject> linje = d.getLinje();
        Map<regnskapfordelinglinjeObject, BigDecimal> map = new LinkedHashMap<>();
        BigDecimal usedAmount = BigDecimal.ZERO;
        Iterator<regnskapfordelinglinjeObject> iterator = linje.iterator();
        while (iterator.hasNext()) {
            regnskapfordelinglinjeObject next = iterator.next();
            if (iterator.hasNext()) {
                // A zero-percent line is left out of the map unless it is the last line, which
                // always receives the remainder.
                if (next.getPercentage().signum() == 0) {
                    continue;
                } else {
                    BigDecimal divide = amountToDistribute.multiply(next.getPercentage()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                    map.put(next, divide);
                    usedAmount = usedAmount.add(divide);
                }
            } else {
                // The last line takes the remainder so rounding never loses or adds to the total
                map.put(next, amountToDistribute.subtract(usedAmount));
            }
        }
        return map;
    }
}
