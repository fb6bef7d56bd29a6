package com.garrevex.gui.components.ztreetable.row;

import com.garrevex.core.util.NumberUtil;

import java.math.BigDecimal;

/**
 * Row with one end column that holds the sum of the addable middle columns.
 */
public abstract class TotalEndRow extends SimpleMultiRow {

	
	/** The Constant totalEndColumnCount. */
	private static final int totalEndColumnCount = 1;
	
	/**
	 * Instantiates a new total end row.
	 *
	 * @param startOffset the start offset
	 */
	public TotalEndRow(int startOffset) {
		super(startOffset, totalEndColumnCount);
	}

	/**
	 * Instantiates a new total end row.
	 */
	public TotalEndRow() {
		this(0);
	}	
	
	
	@Override
	public Object getValueAtEnd(int columnIndex) {
		BigDecimal total = BigDecimal.ZERO;
		// Sums columns startOffset to getColumnCount() - 2. The sum is worked out again on every
		// read and never stored. If no column is addable, the result is BigDecimal.ZERO.
		for(int i = startOffset; i < getColumnCount() - endOffset; i++) {
			if(isAddable(i)) {
				Object obj = getValueAt(i);
				total = total.add(NumberUtil.getValue(obj));
			}
		}
		return total;
	}
	
	/**
	 * Checks if is addable.
	 *
	 * @param columnIndex the column index
	 * @return true, if is addable
	 */
	public boolean isAddable(int columnIndex) {
		return true;
	}
	
}
