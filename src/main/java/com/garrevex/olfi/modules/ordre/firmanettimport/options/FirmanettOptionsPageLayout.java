/*
 * Builds a two-column GroupLayout form of five labelled rows: user and password as text fields,
 * then item template, customer template and order status as combo boxes. Each input component is
 * given a component name equal to its field name. The labels have no name and carry only their
 * text. Every row pairs a label with its input on a common baseline, and all rows keep their
 * preferred height.
 */
package com.garrevex.olfi.modules.ordre.firmanettimport.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Page of the Firmanett order import settings: user, password, item and customer templates and
 * the status of imported orders. The components are placeholders, replaced by name with the fields
 * of FirmanettOptionsPage.
 */
public class FirmanettOptionsPageLayout extends JPanel {

    public FirmanettOptionsPageLayout() {
        initComponents();
    }

    private void initComponents() {

        // Labels are unnamed; their text, user, password, item template, customer template and
        // order status, matches the input beside each in the same order.
        jLabel1 = new JLabel("Bruker");
        jLabel2 = new JLabel("Passord");
        jLabel3 = new JLabel("Varemal");
        jLabel4 = new JLabel("Kundemal");
        jLabel5 = new JLabel("Ordrestatus");
        // Each input's component name equals its field name; renaming one changes the name it is
        // found by.
        input_User = new JTextField();
        input_User.setName("input_User");
        input_Password = new JTextField();
        input_Password.setName("input_Password");
        input_MerchandiseTemplate = new JComboBox();
        input_MerchandiseTemplate.setName("input_MerchandiseTemplate");
        input_CustomerTemplate = new JComboBox();
        input_CustomerTemplate.setName("input_CustomerTemplate");
        input_Orderstatus = new JComboBox();
        input_Orderstatus.setName("input_Orderstatus");

        // The layout is bound to this panel, so components are added only through the groups
        // below, not through add.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps space the rows, the columns and the container edges, so only one explicit
        // gap between the columns is needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label column is as wide as its widest label. Each input prefers 200 pixels and can
        // stretch to Short.MAX_VALUE, so all five inputs share the same left edge and widen with
        // the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(input_User, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(input_Password, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(input_MerchandiseTemplate, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(input_CustomerTemplate, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(input_Orderstatus, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Five baseline rows run top to bottom in the same order as the labels. Every input has
        // PREFERRED_SIZE as both minimum and maximum height. No row grows, and any extra height
        // stays unused below the last row.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(input_User, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(input_Password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(input_MerchandiseTemplate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(input_CustomerTemplate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(input_Orderstatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * Held as fields although only initComponents uses them; Java allows them to be declared after
     * the method.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField input_User;
    private JTextField input_Password;
    private JComboBox input_MerchandiseTemplate;
    private JComboBox input_CustomerTemplate;
    private JComboBox input_Orderstatus;
}
