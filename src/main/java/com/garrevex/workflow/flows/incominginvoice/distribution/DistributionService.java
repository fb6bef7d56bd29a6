/*
 * Creates, loads, validates, saves and splits percentage distributions, each made of a header and
 * its lines. Loading reads the header and then queries its lines by header id. Saving writes the
 * header, deletes every stored line for that header id and saves the model's lines again.
 * distributeAmount turns line percentages into amounts, rounding every line except the last to two
 * decimals and giving the last line the remainder, so the parts add up to the input.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution;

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
     * Starts a new distribution with one line at 100 percent. Its dim_id is the first ACCOUNT id
     * the database returns, or null when that table has no rows.
     */
    public static DistributionModel createModel() {
        regnskapfordelinghodeObject header = new regnskapfordelinghodeObject();
        regnskapfordelinglinjeObject line = new regnskapfordelinglinjeObject();
        line.setPercentage(new BigDecimal("100"));
        String suggestedId = DistributionTypeService.getSuggestedId(DistributionType.ACCOUNT);
        line.setDim_id(suggestedId);
        return new DistributionModel(
                header, 
                new ArrayList<>(Arrays.asList(line))
        );
    }
    
    /**
     * Runs one extra line query per header.
     */
    public static List<DistributionModel> getAllDistributions() {
        List<regnskapfordelinghodeObject> all = EntityService.getAll(regnskapfordelinghodeObject.class);
        List<DistributionModel> models = new ArrayList<>();
        
        for (regnskapfordelinghodeObject r : all) {
            List<regnskapfordelinglinjeObject> lines = EntityService.getAll(
                    regnskapfordelinglinjeObject.class, 
                    "regnskapfordelinghodeid=" + r.getRegnskapfordelinghodeid()
            );
            
            models.add(
                    new DistributionModel(r, lines)
            );
        }
        return models;
    }
    
    public static boolean validateModel(DistributionModel model) {
        if (!validateLines(model.getLinje())) return false;
        return true;
    }
    
    /**
     * The percentages must add up to exactly 100. compareTo ignores scale, so 60 plus 40.00
     * passes, while three lines of 33.33 (99.99) fail. An empty list sums to zero and fails.
     */
    private static boolean validateLines(List<regnskapfordelinglinjeObject> lines) {
        BigDecimal percent = BigDecimal.ZERO;
        for (regnskapfordelinglinjeObject l : lines) {
            percent = percent.add(l.getPercentage());
        }
        return percent.compareTo(new BigDecimal("100")) == 0;
    }
    
    public static void saveModel(DistributionModel model) {
        // The header id used for the delete and for the lines is read only after this save.
        EntityService.save(model.getHode());
        
        try(jData sql = new jData()) {
            String query = "delete from regnskapfordelinglinje where regnskapfordelinglinje.regnskapfordelinghodeid=?";
            Object[] params = new Object[1];
            params[0] = model.getHode().getRegnskapfordelinghodeid();
            // Removes every stored line for this header before the current lines are written back.
            sql.updatePreparedStatment(query, params);
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            // If the delete fails, the header stays saved but no lines are written.
            return;
        }
        
        for (regnskapfordelinglinjeObject r : model.getLinje()) {
            r.setRegnskapfordelinghodeid(model.getHode().getRegnskapfordelinghodeid());
            // The key and hash are cleared because the rows they referred to were just deleted.
            r.setDbkey(null);
            r.setOrginalHash(null);
            EntityService.save(r);
        }
    }
    
    public static DistributionModel getModel(int id) {
        regnskapfordelinghodeObject header = EntityService.get(
                regnskapfordelinghodeObject.class, 
                id
        );
        if (header != null) {
            List<regnskapfordelinglinjeObject> lines = EntityService.getAll(
                    regnskapfordelinglinjeObject.class,
                    "regnskapfordelinghodeid=" + id
            );
        
            return new DistributionModel(
                    header, 
                    lines
            );
        }
        
        // Returns null when no header has this id.
        return null;
    }

    /**
     * Example: an amount of 10 split by 33.33, 33.33 and 33.34 gives 3.33, 3.33 and then 10 − 6.66
     * = 3.34 for the last line. The LinkedHashMap keeps the lines in list order. An empty line
     * list gives an empty map.
     */
    public static Map<regnskapfordelinglinjeObject, BigDecimal> distributeAmount(
            DistributionModel d, 
            BigDecimal amountToDistribute
    ) {
        List<regnskapfordelinglinjeObject> linje = d.getLinje();
        
        Map<regnskapfordelinglinjeObject, BigDecimal> map = new LinkedHashMap<>();
            
        BigDecimal usedAmount = BigDecimal.ZERO;

        Iterator<regnskapfordelinglinjeObject> iterator = linje.iterator();
        while (iterator.hasNext()) {
            regnskapfordelinglinjeObject next = iterator.next();

            if (iterator.hasNext()) {
                // Zero-percent lines are left out of the map, except the last line, which is
                // always added.
                if (next.getPercentage().signum() == 0) continue;
                
                BigDecimal divide = amountToDistribute.multiply(next.getPercentage()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                map.put(next, divide);
                usedAmount = usedAmount.add(divide);
            } else {
                // The last line takes the remainder so rounding differences are not lost
                map.put(next, amountToDistribute.subtract(usedAmount));
            }
        }
        
        return map;
    }

}
