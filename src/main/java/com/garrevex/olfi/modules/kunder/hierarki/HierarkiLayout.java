package com.garrevex.olfi.modules.kunder.hierarki;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Header of the customer hierarchy: the chosen hierarchy group with its name and creation date. The
 * components are placeholders, replaced by name with the fields of HierarkiMainComponent.
 */
public class HierarkiLayout extends JPanel {

    public HierarkiLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Gruppe");
        jLabel2 = new JLabel("Navn");
        jLabel3 = new JLabel("Opprettet");
        id = new JComboBox();
        id.setName("id");
        navn = new JTextField();
        navn.setName("navn");
        opprettet = new JTextField();
        opprettet.setName("opprettet");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(id, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(navn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(opprettet, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(navn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(opprettet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox id;
    private JTextField navn;
    private JTextField opprettet;
}
