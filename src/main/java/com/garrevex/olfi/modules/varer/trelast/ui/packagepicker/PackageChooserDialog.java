/*
 * Abstract dialog for choosing packages for one order line, titled with the item id and name and
 * asking for the line's quantity of packages. It preselects the line's current package when an
 * active one exists, and shows the layout of a PackageChooserController. Ok rejects an empty
 * choice and asks for confirmation when the count differs from the line quantity. Only after these
 * checks pass is the choice handed to the subclass through setPackagesToLine.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public abstract class PackageChooserDialog extends StandardDialog {

    public PackageChooserDialog(final linjeObject line, List<String> usedPackageNumbers, int sortBy) {

        super(line.getVareid() + " - " + line.getVarenavn(), "Velg  " + line.getAntall() + " pakker", GarrevexIcons.getIcon("images/32/box_add.png"));
        ArrayList<trelast_pakkeObject> selectedPackages = new ArrayList<trelast_pakkeObject>();

        // A null or blank package number on the line means nothing is preselected.
        if (line.getPakkenr() != null && !line.getPakkenr().trim().isEmpty()) {
            trelast_pakkeObject existingPackage = TrelastUtil.getAktivePakkeByPakkenrVareid(line.getPakkenr(), line.getVareid());
            if (existingPackage != null) {
                selectedPackages.add(existingPackage);
            }
        }

        final PackageChooserController controller = new PackageChooserController(line, selectedPackages, usedPackageNumbers, sortBy);

        setView(controller.getLayout());

        addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                List<trelast_pakkeObject> chosenPackages = controller.getListController().getSelectedPackages();

                if (chosenPackages.isEmpty()) {
                    // The quantity is shown rounded half-up to a whole number, so 2.5 appears as
                    // 3.
                    MessageBox.createErrorMessageBox("Ugyldig antall pakker", "Du må velge minst 1 pakke. Det er bestilt totalt " + line.getAntall().setScale(0, BigDecimal.ROUND_HALF_UP) + " pakker!").showDialog();
                    return;
                }

                // The count is compared with compareTo, so 3 chosen packages match a quantity of
                // 3.00. If the user declines the question, setPackagesToLine is not called.
                if (new BigDecimal(chosenPackages.size()).compareTo(line.getAntall()) != 0 && !QuestionDialogHelper.showQuestionMessageBox("Avikkende antall", "Det er " + line.getAntall().setScale(0, BigDecimal.ROUND_HALF_UP) + " pakker på linjen, men du har valgt " + chosenPackages.size() + " pakker. Ønsker du å endre antallet på linjen?")) {
                    return;
                }

                // The subclass decides how the chosen packages and any quantity change are applied
                // to the line.
                setPackagesToLine(chosenPackages, line);
            }
        });

        addDefaultAbortButton();
    }

    /**
     * Sets the selected packages to the line object.
     *
     * @param packages the selected packages
     * @param line the line to set the packages on
     */
    public abstract void setPackagesToLine(List<trelast_pakkeObject> packages, linjeObject line);

}
