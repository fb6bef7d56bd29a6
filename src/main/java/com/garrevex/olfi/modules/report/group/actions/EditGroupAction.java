/*
 * Action labelled "Editer" that, when fired, passes the view's current report group to the view's
 * edit method.
 */
package com.garrevex.olfi.modules.report.group.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EditGroupAction extends AbstractAction
{
	private final GroupViewerGui view;
	public EditGroupAction(GroupViewerGui view)
	{

		putValue (NAME, "Editer");
		putValue (SHORT_DESCRIPTION, "Editer Gruppe");
		putValue (SMALL_ICON, GarrevexIcons.getIcon ("images/16/edit.png"));
		this.view = view;

	}
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		view.edit (view.getReportGroup ());
	}
}
