/*
 * After a yes/no confirmation, marks an open offer as rejected by setting the passive, offer and
 * not-accepted flags. It then saves the project through DBService and shows it again in the
 * project menu. Answering no leaves the project untouched.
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

public class TransferOpenedOfferToRejectedOfferAction extends AbstractAction {

    private static final String TITLE = "Avslå tilbud";
    private static final String TOOLTIP = "Avslå tilbud";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private ProjectDetails view;

    public TransferOpenedOfferToRejectedOfferAction(ProjectDetails view) {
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
        // The rejected state is passiv=true, tilbud=true, ikkeaksepterttilbud=true.
        // TransferOpenRejectedOfferToOfferAction reverses it by writing the last flag back to
        // false.
        if (QuestionDialogHelper.showQuestionMessageBox("Avslå tilbud?", "Ønsker du å sette tilbudet til status 'avslått' ? ")) {
            view.getProject().setPassiv(true);
            view.getProject().setTilbud(true);
            view.getProject().setIkkeaksepterttilbud(true);
            // The save comes before showProject, so the menu redisplays a project whose new flags
            // are already stored.
            new DBService(prosjektObject.class).lagre(view.getProject());



            view.getProjectMenu().showProject(view.getProject());

            new Exception("jalla").printStackTrace();
        }
    }
}
