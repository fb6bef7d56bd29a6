/*
 * Provides a combo box of order statuses that are loaded once, at construction, from the ordretype
 * table: only rows with synlig = 1 and ordretypeid below 900, in the order the query returns them.
 * Each entry is an OrderStatus shown as "id - name", and callers select or read entries by numeric
 * id rather than by item.
 */
package com.garrevex.olfi.modules.ordre.firmanettimport.options;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OrderStatusCombo extends JComboBox {

    private final List<OrderStatus> units;

    public OrderStatusCombo() {
        // The list is kept so selectOrderStatus can search it; the model gets the array copy made
        // by toArray.
        units = createUnits();
        setModel(new DefaultComboBoxModel<>(units.toArray()));
    }

    private List<OrderStatus> createUnits() {
        List<OrderStatus> statusList = new ArrayList<OrderStatus>();
        jData jdata = new jData();
        try {
            jdata.query("select ordretypeid, navn from ordretype where synlig =1 and ordretypeid < 900");
            if (jdata.gotoFirst()) {
                do {
                    OrderStatus c = new OrderStatus();
                    c.setOrderStatusName(jdata.getPropertyNotNull("navn"));
                    c.setOrderstatusId(jdata.getPropertyint("ordretypeid"));
                    statusList.add(c);
                } while (jdata.gotoNext());
                
            }
        } finally {
            // Closing in finally releases the jData handle even when the query or a read throws.
            jdata.close();
        }
        return statusList;
    }

    public int getSelectedOrderStatus() {
        OrderStatus o = (OrderStatus)getSelectedItem();
        return o.getOrderstatusId();
    }

    public List<OrderStatus> getUnits() {
        return units;
    }
    
    /**
     * Selects the first entry with a matching id; with no match the current selection stays, which
     * is why a caller sets a default first.
     */
    public void selectOrderStatus(int orderstatus){
        for (OrderStatus o : units){
            if (o.getOrderstatusId() == orderstatus){
                setSelectedItem(o);
                break;
            }
        }
    }

    public class OrderStatus {

        private int orderstatusId;
        private String orderStatusName;;

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public void setOrderstatusId(int orderstatusId) {
            this.orderstatusId = orderstatusId;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public int getOrderstatusId() {
            return orderstatusId;
        }

        @Override
        public String toString() {
            // Label shown in the combo: id 3 with name "Open" gives "3 - Open".
            return orderstatusId+" - "+orderStatusName;
        }
        
        
    }

    

}
