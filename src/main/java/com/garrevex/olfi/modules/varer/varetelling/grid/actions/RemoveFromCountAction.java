/*
 * Removes selected rows from the current stock count, then rebuilds the view and saves the count.
 * In a progress-dialog task, each selected row whose counted quantity is zero drops every unit in
 * the count's list with the same stock id and warehouse id. Rows with any registered quantity
 * stay. Afterwards view.init refreshes the grid from the changed list, and
 * VaretellingUtil.saveItemCount stores it, with any failure shown in an error box.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.ItemTableView;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RemoveFromCountAction extends AbstractAction {
	private final ItemTableView view;
	
	public RemoveFromCountAction(final ItemTableView view) {
		putValue(Action.NAME, "Fjern fra telling");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ZProgressDialog dialog = MessageBox.createProgressBar("Sletter");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {
			@Override
			public void run() {
				final ItemCount itemcount = view.itemcount;
				final List<ItemCountUnit> itemCountList = itemcount.getItemCountUnitList();
				
				final Object[] obj = view.grid.t.getSelectedObjectsAsObject();
				
				for (final Object o : obj) {
					final ItemCountUnit uTest = ((ItemCountUnit)o);

					// signum compares by value, so a count stored as 0.00 also counts as zero and
					// can be removed.
					if (uTest.getStockCount().signum() == 0) {
						Iterator<ItemCountUnit> it = itemCountList.iterator();
						while (it.hasNext()) {
							final ItemCountUnit u = it.next();
							
							if (u.getStockId().equals(uTest.getStockId()) && u.getWarehouseId() == uTest.getWarehouseId()) {
								// Removing through the iterator lets the list shrink mid-loop
								// without a ConcurrentModificationException. Every match goes,
								// duplicates included.
								it.remove();
							}
						}
					}
				}
			}
		});

        dialog.showDialog();
        
        view.init();
        
        try {
        	VaretellingUtil.saveItemCount(view.itemcount);
        } catch (Exception ex) {
        	MessageBox.createErrorMessageBox("Klarte ikke lagre", "", ex).showDialog();
        }
	}

}
