package com.garrevex.olfi.modules.ordre.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Page of the LexOnline shipment labels: copies, printer and the label texts for regular and
 * structure orders. The components are placeholders, replaced by name with the fields of
 * ShipmentMessageOptionsPage.
 */
public class LexOnlineLayout extends JPanel {

    public LexOnlineLayout() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Kopier ordre");
        jLabel2 = new JLabel("Kopier SSCC");
        jLabel3 = new JLabel("Skriver");
        jLabel4 = new JLabel("Hode");
        jLabel5 = new JLabel("Linje");
        jLabel6 = new JLabel("Strukturhode");
        jLabel7 = new JLabel("Strukturlinje");
        copiesOrder = new JTextField();
        copiesOrder.setName("copiesOrder");
        copiesSSCC = new JTextField();
        copiesSSCC.setName("copiesSSCC");
        printer = new JComboBox();
        printer.setName("printer");
        resetAll = new JButton("resetAll");
        resetAll.setName("resetAll");
        regularHead = new JPanel();
        regularHead.setName("regularHead");
        regularLine = new JPanel();
        regularLine.setName("regularLine");
        structureHead = new JPanel();
        structureHead.setName("structureHead");
        structureLine = new JPanel();
        structureLine.setName("structureLine");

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
                                .addComponent(copiesOrder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(copiesSSCC, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(printer, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(resetAll)
                                .addComponent(regularHead)
                                .addComponent(regularLine)
                                .addComponent(structureHead)
                                .addComponent(structureLine))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(copiesOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(copiesSSCC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(printer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(resetAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(regularHead, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(regularLine, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(structureHead, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(structureLine, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)));
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField copiesOrder;
    private JTextField copiesSSCC;
    private JComboBox printer;
    private JButton resetAll;
    private JPanel regularHead;
    private JPanel regularLine;
    private JPanel structureHead;
    private JPanel structureLine;
}
