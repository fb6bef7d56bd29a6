/*
 * Stand-in for JIDE's commercial alerts (com.jidesoft.alert), which no registry serves.
 * Alerts shown together: each new one shows above the ones already shown.
 */
package com.jidesoft.alert;

import java.util.ArrayList;
import java.util.List;

public class AlertGroup {

    private final List<Alert> alerts = new ArrayList<>();

    public void add(Alert alert) {
        alerts.add(alert);
        alert.group = this;
    }

    public void remove(Alert alert) {
        alerts.remove(alert);
        alert.group = null;
    }

    /** The height of the shown alerts of the group that came before the alert. */
    int heightBelow(Alert alert) {
        int h = 0;
        for (Alert a : alerts) {
            if (a == alert) {
                break;
            }
            if (a.isPopupVisible()) {
                h += a.getHeight();
            }
        }
        return h;
    }
}
