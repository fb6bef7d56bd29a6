/*
 * Demo panel for trying out a multi-table auto search on a text field. The checkboxes choose which
 * record types to search. Pressing the button removes any earlier search from the field and
 * installs a new one built from a map of the chosen types to their id column names, with
 * valueHolder passed as the value target. A listener on valueHolder copies each new value into the
 * value label, so the label shows whatever the installed search stores there.
 */
package com.garrevex.dataObjects.autosearch.debetcreditsearch;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DebetCreditSearchDemo extends JPanel{
    /**
     * Starts at 0. The label is only updated when the value changes, so it stays blank until the
     * first change.
     */
    private final ValueModel valueHolder = new ValueHolder(0);

    public DebetCreditSearchDemo() {
        initComponents();
        valueHolder.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                value.setText(valueHolder.getValue().toString());
            }
        });
    }

    /**
     * The label column is right-aligned beside the search field and value label, with the
     * checkboxes and button stacked below. The search field has a minimum width of 211, and fixed
     * gaps of 48 and 72 pixels set the vertical spacing.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        searchField = new JTextField();
        jLabel2 = new JLabel();
        customers = new JCheckBox();
        suppliers = new JCheckBox();
        accounts = new JCheckBox();
        jButton1 = new JButton();
        value = new JLabel();

        jLabel1.setText("searchField");

        jLabel2.setText("verdi:");

        customers.setText("kunder");

        suppliers.setText("leverandør");

        accounts.setText("konto");

        jButton1.setText("installer søk");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accounts)
                    .addComponent(suppliers)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                            .addComponent(value, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(customers)
                    .addComponent(jButton1))
                .addContainerGap(341, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(48, 48, 48)
                        .addComponent(jLabel2))
                    .addComponent(value, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addGap(72, 72, 72)
                .addComponent(customers)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(suppliers)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accounts)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap(41, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Removes any auto search already on the field before installing the new one, so each
        // press starts from the current checkbox choices.
        AutoSearchUtil.removeAutoSearch(searchField);
        // Each checked box adds a fresh key object mapped to its id column. With customers and
        // accounts checked, the map has two entries, kundeid and kontoid; with none checked, it is
        // empty.
        Map<ObjectDataKey, String> tables = new HashMap<ObjectDataKey, String>();
        if(customers.isSelected()) {
            tables.put(new kundeObject(), "kundeid");
        }
        if(suppliers.isSelected()) {
            tables.put(new leverandorObject(), "leverandorid");
        }
        if(accounts.isSelected()) {
            tables.put(new kontoObject(), "kontoid");
        }
        // The key array is built from the same map and sized to it exactly, so every key passed
        // has a matching id column in tables. A HashMap has no fixed iteration order, so the order
        // of the keys is unspecified.
        AutoSearchUtil.installDefaultMultiTableAutoSearch(searchField, tables.keySet().toArray(new ObjectDataKey[tables.size()]), valueHolder, tables);
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox accounts;
    private JCheckBox customers;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * The field the search is installed on; it is reused across button presses.
     */
    private JTextField searchField;
    private JCheckBox suppliers;
    private JLabel value;
    // End of variables declaration//GEN-END:variables

}
