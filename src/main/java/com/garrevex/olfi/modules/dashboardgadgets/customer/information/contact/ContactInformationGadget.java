/*
 * Shows a customer's phone, mobile, fax, e-mail and website as a two-column table on the
 * dashboard. The content pane pairs a ContactInformationTableModel with a ContactInformationTable,
 * and customer changes go only to the model, which reloads the data and notifies the table. Both
 * icon arguments passed to the superclass are the same 16-pixel image.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

public class ContactInformationGadget extends GarrevexGadget implements CustomerChangeListener {

    private static final String name = "Kontaktinfomasjon";
    private static final String description = "Viser kundens kontaktinformasjon i tabellform";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/mobilephone1.png");
    private ContactInformationTableModel tableModel;
    private JTable informationTable;

    public ContactInformationGadget() {
        super(name, description, GarrevexIcons.getIcon("images/16/mobilephone1.png"), icon);
        setContent(createContentPane());
    }

    private Component createContentPane() {
        final ZPanel panel = new ZPanel(new BorderLayout(2, 2));
        tableModel = new ContactInformationTableModel();
        informationTable = new ContactInformationTable(tableModel);
        // The table is added directly rather than inside a scroll pane, so Swing shows no column
        // header; the model's column names are empty anyway.
        panel.add(informationTable);
        return panel;
    }

    @Override
    public void customerChanged(String newCustomer) {
        // tableModel is assigned while the constructor runs createContentPane.
        if (tableModel != null) {
            tableModel.customerChanged(newCustomer);
        }
    }
}
