package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The controller for picking and unpicking packages on the {@link DualList}
 */
class PackagePickerDataDualListController
{

	/**
	 * Holds the model for the {@link DualList}
	 */
	private PackageDualListModel model;

	/**
	 * The {@link DualList} on which the controller should act on
	 */
	private final DualList dualList;

	/**
	 * All packages that are added to the dual list
	 */
	private final ArrayList<trelast_pakkeObject> allPackagesInModel;

	private final PackageInformationComponent viewer;

	private final linjeObject line;

	private final List<String> usedPackageNumbers;

	/**
	 * Constructs a {@link PackagePickerDataDualListController}, that controls a
	 * given {@link DualList}
	 *
	 * @param dualList
	 *            the {@link DualList} to control
	 */
	PackagePickerDataDualListController(DualList dualList,
			PackageInformationComponent viewer, linjeObject line,
			List<trelast_pakkeObject> selectedPackages, List<String> usedPackageNumbers)
	{
		this.dualList = dualList;
		this.line = line;
		this.viewer = viewer;
		this.usedPackageNumbers = usedPackageNumbers;
		String[] ledigePakker = TrelastUtil.getLedigePakker(line.getVareid(), line.getLagerid());

		allPackagesInModel = new ArrayList<>(ledigePakker.length + selectedPackages.size());

		List<PackageRequest> packageRequests = new ArrayList<>();

		// Free packages that another line already uses are skipped, compared case-insensitively,
		// so one package cannot be picked twice in the same order.
		for (String packageNumber : ledigePakker)
		{
			boolean addToSet = true;

			for (String s : usedPackageNumbers)
			{
				if (s.equalsIgnoreCase(packageNumber))
				{
					addToSet = false;
					break;
				}
			}
			if (addToSet)
			{
				PackageRequest request = new PackageRequest();
				request.setPakkenummer(packageNumber);
				request.setVareid(line.getVareid());
				packageRequests.add(request);
			}
		}

		// Only free packages that pass the database filters (not passive, not unsaleable, same
		// article) end up here, so a free number may still be left out.
		allPackagesInModel.addAll(getPackageDetails(packageRequests));

		// Packages already chosen for this line are added even when they are no longer free, so an
		// earlier choice stays visible and can be kept; duplicates are found by database key.
		for (trelast_pakkeObject selectedPackage : selectedPackages)
		{
			boolean added = false;

			for (trelast_pakkeObject existing : allPackagesInModel)
			{
				if (selectedPackage.getDbkey().equals(existing.getDbkey()))
				{
					added = true;
					break;
				}
			}

			if (!added)
			{
				allPackagesInModel.add(selectedPackage);
			}
		}

		// Sorted by running meters, smallest first; the list indices used for selection refer to
		// this sorted order.
		Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {

			@Override
			public int compare (trelast_pakkeObject o1, trelast_pakkeObject o2)
			{
				return o1.getLopemeter().compareTo(o2.getLopemeter());
			}
		});

		// The selection can only be restored after the model wraps the final sorted list, because
		// it is made by index.
		model = new PackageDualListModel(allPackagesInModel);

		for (trelast_pakkeObject selectedPackage : selectedPackages)
		{
			movePackageNumberRight(selectedPackage.getPakkenr());
		}

