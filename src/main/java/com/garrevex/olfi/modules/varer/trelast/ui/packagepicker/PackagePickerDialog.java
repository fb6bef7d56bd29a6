package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Most of the logic is in the PackagePickerController.
 * This class is for easier use
 */
public abstract class PackagePickerDialog extends StandardDialog {

	/**
	 * sortBy is passed on unchanged. The list controller treats 0 as running meters, 1 as package
	 * number and 2 as creation date.
	 */
	public PackagePickerDialog(linjeObject line, boolean isPrecutLine,
			List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters,
			List<String> usedPackageNumbers, int sortBy) {

		super(line.getVareid() + " - " + line.getVarenavn(), "Velg pakker for å levere " + line.getAntallbestilt() + " løpemeter",
				GarrevexIcons.getIcon("images/32/box_add.png"));
		final PackagePickerController controller = new PackagePickerController(
				line, isPrecutLine, selectedPackages,
				freeMeters, usedPackageNumbers, sortBy);

		setView(controller.getLayout());

		addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the selection at the moment Ok is pressed, so packages chosen in the dual
				// list flow straight into commit.
				List<trelast_pakkeObject> packages = controller.getListController().getSelectedPackages();
				commit(packages, controller.getFreeMeters());
			}
		});

		addDefaultAbortButton();
	}

	/**
	 * Called with the chosen packages and the free meters when the user
	 * confirms the dialog.
	 * 
	 * @param selectedPackages
	 * @param freeMeters
	 */
	public abstract void commit(List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters);

    /*
     * Returns a list of all package numbers that is already in use on the current Ordre
     */
    public static List<String> getUsedPackageNumbers(OrdreDAO dao, linjeObject editingLine) {
        List<String> packageNumbers = new ArrayList<>();

        List<linjeObject> lines = dao.getOrdreLinjer().getLinjer();

        for (linjeObject line : lines) {
            // Compared by reference, so only the exact object being edited is skipped, and an
            // equal copy of it would still count as used.
            if (editingLine == line) {
                //skip the line that it editing it
                continue;
            }
            // Lines without a package number are ignored, so the result holds only real numbers.
            // Duplicates are kept.
            if (line.getPakkenr() != null) {
                packageNumbers.add(line.getPakkenr());
                System.out.println(line.getLinjenr() + " " + line.getPakkenr());
            }
        }
        return packageNumbers;
    }
}
