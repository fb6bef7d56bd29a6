/*
 * Action that deletes the price changes selected in the view. It opens a progress dialog that asks
 * for confirmation and runs a DeletePriceChangeRunnable on the selection.
 */
package com.garrevex.olfi.modules.varer.pricechanges.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChange;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.DeletePriceChangeRunnable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class DeletePriceChangesAction extends AbstractAction
{
	private final PriceChangeTableTab view;
	
	public DeletePriceChangesAction(PriceChangeTableTab view)
	{
		super("Slette");
		this.view = view;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
		putValue(LONG_DESCRIPTION, "Fjerne merkede linjer");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The selection is read when the action fires and is handed on as it is.
		deletePriceChanges(view.getSelectedObjects());
	}
	
	private void deletePriceChanges(List<PriceChange> pricesToRemove)
	{
		ZProgressDialog dialog = MessageBox.createProgressMessageBox("Sletter prisjusteringer", "Er du sikker på at du vil slette de merkede filene?");
		// The task is added before showDialog so the dialog has it when shown. An empty selection
		// still opens the dialog, and the runnable then deletes nothing.
		dialog.addTask(new DeletePriceChangeRunnable(this.view, pricesToRemove, dialog));
		dialog.showDialog();
	}
}
