/*
 * Accepts an open offer as a project in two stages. actionPerformed first asks for a contract type
 * in a modal dialog and writes the choice onto the project, also locking the price for fixed-price
 * contracts. Only when that dialog returns a non-null exit value does it start the inherited
 * progress action and then redisplay the project in the menu. The progress runnable asks for
 * confirmation and, on yes, clears the passive, offer and not-accepted flags and transfers budget
 * amounts.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

public class TransferOpenedOfferToProjectAction extends AbstractSimpleProgressAction {

    private static final String TITLE = "Godta tilbud";
    private static final String TOOLTIP = "Godta tilbud";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/handshake.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private ProjectDetails view;

    public TransferOpenedOfferToProjectAction(ProjectDetails view) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.view = view;
    }

    /**
     * Exposes the inherited progress action so it can be started without the contract-type dialog.
     */
    public void doSuperPerformed(ActionEvent e) {
        super.actionPerformed(e);
    }

    public void actionPerformed(ActionEvent e) {

        // ASK FOR CONDITIONS
        List<ContractType> values = new ArrayList<ContractType>(Arrays.asList(ContractType.values()));
        // A_NOTA is removed from the choices. If a project already has A_NOTA, setSelectedItem
        // below finds no match in a non-editable combo, so the first remaining type stays
        // selected.
        values.remove(ContractType.A_NOTA);
        final JComboBox contractType = new JComboBox(values.toArray());

        contractType.setSelectedItem(ContractType.getContractType(view.getProject()));

        final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(null, "Velg kontraktstype", "Ved endring av kontraktstype kan enkelte detaljer forsvinne!", GarrevexIcons.getIcon("images/32/component_green.png"), new Dimension(430, 180), contractType, true);

        // The OK handler is the only code here that sets an exit value, as an empty string. The
        // check further down treats any non-null result as confirmation.
        createWrapperDialog.addAffirmativeButton(new AbstractOkAction() {

            public void actionPerformed(ActionEvent e) {
                ContractType c = (ContractType) contractType.getSelectedItem();
                view.getProject().setKontraktstype(c.getDbValue());
                // Only FIXED_PRICE sets laastpris; choosing another type leaves an existing true
                // value unchanged.
                if (c == ContractType.FIXED_PRICE) {
                    view.getProject().setLaastpris(true);
                }

                createWrapperDialog.setExitValue("");
                createWrapperDialog.dispose();
            }
        });



        if (createWrapperDialog.showDialogInCenter() != null) {
            // Starts the inherited progress handling for this action, then redisplays the project
            // through the menu.
            super.actionPerformed(e);
            view.getProjectMenu().showProject(view.getProject());

        }
    }

    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {

            public void run() {
                // Answering no here skips the status change, but the contract type the dialog
                // already wrote stays on the in-memory project. Unlike the other transfer actions,
                // this runnable does not save through DBService itself.
                if (QuestionDialogHelper.showQuestionMessageBox("Aktivere tilbud", "Er du sikker på at du vil overføre tilbudet til prosjekt? ")) {
                    view.getProject().setPassiv(false);
                    view.getProject().setTilbud(false);
                    view.getProject().setIkkeaksepterttilbud(false);
                    ProjectUtil.transferBudgetAmounts(view.getProject());

                }

            }
        };
    }
}
