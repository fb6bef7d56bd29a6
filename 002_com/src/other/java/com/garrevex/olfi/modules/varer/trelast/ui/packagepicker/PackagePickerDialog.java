package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * The package picker dialog
 */
public abstract class PackagePickerDialog extends StandardDialog
{
	/**
	 * Constructor for the PackagePickerDialog
	 *
	 * @param line
	 *            the line to pick packages for
	 * @param freeMeters
	 *            the free meters passed on to the controller
	 */
	public PackagePickerDialog(final linjeObject line,
			final List<trelast_pakkeObject> selectedPackages, final BigDecimal freeMeters, final List<String> usedPackageNumbers)
	{
		super(line.getVareid() + " - " + line.getVarenavn(),
				"Velg pakker for å levere " + line.getAntallbestilt()
						+ " løpemeter", GarrevexIcons.getIcon("images/32/box_add.png"));

		// The free meters and the numbers already used by other lines go to the controller, which
		// leaves those packages out of the available list.
		final PackagePickerController controller = new PackagePickerController(line, selectedPackages, freeMeters, usedPackageNumbers);
		setView(controller.getLayout());

		addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png"))
		{
			@Override
			public void actionPerformed (ActionEvent e)
			{
				// The chosen packages are read straight from the dual list selection when Ok is
				// pressed and passed to commit together with the free meters.
				List<trelast_pakkeObject> chosenPackages = controller.getListController().getSelectedPackages();

				commit(chosenPackages, controller.getFreeMeters());
			}
		});

		final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox(
				"woodworkAutoButton", true);
		rememberingCheckBox.setText("Strekkodeleser");
		rememberingCheckBox.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed (ActionEvent e)
			{
				// Turning the barcode-reader box on or off switches the controller's auto-submit.
				controller.setAutoSubmit(rememberingCheckBox.isSelected());
			}
		});
		
		addHelpComponent(rememberingCheckBox);
		addDefaultAbortButton();
		
		//autoSubmit
		controller.setAutoSubmit(rememberingCheckBox.isSelected());
	}

	/**
	 * The commit method
	 * 
	 * @param packages
	 *            the packages to persist
	 * @param meters
	 *            the free meters from the controller
	 */
	public abstract void commit (List<trelast_pakkeObject> packages,
			BigDecimal meters);

	/**
	 * Get a {@link List} of all the package numbers used in the
	 * {@link trelast_pakkeObject} from the {@link OrdreDAO} (excluding the one
	 * currently being edited)
	 *
	 * @param dao
	 *            the {@link OrdreDAO} to get the used package numbers from
	 * @param editingLine
	 *            the line that should not count
	 * @return a {@link List} with all package numbers currently in use
	 */
	public static List<String> getUsedPackageNumbers (
			final OrdreDAO dao, final linjeObject editingLine)
	{
		final ArrayList<String> arrayList = new ArrayList<>();
		List<linjeObject> lines = dao.getOrdreLinjer().getLinjer();

		for (linjeObject line : lines)
		{
			// Lines are compared by identity, so only the very line object being edited is left
			// out; lines without a package number are skipped.
			if (editingLine != line)
			{
				if (line.getPakkenr() != null)
				{
					arrayList.add(line.getPakkenr());
					System.out.println(line.getLinjenr() + " "
							+ line.getPakkenr());
				}
			}
		}

		return arrayList;
	}
}
