/*
 * A ProjectBalanceBean usable as a customizable sum row whose isSumThisRow always returns false.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;

public class ProjectBalanceSumBean extends ProjectBalanceBean implements GarrevexTableSumFooterModel.CustomizeableSumRow {

	@Override
	public boolean isSumThisRow() {
		return false;
	}
}
