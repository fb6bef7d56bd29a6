/*
 * Keeps the last producedPercentage recorded for each bean in one static map, storing null as
 * zero, and returns zero for a bean with no entry.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ProjectBalanceBeanPercentageSaver {

    /**
     * Keyed by bean identity, since ProjectBalanceBean does not override equals or hashCode.
     */
    static Map<ProjectBalanceBean, BigDecimal> map = new HashMap<>();

    public static void saveNewPercentage(ProjectBalanceBean bean) {
        BigDecimal d = bean.getProducedPercentage();
        if (d == null) {
            d = BigDecimal.ZERO;
        }

        map.put(bean, d);
    }

    public static BigDecimal getSavedPercentage(ProjectBalanceBean bean) {
        try {
            BigDecimal get = map.get(bean);
            if (get != null) {
                return get;
            }
            return BigDecimal.ZERO;
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
