/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * A dashboard holder with one dashboard.
 */
package com.jidesoft.dashboard;

public class SingleDashboardHolder extends DashboardHolder {

    public SingleDashboardHolder(String key) {
        super(key);
    }
}
