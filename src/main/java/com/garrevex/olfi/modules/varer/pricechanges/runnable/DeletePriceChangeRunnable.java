/*
 * Background task that deletes price changes from their log through PriceChangeUtil, then drops
 * the matching rows from the view.
 */
package com.garrevex.olfi.modules.varer.pricechanges.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChange;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeTableTab;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;

import java.util.List;

public class DeletePriceChangeRunnable  extends ProgressRunnable
{
	private PriceChange[] pricesToRemove;
	private PriceChangeTableTab view;
	
	public DeletePriceChangeRunnable(PriceChangeTableTab view, List<PriceChange> pricesToRemove, ZProgressDialog ... dialog)
	{
		super("slette prisendringer", 0 , dialog);
		// Copied to an array at construction, so later changes to the caller's list do not affect
		// what is deleted.
		this.pricesToRemove = pricesToRemove.toArray(new PriceChange[pricesToRemove.size()]);
		this.view = view;
	}

	@Override
	public void run()
	{
		this.setProgressText("Sletter...");
		// An empty selection skips both the log deletion and the row removal.
		if(this.pricesToRemove.length > 0)
		{
			// The log is deleted first. If that throws, removeRows is not reached and the rows
			// stay shown.
			PriceChangeUtil.deletePriceChangeLog(pricesToRemove);
			this.view.removeRows(pricesToRemove);
		}
	}
}
