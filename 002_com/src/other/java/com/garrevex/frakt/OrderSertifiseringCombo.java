/*
 * A combo box offering a fixed list of three FSC certification choices, each an int id with a
 * display name. Every instance's model is filled from one shared static list. Static helpers read
 * the id of the selected entry or select an entry by id.
 */
package com.garrevex.frakt;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OrderSertifiseringCombo extends JComboBox {

    /**
     * Shared by all combos, so every model holds these same objects; selection by id works because
     * equals is not overridden and matching is by identity.
     */
    public static final List<OrderSertifisering> sertifiseringer = createOrderSertifisering();

    public OrderSertifiseringCombo() {
        super();
        setModel(new DefaultComboBoxModel(sertifiseringer.toArray()));
    }

    private static List<OrderSertifisering> createOrderSertifisering() {
        List<OrderSertifisering> l = new ArrayList<OrderSertifisering>();
        l.add(new OrderSertifisering(0, "Ikke FSC"));
        l.add(new OrderSertifisering(1, "FSC-Sertifisert"));
        l.add(new OrderSertifisering(2, "FSC-controlled Wood"));
        return l;
    }

    public static int getSelectedOrderSertifisering(OrderSertifiseringCombo orderSertifisering) {
        // Needs a selection: with none, getSelectedItem returns null and getId throws
        // NullPointerException.
        OrderSertifisering o = (OrderSertifisering) orderSertifisering.getSelectedItem();
        return o.getId();
    }

    public List<OrderSertifisering> getUnits() {
        return sertifiseringer;
    }

    public static void selectOrderSertifisering(int id, OrderSertifiseringCombo comboBox) {
        // An id with no match, e.g. 5, leaves the current selection unchanged.
        for (OrderSertifisering o : sertifiseringer) {
            if (o.getId() == id) {
                comboBox.setSelectedItem(o);
                break;
            }
        }
    }

    public static class OrderSertifisering {

        private int id;
        private String name;

        public OrderSertifisering() {
        }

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
            // This text is what the combo shows, e.g. "1 - FSC-Sertifisert".
            return id + " - " + name;
        }
    }
}
