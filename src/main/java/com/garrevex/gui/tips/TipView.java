/*
 * Builds a transparent panel of three named placeholder labels in a GroupLayout: header and
 * new-tip button on one baseline row, with the message below taking spare height. TipController
 * looks them up by name and replaces two of them.
 */
package com.garrevex.gui.tips;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class TipView extends JPanel {

	/** Creates new form TipView */
	public TipView() {
		initComponents();
	}

	/**
	 * Label names must match the ids TipController searches for, or the lookup finds nothing. The
	 * header starts 180 wide and grows while the button holds 65; the message starts at 255 by 80
	 * and stretches both ways.
	 */
	private void initComponents() {

		jLabel2 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();

		setOpaque(false);

		jLabel2.setText("newTip");
		jLabel2.setName("newTip");

		jLabel4.setText("tipHeader");
		jLabel4.setName("tipHeader");

		jLabel5.setText("tipMessage");
		jLabel5.setName("tipMessage");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
			.addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel2))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
		);
	}
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel5;
}
