/*
 * Builds a panel of four check boxes stacked in one column, with a labelled text field below them,
 * laid out by GroupLayout. Each component gets a name with setName, and its fields are private
 * with no getters, so code outside the class can reach a component only by that name. Every
 * component is created and placed once, in initComponents, which the constructor calls.
 */
package com.garrevex.olfi.modules.abo.aboproject;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Form of a subscription project: which hour and item specifications and reports go with the
 * invoice, and a free text. The components are placeholders, replaced by name with the fields of
 * AboProjectEditDialog.
 */
public class AboProjectEditView extends JPanel {

    public AboProjectEditView() {
        // The fields are assigned only here, so they are null until this call returns.
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel("Fritekst");
        // The check box text and its setName value are the same string, but only the name counts
        // when another component looks this one up by name. Changing that string changes what such
        // a lookup finds.
        timer_spesifisert = new JCheckBox("timer_spesifisert");
        timer_spesifisert.setName("timer_spesifisert");
        timer_rapport = new JCheckBox("timer_rapport");
        timer_rapport.setName("timer_rapport");
        varer_spesifisert = new JCheckBox("varer_spesifisert");
        varer_spesifisert.setName("varer_spesifisert");
        varer_rapport = new JCheckBox("varer_rapport");
        varer_rapport.setName("varer_rapport");
        fritekst = new JTextField();
        fritekst.setName("fritekst");

        // GroupLayout needs every component in both the horizontal and the vertical group. A
        // component left out of either one makes GroupLayout throw IllegalStateException when the
        // panel is laid out.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // There are two columns: the label on the left, and the check boxes and text field on the
        // right. The text field has a preferred width of 200 and a maximum of Short.MAX_VALUE, so
        // it grows with the panel while the check boxes keep their own width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(timer_spesifisert)
                                .addComponent(timer_rapport)
                                .addComponent(varer_spesifisert)
                                .addComponent(varer_rapport)
                                .addComponent(fritekst, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))));
        // Each row uses PREFERRED_SIZE as its minimum and maximum, so no row stretches in height.
        // The last row aligns the label and text field on their baseline, which puts the label
        // level with the field even though it sits in its own column.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(timer_spesifisert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(timer_rapport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(varer_spesifisert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(varer_rapport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(fritekst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    private JLabel jLabel1;
    private JCheckBox timer_spesifisert;
    private JCheckBox timer_rapport;
    private JCheckBox varer_spesifisert;
    private JCheckBox varer_rapport;
    private JTextField fritekst;
}
