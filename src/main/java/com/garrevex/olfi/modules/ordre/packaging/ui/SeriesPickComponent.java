/*
 * Pick panel for serial-numbered units, where each available reservation is one unit shown by its
 * serial id in a dual list. The available figure passed to PickComponent is the number of
 * candidate units, so 3 units give 3. Typing or scanning a serial and pressing Enter selects the
 * first unit whose id matches, ignoring case, and clears the field. It then sets the pick quantity
 * to the number of selected units, which runs the validation in PickComponent. getSelectedSerials
 * returns the chosen units, and GroupUtil is called once for this class's fields and once for
 * those declared in PickComponent.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.list.DualList;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTextField;

public class SeriesPickComponent extends PickComponent {
	private final SeriesPickView view;
	private final DualList dualList;
	private final JTextField serial;
	private final DefaultDualListModel defaultDualListModel;

	public SeriesPickComponent(PickingModel model, linjeObject lineToPick, frakt_ssccObject defaultContainer,
			final List<varefifoObject> availableUnits) {
		super(model, lineToPick, defaultContainer, new BigDecimal(Integer.toString(availableUnits.size())));
		view = new SeriesPickView();
		add(view);
		defaultDualListModel = new DefaultDualListModel();
		for (varefifoObject o : availableUnits) {
			defaultDualListModel.addElement(o);
		}
		dualList = new DualList(defaultDualListModel);
		// Only the reordering buttons are hidden, because the order of units has no meaning here.
		dualList.setButtonVisible("moveUp", false);
		dualList.setButtonVisible("moveDown", false);
		dualList.setButtonVisible("moveToTop", false);
		dualList.setButtonVisible("moveToBottom", false);

		dualList.setCellRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> jList, Object o, int index, boolean isSelected,
					boolean cellHasFocus) {

				super.getListCellRendererComponent(jList, o, index, isSelected, cellHasFocus);

				final varefifoObject v = (varefifoObject) o;
				setText(v.getSerienrid());
				return this;
			}
		});
		serial = new JTextField();

		serial.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String text = serial.getText();
				// Index i lines up with the dual list model because its elements were added in the
				// same order as availableUnits; when no serial matches, nothing is selected and
				// the text stays.
				for (int i = 0; i < availableUnits.size(); i++) {
					varefifoObject v = availableUnits.get(i);
					if (v.getSerienrid().equalsIgnoreCase(text)) {
						dualList.addSelectionInteval(i, i);
						serial.setText("");
						toPickVH.setValue(new BigDecimal(Integer.toString(dualList.getSelectedIndices().length)));
						break;
					}
				}
			}
		});

		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this, PickComponent.class);

	}

	/**
	 * Maps the model's selected indices back to their reservations.
	 */
	public List<varefifoObject> getSelectedSerials() {
		List<varefifoObject> selected = new ArrayList<varefifoObject>();
		for (int i : defaultDualListModel.getSelectedIndices()) {
			selected.add((varefifoObject) defaultDualListModel.getElementAt(i));
		}

		return selected;

	}

}
