/*
 * Toolbar action that asks the view to print labels with code 0, one of the two codes
 * PrintLabelRunnable sends to a printer rather than the screen.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintPriceChangeAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public PrintPriceChangeAction(PriceChangeTableTab view)
	{
		super("Print ut");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
		putValue(LONG_DESCRIPTION, "Print ut etiketter");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		view.printEtikett(0);
	}
}
