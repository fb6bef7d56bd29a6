/*
 * Defines a menu or toolbar action bound to a single order line. When triggered, it opens
 * OrderLinePriceDecisionDialog for that line, passing the form as owner together with the form's
 * order DAO.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.pricing.OrderLinePriceDecisionDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowOrderLinePriceDecisionAction extends AbstractAction
{
	private final OrdreForm	ordreForm;
	/**
	 * The line is fixed at construction, so each selected line needs its own action.
	 */
	private final linjeObject	line;

	public ShowOrderLinePriceDecisionAction(OrdreForm ordreForm, linjeObject line)
	{
		this.ordreForm = ordreForm;
		this.line = line;

		putValue(NAME, "Visualiser prisbeslutning");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/money_envelope.png"));
		putValue(SHORT_DESCRIPTION, "Vis prisbeslutning for valgt ordrelinje");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		OrderLinePriceDecisionDialog.showDialog(ordreForm, ordreForm.getOrdreDao(), line);
	}
}
