/*
 * Swing action that opens a NotesDialog for one Creno case. Its label shows that case's note
 * count, and its tooltip depends on whether the case has an id.
 */
package com.garrevex.creno.actions;

import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.ui.dialogs.NotesDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CrenoCaseNoteView extends AbstractAction
{
    private final CrenoCase crenoCase;

    public CrenoCaseNoteView(CrenoCase crenoCase)
    {
        this.crenoCase = crenoCase;
        // The count is read once, at construction, so notes added later do not change the label.
        putValue(NAME, "Notater (" + crenoCase.getNotes().size() + ")");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/note.png"));
        // A case id of 0 gets the tooltip saying that notes need a receipt first.
        if (crenoCase.getCaseId() == 0)
        {
            setEnabled(false);
            putValue(SHORT_DESCRIPTION, "Du kan ikke sende notater til saker før kvittering er mottatt");
        }
        else
        {
            setEnabled(true);
            putValue(SHORT_DESCRIPTION, "Send og les notater til saken");
        }
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        new NotesDialog(true, crenoCase).showDialog();
    }
}
