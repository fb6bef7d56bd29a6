/*
 * Form whose "TILGANG" checkbox turns access control on or off, starting from Workbench's current
 * setting. Turning it on shows a message and adds the current user to group 9999, so that user
 * still passes SecurityUtils.isUserAdmin once memberships are checked. Either way, the stored flag
 * and the in-memory Workbench flag are then both set to the box's new state.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.usergroupObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class TilgangskontrollForm extends dataForm {

    public TilgangskontrollForm() {
        super(forms_2.form_tilgangskontroll, forms_2.form_tilgangskontroll, forms_2.getForm(forms_2.form_tilgangskontroll));

        final JCheckBox c = (JCheckBox) getComponent("TILGANG");
        //check if security is set up
        c.setSelected(Workbench.IsSecurityEnabled());
        c.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (c.isSelected()) {
                    // make the current user member of the administrator group
                    usergroupObject group = new usergroupObject();
                    group.setUsergroupid(9999);
                    group.setName("Administrator");
                    MessageBox.createMessageBox(ResourceManager.getString("tilgang.paaheader"),
                            ResourceManager.getString("tilgang.paamelding")).showDialog();
                    SecurityUtils.assignGroupToUser(group, Workbench.getUser());
                } else {
                    MessageBox.createMessageBox(Workbench.getMainFrame(), ResourceManager.getString("tilgang.avheader"),
                            ResourceManager.getString("tilgang.avmelding")).showDialog();
                }
                // Both calls are needed: setSecurityEnablet persists the flag, and Workbench holds
                // the value that isUserAdmin and haveUserRights read.
                SecurityUtils.setSecurityEnablet(c.isSelected());
                Workbench.setSecurityEnabled(c.isSelected());


            }
        });
    }
}
