/*
 * Lays out three placeholder labels with GroupLayout: a wide table label across the top, and below
 * it a fixed 32 by 32 icon label followed by a message label.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

class SynchPageView extends JPanel {

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;

	public SynchPageView() {
		initComponents();
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();

		jLabel1.setText("statusMessage");
		jLabel1.setName("statusMessage"); // NOI18N

		jLabel2.setText("syncTable");
		jLabel2.setName("syncTable");

		jLabel3.setText("statusIcon");
		// Setting the minimum, maximum and preferred size to the same value keeps the icon slot a
		// fixed square whatever the layout does.
		jLabel3.setMaximumSize(new Dimension(32, 32));
		jLabel3.setMinimumSize(new Dimension(32, 32));
		jLabel3.setName("statusIcon"); // NOI18N
		jLabel3.setPreferredSize(new Dimension(32, 32));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the table label spans the full width with a preferred width of 414. The
		// second row has a container gap, then the icon, a 20 pixel gap and the message label,
		// which prefers 352 and can grow.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(20, 20, 20)
						.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE))
				);
		// Vertically, the table label prefers a height of 153 and takes up any extra height. After
		// a related gap, the icon and the message label share a row, with the message fixed at 46
		// high, and the whole sequence is aligned to the bottom.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)))
				);
	}
}
