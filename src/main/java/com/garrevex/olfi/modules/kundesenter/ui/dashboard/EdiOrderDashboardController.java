/*
 * Builds the dashboard for one EDI order. The constructor creates five order gadgets from the
 * order, keeps them in defaultGadgets and registers each with the gadget manager. It then
 * registers a contact person gadget and three customer information gadgets, each given one of the
 * order's customer ids. defaultSetup lays out only the five defaults in two columns; the four
 * customer gadgets are registered but not placed there.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons.SimpleContactPersonGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.CustomerInformationGadget;
import com.garrevex.olfi.modules.kundesenter.ui.EdiOrderDetails;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.AddressGadget;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.MasterOrder;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.OrderNotes;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.OrdreForsyningslinjeGadget;
import com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets.ShipmentGadget;

import java.util.ArrayList;
import java.util.List;

public class EdiOrderDashboardController extends DashboardController {

    public static final String DASHBOARD_ID = "ediOrderDashBoard";
    /**
     * The insertion order of this list decides each gadget's grid cell in defaultSetup, so
     * reordering the adds below moves gadgets on screen.
     */
    private final List<Gadget> defaultGadgets = new ArrayList<>();

    public EdiOrderDashboardController(Overlayable overlayPanel, EdiOrderDetails details) {
        super(DASHBOARD_ID);

        defaultGadgets.add(new AddressGadget(details.getEdiOrder()));
        defaultGadgets.add(new OrderNotes(details.getEdiOrder()));
        defaultGadgets.add(new MasterOrder(details.getEdiOrder()));
        defaultGadgets.add(new OrdreForsyningslinjeGadget(details.getEdiOrder()));
        defaultGadgets.add(new ShipmentGadget(details.getEdiOrder()));

        for (Gadget g : defaultGadgets) {
            getGadgetManager().addGadget(g);
        }

        // The three ids come from kundeid, levertkundeid and hentekundeid and are turned into
        // strings because customerChanged is called with a string id; each one feeds its own
        // gadget below.
        String kundeid = Integer.toString(details.getEdiOrder().getKundeid());
        String levert_kundeid = Integer.toString(details.getEdiOrder().getLevertkundeid());
        String ultimate_kundeid = Integer.toString(details.getEdiOrder().getHentekundeid());
        SimpleContactPersonGadget scpg = new SimpleContactPersonGadget();
        scpg.customerChanged(kundeid);
        getGadgetManager().addGadget(scpg);

        CustomerInformationGadget cig = new CustomerInformationGadget(true, "Fakturakundefakta");
        getGadgetManager().addGadget(cig);
        cig.customerChanged(kundeid);

        CustomerInformationGadget cigLevert = new CustomerInformationGadget(true, "Levertkundefakta");
        getGadgetManager().addGadget(cigLevert);
        cigLevert.customerChanged(levert_kundeid);

        CustomerInformationGadget cigUltimate = new CustomerInformationGadget(true, "Sluttkundefakta");
        getGadgetManager().addGadget(cigUltimate);
        cigUltimate.customerChanged(ultimate_kundeid);
    }

    @Override
    protected void defaultSetup() {
        setColumnCount(2);
        int i = 0;
        for (Gadget g : defaultGadgets) {
            // Cells fill row by row: gadget i goes to column i % 2 and row i / 2, so the five
            // defaults land at (0,0), (1,0), (0,1), (1,1) and (0,2) as column,row, leaving
            // ShipmentGadget alone on the third row.
            getGadgetManager().showGadget(g, getActiveDashboard(), i % 2, i / 2);
            i++;
        }

    }
}
