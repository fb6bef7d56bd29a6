/*
 * Shows roles in the role combo box by a readable label instead of the role object's own text.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

import com.garrevex.web.client.users.Role;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class UserRoleRenderer extends DefaultListCellRenderer
{
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		setText(renderText((Role) value));
		
		return this;
	}
	
	public static String renderText(Role userRole)
	{
		// Role ids 1 to 4 and 7 get fixed labels; any other id shows the role name from the
		// server.
		int id = userRole.getRoleId().intValue();
		if(id == 1)
			return "Administrator";
		if(id == 2)
			return "Ansatt";
		if(id == 3)
			return "Innleid";
		if(id == 4)
			return "Sluttkunde";
		if(id == 7)
			return "Lønning";
		
		
		return userRole.getRoleName();
	}
}
