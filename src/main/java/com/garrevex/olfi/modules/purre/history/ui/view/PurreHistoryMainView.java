/*
 * Outer layout of the history screen, holding three placeholder labels named search, grid and
 * summary that MainViewController swaps for the search panel, the scrolled table and the summary
 * panel. Vertically the search strip is fixed at 34 and the summary at 132, while the grid takes
 * all remaining height; horizontally all three stretch to the panel width.
 */
package com.garrevex.olfi.modules.purre.history.ui.view;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PurreHistoryMainView extends JPanel
{
    public PurreHistoryMainView(){
	initComponents();
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;

    private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        jLabel1.setText("search");
	// The controller matches on the name, not the text, so each name must equal the key passed to
	// GroupUtil.replaceComponent.
	jLabel1.setName("search");

        jLabel2.setText("grid");
	jLabel2.setName("grid");

        jLabel3.setText("summary");
	jLabel3.setName("summary");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
		      .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
		      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		      .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
        );
    }
}
