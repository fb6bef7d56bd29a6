/*
 * Takes the dashboard layout in its constructor and keeps no state.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

public class RentDashboardController {
    RentDashboardController(RentDashboardLayout layout) {
    }
}
