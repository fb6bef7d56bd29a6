/*
 * Swing action that opens a NewMessageDialog to edit the note of the given nodes and runs an
 * optional callback when the dialog ends with OK.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.gui.NewMessageDialog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class NoteAction extends AbstractAction {

    private rep_nodeObject[] documents;
    private Runnable toUpdateAfter;

    public NoteAction(Runnable toUpdateAfter, rep_nodeObject... document) {
        putValue(NAME, "Endre notat");
        putValue(SHORT_DESCRIPTION, "Endre notat på dokumentet(er)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/note.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(MNEMONIC_KEY, KeyEvent.VK_O);
        // A null array disables the action at construction; the array is still stored.
        if (document == null) {
            setEnabled(false);
        }
        this.documents = document;
        this.toUpdateAfter = toUpdateAfter;
    }

    public void actionPerformed(ActionEvent evt) {
        
        NewMessageDialog note = new NewMessageDialog(documents);
        note.showDialog();
        // The callback may be null and runs only when the dialog result is OK.
        if (toUpdateAfter != null && note.getResult() == ZDialog.OK) {
            toUpdateAfter.run();
        }
    }
}
