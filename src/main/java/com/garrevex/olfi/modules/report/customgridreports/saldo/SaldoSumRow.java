/*
 * Saldo row that answers false when the table's sum footer model asks isSumThisRow.
 */
package com.garrevex.olfi.modules.report.customgridreports.saldo;

import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;

public class SaldoSumRow extends SaldoRow implements GarrevexTableSumFooterModel.CustomizeableSumRow {
	@Override
	public boolean isSumThisRow() {
		return false;
	}
	
}
