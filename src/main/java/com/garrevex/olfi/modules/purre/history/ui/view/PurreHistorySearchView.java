/*
 * Search strip of the history screen, laid out as a single row: right-aligned labels, placeholders
 * for the from and to dates, customer number and status, a search button, and a quick-find field
 * pushed to the right edge. MainViewController replaces the four placeholders named fromDate,
 * toDate, customerId and status. It finds the button named search and the field named autoFind by
 * name to attach their behaviour, so these names bind the two classes. The placeholder texts are
 * overwritten once the controller has run.
 */
package com.garrevex.olfi.modules.purre.history.ui.view;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PurreHistorySearchView extends JPanel
{
    public PurreHistorySearchView(){
	initComponents();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;

    private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jComboBox3 = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jTextField2 = new javax.swing.JTextField();

        setBackground(new java.awt.Color(255, 255, 255));

        // Right alignment puts each label's text against the input it names, since the labels are
        // widened to a shared width below.
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Fra");

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "fromDate" }));
        jComboBox1.setName("fromDate");
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Til");

        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "toDate" }));
        jComboBox2.setName("toDate");

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("KundeNr");

        jTextField1.setText("customerId");
        jTextField1.setName("customerId");

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Status");

        jComboBox3.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "status" }));
        jComboBox3.setName("status");

        jButton1.setText("search");
	jButton1.setName("search");

        // Unlike the other placeholders, this field and the button stay in the panel; the
        // controller clears this text, and the button's new action replaces its text.
        jTextField2.setText("autoFind");
        jTextField2.setName("autoFind");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Items run left to right with preferred gaps between them. The gap before jTextField2 is
        // at least 121 and can grow without limit, so extra width opens up there and keeps the
        // quick-find field against the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
		      .addContainerGap()
		      .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel3)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel4)
		      .addGap(6, 6, 6)
		      .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jButton1)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 121, Short.MAX_VALUE)
		      .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		      .addContainerGap())
        );

	// Each group is given one shared width: the KundeNr and Status labels, the three input
	// placeholders, and the Fra and Til labels, so that paired items line up.
	layout.linkSize(SwingConstants.HORIZONTAL, new Component []{jLabel3, jLabel4});
	layout.linkSize(SwingConstants.HORIZONTAL, new Component []{jComboBox1, jComboBox2, jTextField1});
	layout.linkSize(SwingConstants.HORIZONTAL, new Component []{jLabel1, jLabel2});

        // The row is aligned on the text baseline and pinned to the bottom: the top gap is at
        // least 13 and absorbs any extra height, so a taller panel moves the row down rather than
        // stretching it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		      .addContainerGap(13, Short.MAX_VALUE)
		      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel1)
				.addComponent(jButton1)
				.addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel2)
				.addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel3)
				.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel4)
				.addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    }
}
