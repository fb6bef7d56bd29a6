package com.garrevex.olfi.modules.lager.status.listeners;

import com.jidesoft.grid.TableUtils;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.TreeTableTab;

import javax.swing.SwingUtilities;

/**
 * Fits the columns of a tree table to their contents each time it has finished loading.
 */
public class AutoResizeProgressListener extends ProgressAdapter {

	private final TreeTableTab table;

	/**
	 * A null table is not caught here; it fails only later, on the event thread.
	 */
	public AutoResizeProgressListener(TreeTableTab table) {
		this.table = table;
	}

	/**
	 * Runs after every finished load, so widths are refitted each time, not once.
	 */
	@Override
	public void progressFinished() {
		// Run on the event thread, after the loaded rows have reached the table.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TableUtils.autoResizeAllColumns(table.getTable(), true);
			}
		});
	}
}
