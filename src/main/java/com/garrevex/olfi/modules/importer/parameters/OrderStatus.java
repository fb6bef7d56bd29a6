/*
 * Dropdown of order types read from the database when it is built, whose parameter value is the
 * chosen type's id. The constructor fills the model through getUnits and then clears the
 * selection, so getValue returns null until an entry is picked or setValue matches an id.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OrderStatus extends JComboBox implements CustomParameterObject{

    public OrderStatus() {
        this.setModel(new DefaultComboBoxModel(this.getUnits()));
        this.setSelectedItem(null);
    }
    
    @Override
    public String getValue() {
        comboUnit u = (comboUnit) this.getSelectedItem();
        if (u != null) {
            return (String) u.getId();
        } else {
            return null;
        }
    }

    @Override
    public void setValue(String value) {
        // Compares ids exactly, so a value with no matching order type leaves the selection
        // unchanged.
        int ant = this.getModel().getSize();
        for (int i = 0; i < ant; i++) {
            String id = (String) ((comboUnit) this.getModel().getElementAt(i)).getId();
            if (id.equals(value)) {
                this.setSelectedIndex(i);
            }
        }
    }
    
    /**
     * Turns each row into an entry labelled "id - name" that keeps the id for matching. Only
     * visible, non-group types with an id up to 900 are included, in ascending id order. An empty
     * result gives an empty array, and the query object is closed even if reading fails.
     */
    private Object[] getUnits() {
        List l = new ArrayList();
        jData jdata = new jData();
        try {
            jdata.query("select ordretypeid, navn from ordretype where synlig =1 and ordretypeid <= 900 and is_group=0  order by ordretypeid asc");
            
            
            if (jdata.gotoFirst()) {
                do {
                    comboUnit c = new comboUnit();
                    c.setName(jdata.getPropertyString("ordretypeid")+" - " + jdata.getPropertyNotNull("navn"));
                    c.setId(jdata.getPropertyString("ordretypeid"));
                    l.add(c);
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
        }
        return l.toArray();
    }
    
}
