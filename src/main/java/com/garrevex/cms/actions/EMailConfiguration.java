/*
 * Menu action that opens a new e-mail account configuration dialog each time it is invoked.
 */
package com.garrevex.cms.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.email.gui.EmailAccountDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EMailConfiguration extends AbstractAction
{
    public EMailConfiguration()
    {
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_preferences.png"));
        putValue(NAME, "E-Post konfigurasjon");
        putValue(SHORT_DESCRIPTION, "E-Post konfigurasjon");
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        EmailAccountDialog dialog = new EmailAccountDialog();
        dialog.showDialog();
    }
}
