/*
 * Stores a row's produced percentage in the config property store, keyed by the bean id in the
 * "ProjectBalance" group, and reads it back.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.core.config.ConfigManager;

import java.math.BigDecimal;

public class ProjectBalanceBeanPercentageSaver {

    public static void saveNewPercentage(ProjectBalanceBean bean) {
        BigDecimal d = bean.getProducedPercentage();
        if (d == null){
         d = BigDecimal.ZERO;
        }
        // A null percentage is stored as the text "0".
        ConfigManager.getPropertyStore().putValue(false, false, bean.getId(), d.toString(), "ProjectBalance");
    }

    public static BigDecimal getSavedPercentage(ProjectBalanceBean bean) {
        try {
            return new BigDecimal(ConfigManager.getPropertyStore().getValueNotNull(false, false, bean.getId(), "ProjectBalance", "0"));
        } catch (Exception e) {
            // Any failure, including stored text that does not parse, yields zero.
            return BigDecimal.ZERO;
        }
    }
}
