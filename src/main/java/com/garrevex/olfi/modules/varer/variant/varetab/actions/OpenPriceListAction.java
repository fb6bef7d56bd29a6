/*
 * A Swing action labelled "Åpne prisliste" with a package-money icon. Because isEnabled is
 * overridden to return true, it stays enabled whatever setEnabled is given.
 */
package com.garrevex.olfi.modules.varer.variant.varetab.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenPriceListAction extends AbstractAction
{
	public OpenPriceListAction()
	{
		putValue(Action.NAME, "Åpne prisliste");
		putValue(Action.SHORT_DESCRIPTION, "tooltip");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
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
