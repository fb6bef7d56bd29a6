/*
 * Builds a fixed GroupLayout panel of checkbox and label placeholders whose component names match
 * fields of SearchOptionsController, so the controller can swap in its real widgets by name once
 * the panel is constructed. From top to bottom the panel holds an info strip, four checkboxes, and
 * then three label-and-slider pairs. Linked sizes keep the label column and the slider rows
 * uniform.
 */
package com.garrevex.dataObjects.search.options;

/**
 * Package-private, so only classes in this package can create it.
 */
class SearchOptionsLayout extends javax.swing.JPanel {

	/**
	 * Every slot exists and is already laid out when the constructor returns, and the controller's
	 * name-based replacement relies on that.
	 */
	public SearchOptionsLayout() {
		initComponents();
	}

	// Placeholders named after the controller's fields; replaced by the real components at runtime
	private javax.swing.JCheckBox jCheckBox1;
	private javax.swing.JCheckBox jCheckBox2;
	private javax.swing.JCheckBox jCheckBox3;
	private javax.swing.JCheckBox jCheckBox4;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;

	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Each placeholder gets both its text and its name set to the matching controller field
		// name; the name is what the replacement matches on, and the text only shows that name
		// until the slot is replaced.
		jCheckBox1 = new javax.swing.JCheckBox();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jCheckBox2 = new javax.swing.JCheckBox();
		jCheckBox3 = new javax.swing.JCheckBox();
		jCheckBox4 = new javax.swing.JCheckBox();

		jCheckBox1.setText("autoSearchCheckBox");
		jCheckBox1.setName("autoSearchCheckBox"); // NOI18N

		jLabel1.setText("minNumberOfLettersLabel");
		jLabel1.setName("minNumberOfLettersLabel"); // NOI18N

		// Slider slots are held by JLabels even though the controller fills them with ClickSlider
		// instances.
		jLabel2.setText("minNumberOfLettersSlider");
		jLabel2.setName("minNumberOfLettersSlider"); // NOI18N

		jLabel3.setText("maxResultsLabel");
		jLabel3.setName("maxResultsLabel"); // NOI18N

		jLabel4.setText("maxResultsSlider");
		jLabel4.setName("maxResultsSlider"); // NOI18N

		jLabel5.setText("searchDelayLabel");
		jLabel5.setName("searchDelayLabel"); // NOI18N

		jLabel6.setText("searchDelaySlider");
		jLabel6.setName("searchDelaySlider"); // NOI18N

		// The info slot spans the full panel width and sits at the top with a fixed height of 37
		// pixels.
		jLabel7.setText("info");
		jLabel7.setName("info"); // NOI18N

		jCheckBox2.setText("visualizeSearchCheckBox");
		jCheckBox2.setName("visualizeSearchCheckBox"); // NOI18N

		jCheckBox3.setText("autoSearchCheckBoxBookkeeping");
		jCheckBox3.setName("autoSearchCheckBoxBookkeeping"); // NOI18N

		jCheckBox4.setText("startWithSearchCheckBox");
		jCheckBox4.setName("startWithSearchCheckBox"); // NOI18N

		// Horizontally, the info strip spans the whole width, the label and slider slots are
		// indented 21 pixels past the container gap with the slider slots fixed at 395 pixels, and
		// the checkboxes stretch, the visualize checkbox keeping a 12-pixel gap on its right.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addGap(21, 21, 21)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(jLabel1)
										.addComponent(jLabel3).addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 395, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel5).addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 395, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 395, javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jCheckBox2, javax.swing.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
								.addGap(12, 12, 12))
						.addComponent(jCheckBox3, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE).addComponent(jCheckBox4, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
						.addComponent(jCheckBox1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
						.addContainerGap()));

		// Linking the six label slots horizontally gives all of them the largest preferred width
		// among them, so the labels and sliders line up as one column.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { jLabel1, jLabel2, jLabel3, jLabel4, jLabel5,
				jLabel6 });

		// Vertically, the order is info, visualize, bookkeeping, auto search and start-with,
		// followed by the min letters, max results and delay pairs; the gap before the first pair
		// can grow without limit and absorbs any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jCheckBox2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jCheckBox1)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jCheckBox4)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 5, Short.MAX_VALUE).addComponent(jLabel1).addGap(1, 1, 1)
						.addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel5).addGap(11, 11, 11)
						.addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Linking the three slider slots vertically gives each one the tallest preferred height,
		// so the 31-pixel slots for max results and delay grow to the 41 pixels of the min letters
		// slot.
		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { jLabel2, jLabel4, jLabel6 });

	}

}
