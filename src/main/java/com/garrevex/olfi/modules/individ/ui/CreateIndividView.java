package com.garrevex.olfi.modules.individ.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form of a new individual: group and type, serial number, registration and order number, owner,
 * name, item and flags, with the detail tabs below. The components are placeholders, replaced by
 * name with the fields of CreateIndividComponent.
 */
public class CreateIndividView extends JPanel {

    public CreateIndividView() {
        initComponents();
    }

    private void initComponents() {

        // Labels without a name stay as built. Every named component must match a field name in
        // CreateIndividComponent to be replaced.
        jLabel1 = new JLabel("Gruppe");
        jLabel2 = new JLabel("Type");
        jLabel3 = new JLabel("Regnr");
        jLabel4 = new JLabel("Ordrenr");
        jLabel5 = new JLabel("Kunde");
        jLabel6 = new JLabel("Navn");
        jLabel7 = new JLabel("Vare");
        group = new JComboBox();
        group.setName("group");
        newGroup = new JButton("newGroup");
        newGroup.setName("newGroup");
        type = new JComboBox();
        type.setName("type");
        newType = new JButton("newType");
        newType.setName("newType");
        // Unlike jLabel1 to jLabel7, this label has a name, so it is replaced too and its text can
        // differ from this one.
        serienrLabel = new JLabel("serienrLabel");
        serienrLabel.setName("serienrLabel");
        serienr = new JTextField();
        serienr.setName("serienr");
        generateSerial = new JCheckBox("generateSerial");
        generateSerial.setName("generateSerial");
        serieNrInfo = new JButton("serieNrInfo");
        serieNrInfo.setName("serieNrInfo");
        regnr = new JTextField();
        regnr.setName("regnr");
        ordrenr = new JTextField();
        ordrenr.setName("ordrenr");
        customer = new JTextField();
        customer.setName("customer");
        newCustomer = new JButton("newCustomer");
        newCustomer.setName("newCustomer");
        // customerName and merchandiseName are named labels that get replaced, not fixed captions.
        customerName = new JLabel("customerName");
        customerName.setName("customerName");
        navn = new JTextField();
        navn.setName("navn");
        merchandise = new JTextField();
        merchandise.setName("merchandise");
        merchandiseName = new JLabel("merchandiseName");
        merchandiseName.setName("merchandiseName");
        passiv = new JCheckBox("passiv");
        passiv.setName("passiv");
        synkes = new JCheckBox("synkes");
        synkes.setName("synkes");
        // The detail tabs take the place of this empty panel through the name tab.
        tab = new JPanel();
        tab.setName("tab");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // All inputs share the right-hand column, so buttons and checkboxes sit under their field
        // rather than beside it. Only text fields and combo boxes stretch from 200, and tab spans
        // the full width. A component added here must also go into the vertical group, or
        // GroupLayout fails.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(serienrLabel)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5)
                                .addComponent(jLabel6)
                                .addComponent(jLabel7))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(group, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(newGroup)
                                .addComponent(type, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(newType)
                                .addComponent(serienr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(generateSerial)
                                .addComponent(serieNrInfo)
                                .addComponent(regnr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(ordrenr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(customer, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(newCustomer)
                                .addComponent(customerName)
                                .addComponent(navn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(merchandise, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(merchandiseName)
                                .addComponent(passiv)
                                .addComponent(synkes)))
                .addComponent(tab, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        // A row with a label aligns on the baseline. Buttons, checkboxes and the name labels get
        // rows of their own under the field they belong to. Everything stays at preferred height
        // except tab, which takes the remaining space from 150.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(group, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(newGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(type, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(newType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(serienrLabel)
                        .addComponent(serienr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(generateSerial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(serieNrInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(regnr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(ordrenr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(customer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(newCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(customerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(navn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(merchandise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(passiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(synkes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(tab, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    /**
     * jLabel1 to jLabel7 are the unnamed captions, in row order: group, type, regnr, ordrenr,
     * customer, navn and merchandise.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JComboBox group;
    private JButton newGroup;
    private JComboBox type;
    private JButton newType;
    private JLabel serienrLabel;
    private JTextField serienr;
    private JCheckBox generateSerial;
    private JButton serieNrInfo;
    private JTextField regnr;
    private JTextField ordrenr;
    private JTextField customer;
    private JButton newCustomer;
    private JLabel customerName;
    private JTextField navn;
    private JTextField merchandise;
    private JLabel merchandiseName;
    private JCheckBox passiv;
    private JCheckBox synkes;
    private JPanel tab;
}
