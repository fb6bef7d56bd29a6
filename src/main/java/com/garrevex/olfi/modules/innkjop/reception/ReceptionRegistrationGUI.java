/*
 * Lays out a one-row Swing form for registering a received item. The row holds merchandise id and
 * name, count, two batch fields, storage id and name, location id and name, and a Registrer
 * button, with captions above the fields. The constructor runs initComponents, which creates each
 * component, gives it a component name with setName, and arranges everything with a GroupLayout.
 * Of all the components, only the lagernavn field gets a listener.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class ReceptionRegistrationGUI extends JPanel {

	/**
	 * Creates new form ReceptionRegistrationGUI
	 */
	public ReceptionRegistrationGUI() {
		// Must run before the panel is used, because every component field stays null until
		// initComponents creates it.
		initComponents();
	}

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any is configured or laid out, so the layout below can
        // refer to any of them. Names like jLabel1 or jTextField4 carry no meaning, so the setName
        // strings are what tell the fields apart.
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        count = new JTextField();
        jLabel3 = new JLabel();
        jTextField4 = new JTextField();
        jLabel4 = new JLabel();
        jTextField5 = new JTextField();
        jLabel5 = new JLabel();
        jButton1 = new JButton();
        varenavn = new JTextField();
        lagernavn = new JTextField();
        jTextField6 = new JTextField();
        jTextField7 = new JTextField();
        jLabel6 = new JLabel();
        jTextField8 = new JTextField();
        jLabel7 = new JLabel();

        jLabel1.setText("Vare:");

        jTextField1.setText("merchandiseId"); // NOI18N
        // setName sets the name returned by getName, which is separate from the displayed text;
        // here the field also starts out showing merchandiseId.
        jTextField1.setName("merchandiseId");

        count.setName("count");

        jLabel3.setText("Antall:");

        jTextField4.setText("storage"); // NOI18N
        jTextField4.setName("storage");

        jLabel4.setText("Lager:");

        jTextField5.setText("location"); // NOI18N
        jTextField5.setName("location");

        jLabel5.setText("Lokasjon:");

        jButton1.setText("Registrer");
        jButton1.setName("submit");
        // The layout below uses the button's preferred size as minimum and maximum on both axes,
        // so 77 by 20 is its on-screen size.
        jButton1.setPreferredSize(new Dimension(77, 20));

        varenavn.setText("varenavn");
        varenavn.setName("varenavn");

        lagernavn.setText("lagernavn");
        lagernavn.setName("lagernavn");
        // A JTextField fires an action event when Enter is pressed in it; this anonymous listener
        // forwards that event to lagernavnActionPerformed.
        lagernavn.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
                lagernavnActionPerformed(evt);
            }
        });

        jTextField6.setText("location"); // NOI18N
        jTextField6.setName("lokasjonsnavn");

        jTextField7.setText("location"); // NOI18N
        jTextField7.setName("batch");

        jLabel6.setText("Batch:");
        jLabel6.setName("batchlabel");

        jTextField8.setText("location"); // NOI18N
        jTextField8.setName("batch2");

        jLabel7.setText("Batch2:");
        jLabel7.setName("batchlabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal axis: one sequential row of columns, from left to right id, name, count,
        // batch, batch2, then the storage and location block ending in the button. Each caption
        // shares a parallel column with its field, so a column is as wide as the wider of the two;
        // the Vare column, for example, is at least 148 wide. varenavn has a maximum of
        // Short.MAX_VALUE, so it takes up extra width when the panel is widened.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel1)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(varenavn, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel3)
                        .addComponent(count, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel6)
                        .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel7)
                        .addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(lagernavn, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                            .addGap(6, 6, 6)
                            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel4)
                            .addGap(135, 135, 135)
                            .addComponent(jLabel5)))
                    .addContainerGap())
        );
        // Vertical axis: captions jLabel1, 3, 4, 5 and 6 sit in one row above a row of fields, and
        // count shares a baseline group with the batch field so their text lines up. The Batch2
        // caption and field form a separate column stacked in parallel, so they line up with the
        // rest only by starting at the same top. The closing container gap is 22 by default and
        // can grow without bound, so extra panel height collects below the rows instead of
        // stretching the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lagernavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(count, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(varenavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel7)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(22, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void lagernavnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lagernavnActionPerformed
    }//GEN-LAST:event_lagernavnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField count;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Lokasjon caption. Its horizontal place is jLabel4's width plus a fixed 135 gap, not tied to
     * jTextField5, so changing the storage field widths (60 and 94, plus two gaps) can move it
     * away from the field it names.
     */
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * Merchandise id field, component name merchandiseId.
     */
    private JTextField jTextField1;
    /**
     * Storage id field, component name storage; lagernavn follows it in the layout.
     */
    private JTextField jTextField4;
    /**
     * Location id field, component name location; jTextField6 beside it is named lokasjonsnavn.
     */
    private JTextField jTextField5;
    private JTextField jTextField6;
    /**
     * Batch fields: jTextField7 is named batch and jTextField8 batch2, captioned by jLabel6 and
     * jLabel7.
     */
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField lagernavn;
    private JTextField varenavn;
    // End of variables declaration//GEN-END:variables

}
