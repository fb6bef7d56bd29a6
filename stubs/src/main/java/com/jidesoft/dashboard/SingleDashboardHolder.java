/*
 * Stand-in for com.jidesoft.dashboard.SingleDashboardHolder from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public class SingleDashboardHolder extends DashboardHolder {
}
