/*
 * Shows the current customer's address on the dashboard by putting an address label in a panel and
 * making that panel the gadget's content. Each customer change is passed straight on to the label,
 * and the gadget keeps no customer state of its own. The superclass receives a 32-pixel and a
 * 16-pixel version of the paragraph icon along with the name and description.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.address;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;

import javax.swing.Icon;

public class AddressInformationGadget extends GarrevexGadget implements CustomerChangeListener {

    private static final String name = "Adresse";
    private static final String description = "Viser kundens adresse";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/paragraph.png");
    private final AddressInformationLabel informationLabel;

    public AddressInformationGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/paragraph.png"), icon);
        final ZPanel panel = new ZPanel(new BorderLayout(2, 2));
        informationLabel = new AddressInformationLabel();
        panel.add(informationLabel);
        setContent(panel);
    }

    @Override
    public void customerChanged(String newCustomer) {
        if (informationLabel != null) {
            informationLabel.customerChanged(newCustomer);
        }
    }
}
