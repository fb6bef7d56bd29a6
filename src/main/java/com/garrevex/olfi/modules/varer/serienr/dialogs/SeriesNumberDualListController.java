/*
 * Holds the list model and selection state behind the serial-number dual list. The constructor
 * merges the line's already-linked entries into the available entries, matching by dbkey. It
 * builds a model over that list, selects the linked entries by serial number, and installs
 * borders, the model and a renderer. Selection in the dual-list model is what appears on the
 * "selected" side. selectSeriesNumber caps the selection at the line quantity.
 * addSeriesNumberToAvailable rebuilds the model, carrying over its listeners and selection.
 */
package com.garrevex.olfi.modules.varer.serienr.dialogs;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

public class SeriesNumberDualListController {
	private final DualList dualList;
	private SeriesNumberDualListModel model;
	/**
	 * Every model instance wraps this same list, so index i here is always index i in the model.
	 */
	private final ArrayList<varefifoObject> allPackagesInModel;
	private final linjeObject line;

	public SeriesNumberDualListController(DualList dualList, List<varefifoObject> allPackages,
			List<varefifoObject> selectedSeriesNumbers, linjeObject line) {

		this.dualList = dualList;
		this.line = line;
		allPackagesInModel = new ArrayList<varefifoObject>(allPackages);

		// add the selected packages
		for (varefifoObject p : selectedSeriesNumbers) {
			boolean added = false;
			for (varefifoObject t : allPackagesInModel) {
				if (p.getDbkey().equals(t.getDbkey())) {
					added = true;
					break;
				}
			}
			if (!added) {
				allPackagesInModel.add(p);
			}
		}
		// Sorts the caller's list in place by plain string order. That order decides which entries
		// win when there are more linked entries than the quantity: with quantity 2 and three
		// linked entries, only the first two get selected.
		Collections.sort(selectedSeriesNumbers, new Comparator<varefifoObject>() {

			@Override
			public int compare(varefifoObject o1, varefifoObject o2) {
				return o1.getSerienrid().compareTo(o2.getSerienrid());
			}
		});
		// The model must exist before selectSeriesNumber is called, because that method selects
		// through it.
		model = new SeriesNumberDualListModel(allPackagesInModel);
		for (varefifoObject t : selectedSeriesNumbers) {
			selectSeriesNumber(t.getSerienrid());
		}

		dualList.getOriginalListPane()
				.setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,
						PartialSide.NORTH), "Tilgjengelige serienummer"));
		dualList.getSelectedListPane().setBorder(
				new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH),
						"Valgte serienummer"));

		dualList.setModel(model);
		dualList.setCellRenderer(new SeriesNumberRenderer());
	}

	private class SeriesNumberDualListModel extends AbstractDualListModel {

		private final List<varefifoObject> availablePackages;

		public SeriesNumberDualListModel(List<varefifoObject> availablePackages) {
			this.availablePackages = availablePackages;
		}

		@Override
		public int getSize() {
			return availablePackages.size();
		}

		@Override
		public Object getElementAt(int index) {
			return availablePackages.get(index);
		}
	}

	/**
	 * Fails with a beep once the selection count reaches the line quantity, compared as
	 * BigDecimal. Otherwise it selects the first entry whose number matches case-insensitively. It
	 * returns false if none matches.
	 */
	boolean selectSeriesNumber(String seriesNumber) {
		if (new BigDecimal(getSelectedSeriesNumbers().size()).compareTo(line.getAntall()) >= 0) {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		for (int i = 0; i < allPackagesInModel.size(); i++) {
			if (allPackagesInModel.get(i).getSerienrid().equalsIgnoreCase(seriesNumber)) {
				model.addSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Results come in model index order, not in the order they were selected.
	 */
	List<varefifoObject> getSelectedSeriesNumbers() {
		int[] selectedIndices = model.getSelectedIndices();
		ArrayList<varefifoObject> selectedList = new ArrayList<varefifoObject>(selectedIndices.length);
		for (int i : model.getSelectedIndices()) {
			selectedList.add((varefifoObject) model.getElementAt(i));
		}
		return selectedList;
	}

	/**
	 * Duplicates are checked here by serial number, ignoring case, unlike the dbkey check in the
	 * constructor.
	 */
	void addSeriesNumberToAvailable(varefifoObject seriesNumber, boolean addToSelected) {
		// check if the package is in list

		for (varefifoObject p : allPackagesInModel) {
			if (p.getSerienrid().equalsIgnoreCase(seriesNumber.getSerienrid())) {
				return;
			}
		}

		allPackagesInModel.add(seriesNumber);
		// The selection is captured before the model is replaced, because the new model starts
		// with nothing selected.
		List<varefifoObject> selectedPackages = getSelectedSeriesNumbers();
		if (addToSelected) {
			selectedPackages.add(seriesNumber);
		}

		ListSelectionListener[] listSelectionListeners = model.getListSelectionListeners();
		SeriesNumberDualListModel oldModel = model;
		model = new SeriesNumberDualListModel(allPackagesInModel);

		// Listeners are moved to the new model so the dialog's remaining count keeps updating.
		for (ListSelectionListener l : listSelectionListeners) {
			oldModel.removeListSelectionListener(l);
			model.addListSelectionListener(l);
		}
		// Reselecting goes through the quantity cap. The new entry is last in the list, so it is
		// the one left out if the cap is reached.
		for (varefifoObject t : selectedPackages) {
			selectSeriesNumber(t.getSerienrid());
		}

		dualList.setModel(model);
		dualList.updateUI();
	}

	private class SeriesNumberRendererOld extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			varefifoObject v = (varefifoObject) value;
			label.setText(v.getSerienrid() + "  (lager " + v.getLagerid() + ")");
			label.setIcon(GarrevexIcons.getIcon("images/16/scroll.png"));
			return label;
		}
	}

	/**
	 * A user selection flag takes priority over a line link when choosing the suffix and icon. A
	 * linjeid above zero counts as reserved against an order.
	 */
	private class SeriesNumberRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			varefifoObject v = (varefifoObject) value;

			label.setText(v.getSerienrid() + "  (lager " + v.getLagerid() + ")");

			boolean isInOrder = v.getLinjeid() > 0;
			boolean isSelectedByUser = v.getSerienr_selected();

			System.out.println("isInOrder :  " + isInOrder);
			String txt = v.getSerienrid() + "  (lager " + v.getLagerid() + ")";
			if (isSelectedByUser) {
				txt = txt + " selgerid:" + v.getSerienr_selected_by();
				label.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
			} else if (isInOrder) {
				txt = txt + " * reservert mot ordre";
				label.setIcon(GarrevexIcons.getIcon("images/16/check_red_e.png"));
			} else {
				label.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
			}
			label.setText(txt);
			return label;
		}
	}

}
