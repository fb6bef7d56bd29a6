/*
 * Progress action that zeroes out one period column of a budget table. It keeps the tree-table
 * model, the footer model and a column index. For each progress dialog passed to getRunnables it
 * builds exactly one ZeroOutPeriodRunnable from those three values plus that dialog.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.jidesoft.grid.MultiTableModel;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.budget.runnables.ZeroOutPeriodRunnable;

public class ZeroOutPeriodAction extends AbstractProgressAction {
	
	private final MultiTreeTableModel tableModel;
	private final MultiTableModel footerModel;
	/**
	 * Fixed at construction, so each instance always targets the same column.
	 */
	private final int clickingColumn;
	
	public ZeroOutPeriodAction(MultiTreeTableModel tableModel, MultiTableModel footerModel, int clickingColumn){
		putValue(NAME, "Nullstill perioden");
		putValue(SHORT_DESCRIPTION, "Nullstill kolonnen");
		
		this.tableModel = tableModel;
		this.footerModel = footerModel;
		this.clickingColumn = clickingColumn;
	}
	
	/**
	 * Defines the runnables that are to be invoked
	 */
	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		return new Runnable[]{new ZeroOutPeriodRunnable(tableModel, footerModel, clickingColumn, dialog)};
	}

}
