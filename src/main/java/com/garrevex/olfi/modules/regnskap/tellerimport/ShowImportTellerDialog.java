/*
 * Swing action for the Teller XML import: each time it fires, it builds a new TellerImportView and
 * TellerImportController, asks the controller to show the import dialog, then calls updateGrid.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ShowImportTellerDialog extends AbstractAction
{
	private static final String TITLE = "Teller xml";
	private static final String TOOLTIP = "Import Teller xml format";
	private static final Icon ICON = null;

	public ShowImportTellerDialog()
	{
		if (TITLE != null)
		{
			putValue(Action.NAME, TITLE);
		}

		if (ICON != null)
		{
			putValue(Action.SMALL_ICON, ICON);
		}

		if (TOOLTIP != null)
		{
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		TellerImportView view = new TellerImportView();
		TellerImportController controller = new TellerImportController(view);
		controller.showImportDialog();

		updateGrid();
	}

	/**
	 * Called once showImportDialog returns; it does nothing here, so a subclass can override it to
	 * refresh its own view.
	 */
	public void updateGrid()
	{
	}
}