		dualList.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Tilgjengelige pakker"));
		dualList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(1, 1), "Valgte pakker"));

		dualList.setModel(model);
		dualList.setCellRenderer(new Trelast_pakkeRenderer());

	}

	/**
	 * Gets the package details for all the packages from the database
	 *
	 * @param pp
	 *            a {@link List} of package numbers that identifies a package
	 *            uniquely in the database
	 * @return a {@link List} of package objects from package numbers
	 */
	private List<trelast_pakkeObject> getPackageDetails (
			List<PackageRequest> pp)
	{

		List<trelast_pakkeObject> packageDetails = new ArrayList<>();

		// An empty request list would give an empty IN clause, so the database is not queried.
		if (pp.isEmpty())
			return packageDetails;

		String pakkenrList = null;

		// package numbers are quoted as SQL literals, embedded quotes are doubled
		for (PackageRequest object : pp)
		{

			if (pakkenrList == null)
			{
				pakkenrList = "'" + String.valueOf(object.getPakkenummer()).replace("'", "''") + "'";
			} else
			{
				pakkenrList += ",'" + String.valueOf(object.getPakkenummer()).replace("'", "''") + "'";
			}
		}

		DBService<trelast_pakkeObject> service = new DBService<>(trelast_pakkeObject.class);

		service.addPersistentWhere("trelast_pakke.pakkenr in (" + pakkenrList + ")");
		service.addPersistentWhere("passiv", 0, "=");
		service.addPersistentWhere("ukurant", 0, "=");
		// Every request is taken to be for the same article, so only the first request's article
		// id is used.
		service.addPersistentWhere("vareid", pp.get(0).getVareid(), "=");
		List<trelast_pakkeObject> result = service.getResult();
		return result;
	}

	/**
	 * Selects a package in the {@link DualList}
	 *
	 * @param packageNumber
	 *            the package number of the package to select
	 * @return true if the package was selected, false if the package was not
	 *         found
	 */
	boolean movePackageNumberRight (String packageNumber)
	{

		for (int i = 0; i < allPackagesInModel.size(); i++)
		{
			// The number is matched exactly here, but the check against the current selection
			// ignores case.
			if (allPackagesInModel.get(i).getPakkenr().equals(packageNumber))
			{
				// A package that is already selected returns true without changing the selection
				// again.
				for (trelast_pakkeObject selected : getSelectedPackages())
				{
					if (selected.getPakkenr().equalsIgnoreCase(packageNumber))
					{
						return true;
					}
				}
				model.addSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the total number of meters of all packages currently selected
	 *
	 * @return the total number of meters of all packages currently selected
	 */
	BigDecimal getNumberOfMetersChosen ()
	{
		BigDecimal metersChosen = BigDecimal.ZERO;

		// Adds up the running meters of the selected packages, for example 12.5 and 7.5 give 20.0;
		// with nothing selected the result is zero.
		for (int i : model.getSelectedIndices())
		{
			metersChosen = metersChosen
					.add(((trelast_pakkeObject) model.getElementAt(i))
							.getLopemeter());
		}

		return metersChosen;
	}

	/**
	 * Gets all the package currently selected
	 *
	 * @return a {@link List} of {@link trelast_pakkeObject}
	 */
	List<trelast_pakkeObject> getSelectedPackages ()
	{
		int[] selectedIndices = model.getSelectedIndices();
		ArrayList<trelast_pakkeObject> packagesSelected = new ArrayList<>(
				selectedIndices.length);

		for (int i : model.getSelectedIndices())
		{
			packagesSelected.add((trelast_pakkeObject) model.getElementAt(i));
		}
		return packagesSelected;
	}

	/**
	 * Adds a package object to the available packages in the dual list
	 *
	 * @param packageObject
	 *            the package object to add to the available packages
	 */
	void addPackageToAvailablePackage(trelast_pakkeObject packageObject)
	{
		// check if already in dual list
		for (trelast_pakkeObject existing : allPackagesInModel)
		{
			if (existing.getPakkenr().equals(packageObject.getPakkenr()))
				return;
		}

		// The model holds the list by reference, so the package is appended to the list it shares
		// with the model.
		allPackagesInModel.add(packageObject);

		// The selection is read from the old model before that model is replaced, since a new
		// model starts with nothing selected.
		List<trelast_pakkeObject> selectedPackages = getSelectedPackages();
		
		// A new model is built because the list has grown and the old selection indices are moved
		// across by package number.
		model = new PackageDualListModel(allPackagesInModel);
		
		for (trelast_pakkeObject selectedPackage : selectedPackages)
		{
			movePackageNumberRight(selectedPackage.getPakkenr());
		}
		
		dualList.setModel(model);
		// Called so the dual list repaints with the new model.
		dualList.updateUI();
	}

	/**
	 * This class is an implementation of a {@link DualListModel}
	 */
	class PackageDualListModel extends AbstractDualListModel
	{
		private final List<trelast_pakkeObject> availablePackages;

		/**
		 * Constructor
		 * 
		 * @param availablePackages
		 *            the available packages
		 */
		public PackageDualListModel(List<trelast_pakkeObject> availablePackages)
		{
			this.availablePackages = availablePackages;
		}

		@Override
		public int getSize ()
		{
			return availablePackages.size();
		}

		@Override
		public Object getElementAt (int index)
		{
			return availablePackages.get(index);
		}
	}

	/**
	 * Renders a {@link trelast_pakkeObject}
	 */
	class Trelast_pakkeRenderer extends DefaultListCellRenderer
	{
		/**
		 * Remembers the last focused package by identity, so the viewer only updates when focus
		 * moves to another package and not on every repaint.
		 */
		private Object	lastFocused	= null;

		@Override
		public Component getListCellRendererComponent (JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{

			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			trelast_pakkeObject packageObject = (trelast_pakkeObject) value;

			label.setText(packageObject.getPakkenr() + " ("
					+ packageObject.getLopemeter() + ")");
			label.setIcon(GarrevexIcons.getIcon("images/16/box_closed.png"));
			
			// Rendering the focused cell also shows that package in the information viewer, so
			// moving focus in the list changes what the viewer shows.
			if (cellHasFocus)
			{
				if (lastFocused == null || lastFocused != packageObject)
				{
					lastFocused = packageObject;
					viewer.setModel(packageObject);
				}
			}

			return label;
		}
	}
}
