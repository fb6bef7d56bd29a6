/*
 * Action for shelf labels that calls the view's printEtikett with code 99, which
 * PrintLabelRunnable, like code 0, sends to a printer instead of the screen.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintShelfLabelAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public PrintShelfLabelAction(PriceChangeTableTab view)
	{
		super("Print ut Hylleetikett");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_print.png"));
		putValue(LONG_DESCRIPTION, "Print ut hylleetiketter (en av hver)");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		view.printEtikett(99);
	}
}
