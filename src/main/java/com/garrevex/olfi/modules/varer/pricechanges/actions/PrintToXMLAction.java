/*
 * Action that calls the view's printEtikett with code 69, the one code PrintLabelRunnable handles
 * by writing the price changes to a file the user picks.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintToXMLAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public PrintToXMLAction(PriceChangeTableTab view)
	{
		super("Print ut til XML");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
		putValue(LONG_DESCRIPTION, "Print ut etiketter til XML");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		view.printEtikett(69);
	}
}
