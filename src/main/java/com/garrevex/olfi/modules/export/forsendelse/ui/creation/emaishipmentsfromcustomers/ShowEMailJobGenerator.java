/*
 * Action that opens a new EMailExportJobAutoCreation dialog each time it fires.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowEMailJobGenerator extends AbstractAction
{

    public ShowEMailJobGenerator()
    {
        putValue(AbstractAction.NAME, "Opprett Epost forsendelser");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/earth_new.png"));
        putValue(AbstractAction.SHORT_DESCRIPTION, "Automatisk generer forsendelsesjobber mot kunder");
    }

    public void actionPerformed(ActionEvent e)
    {
        // A new dialog on each use means the range, format and autosend choice are not kept
        // between openings.
        EMailExportJobAutoCreation diag = new EMailExportJobAutoCreation();
        diag.showDialog();
    }
}
