/*
 * Action that calls the view's printEtikett with code 3. PrintLabelRunnable shows any code other
 * than 0, 99 and 69 on screen instead of printing it.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintToScreenAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public PrintToScreenAction(PriceChangeTableTab view)
	{
		super("Print ut til skjerm");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
		putValue(LONG_DESCRIPTION, "Print ut etiketter til Skjerm");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		view.printEtikett(3);
	}
}
