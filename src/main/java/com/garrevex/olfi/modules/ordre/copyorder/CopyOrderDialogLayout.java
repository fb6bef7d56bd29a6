/*
 * Builds a two-column GroupLayout form with four text labels on the left. The right column holds a
 * date text field, three combo boxes and two check boxes. An empty orders panel spans the full
 * width beneath them. Each input component is given a component name equal to its field name; the
 * labels get none and are reached only through their text.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form of the mass copy of an order: order date, sales person, department and status of the copies,
 * and the list of orders to copy from. The components are placeholders, replaced by name with the
 * fields of CopyOrderDialogLayoutController.
 */
public class CopyOrderDialogLayout extends JPanel {

    public CopyOrderDialogLayout() {
        initComponents();
    }

    private void initComponents() {

        // These labels are unnamed; only their text, order date, seller, department and order
        // status, shows what each row holds.
        jLabel1 = new JLabel("Ordredato");
        jLabel2 = new JLabel("Selger");
        jLabel3 = new JLabel("Avdeling");
        jLabel4 = new JLabel("Ordrestatus");
        orderDate = new JTextField();
        orderDate.setName("orderDate");
        salesPerson = new JComboBox();
        salesPerson.setName("salesPerson");
        // Each check box's text is its own name, so the key is visible until the component is
        // replaced.
        useSalesPersonFromCustomer = new JCheckBox("useSalesPersonFromCustomer");
        useSalesPersonFromCustomer.setName("useSalesPersonFromCustomer");
        department = new JComboBox();
        department.setName("department");
        useDepartmentFromSalesPerson = new JCheckBox("useDepartmentFromSalesPerson");
        useDepartmentFromSalesPerson.setName("useDepartmentFromSalesPerson");
        orderstatus = new JComboBox();
        orderstatus.setName("orderstatus");
        // Left empty here; it is the only component that spans both columns.
        orders = new JPanel();
        orders.setName("orders");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps space components and the container edges, so no explicit gaps are needed
        // besides the one preferred gap between the columns.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label column is as wide as its widest label. Fields prefer 200 pixels and can
        // stretch to Short.MAX_VALUE, while check boxes keep their preferred width. The orders
        // panel prefers 400, so the form is at least that wide when labels plus fields are
        // narrower.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(orderDate, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(salesPerson, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(useSalesPersonFromCustomer)
                                .addComponent(department, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(useDepartmentFromSalesPerson)
                                .addComponent(orderstatus, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                .addComponent(orders, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        // Rows run top to bottom and each pairs a label with its field on a common baseline. The
        // two check boxes sit alone on their own rows, each right below the combo it follows.
        // Those rows are fixed at preferred height. Only orders, preferring 150 and growing to
        // Short.MAX_VALUE, takes extra height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(orderDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(salesPerson, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(useSalesPersonFromCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(department, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(useDepartmentFromSalesPerson, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(orderstatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(orders, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    /**
     * Held as fields although only initComponents uses them; Java allows them to be declared after
     * the method.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField orderDate;
    private JComboBox salesPerson;
    private JCheckBox useSalesPersonFromCustomer;
    private JComboBox department;
    private JCheckBox useDepartmentFromSalesPerson;
    private JComboBox orderstatus;
    private JPanel orders;
}
