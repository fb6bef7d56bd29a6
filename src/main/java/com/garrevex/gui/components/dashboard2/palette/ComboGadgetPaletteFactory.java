/*
 * Builds the palette shown above a DashboardController from three controls: a combo box of the
 * gadgets that are not showing, an add button, and a column-count combo. The add button and the
 * column combo both rebuild the gadget list through fillHiddenGadgets after acting on the
 * dashboard, so the list matches the dashboard's state after each change.
 */
package com.garrevex.gui.components.dashboard2.palette;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetPalette;
import com.garrevex.gui.components.dashboard2.DashboardController;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Lager paletten over dashbordet: en liste over gadgetene som ikke vises, en knapp som legger den
 * valgte til, og et valg av antall kolonner.
 */
public class ComboGadgetPaletteFactory {

	/**
	 * The column counts offered in the column combo.
	 */
	private static final Integer[] COLUMN_COUNTS = new Integer[] { 1, 2, 3, 4 };

	public GadgetPalette createGadgetPalette(final DashboardController dashboard) {
		GadgetPalette palette = new GadgetPalette();
		palette.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

		final JComboBox gadgets = new JComboBox();
		gadgets.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The super call keeps the list's selection colours and default text; only Gadget
				// values get their key as text and their icon.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
				if (value instanceof Gadget) {
					label.setText(((Gadget) value).getKey());
					label.setIcon(((Gadget) value).getIcon());
				}
				return label;
			}
		});
		// Filled once here; each later change replaces the whole model.
		fillHiddenGadgets(dashboard, gadgets);

		JButton add = new JButton(new AbstractAction("Legg til") {
			@Override
			public void actionPerformed(ActionEvent e) {
				Gadget gadget = (Gadget) gadgets.getSelectedItem();
				// The selection is null when every gadget is showing and the list is empty.
				if (gadget != null) {
					dashboard.getGadgetManager().showGadget(gadget);
					// Refilled so the gadget just shown drops out of the list.
					fillHiddenGadgets(dashboard, gadgets);
				}
			}
		});

		final JComboBox columns = new JComboBox(COLUMN_COUNTS);
		columns.setSelectedItem(dashboard.getColumnCount());
		// The listener is added after the initial setSelectedItem, so setting the current count
		// does not call changeColumnCountTo.
		columns.addActionListener(e -> {
			dashboard.changeColumnCountTo((Integer) columns.getSelectedItem());
			fillHiddenGadgets(dashboard, gadgets);
		});

		palette.add(gadgets);
		palette.add(add);
		palette.add(new JLabel("Kolonner:"));
		palette.add(columns);
		return palette;
	}

	private static void fillHiddenGadgets(DashboardController dashboard, JComboBox gadgets) {
		// A fresh model each time; DefaultComboBoxModel selects the first element added, so after
		// a refill the first hidden gadget is selected.
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (String key : dashboard.getGadgetManager().getAllGadgetKeys()) {
			if (!dashboard.isGadgetShowing(key)) {
				model.addElement(dashboard.getGadgetManager().getGadget(key));
			}
		}
		gadgets.setModel(model);
	}
}
