/*
 * Lets the user pick timber packages for one order line, and hands the chosen list to a subclass
 * once the count is settled. Any package number already on the line is looked up and preselected.
 * That list and the numbers used elsewhere in the order go to a PackageChooserController, whose
 * layout becomes the dialog view. A remembered checkbox switches the controller's auto-submit
 * mode. The Ok action checks the selection against the line quantity before calling
 * setPackagesToLine.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public abstract class PackageChooserDialog extends StandardDialog {

    public PackageChooserDialog(final linjeObject line, List<String> usedPackageNumbers){
        super(line.getVareid() + " - " + line.getVarenavn(), "Velg  "+line.getAntall()+" pakker", GarrevexIcons.getIcon("images/32/box_add.png"));

        List<trelast_pakkeObject> selectedPackages = new ArrayList<>();
        // Only a non-blank package number seeds the preselection, so a null or whitespace value
        // starts the chooser with nothing selected.
        if(line.getPakkenr() != null && !line.getPakkenr().trim().isEmpty()){
            selectedPackages.add(TrelastUtil.getPakke(line.getPakkenr()));
        }

        final PackageChooserController controller = new PackageChooserController(line, selectedPackages,usedPackageNumbers);

        setView(controller.getLayout());

        final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("woodworkAutoButton", true);
        rememberingCheckBox.setText("Strekkodeleser");
        // Each toggle forwards the new selection state to the controller's auto-submit flag.
        rememberingCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controller.setAutoSubmit(rememberingCheckBox.isSelected());
            }
        });
        addHelpComponent(rememberingCheckBox);

        addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<trelast_pakkeObject> packages = controller.getListController().getSelectedPackages();

                // An empty selection is refused outright and the dialog stays open; the message
                // rounds the ordered quantity to whole packages.
                if(packages.isEmpty()){
                    MessageBox.createErrorMessageBox("Ugyldig antall pakker", "Du må velge minst 1 pakke. Det er bestilt totalt " + line.getAntall().setScale(0, BigDecimal.ROUND_HALF_UP)+ " pakker!").showDialog();
                    return;
                } else if(!(new BigDecimal(packages.size()).compareTo(line.getAntall()) == 0)){
                    if(!QuestionDialogHelper.showQuestionMessageBox("Avikkende antall","Det er " + line.getAntall().setScale(0, BigDecimal.ROUND_HALF_UP) + " pakker på linjen, men du har valgt " + packages.size() + " pakker. Ønsker du å endre antallet på linjen?")){
                        return;
                    }
                }

                // Reached only when the count matches or the user agreed to a different count.
                setPackagesToLine(packages, line);
            }
        });

        addDefaultAbortButton();
    }

    /**
     * Called only from the Ok action, after its count checks have passed; the subclass decides how
     * the packages are written onto the line.
     */
    public abstract void setPackagesToLine(List<trelast_pakkeObject> selectedPackages, linjeObject line);
}
