/*
 * Swing action that renames one CMS document. It asks for a new name in an input dialog pre-filled
 * with the current name. It passes the text to CmsUtil.renameDocument only when the user confirms
 * and the text is not empty.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class RenameNodeAction extends AbstractAction {

    private rep_nodeObject document;

    public RenameNodeAction(rep_nodeObject document) {
        this.document = document;
        putValue(NAME, "Endre navn");
        putValue(SHORT_DESCRIPTION, "Døp om fil");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/save_as.png"));
        // F2 with no modifier keys triggers the rename wherever this action is bound.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        InputDialog dialog = new InputDialog();
        dialog.setTitleAndIcons("Endre navn", "Endring av navn på " + document.getName(), "images/16/edit.png", "images/32/edit.png");
        JTextField jTextField = new JTextField(document.getName());
        UiUtils.enterNextFocus(jTextField);
        // The current name starts fully selected, so typing replaces it outright.
        UiUtils.selectAllText(jTextField);
        dialog.addInputField("Navn", jTextField);
        dialog.addAffirmativeButton();
        dialog.addCancelButton();
        // 3 is the affirmative selection
        if (dialog.showDialog() == ZDialog.OK) {
            String newName = jTextField.getText();
            // Only an empty string is rejected; a name of spaces passes, since isEmpty does not
            // trim. Cancelling leaves the document untouched.
            if (!newName.isEmpty()) {
                CmsUtil.renameDocument(document, newName);
            }
        }
    }
}
