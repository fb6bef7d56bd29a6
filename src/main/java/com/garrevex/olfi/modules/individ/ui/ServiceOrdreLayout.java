package com.garrevex.olfi.modules.individ.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * The individual of a service order: its id with the open button, name, serial number and
 * location. The components are placeholders, replaced by name with the fields of ServiceOrdrePanel.
 */
public class ServiceOrdreLayout extends JPanel {

    public ServiceOrdreLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Individ");
        jLabel2 = new JLabel("Navn");
        jLabel3 = new JLabel("Lokasjon");
        individid = new JTextField();
        individid.setName("individid");
        buttonIndivid = new JButton("buttonIndivid");
        buttonIndivid.setName("buttonIndivid");
        individNavn = new JTextField();
        individNavn.setName("individNavn");
        labelSerieNr = new JLabel("labelSerieNr");
        labelSerieNr.setName("labelSerieNr");
        individSerieNr = new JTextField();
        individSerieNr.setName("individSerieNr");
        lokasjon = new JTextField();
        lokasjon.setName("lokasjon");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addComponent(labelSerieNr)
                                .addComponent(jLabel3))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(individid, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(buttonIndivid)
                                .addComponent(individNavn, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(individSerieNr, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(lokasjon, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(individid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(buttonIndivid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(individNavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(labelSerieNr)
                        .addComponent(individSerieNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(lokasjon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField individid;
    private JButton buttonIndivid;
    private JTextField individNavn;
    private JLabel labelSerieNr;
    private JTextField individSerieNr;
    private JTextField lokasjon;
}
