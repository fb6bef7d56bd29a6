/*
 * Data form for user groups whose RIGHTS button opens the security administration dialog for the
 * group shown. When an administrator password is active the user must pass SecurityInputDialog
 * first; otherwise the dialog opens directly.
 */
package com.garrevex.olfi.modules.user;

import com.jidesoft.dialog.StandardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.pages.security.SecurityInputDialog;
import com.garrevex.options.pages.security.SecurityUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class GroupFormGui extends dataForm {

    public GroupFormGui() {
        super(forms_2.getForm(forms_2.form_brukergrupper), new DBService<>(usergroupObject.class), forms_2.form_brukergrupper, forms_2.form_brukergrupper);

        JButton rights = getJButton("RIGHTS");
        // With security turned off the button is only hidden; its listener is still attached
        // below.
        if (!Workbench.IsSecurityEnabled()) {
            rights.setVisible(false);
        }
        rights.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                StandardDialog example;
                if (SecurityUtil.isAdministratorPasswordActive()) {
                    SecurityInputDialog dialog = new SecurityInputDialog();
                    dialog.showDialogInCenter();
                    // Closing or failing the password dialog ends the action without opening the
                    // rights dialog.
                    if (!dialog.isUserAuthenticated()) {
                        return;
                    }
                }
                // The form's current model is cast to usergroupObject, so the dialog edits
                // whichever group record the form shows at the moment of the click.
                example = new SecurityAdminDialog((usergroupObject) data.getModel());
                example.setVisible(true);

            }
        });

    }

}
