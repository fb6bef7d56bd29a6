/*
 * Panel for an individObject's guarantee: a checkbox for whether the guarantee is active and date
 * pickers for its start and end. Each editor is bound to the caller's PresentationModel, so
 * changes go straight to the bean.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class IndividGaranti extends JPanel {

	public IndividGaranti(PresentationModel<individObject> presentationModel) {
		super(new BorderLayout());
		JPanel view = new JPanel(new SpringLayout());
		view.add(new JLabel("Garanti"));
		view.add(CustomComponentFactory.createCheckBox(presentationModel.getModel("garanti"), "Aktiv garanti"));

		view.add(new JLabel("Garanti start"));
		view.add(CustomComponentFactory.createDateComboBox(presentationModel.getModel("garantidato_start")));
		view.add(new JLabel("Garanti slutt"));
		view.add(CustomComponentFactory.createDateComboBox(presentationModel.getModel("garantidato_slutt")));

		// Six components halved give three rows, each a label and its editor, with 2-pixel gaps.
		SpringUtilities.makeCompactGrid(view, (view.getComponentCount() / 2), 2, 2, 2, 2, 2);

		// Docking the grid at WEST keeps it at its preferred width instead of stretching it across
		// the panel.
		add(UiUtils.wrapInBorderLayoutPanels(view), BorderLayout.WEST);

	}
}
