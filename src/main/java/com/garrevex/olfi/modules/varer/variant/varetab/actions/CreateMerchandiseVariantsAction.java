/*
 * A Swing action labelled "Opprett varer" with a package-add icon and an empty tooltip. Its
 * isEnabled override returns true, so calls to setEnabled(false) do not disable it.
 */
package com.garrevex.olfi.modules.varer.variant.varetab.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreateMerchandiseVariantsAction extends AbstractAction
{
	public CreateMerchandiseVariantsAction()
	{
		putValue(Action.NAME, "Opprett varer");
		putValue(Action.SHORT_DESCRIPTION, "");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_add.png"));
	}
	
	@Override
	public boolean isEnabled()
	{
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
