/*
 * A GroupLayout form of placeholder components whose names match the fields of
 * StorageStatusSnapshotGraphComponent, which replaces them with its real controls by name. Text
 * fields stand in for the two date pickers, buttons for show and generateSnapshot, and a label for
 * the chart area.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class StorageStatusSnapshotGraphLayout extends JPanel {

	public StorageStatusSnapshotGraphLayout() {
		initComponents();
	}

	private void initComponents() {
		this.jLabel1 = new JLabel();
		this.jButton1 = new JButton();
		this.jTextField2 = new JTextField();
		this.jTextField3 = new JTextField();
		this.jLabel2 = new JLabel();
		this.jLabel3 = new JLabel();
		this.jButton2 = new JButton();

		this.jLabel1.setText("Dato fra");
		this.jLabel1.setName("jLabel1");

		// The name, not the text, is what the replacement matches; the text only makes the
		// placeholder readable in the form.
		this.jButton1.setText("show");
		this.jButton1.setName("show");

		this.jTextField2.setText("dateOne");
		this.jTextField2.setName("dateOne");

		this.jTextField3.setText("dateTwo");
		this.jTextField3.setName("dateTwo");

		this.jLabel2.setText("til");
		this.jLabel2.setName("jLabel2");

		// Named "graph", this label marks the chart area, which spans the full width and takes the
		// remaining height.
		this.jLabel3.setText("graph");
		this.jLabel3.setName("graph");

		this.jButton2.setText("generateSnapshot");
		this.jButton2.setName("generateSnapshot");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		// One row runs label, first date, "til", second date and show; the flexible gap pushes
		// generateSnapshot to the right edge. The graph placeholder spans the width underneath.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addComponent(this.jLabel1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jTextField2, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jLabel2)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jTextField3, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jButton1)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addComponent(this.jButton2)
						.addContainerGap()).addComponent(this.jLabel3, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE));
		// Axis 0 is SwingConstants.HORIZONTAL, so the two date placeholders share one width, the
		// larger of their preferred widths (87 and 96, giving 96).
		layout.linkSize(0, new Component[] { this.jTextField2,
				this.jTextField3 });
		// The control row is aligned on baseline and generateSnapshot may grow in height within
		// it; below a related gap, the graph placeholder starts at 260 and grows to fill the rest.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(this.jLabel1)
										.addComponent(this.jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel2)
										.addComponent(this.jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(this.jButton1)
										.addComponent(this.jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jLabel3, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)));
	}

	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField2;
	private JTextField jTextField3;
}
