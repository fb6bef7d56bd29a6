/*
 * After confirmation, turns a running project back into an open offer by setting passiv and tilbud
 * and clearing ikkeaksepterttilbud. It then saves the project through DBService and redisplays it
 * in the project menu. Declining changes nothing.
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

public class TransferOpenedProjectToOfferAction extends AbstractAction {

    private static final String TITLE = "Omgjør til tilbud";
    private static final String TOOLTIP = "Omgjør til tilbud";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/briefcase2_document.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private ProjectDetails view;

    /**
     * Properties are put only for non-null constants, so the null ACCELERATOR adds no accelerator
     * key, and no mnemonic key is put at all.
     */
    public TransferOpenedProjectToOfferAction(ProjectDetails view) {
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
        if (QuestionDialogHelper.showQuestionMessageBox("Omgjør til tilbud?", "Er du sikker på at du vil overføre prosjektet til tilbud? ")) {
            // This is the same open-offer triple written when a rejected offer is reactivated.
            // TransferOpenedOfferToProjectAction's runnable goes the other way by setting all
            // three flags to false.
            view.getProject().setPassiv(true);
            view.getProject().setTilbud(true);
            view.getProject().setIkkeaksepterttilbud(false);
            new DBService(prosjektObject.class).lagre(view.getProject());
            view.getProjectMenu().showProject(view.getProject());
        }
    }
}
