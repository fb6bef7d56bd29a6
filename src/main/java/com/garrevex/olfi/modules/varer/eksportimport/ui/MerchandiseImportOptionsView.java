/*
 * Builds the option form that the import options dialog wraps: a template and merchandise-group
 * panel, a supplier panel and an import-type panel, stacked top to bottom with GroupLayout.
 * initComponents creates, configures and places every component. customInit then sorts the nine
 * radio buttons into three RememberingButtonGroup instances, each built with a key and a button
 * name. The two combos hold one placeholder string each, and their component names match the
 * strings the controller passes to GroupUtil.replaceComponent. Getters hand the components to the
 * controller, which reads the radio and checkbox states when the import starts.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.gui.components.remembering.RememberingButtonGroup;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

class MerchandiseImportOptionsView extends javax.swing.JPanel {

	/**
	 * Holds the three supplier options; the second argument names useStandardSupplierIfNoneExist,
	 * the same button initComponents preselects.
	 */
	private RememberingButtonGroup supplierGroup = new RememberingButtonGroup(
			"merchandiseImportSupplierOverrideOptions", "useStandardSupplierIfNoneExist");
	/**
	 * Holds the three import-type options; the second argument names importAndInsertMerchandise,
	 * which initComponents also preselects.
	 */
	private RememberingButtonGroup importGroup = new RememberingButtonGroup(
			"merchandiseImportImportOptions", "importAndInsertMerchandise");
	/**
	 * Holds the three merchandise-group options; initComponents selects none of them, and the
	 * controller may force neverUseMerchandiseGroup when the file has groups that do not exist.
	 */
	private RememberingButtonGroup merchandiseGroup = new RememberingButtonGroup(
			"merchandiseImportMerchandiseOptions", "importAndInsertMerchandise");

	/** Creates new form MerchandiseImportOptionsView */
	public MerchandiseImportOptionsView() {
		// initComponents must run first, because customInit adds the buttons it creates; in the
		// other order the groups would receive null references.
		initComponents();
		customInit();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Every component is created before any is configured or laid out, because the layouts
		// below refer to several components at once.
		jPanel2 = new javax.swing.JPanel();
		importAndInsertMerchandise = new javax.swing.JRadioButton();
		updateMerchandise = new javax.swing.JRadioButton();
		insertMerchandise = new javax.swing.JRadioButton();
		jPanel3 = new javax.swing.JPanel();
		useStandardSupplierNever = new javax.swing.JRadioButton();
		useStandardSupplierAlways = new javax.swing.JRadioButton();
		useStandardSupplierIfNoneExist = new javax.swing.JRadioButton();
		jLabel2 = new javax.swing.JLabel();
		standardSupplier = new javax.swing.JComboBox();
		setAsStandard = new javax.swing.JCheckBox();
		jPanel1 = new javax.swing.JPanel();
		templateMerchandise = new javax.swing.JComboBox();
		jLabel1 = new javax.swing.JLabel();
		alwaysUseMerchandiseGroup = new javax.swing.JRadioButton();
		useMerchandiseGroupIfNoneExist = new javax.swing.JRadioButton();
		neverUseMerchandiseGroup = new javax.swing.JRadioButton();

		// Titled panel holding the three import-type radios, placed last in the form.
		jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Importtype"));

		// Preselected; the controller turns it into UPDATE_AND_INSERT through the fallback branch
		// of its import-type chain.
		importAndInsertMerchandise.setSelected(true);
		importAndInsertMerchandise.setText("Oppdater eksisterende og opprett nye varer");
		importAndInsertMerchandise.setName("importAndInsertMerchandise"); // NOI18N
		// The listener forwards to importAndInsertMerchandiseActionPerformed, whose body is empty.
		importAndInsertMerchandise.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				importAndInsertMerchandiseActionPerformed(evt);
			}
		});

		updateMerchandise.setText("Bare oppdater eksisterende varer");
		updateMerchandise.setName("updateMerchandise"); // NOI18N

		insertMerchandise.setText("Bare opprett nye varer");
		insertMerchandise.setName("insertMerchandise"); // NOI18N

		// Lays the three buttons out as one column; the first two have a fixed preferred width of
		// 378, and the trailing gap starts at 78 and can grow to Short.MAX_VALUE, so extra width
		// goes to the gap.
		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(updateMerchandise,
																javax.swing.GroupLayout.PREFERRED_SIZE, 378,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(importAndInsertMerchandise,
																javax.swing.GroupLayout.PREFERRED_SIZE, 378,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(insertMerchandise))
										.addContainerGap(78, Short.MAX_VALUE)));

		// Links the horizontal sizes so both buttons get the same width; both are already set to
		// 378.
		jPanel2Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { importAndInsertMerchandise,
				updateMerchandise });

		// Stacks update-and-insert, update-only and insert-only in that order; the gap before
		// insertMerchandise can stretch, so extra height pushes it to the bottom of the panel.
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel2Layout
						.createSequentialGroup()
						.addComponent(importAndInsertMerchandise)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(updateMerchandise)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(insertMerchandise)));

		// Supplier panel: a row with the label and the supplier combo, three supplier options,
		// then the checkbox.
		jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Leverandøralternativer"));

		useStandardSupplierNever.setText("Ikke sett standard leverandør dersom filen mangler leverandør informasjon");
		useStandardSupplierNever.setName("useStandardSupplierNever"); // NOI18N

		useStandardSupplierAlways.setText("Overstyr filens leverandør med denne");
		useStandardSupplierAlways.setName("useStandardSupplierAlways"); // NOI18N

		// Preselected; the controller turns it into
		// USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER through the fallback branch of
		// its supplier chain.
		useStandardSupplierIfNoneExist.setSelected(true);
		useStandardSupplierIfNoneExist.setText("Bruk leverandør dersom fil mangler leverandør informasjon");
		useStandardSupplierIfNoneExist.setName("useStandardSupplierIfNoneExist"); // NOI18N

		jLabel2.setText("Standard leverandør");

		// Placeholder model with one string; the controller puts its own supplier combo in place
		// of this component, found by the name set below.
		standardSupplier.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "standardSupplier" }));
		// Minimum and preferred size of 260 by 22 keep the placeholder row as tall as a normal
		// combo.
		standardSupplier.setMinimumSize(new java.awt.Dimension(260, 22));
		standardSupplier.setName("standardSupplier"); // NOI18N
		standardSupplier.setPreferredSize(new java.awt.Dimension(260, 22));

		// The controller passes its state to the importer as setSupplierAsStandard.
		setAsStandard.setText("Sett leverandør som standard ved innlesning");

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		// The label (preferred 164) and the combo (minimum 0, preferred 268) share one row and
		// both can grow; the radios and the checkbox take the full width, preferred 446.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel3Layout
						.createSequentialGroup()
						.addGroup(
								jPanel3Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanel3Layout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 164,
																Short.MAX_VALUE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(standardSupplier, 0,
																268, Short.MAX_VALUE))
										.addComponent(useStandardSupplierIfNoneExist, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE)
										.addComponent(useStandardSupplierAlways, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE)
										.addComponent(useStandardSupplierNever, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE).addComponent(setAsStandard,
												javax.swing.GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE))
						.addContainerGap()));
		// The label and the combo are aligned on their baseline; the UNRELATED gap sets the
		// checkbox apart from the radios above it.
		jPanel3Layout
				.setVerticalGroup(jPanel3Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel3Layout
										.createSequentialGroup()
										.addGroup(
												jPanel3Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel2).addComponent(standardSupplier,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(useStandardSupplierIfNoneExist)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(useStandardSupplierAlways)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(useStandardSupplierNever)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(setAsStandard)));

		// Panel with the template row and the group options, placed at the top of the form.
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Varealternativer"));

		// Placeholder combo like standardSupplier; the controller puts its template combo in its
		// place by name.
		templateMerchandise.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "templateMerchandise" }));
		templateMerchandise.setMinimumSize(new java.awt.Dimension(260, 22));
		templateMerchandise.setName("templateMerchandise"); // NOI18N
		templateMerchandise.setPreferredSize(new java.awt.Dimension(260, 22));

		jLabel1.setText("Malvare");

		// The controller maps these three buttons to ALWAYS_USE_FILE_DATA, the fallback
		// USE_FILE_DATA_IF_NONE_EXIST_ON_MERCHANDISE and NEVER_USE_FILE_DATA.
		alwaysUseMerchandiseGroup.setText("Alltid oppdater varegruppe fra fildata");
		alwaysUseMerchandiseGroup.setName("alwaysUseMerchandiseGroup"); // NOI18N

		useMerchandiseGroupIfNoneExist.setText("Oppdater varegruppe dersom ingen finnes på varen fra før");
		useMerchandiseGroupIfNoneExist.setName("useMerchandiseGroupIfNoneExist"); // NOI18N

		neverUseMerchandiseGroup.setText("Ikke bruk varegruppe fra filen");
		neverUseMerchandiseGroup.setName("neverUseMerchandiseGroup"); // NOI18N

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The template row is aligned TRAILING, with the combo fixed at a preferred 262 and the
		// label (preferred 174) taking the rest of the width; the group radios are preferred 446
		// and can grow.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGroup(
								jPanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(alwaysUseMerchandiseGroup, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE)
										.addGroup(
												javax.swing.GroupLayout.Alignment.TRAILING,
												jPanel1Layout
														.createSequentialGroup()
														.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 174,
																Short.MAX_VALUE)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(templateMerchandise, javax.swing.GroupLayout.PREFERRED_SIZE,
																262, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(useMerchandiseGroupIfNoneExist, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE)
										.addComponent(neverUseMerchandiseGroup, javax.swing.GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE)).addContainerGap()));
		// The label and the template combo sit on a shared baseline; below them come the always,
		// if-none-exist and never options, top to bottom.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGroup(
								jPanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(templateMerchandise, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel1))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(alwaysUseMerchandiseGroup).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(useMerchandiseGroupIfNoneExist)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(neverUseMerchandiseGroup)));

		// The form itself: the three panels span the full width and are stacked in the order
		// jPanel1, jPanel3, jPanel2.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// Each panel is held at its preferred height, so extra vertical space is left below the
		// import-type panel.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)));
	}// </editor-fold>//GEN-END:initComponents

	private void importAndInsertMerchandiseActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Registers each radio under a string equal to its component name; for supplierGroup and
	 * importGroup, the button named in the constructor is one of the strings used here.
	 */
	private void customInit() {
		supplierGroup.add(useStandardSupplierIfNoneExist, "useStandardSupplierIfNoneExist");
		supplierGroup.add(useStandardSupplierAlways, "useStandardSupplierAlways");
		supplierGroup.add(useStandardSupplierNever, "useStandardSupplierNever");

		importGroup.add(importAndInsertMerchandise, "importAndInsertMerchandise");
		importGroup.add(insertMerchandise, "insertMerchandise");
		importGroup.add(updateMerchandise, "updateMerchandise");

		merchandiseGroup.add(alwaysUseMerchandiseGroup, "alwaysUseMerchandiseGroup");
		merchandiseGroup.add(useMerchandiseGroupIfNoneExist, "useMerchandiseGroupIfNoneExist");
		merchandiseGroup.add(neverUseMerchandiseGroup, "neverUseMerchandiseGroup");
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JRadioButton alwaysUseMerchandiseGroup;
	/**
	 * Assigned only in initComponents; customInit and the getters read them afterwards.
	 */
	private javax.swing.JRadioButton importAndInsertMerchandise;
	private javax.swing.JRadioButton insertMerchandise;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JRadioButton neverUseMerchandiseGroup;
	private javax.swing.JCheckBox setAsStandard;
	private javax.swing.JComboBox standardSupplier;
	private javax.swing.JComboBox templateMerchandise;
	private javax.swing.JRadioButton updateMerchandise;
	private javax.swing.JRadioButton useMerchandiseGroupIfNoneExist;
	private javax.swing.JRadioButton useStandardSupplierAlways;
	private javax.swing.JRadioButton useStandardSupplierIfNoneExist;
	private javax.swing.JRadioButton useStandardSupplierNever;

	// End of variables declaration//GEN-END:variables

	public JRadioButton getImportAndInsertMerchandise() {
		// The getters return the fields as they are; the controller reads their selection state
		// when the import action runs.
		return importAndInsertMerchandise;
	}

	public JRadioButton getInsertMerchandise() {
		return insertMerchandise;
	}

	public JCheckBox getSetAsStandard() {
		return setAsStandard;
	}

	public JComboBox getStandardSupplier() {
		return standardSupplier;
	}

	public JComboBox getTemplateMerchandise() {
		return templateMerchandise;
	}

	public JRadioButton getUpdateMerchandise() {
		return updateMerchandise;
	}

	public JRadioButton getUseStandardSupplierAlways() {
		return useStandardSupplierAlways;
	}

	/**
	 * The controller does not read this button; the supplier option it stands for is the fallback
	 * when neither never nor always is selected.
	 */
	public JRadioButton getUseStandardSupplierIfNoneExist() {
		return useStandardSupplierIfNoneExist;
	}

	public JRadioButton getUseStandardSupplierNever() {
		return useStandardSupplierNever;
	}

	public JRadioButton getAlwaysUseMerchandiseGroup() {
		return alwaysUseMerchandiseGroup;
	}
	
	public JRadioButton getNeverUseMerchandiseGroup() {
		return neverUseMerchandiseGroup;
	}
	
	public JRadioButton getUseMerchandiseGroupIfNoneExist() {
		return useMerchandiseGroupIfNoneExist;
	}

}
