/*
 * Shows the current customer's orders in a GarrevexTable held by a ProgressPanel subclass, with a
 * popup entry that opens an order. The gadget keeps no customer itself: customerChanged hands the
 * id to the view, whose setter stores it and refreshes at once. initializeContent builds a new
 * table from a fresh order lookup for whatever id is stored, or an empty label when none is.
 * Refreshing the gadget only refreshes the view.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.order;

import com.jidesoft.dashboard.GadgetComponent;
import com.garrevex.gui.components.dashboard2.gadgets.RefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Order gadget built on a GarrevexTable inside a progress panel; the view is rebuilt whenever the
 * customer changes.
 */
public class CustomersOrdersGadget extends RefreshableGadget<CustomersOrdersGadget.CustomersOrdersGadgetView> implements CustomerChangeListener {

    private final static String name = "Ordre";
    private final static String description = "Viser kundens ordre i tabellform";
    private final static Icon icon = GarrevexIcons.getIcon("images/16/edit.png");
    /**
     * One view instance lives for the whole gadget; only its customerId changes.
     */
    private final CustomersOrdersGadgetView customersOrdersGadgetView = new CustomersOrdersGadgetView();

    public CustomersOrdersGadget() {
        super(CustomersOrdersGadget.name, CustomersOrdersGadget.description, GarrevexIcons.getIcon("images/32/edit.png"), CustomersOrdersGadget.icon);
        setContent(customersOrdersGadgetView);
    }

    @Override
    public void refresh() {
        customersOrdersGadgetView.refresh();
    }

    @Override
    public void customerChanged(String newCustomer) {
        customersOrdersGadgetView.setCustomerId(newCustomer);
    }

    public static class CustomersOrdersGadgetView extends ProgressPanel implements Refreshable {

        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        /**
         * Storing the id and refreshing happen in one step, so setting the same id again still
         * refreshes.
         */
        public void setCustomerId(String customerId) {
            this.customerId = customerId;
            refresh();
        }

        @Override
        public Component initializeContent() {
            // Null means no customer has been chosen; an empty string would still reach the order
            // lookup.
            if (customerId != null) {
                ArrayList<SimpleOrder> createSimpleOrdersForCustomer = SimpleOrderFactory.createSimpleOrdersForCustomer(customerId);
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("simpleOrdersForCustomer");
                // The four visible columns are appended to the recipe in this order, orderNumber
                // first and invoiceAmount last.
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"orderNumber", "orderStatus", "orderDate", "invoiceAmount"}));
                // Every BigDecimal field of SimpleOrder is marked summable on the recipe before
                // the table is created from it.
                GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, SimpleOrder.class);
                GarrevexTable<SimpleOrder> garrevexTablePresenter = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, createSimpleOrdersForCustomer, new SimpleOrder());
                garrevexTablePresenter.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SimpleOrder>() {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<SimpleOrder> selectionData) {
                        // The menu is built from the focused row rather than from the whole
                        // selection; a row with status 500 gets no open entry.
                        SimpleOrder focusedRow = selectionData.getFocusedRow();
                        if (focusedRow.getOrderStatus() != 500) {
                            menu.add(new OpenOrderAction(focusedRow.getHodeid()));
                        }
                    }
                });
                // Only the table's view component is returned; the presenter itself is not kept in
                // any field.
                return garrevexTablePresenter.getView();
            }
            return new JLabel("");
        }

        @Override
        public void refresh() {
            // setProgressStarted(false) is called before revalidate and repaint, and this method
            // is also reached through setCustomerId on every customer change.
            setProgressStarted(false);
            revalidate();
            repaint();
        }

        @Override
        public boolean isRefreshable() {
            return true;
        }
    }

    /**
     * This class is static and public so the static view's menu customizer can create it without
     * an enclosing gadget instance.
     */
    public static class OpenOrderAction extends AbstractAction {

        private int hodeid;

        public OpenOrderAction(int hodeid) {
            this.hodeid = hodeid;
            putValue(Action.NAME, "Åpne Ordre");
            putValue(Action.SHORT_DESCRIPTION, "Gå til Ordre");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                OrdreForm form = new OrdreForm(true);
                // The form is limited to this hodeid before activation and loaded with hente
                // afterwards. A lock raised on the way skips setCurrentView and shows the message
                // instead.
                form.data.addPersistentWhere("hodeid", hodeid, "=");
                form.activate();
                form.data.hente(4, hodeid);
                UpdateManager.INSTANCE.setCurrentView(form);
            } catch (OrderLockerUtil.OrderLockedException ex) {
                MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
            }
        }
    }

    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
        // Only the base disposal runs; the view keeps its customerId and its content.
        super.disposeGadgetComponent(component);
    }
}
