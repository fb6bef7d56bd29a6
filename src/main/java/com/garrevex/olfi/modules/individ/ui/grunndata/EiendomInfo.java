/*
 * Builds a form of thirteen labelled text fields, each bound to one property of an individObject
 * through the given presentation model, so typing in a field writes into that model. Labels and
 * fields are added in pairs to a SpringLayout panel. That panel is laid out as a two-column grid,
 * then wrapped and placed in this BorderLayout panel.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

@SuppressWarnings("serial")
public class EiendomInfo extends JPanel {

	public EiendomInfo(PresentationModel<individObject> presentationModel){
		super(new BorderLayout());
		JPanel wrapper = new JPanel(new SpringLayout());
		wrapper.add(new JLabel("Navn"));
		// Each getModel call returns the value model for the named bean property, so every name
		// passed here must match a property of individObject.
		wrapper.add(textField(presentationModel.getModel("lokasjon")));
		wrapper.add(new JLabel("Adresse 1"));
		wrapper.add(textField(presentationModel.getModel("adresse1")));
		wrapper.add(new JLabel("Adresse 2"));
		wrapper.add(textField(presentationModel.getModel("adresse2")));
		wrapper.add(new JLabel("Adresse 3"));
		wrapper.add(textField(presentationModel.getModel("adresse3")));
		wrapper.add(new JLabel("Postnr"));
		wrapper.add(textField(presentationModel.getModel("postnrid")));
		wrapper.add(new JLabel("Poststed"));
		wrapper.add(textField(presentationModel.getModel("poststed")));
		wrapper.add(new JLabel("Lengdegrad"));
		wrapper.add(textField(presentationModel.getModel("lon")));
		wrapper.add(new JLabel("Breddegrad"));
		wrapper.add(textField(presentationModel.getModel("lat")));
		wrapper.add(new JLabel("Kommunenr"));
		wrapper.add(textField(presentationModel.getModel("kommunenr")));
		wrapper.add(new JLabel("Kommunenavn"));
		wrapper.add(textField(presentationModel.getModel("kommunenavn")));
		wrapper.add(new JLabel("Gårdsnummer"));
		wrapper.add(intField(presentationModel.getModel("gardsnummer")));
		wrapper.add(new JLabel("Bruksnummer"));
		wrapper.add(intField(presentationModel.getModel("bruksnummer")));
		wrapper.add(new JLabel("Hyttenummer"));
		wrapper.add(textField(presentationModel.getModel("hyttenummer")));
		// The row count comes from the component count. Thirteen label-field pairs give 26
		// components, and 26/2 = 13 rows of 2 columns. New entries must keep the label-then-field
		// order, or labels and fields land in the wrong columns.
		SpringUtilities.makeCompactGrid(wrapper, wrapper.getComponentCount()/2, 2, 2, 2, 2, 2);
		
		add(UiUtils.wrapInBorderLayoutPanels(wrapper));

		presentationModel.getModel("lat");
	}

	/**
	 * Binds a plain text field through the factory and widens it to 30 columns.
	 */
	private JTextField textField(AbstractValueModel model){
		JTextField createTextField = CustomComponentFactory.createTextField(model);
		createTextField.setColumns(30);
		return createTextField;
	}

	/**
	 * Uses the factory's integer field for the Gårdsnummer and Bruksnummer models, at half the
	 * width of the text fields.
	 */
	private JTextField intField(AbstractValueModel model){
		JTextField createTextField = CustomComponentFactory.createIntegerField(model);
		createTextField.setColumns(15);
		return createTextField;
	}
}
