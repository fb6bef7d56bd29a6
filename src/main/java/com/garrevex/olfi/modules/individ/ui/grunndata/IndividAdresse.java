/*
 * Panel that shows an individObject's location, address and position as labelled text fields in a
 * two-column SpringLayout grid. Each field is bound to one property of the caller's
 * PresentationModel, so edits write straight to the bean. The rows hold the place name, three
 * address lines, postal number, postal place, longitude and latitude.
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

public class IndividAdresse extends JPanel {

	public IndividAdresse(PresentationModel<individObject> presentationModel2) {
		super(new BorderLayout());
		JPanel view = new JPanel(new SpringLayout());
		view.add(new JLabel("Lok.navn"));
		view.add(textField(presentationModel2.getModel("lokasjon")));
		
		view.add(new JLabel("Adresse 1"));
		view.add(textField(presentationModel2.getModel("adresse1")));
		
		view.add(new JLabel("Adresse 2"));
		view.add(textField(presentationModel2.getModel("adresse2")));
		
		view.add(new JLabel("Adresse 3"));
		view.add(textField(presentationModel2.getModel("adresse3")));

		view.add(new JLabel("Postnr"));
		view.add(textField(presentationModel2.getModel("postnrid")));

		view.add(new JLabel("Poststed"));
		view.add(textField(presentationModel2.getModel("poststed")));

		view.add(new JLabel("Lengdegrad"));
		view.add(textField(presentationModel2.getModel("lon")));

		view.add(new JLabel("Breddegrad"));
		view.add(textField(presentationModel2.getModel("lat")));

		// The row count is the component count halved: 16 components give 8 rows of label and
		// field with 2-pixel gaps. Every row therefore needs exactly one label and one field, or
		// the grid no longer lines up.
		SpringUtilities.makeCompactGrid(view, (view.getComponentCount() / 2), 2, 2, 2, 2, 2);

		add(UiUtils.wrapInBorderLayoutPanels(view));
		presentationModel2.getModel("lat");

	}

	
	/**
	 * Every bound field is given 30 columns, so all rows ask for the same preferred width.
	 */
	private JTextField textField(AbstractValueModel lat) {
		JTextField comp = CustomComponentFactory.createTextField(lat);
		comp.setColumns(30);
		return comp;
	}
}
