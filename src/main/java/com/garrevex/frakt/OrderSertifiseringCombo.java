/*
 * Combo box listing four fixed certification choices, each an id and a name shown as "id - name".
 * All combos share one static list that is built once when the class loads. Static helpers read
 * the selected id or select an entry by id.
 */
package com.garrevex.frakt;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OrderSertifiseringCombo extends JComboBox{

    /**
     * Shared by every combo. Each model holds these same instances, so selecting by object
     * matches.
     */
    public static final List<OrderSertifisering> sertifiseringer = createOrderSertifisering();

    public OrderSertifiseringCombo() {
        super();
        this.setModel(new DefaultComboBoxModel(sertifiseringer.toArray()));
    }

    //<editor-fold defaultstate="collapsed" desc=" Ordre Sertifisering ">
    private static List<OrderSertifisering> createOrderSertifisering(){
        List<OrderSertifisering> list = new ArrayList<>();
        /*
        0 - Ikke FSC
        1 - FSC-Sertifisert
        2 - FSC-controlled Wood
        3 - FSC CW/PEFC
        */
        list.add(new OrderSertifisering(0, "Ikke FSC"));
        list.add(new OrderSertifisering(1, "FSC-Sertifisert"));
        list.add(new OrderSertifisering(2, "FSC-controlled Wood"));
        list.add(new OrderSertifisering(3, "FSC CW/PEFC"));
        return list;
    }

    public static int getSelectedOrderSertifisering(OrderSertifiseringCombo combo){
        // Expects a selected item, because the cast result is dereferenced directly.
        OrderSertifisering o = (OrderSertifisering)combo.getSelectedItem();
        return o.getId();
    }

    public List<OrderSertifisering> getUnits() {
        return sertifiseringer;
    }

    public static void selectOrderSertifisering(int id, OrderSertifiseringCombo combo) {
        // Linear search by id. An unknown id leaves the current selection unchanged. Example: id 2
        // selects "2 - FSC-controlled Wood".
        for (OrderSertifisering o : sertifiseringer) {
            if (o.getId() == id) {
                combo.setSelectedItem(o);
                break;
            }
        }
    }

    public static class OrderSertifisering {

        private int id;
        private String name;

        public OrderSertifisering() {}

        public OrderSertifisering(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // This is the text the combo shows, for example "3 - FSC CW/PEFC".
            return id + " - " + name;
        }
    }
    //</editor-fold>
}
