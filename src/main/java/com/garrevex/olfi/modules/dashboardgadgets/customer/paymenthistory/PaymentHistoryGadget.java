/*
 * Shows a customer's payment figures in a two-column table next to a large flag icon on a
 * dashboard gadget. When the customer changes, the gadget first lets the shared table model reload
 * its figures and work out a payment level. It then reads that level to pick the flag: yellow for
 * careful, red for warning and green otherwise. The table and the label both work from the one
 * model created in the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.paymenthistory;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class PaymentHistoryGadget extends GarrevexGadget implements CustomerChangeListener {
    
    private static final String name = "Betalings-status";
    private static final String description = "Viser kundens betaling-sstatus";
    private static final Icon icon = GarrevexIcons.getIcon(
            "images/16/money_envelope.png");
    private final PaymentHistoryTableModel tableModel;
    private final ZPanel panel = new ZPanel(new BorderLayout(2, 2));
    private final JLabel iconLabel = new JLabel();
    private final JTable informationTable;

    /**
     * Constructs the payment history gadget.
     */
    public PaymentHistoryGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/money_envelope.png"), icon);
        // Yellow is shown before any customer has been chosen, and customerChanged replaces it
        // once a payment level has been worked out.
        iconLabel.setIcon(GarrevexIcons.getIcon("images/48/flag_yellow.png"));        
        tableModel = new PaymentHistoryTableModel();
        informationTable = new PaymentHistoryTable(tableModel);

        // Wrapping the label keeps the icon at its own size in the west slot, while the table
        // takes the centre.
        panel.add(UiUtils.wrapInBorderLayoutPanels(iconLabel), BorderLayout.WEST);
        panel.add(informationTable);
        setContent(panel);
    }

    @Override
    public void customerChanged(String newCustomer) {
        if (tableModel != null) {
            // The model must be updated first, since getPaymentLevel only reflects the new
            // customer after the model's queries and level calculation have run.
            tableModel.customerChanged(newCustomer);
            if(tableModel.getPaymentLevel() == PaymentHistoryTableModel.CAREFULL_WITH_NEW_ORDERS) {
                iconLabel.setIcon(GarrevexIcons.getIcon("images/48/flag_yellow.png"));
            } else if(tableModel.getPaymentLevel() == PaymentHistoryTableModel.WARNING_WITH_NEW_ORDERS) {
                iconLabel.setIcon(GarrevexIcons.getIcon("images/48/flag_red.png"));
            } else {
                // Any other level, including NO_PROBLEMS_WITH_NEW_ORDERS, gets the green flag.
                iconLabel.setIcon(GarrevexIcons.getIcon("images/48/flag_green.png"));
            }
        }
    }
}
