/*
 * After a yes/no confirmation, turns a rejected offer back into an open offer by clearing the
 * not-accepted flag while keeping the offer and passive flags set. It then saves the project
 * through DBService and shows it again through the project menu. Answering no changes nothing.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class TransferOpenRejectedOfferToOfferAction extends AbstractAction {

    private static final String TITLE = "Aktiver tilbud";
    private static final String TOOLTIP = "Aktiver tilbud";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/undo.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private ProjectDetails view;

    public TransferOpenRejectedOfferToOfferAction(ProjectDetails view) {
        // Properties are put only for non-null constants, so with ACCELERATOR null no accelerator
        // key is set.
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

    public void actionPerformed(ActionEvent e) {

        if (QuestionDialogHelper.showQuestionMessageBox("Aktivering av tilbud", "Er du sikker på at du vil reaktivere tilbudet? ")) {
            // The triple passiv=true, tilbud=true, ikkeaksepterttilbud=false is the open-offer
            // state, the same one TransferOpenedProjectToOfferAction writes. The rejected state
            // differs only by ikkeaksepterttilbud=true.
            view.getProject().setPassiv(true);
            view.getProject().setTilbud(true);
            view.getProject().setIkkeaksepterttilbud(false);
            new DBService(prosjektObject.class).lagre(view.getProject());

            view.getProjectMenu().showProject(view.getProject());

            new Exception("jalla").printStackTrace();
        }
    }
}
