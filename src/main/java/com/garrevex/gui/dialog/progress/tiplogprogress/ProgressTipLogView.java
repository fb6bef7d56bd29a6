package com.garrevex.gui.dialog.progress.tiplogprogress;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * The layout of the progress view with tips and log: the progress area on top and the tab area
 * below it. ProgressTipLogViewController puts its components in place of the placeholders named
 * "progressWrapper" and "tabArea".
 */
public class ProgressTipLogView extends JPanel {

	private JPanel progressWrapper;
	private JPanel tabArea;

	public ProgressTipLogView() {
		initComponents();
	}

	private void initComponents() {
		this.progressWrapper = new JPanel();
		this.tabArea = new JPanel();

		setBackground(Color.white);

		this.progressWrapper.setName("progressWrapper");
		this.progressWrapper.setOpaque(false);
		this.tabArea.setName("tabArea");
		this.tabArea.setOpaque(false);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.progressWrapper, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(this.tabArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addComponent(this.progressWrapper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(this.tabArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}
}
