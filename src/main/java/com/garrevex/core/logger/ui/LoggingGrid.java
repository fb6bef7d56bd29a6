/*
 * Builds a Swing panel with a row of four drop-downs and two labels, sharing its width with a
 * read-only five-column table in a scroll pane. The constructor creates and arranges every
 * component once in a GroupLayout. The boxes and table hold only placeholder content, and no
 * listeners are attached. Horizontal and vertical groups are set separately, then pairs of
 * components are linked to share a size.
 */
package com.garrevex.core.logger.ui;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class LoggingGrid extends JPanel {

	/**
	 * Creates new form LoggingGrid
	 */
	public LoggingGrid() {
		// Every field stays null until this call returns, so constructor code that uses them must
		// follow it.
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
		jTable1 = new javax.swing.JTable();
		jComboBox1 = new javax.swing.JComboBox<>();
		jComboBox2 = new javax.swing.JComboBox<>();
		jLabel3 = new javax.swing.JLabel();
		jComboBox3 = new javax.swing.JComboBox<>();
		jLabel4 = new javax.swing.JLabel();
		jComboBox4 = new javax.swing.JComboBox<>();

		// Four rows of nulls render as blank rows under the headers Type, Undertype, Melding,
		// Tidspunkt and Bruker until the model's rows change.
		jTable1.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null, null },
						{ null, null, null, null, null },
						{ null, null, null, null, null },
						{ null, null, null, null, null } }, new String[] {
						"Type", "Undertype", "Melding", "Tidspunkt", "Bruker" }) {
			// One false flag per column; its length must match the column count, or a larger
			// column index makes the lookup below throw.
			boolean[] canEdit = new boolean[] { false, false, false, false,
					false };

			// The result depends only on the column, so no cell in any row can be edited in place.
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		// Showing the table in the scroll pane's viewport also shows its header row; only the
		// scroll pane is added to the layout.
		jScrollPane1.setViewportView(jTable1);

		// Each box holds one placeholder string as its only item; the name set next is separate
		// from that item and is what getName returns.
		jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "type" }));
		jComboBox1.setName("type"); // NOI18N

		jComboBox2.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "code" }));
		jComboBox2.setName("code"); // NOI18N

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel3.setText("Til"); // NOI18N
		jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jLabel3.setInheritsPopupMenu(false);

		jComboBox3.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "to" }));
		jComboBox3.setName("to"); // NOI18N

		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel4.setText("Fra"); // NOI18N
		jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jLabel4.setInheritsPopupMenu(false);

		jComboBox4.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "from" }));
		jComboBox4.setName("from"); // NOI18N

		// The layout is bound to this panel and must be installed on the same panel, since
		// GroupLayout rejects any other container.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The scroll pane and the filter row share one column, so the wider sets the width; the
		// scroll pane prefers 817 and may grow, and the row runs box 1, box 2, a fixed 241 gap,
		// label 4, box 3, label 3, box 4.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(
												jScrollPane1,
												GroupLayout.Alignment.TRAILING,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												817, Short.MAX_VALUE)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																jComboBox1,
																0,
																138,
																Short.MAX_VALUE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																jComboBox2,
																0,
																138,
																Short.MAX_VALUE)
														.addGap(241, 241, 241)
														.addComponent(jLabel4)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																jComboBox3,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																102,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																jLabel3,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																39,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																jComboBox4,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																97,
																javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));

		// Linking gives both boxes one width, taken from the larger preferred width: 138 here.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {
				jComboBox1, jComboBox2 });

		// Box 3 prefers 102 and box 4 prefers 97, so linking makes both 102 wide.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {
				jComboBox3, jComboBox4 });

		// Label 3 is fixed at 39 and label 4 prefers its text width, so both take whichever is
		// larger.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {
				jLabel3, jLabel4 });

		// The top gap can grow without bound, so extra height goes above the filter row while the
		// scroll pane keeps 210; the row aligns boxes and labels on their text baseline.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(
														jComboBox1,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														jComboBox2,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														jComboBox4,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel3)
												.addComponent(
														jComboBox3,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel4))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1,
										GroupLayout.PREFERRED_SIZE, 210,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {
				jComboBox1, jComboBox2 });

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {
				jComboBox3, jComboBox4 });
	}

	private javax.swing.JComboBox jComboBox1;
	private javax.swing.JComboBox jComboBox2;
	private javax.swing.JComboBox jComboBox3;
	private javax.swing.JComboBox jComboBox4;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTable1;
}
