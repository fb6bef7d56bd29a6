/*
 * Opens a frame listing the other system users, loaded once from the database when the window is
 * built and shown in a scrolling ContactListComponent.
 */
package com.garrevex.olfi.modules.messaging.ui.windows;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.messaging.ui.ContactListComponent;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JScrollPane;

public class ContactWindow extends StandardFrame
{
	public ContactWindow()
	{
		super ("Kontakter", null, GarrevexIcons.getIcon("images/32/user1.png"));
		
		setButtonPanelVisible (false);
		DBService<selgerObject> userService = new DBService<selgerObject> (selgerObject.class);
		// The logged-in user's selgerid is embedded as a quoted literal in the SQL filter, so the
		// list holds users with SYSTEMBRUKER = 1 except the current one.
		userService.addPersistentWhere ("SYSTEMBRUKER = 1 AND selgerid <> '" + Workbench.getUser().getSelgerid() + "'");
		List<selgerObject> result = userService.getResult();
		
		setView (new JScrollPane (new ContactListComponent (result)));
		
		setPreferredSize (new Dimension (300, 440));
		JideSwingUtilities.centerWindow(this);
		setRememberWindowPreferences ("contactList");
		setRememberLocation (true);
		setRememberSize (true);
	}
}
