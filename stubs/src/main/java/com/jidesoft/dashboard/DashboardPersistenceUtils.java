/*
 * Stand-in for com.jidesoft.dashboard.DashboardPersistenceUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public final class DashboardPersistenceUtils {
}
