/*
 * Read-only dashboard entry: an id typed as Object and a name, read through getters.
 */
package com.garrevex.restclient.quicksight.model;

public class DashboardSummary {
    private Object dashboardId;
    private String name;

    public Object getDashboardId() {
        return dashboardId;
    }

    public String getName() {
        return name;
    }

}
