/*
 * Form for editing user groups, built on the shared data form with the user-group form definition
 * and a database service for usergroupObject. Its RIGHTS button opens the security administration
 * dialog for the group currently loaded in the form, after an administrator password check when
 * one is active.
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

	public GroupFormGui()  {
		super(forms_2.getForm(forms_2.form_brukergrupper), new DBService(usergroupObject.class), forms_2.form_brukergrupper, forms_2.form_brukergrupper);
		JButton rights = getJButton("RIGHTS");
		
		// Security being off only hides the button; the listener below is attached either way.
		if (!Workbench.IsSecurityEnabled())
			rights.setVisible(false);
		
		rights.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (SecurityUtil.isAdministratorPasswordActive())
				{
					SecurityInputDialog dialog = new SecurityInputDialog();
					dialog.showDialogInCenter();
					if (!dialog.isUserAuthenticated()) {
						return;
					}
				}
				StandardDialog options = new SecurityAdminDialog( (usergroupObject) data.getModel());
				options.setVisible(true);
			}
		});
	}
	
}
