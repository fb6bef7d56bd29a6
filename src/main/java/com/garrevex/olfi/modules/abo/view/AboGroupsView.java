/*
 * Lays out a white panel with a bold 'Abonnementsgrupper' heading above a placeholder label named
 * 'table'. GroupLayout stacks them vertically with a related gap between them. Both stretch to the
 * panel width from a preferred 387, and only the placeholder grows vertically, from a preferred
 * 114.
 */
package com.garrevex.olfi.modules.abo.view;

import com.jidesoft.swing.NullPanel;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class AboGroupsView extends NullPanel {

	
	public AboGroupsView () {
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new javax.swing.JLabel();
		aboGroupTitle = new javax.swing.JLabel();

		setBackground(new java.awt.Color(255, 255, 255));

		jLabel1.setText("table");
		jLabel1.setName("table");

		aboGroupTitle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		aboGroupTitle.setText("Abonnementsgrupper");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(aboGroupTitle, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
				.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
				);
		// The heading keeps its preferred height, and extra vertical space goes to the
		// placeholder.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(aboGroupTitle)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
						)
				);
	}

	// Variables declaration - do not modify
	private javax.swing.JLabel aboGroupTitle;
	private javax.swing.JLabel jLabel1;
	// End of variables declaration

}
