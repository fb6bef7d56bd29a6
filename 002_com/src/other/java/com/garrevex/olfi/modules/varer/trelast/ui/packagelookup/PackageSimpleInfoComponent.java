/*
 * Shows read-only summary fields of a package, each bound through a JGoodies PresentationModel to
 * a named bean property. setModel swaps the bean inside the presentation model, so every bound
 * field follows the new package without being rebuilt.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageSimpleInfoComponent extends JPanel {

	/**
	 * Starts with an empty package so the bindings have a bean before setModel is ever called.
	 */
	private trelast_pakkeObject model = new trelast_pakkeObject();
	private final PresentationModel<trelast_pakkeObject> presentationModel = new PresentationModel<trelast_pakkeObject>(model);
	private JTextField merchandiseId;
	private JTextField packageNumber;
	private JLabel merchandiseName;
	private JTextField totalLength;
	private JTextField numberOfPlanks;

	private JTextField nominalVolume;
	private JTextField actualVolume;

	private final PackageSimpleInfoComponentLayout view = new PackageSimpleInfoComponentLayout();

	public PackageSimpleInfoComponent() {
		super(new BorderLayout());
		initComponents();
		add(view);
	}

	private void initComponents() {
		// Each string must match a bean property name of trelast_pakkeObject.
		// PresentationModel.getModel rejects an unknown property name when the field is created.
		merchandiseId = CustomComponentFactory.createTextField(presentationModel.getModel("vareid"));
		packageNumber = CustomComponentFactory.createTextField(presentationModel.getModel("pakkenr"));
		merchandiseName = CustomComponentFactory.createJLabel(presentationModel.getModel("varenavn"));
		totalLength = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("lopemeter"));
		numberOfPlanks = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("antall"));
		nominalVolume = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("nominelt_volum"));
		actualVolume = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("aktuelt_volum"));

		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

		// Only the text fields need making read-only, since the name is shown in a JLabel.
		disableComponents(totalLength, numberOfPlanks, nominalVolume, actualVolume, merchandiseId, packageNumber);
		merchandiseName.setFont(merchandiseName.getFont().deriveFont(Font.BOLD));
	}

	public trelast_pakkeObject getModel() {
		return model;
	}

	public void setModel(trelast_pakkeObject model) {
		this.model = model;
		// Replacing the bean updates every value model taken from this presentation model, so the
		// fields need no rebinding.
		presentationModel.setBean(model);
	}

	private void disableComponents(JTextField... components) {
		for (JTextField c : components) {
			c.setEditable(false);
		}
	}
}
