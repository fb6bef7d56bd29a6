/*
 * Builds and manages the dual list of timber packages for one order line. The left side holds free
 * packages of the line's item and warehouse plus the packages passed in as already selected, and
 * the right side is the model's selection. movePackageNumberRight is the only path here that
 * selects, and it caps the count at the line's quantity. Adding a package rebuilds the model and
 * replays the selection by package number, while the renderer shows each package with its running
 * meters and pushes the focused one to the information viewer.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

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

class PackageChooserDataDualListController
{
	private final DualList									dualList;
	private PackageDualListModel							model;
	/**
	 * Backing list of the model. Selection indices refer to positions in this list, which only
	 * grows.
	 */
	private final ArrayList<trelast_pakkeObject>			allPackagesInModel;
	private final PackageInformationComponent				viewer;
	private final linjeObject						line;

	/**
	 * Wraps the given list without copying, so items appended to it show up through getSize.
	 */
	class PackageDualListModel extends AbstractDualListModel
	{
		private final List<trelast_pakkeObject>	availablePackages;

		public PackageDualListModel(List<trelast_pakkeObject> availablePackages)
		{
			this.availablePackages = availablePackages;
		}

		@Override
		public int getSize()
		{
			return availablePackages.size();
		}

		@Override
		public Object getElementAt(int index)
		{
			return availablePackages.get(index);
		}
	}

	PackageChooserDataDualListController(DualList dualList, PackageInformationComponent viewer, final linjeObject line, final List<trelast_pakkeObject> selectedPackages, List<String> usedPackageNumbers)
	{
		this.dualList = dualList;
		this.line = line;
		this.viewer = viewer;
		
		// Hent ledige pakker med riktig vare og lager som ikke allerede er brukt
		String[] ledigePakker = TrelastUtil.getLedigePakker(line.getVareid(), line.getLagerid());
		
		// Free packages already used on another line of the order are skipped, and numbers that do
		// not resolve to a package object are dropped.
		allPackagesInModel = new ArrayList<trelast_pakkeObject>(ledigePakker.length + selectedPackages.size());
		nextPackage:
		for (String packageNumber : ledigePakker)
		{
			for (String s : usedPackageNumbers)
			{
				if (s.equalsIgnoreCase(packageNumber))
				{
					continue nextPackage;
				}
			}
			trelast_pakkeObject pakke = TrelastUtil.getPakke(packageNumber, line.getVareid());
			if (pakke != null)
			{
				allPackagesInModel.add(pakke);
			}
		}

		// Preselected packages missing from the free list are appended, matched by dbkey so none
		// appears twice.
		for (trelast_pakkeObject p : selectedPackages)
		{
			boolean added = false;
			for (trelast_pakkeObject t : allPackagesInModel)
			{
				if (p.getDbkey().equals(t.getDbkey()))
				{
					added = true;
					break;
				}
			}
			if (!added)
				allPackagesInModel.add(p);
		}

		// Sort by length
		Collections.sort(selectedPackages, new Comparator<trelast_pakkeObject>()
		{
			@Override
			public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2)
			{
				return o1.getLopemeter().compareTo(o2.getLopemeter());
			}
		});

		// The model must exist before selecting, since movePackageNumberRight selects on it.
		model = new PackageDualListModel(allPackagesInModel);
		for (trelast_pakkeObject t : selectedPackages)
		{
			movePackageNumberRight(t.getPakkenr());
		}

		dualList.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Tilgjengelige pakker"));
		dualList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Valgte pakker"));

		dualList.setModel(model);
		dualList.setCellRenderer(new Trelast_pakkeRenderer());
	}

	class Trelast_pakkeRenderer extends DefaultListCellRenderer
	{
		private Object	lastFocused	= null;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			trelast_pakkeObject v = (trelast_pakkeObject) value;
			label.setText(v.getPakkenr() + " (" + v.getLopemeter() + ")");
			label.setIcon(GarrevexIcons.getIcon("images/16/box_closed.png"));
			// The viewer is updated only when focus reaches a different package, not on every
			// repaint of the same cell.
			if (cellHasFocus && (lastFocused == null || lastFocused != v))
			{
				lastFocused = v;
				viewer.setModel(v);
			}
			return label;
		}
	}

	/**
	 * Example: with quantity 3 and three packages already selected, it beeps and returns false.
	 * Otherwise it selects the first package whose number matches exactly, case included.
	 */
	boolean movePackageNumberRight(String packageNumber)
	{
		// Sjekk at antallet ikke overstiger bestilt antall
		if ((new BigDecimal(getSelectedPackages().size())).compareTo(line.getAntall()) >= 0)
		{
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		
		for (int i = 0; i < allPackagesInModel.size(); i++)
		{
			if (allPackagesInModel.get(i).getPakkenr().equals(packageNumber))
			{
				model.addSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sums the running meters over the selected indices.
	 */
	BigDecimal getNumberOfMetersChosen()
	{
		BigDecimal metersChosen = BigDecimal.ZERO;
		for (int i : model.getSelectedIndices())
		{
			metersChosen = metersChosen.add(((trelast_pakkeObject) model.getElementAt(i)).getLopemeter());
		}
		return metersChosen;
	}

	List<trelast_pakkeObject> getSelectedPackages()
	{
		int[] selectedIndices = model.getSelectedIndices();
		ArrayList<trelast_pakkeObject> packagesSelected = new ArrayList<trelast_pakkeObject>(selectedIndices.length);
		for (int i : model.getSelectedIndices())
		{
			packagesSelected.add((trelast_pakkeObject) model.getElementAt(i));
		}
		return packagesSelected;
	}

	/**
	 * A number already present is ignored. Otherwise the selection is captured, the model is
	 * rebuilt over the grown list, and the same numbers are selected again, still under the
	 * quantity cap.
	 */
	void addPackageToAvailablePackage(trelast_pakkeObject packageObject)
	{
		for (trelast_pakkeObject p : allPackagesInModel)
		{
			if (p.getPakkenr().equals(packageObject.getPakkenr()))
				return;
		}
		allPackagesInModel.add(packageObject);
		List<trelast_pakkeObject> selectedPackages = getSelectedPackages();
		model = new PackageDualListModel(allPackagesInModel);
		for (trelast_pakkeObject t : selectedPackages)
		{
			movePackageNumberRight(t.getPakkenr());
		}
		dualList.setModel(model);
		dualList.updateUI();
	}

}
