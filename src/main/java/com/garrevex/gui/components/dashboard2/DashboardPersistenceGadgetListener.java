/*
 * Listener that writes a dashboard's layout to preferences under a fixed config id whenever a
 * gadget event arrives with an id from 13199 to 13207 inclusive. Other ids are ignored.
 * DashboardController attaches it only after restoring state.
 */
package com.garrevex.gui.components.dashboard2;

import com.jidesoft.dashboard.DashboardHolder;
import com.jidesoft.dashboard.GadgetEvent;
import com.jidesoft.dashboard.GadgetListener;
import com.garrevex.gui.components.view.utils.DashboardUtils;

public class DashboardPersistenceGadgetListener implements GadgetListener {

    private final String configId;
    private final DashboardHolder dashboardHolder;

    public DashboardPersistenceGadgetListener(String configId, DashboardHolder dashboardHolder) {
        this.configId = configId;
        this.dashboardHolder = dashboardHolder;
    }

    @Override
    public void eventHappened(GadgetEvent e) {
        int id = e.getID();
        if ((id >= 13199) && (id <= 13207)) {
            //Save the dashboard for every gadget event id in this range
            DashboardUtils.saveDashboardPrefences(configId, dashboardHolder);
        } 
    }
}
