package com.garrevex.olfi.modules.individ.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Header of an individual: id, group and type, owner, name, item and serial number. The components
 * are placeholders named after the fields of IndividEditorDialog.
 */
public class IndividHeaderLayout extends JPanel {

    public IndividHeaderLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Individid");
        jLabel2 = new JLabel("Gruppe");
        jLabel3 = new JLabel("Type");
        jLabel4 = new JLabel("Kunde");
        jLabel5 = new JLabel("Navn");
        jLabel6 = new JLabel("Vare");
        jLabel7 = new JLabel("Serienr");
        individid = new JTextField();
        individid.setName("individid");
        individgruppeid = new JComboBox();
        individgruppeid.setName("individgruppeid");
        individtypeid = new JComboBox();
        individtypeid.setName("individtypeid");
        kundeid = new JTextField();
        kundeid.setName("kundeid");
        kundenavn = new JLabel("kundenavn");
        kundenavn.setName("kundenavn");
        navn = new JTextField();
        navn.setName("navn");
        vareid = new JTextField();
        vareid.setName("vareid");
        varenavn = new JLabel("varenavn");
        varenavn.setName("varenavn");
        serienr = new JTextField();
        serienr.setName("serienr");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5)
                                .addComponent(jLabel6)
                                .addComponent(jLabel7))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(individid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(individgruppeid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(individtypeid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(kundeid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(kundenavn)
                                .addComponent(navn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(vareid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(varenavn)
                                .addComponent(serienr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(individid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(individgruppeid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(individtypeid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(kundeid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(kundenavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(navn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(vareid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(varenavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(serienr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField individid;
    private JComboBox individgruppeid;
    private JComboBox individtypeid;
    private JTextField kundeid;
    private JLabel kundenavn;
    private JTextField navn;
    private JTextField vareid;
    private JLabel varenavn;
    private JTextField serienr;
}
