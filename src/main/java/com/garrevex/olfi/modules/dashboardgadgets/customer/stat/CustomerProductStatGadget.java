/*
 * Dashboard gadget showing a table of the products the current customer bought over the last two
 * years. Each customer change or refresh rebuilds the whole content pane, which creates a fresh
 * order history component from the stored customer id and a newly computed date range.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.stat;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.ordre.orderhistory.OrderHistoryComponent;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;

public class CustomerProductStatGadget extends LazyRefreshableGadget implements
        CustomerChangeListener {

    /**
     * Stays -1 until a numeric customer id arrives; the pane built in the constructor uses this
     * value.
     */
    private int currentCustomerId = -1;
    private static final String name = "Varestatistikk";
    private static final String description = "Viser kundens varekjøp siste 2 år";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/package.png");

    private kundeObject kunde;


    public CustomerProductStatGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/package.png"), icon);
        setContent(createContentPane());
    }

    public Component createContentPane() {
        // The period runs from two years ago up to now, taken when the pane is built: e.g. built
        // in 2024, it starts in 2022, as the description says.
        Calendar cal = Calendar.getInstance();
        Date toDate = cal.getTime();
        cal.add(Calendar.YEAR, -2);
        Date fromDate = cal.getTime();
        OrderHistoryComponent orderHistoryTable = new OrderHistoryComponent(currentCustomerId, fromDate, toDate, false) {

            @Override
            protected GarrevexTableRecipe createReceipt(String id) {
                GarrevexTableRecipe createReceipt = super.createReceipt("InvoiceHistoryTableStat");
                createReceipt.getVisibleColumnsInOrder().remove("numbersToPurchase");
                createReceipt.getEditableColumns().clear();
                return createReceipt;
            }

        };

        return orderHistoryTable;
    }

    private JLabel getHeader(String text) {
        JLabel label = new JLabel(text);
        label.setForeground(Color.WHITE);
        label.setBackground(Color.GRAY);
        label.setOpaque(true);
        return label;
    }


    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
        super.disposeGadgetComponent(component);
    }

    @Override
    public void customerChanged(String newCustomerId) {
        // The id is stored only after parsing succeeds, so an empty or non-numeric id prints the
        // stack trace and leaves the previous customer and pane in place.
        try {
            int id = Integer.parseInt(newCustomerId);
            currentCustomerId = id;
            setContent(createContentPane());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public boolean isRefreshable() {
        return true;
    }

    /**
     * Rebuilding recomputes the two-year window from the current time, so a dashboard left open
     * moves its range forward on each refresh.
     */
    @Override
    public void refresh() {
        setContent(createContentPane());
    }

}
