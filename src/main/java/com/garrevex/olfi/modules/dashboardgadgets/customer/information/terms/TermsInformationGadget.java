/*
 * Places a terms information table, backed by its own table model, in a panel that becomes the
 * gadget's content, and forwards every customer id it receives to that model.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JTable;

public class TermsInformationGadget extends GarrevexGadget implements CustomerChangeListener {

    private static final String name = "Betaling og levering";
    private static final String description = "Viser kundens betaling og leveringsinformasjon";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/mobilephone1.png");
    private final TermsInformationTableModel tableModel;
    private final JTable informationTable;

    public TermsInformationGadget() {
        super(TermsInformationGadget.name, TermsInformationGadget.description, GarrevexIcons.getIcon("images/32/wheel.png"), GarrevexIcons.getIcon("images/16/wheel.png"));
        setDescription(TermsInformationGadget.description);
        // The BorderLayout gaps are 2 pixels both ways; the table is added with no constraint,
        // which BorderLayout places in the centre.
        ZPanel panel = new ZPanel(new BorderLayout(2, 2));
        tableModel = new TermsInformationTableModel();
        informationTable = new TermsInformationTable(tableModel);
        panel.add(informationTable);
        setContent(panel);
    }

    @Override
    public void customerChanged(String newCustomer) {
        if (tableModel != null) {
            // The new id, null included, is passed on unchanged; the gadget keeps no copy of it.
            tableModel.customerChanged(newCustomer);
        }
    }
}
