/*
 * Lists the current customer's orders in a bean table and lets the user open a row's order from
 * its popup menu. The table loads its rows through initializeRows, which reads currentCustomer, so
 * customerChanged stores the id before refreshing. After disposal the table reference is null, and
 * both refresh and customer changes then do nothing.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.order;

import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.dashboard2.gadgets.RefreshableGadget;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class CustomersOrderGadget extends RefreshableGadget<BeanTable<SimpleOrder>> implements CustomerChangeListener {

    private String currentCustomer = null;
    private final static String name = "Ordre";
    private final static String description = "Viser kundens ordre i tabellform";
    private final static Icon icon = GarrevexIcons.getIcon("images/16/edit.png");
    /**
     * This anonymous subclass ties row loading to the gadget's currentCustomer; with no customer,
     * the table holds an empty list.
     */
    private BeanTable<SimpleOrder> table = new BeanTable<SimpleOrder>("customerOrders", new SimpleOrder()) {
        @Override
        public List initializeRows() {
            if (currentCustomer == null) {
                return new ArrayList<SimpleOrder>();
            }
            return SimpleOrderFactory.createSimpleOrdersForCustomer(currentCustomer);
        }
    };

    public CustomersOrderGadget() {
        super(CustomersOrderGadget.name, CustomersOrderGadget.description, GarrevexIcons.getIcon("images/32/edit.png"), CustomersOrderGadget.icon);
        table.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable sourceTable, JPopupMenu popup, int clickingRow, int clickingColumn) {
                try {
                    // The order comes from the table's selection, not from clickingRow; when
                    // getSelectedObject throws NotFoundException, the catch below leaves the popup
                    // without an entry.
                    SimpleOrder order = table.getSelectedObject();
                    // Orders whose status is 500 get no open entry.
                    if (order.getOrderStatus() != 500) {
                        popup.add(new OpenOrderAction(table.getSelectedObject().getHodeid()));
                    }
                } catch (NotFoundException ex) {
                }
            }
        });
        setContent(table);
    }

    @Override
    public void refresh() {
        if (table != null) {
            table.refresh();
            table.repaint();
            table.revalidate();
        }
    }

    @Override
    public void customerChanged(String newCustomer) {
        this.currentCustomer = newCustomer;
        if (table != null) {
            table.refresh();
            table.repaint();
            table.revalidate();
        }
    }

    class OpenOrderAction extends AbstractAction {

        /**
         * Value used both as the hodeid filter on the form and as the id passed to hente.
         */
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
                // The persistent where clause ties the form to this single hodeid; it is added
                // before activate, and the data is fetched with hente only after activation.
                form.data.addPersistentWhere("hodeid", hodeid, "=");
                form.activate();
                form.data.hente(4, hodeid);
                UpdateManager.INSTANCE.setCurrentView(form);
            } catch (OrderLockerUtil.OrderLockedException ex) {
                // A locked order is reported in an error dialog carrying the exception message,
                // and the current view is not switched because setCurrentView is never reached.
                MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
            }
        }
    }

    @Override
    public void disposeGadgetComponent(GadgetComponent component) {
        super.disposeGadgetComponent(component);
        // The null checks in refresh and customerChanged exist for this dropped reference.
        table = null;
    }
}
