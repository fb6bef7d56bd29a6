/*
 * Looks up the price agreement id for the current order header, stores it on the header and hands
 * the same id to the order lines through changeAvtale.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class UpdatePriceOnOrder extends AbstractAction
{
	private OrdreForm ordreForm;

	public UpdatePriceOnOrder(OrdreForm ordreForm)
	{
		this.ordreForm = ordreForm;

		this.putValue(Action.NAME, "Oppdater prisavtale");
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
		this.putValue(Action.SHORT_DESCRIPTION, "Oppdater prisavtale på ordre");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The form's sporre flag is false only while the header and the lines are being updated,
		// and is set back to true afterwards.
		ordreForm.sporre = false;
		int avtale = OrdreUtils.getPrisavtaleId(ordreForm.getHodeModel());
		ordreForm.getHodeModel().setPrisavtaleid(avtale);
		ordreForm.getOrdreLinjer().changeAvtale(avtale);

		ordreForm.sporre = true;
	}

}
