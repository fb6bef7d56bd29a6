/*
 * Lays out one engine's settings panel: a description label across the top with two checkboxes
 * stacked below it. These components are named "engineDescription", "autoStart" and
 * "showInStatusbar". EngineController passes those names to GroupUtil to put its own components in
 * their place, so the names here must match that class.
 */
package com.garrevex.engine.options;

public class EngineView extends javax.swing.JPanel {

	private javax.swing.JCheckBox jCheckBox1;
	private javax.swing.JCheckBox jCheckBox2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;

	public EngineView() {
		initComponents();
	}

	private void initComponents() {

		jLabel1 = new javax.swing.JLabel();
		jCheckBox1 = new javax.swing.JCheckBox();
		jCheckBox2 = new javax.swing.JCheckBox();
		jLabel2 = new javax.swing.JLabel();

		jLabel1.setText("jLabel1");

		jCheckBox1.setText("autoStart");
		jCheckBox1.setName("autoStart");

		jCheckBox2.setText("showInStatusbar");
		jCheckBox2.setName("showInStatusbar");

		jLabel2.setText("engineDescription");
		jLabel2.setName("engineDescription");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The description prefers a width of 400 and may stretch without limit; each checkbox
		// keeps its own width, with a container gap after it.
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE,
						400, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup().addComponent(jCheckBox1)
								.addContainerGap())
				.addGroup(
						layout.createSequentialGroup().addComponent(jCheckBox2)
								.addContainerGap()));
		// From top to bottom: description, first checkbox, second checkbox, each separated by the
		// related-component gap.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addComponent(jLabel2)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jCheckBox1)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jCheckBox2)));
	}
}
