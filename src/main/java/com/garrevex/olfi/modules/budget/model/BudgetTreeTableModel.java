/*
 * Tree table model of BudgetRow items with a name column and twelve month columns, used to load,
 * look up, style and clear budget rows. Rows are found by account id alone or by account id and
 * name. When loading, an amount goes into the matching row, or into a new child row under the
 * account's row when no row with that name exists. Rows with children get the BOLD style, or
 * BOLD_MINUS for negative cells, and a read-only flag blocks all editing.
 */
package com.garrevex.olfi.modules.budget.model;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.startup.cellrenders.BigDecimalHideDecimalsRendrer;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztreetable.treemodel.TotalEndTreeTableModel;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Font;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class BudgetTreeTableModel extends
		TotalEndTreeTableModel<BudgetRow> {

	/**
	 * Shared by all models: bold text in the colour used for negative numbers.
	 */
	protected final static CellStyle BOLD_MINUS = new CellStyle();
	static {
		BOLD_MINUS.setFontStyle(Font.BOLD);
		BOLD_MINUS.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
	}
	private boolean readOnly = false;
	/**
	 * Column titles for columns 1 to 12.
	 */
	private String[] months = new String[12];

	public BudgetTreeTableModel(List<BudgetRow> rows) {
		super(rows, 1);
		initializeColumns();
	}

	// Builds capitalized month names for the period columns.
	private void initializeColumns() {
		GregorianCalendar cal = new GregorianCalendar();
		// Day 1 keeps the month from rolling over; on day 31, setting February would otherwise
		// display as March.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < months.length; i++) {
			cal.set(Calendar.MONTH, i);
			String title = cal.getDisplayName(Calendar.MONTH, Calendar.LONG,
					Locale.getDefault());
			// Only the first letter is upper-cased; the rest of the month name keeps the default
			// locale's form.
			title = title.substring(0, 1).toUpperCase() + title.substring(1);
			months[i] = title;
		}
	}

	public BudgetTreeTableModel() {
		this(Collections.EMPTY_LIST);
	}

	public int getColumnsCount() {
		return 13;
	}

	public int getRowIndexFor(int accountId, String accountName) {
		try {
			BudgetRow row = getBudgetRow(accountId, accountName);
			return getRowIndex(row);
		} catch (NotFoundException ex) {
			System.err.println(ex.getMessage());
		}
		return -1;
	}

	public int getRowIndexFor(int accountId) {
		try {
			BudgetRow row = getBudgetRow(accountId);
			return getRowIndex(row);
		} catch (NotFoundException ex) {
			System.err.println(ex.getMessage());
		}
		return -1;
	}

	public String getColumnsName(int columnIndex) {
		if (columnIndex == 0) {
			return "Navn";
		}
		// Column 1 maps to months[0] and column 12 to months[11].
		return months[--columnIndex];
	}

	/**
	 * Only rows with children get a style; leaf rows return null and keep the default look.
	 */
	public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
		boolean isValuePositive = isValuePositive(rowIndex, columnIndex);
		BudgetRow row = getRowAt(rowIndex);
		if (row != null) {
			if (row.getChildren() != null && row.getChildren().size() > 0) {
				if (isValuePositive) {
					return BOLD;
				} else {
					return BOLD_MINUS;
				}
			}
		}
		return null;
	}

	public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
		return BigDecimalHideDecimalsRendrer.CONTEXT;
	}

	/**
	 * Stores through BudgetRow.setValueAt, so the value is also reported to BudgetUtil. When no
	 * row has this name, a child row is created under the first row with the account id.
	 */
	public void insertValueAtUsingDatabase(int accountId, String accountName,
			int period, BigDecimal amount) {
		try {
			BudgetRow row = getBudgetRow(accountId, accountName);
			row.setValueAt(amount, period);
		} catch (NotFoundException ex) {
			System.err.println(ex.getMessage());

			try {
				BudgetRow row = getBudgetRow(accountId);
				BudgetRow childRow = BudgetUtil.createBudgetRow(row, accountId,
						accountName, AccountPostType.ACCOUNT_POST_CHILD);
				childRow.setValueAt(amount, period);
				row.addChild(childRow);
			} catch (NotFoundException exe) {
				System.err.println(exe.getMessage());
			}
		}
	}

	/**
	 * Stores through setPeriodValue, so nothing is reported to BudgetUtil. Account group rows are
	 * skipped, and a missing name gets a new child row added through the model.
	 */
	public void insertValueAt(int accountId, String accountName, int period,
			BigDecimal amount) {
		try {
			BudgetRow row = getBudgetRow(accountId, accountName);
			if (row.getType() != AccountPostType.ACCOUNT_GROUP) {
				row.setPeriodValue(amount, period);
			}
		} catch (NotFoundException ex) {
			try {
				BudgetRow row = getBudgetRow(accountId);
				BudgetRow childRow = createChildRow(row, accountId, accountName);
				childRow.setPeriodValue(amount, period);
			} catch (NotFoundException exe) {
				System.err.println(ex.getMessage());
			}
		}
	}

	private BudgetRow createChildRow(BudgetRow parent, int accountId,
			String accountName) {
		BudgetRow childRow = BudgetUtil.createBudgetRow(parent, accountId,
				accountName, AccountPostType.ACCOUNT_POST_CHILD);
		addRow(parent, childRow);
		return childRow;
	}

	/**
	 * Looks only at the direct children of parentRow and matches on both account id and name.
	 */
	public BudgetRow getBudgetRow(BudgetRow parentRow, int accountId,
			String accountName) throws NotFoundException {
		// Searches only when there is at least one child.
		if (parentRow.hasChildren() && parentRow.getChildrenCount() > 0) {
			List<BudgetRow> rows = parentRow.getChildren();
			for (BudgetRow budgetRow : rows) {
				if (budgetRow.getAccountId() == accountId
						&& budgetRow.getName().equals(accountName)) {
					return budgetRow;
				}
			}
		}
		throw new NotFoundException("account '" + accountId + " - "
				+ accountName + "' doesnt exist");
	}

	public BudgetRow getBudgetRow(BudgetRow parentRow, String accountName)
			throws NotFoundException {
		return getBudgetRow(parentRow, parentRow.getAccountId(), accountName);
	}

	public BudgetRow getBudgetRow(int accountId, String accountName)
			throws NotFoundException {
		List<BudgetRow> rows = getRows(true);
		return getBugdetRowInRowList(rows, accountId, accountName);
	}

	/**
	 * Depth-first search: each row is checked before its children, and a miss inside a subtree
	 * moves on to the next sibling.
	 */
	public BudgetRow getBugdetRowInRowList(List<BudgetRow> rows, int accountId,
			String accountName) throws NotFoundException {
		for (BudgetRow budgetRow : rows) {
			if (budgetRow.getAccountId() == accountId
					&& budgetRow.getName().equals(accountName)) {
				return budgetRow;
			}
			if (budgetRow.hasChildren()) {
				try {
					return getBugdetRowInRowList(
							budgetRow.getChildren(), accountId, accountName);
				} catch (NotFoundException nfe) {
					// not among the children, continue with the next row
				}
			}
		}
		throw new NotFoundException("account '" + accountId + " - "
				+ accountName + "' doesnt exist");
	}

	/**
	 * Matches on account id alone and returns the first such row in getRows(true) order.
	 */
	public BudgetRow getBudgetRow(int accountId) throws NotFoundException {
		List<BudgetRow> rows = getRows(true);
		for (BudgetRow budgetRow : rows) {
			if (budgetRow.getAccountId() == accountId) {
				return budgetRow;
			}
		}
		throw new NotFoundException("account '" + accountId
				+ "' doesnt exist");
	}

	/**
	 * Non-numeric cells, such as the name, count as positive, and so does zero.
	 */
	private boolean isValuePositive(int rowIndex, int columnIndex) {
		Object value = getValueAt(rowIndex, columnIndex);
		if (value instanceof Number) {
			BigDecimal number = (BigDecimal) getValueAt(rowIndex, columnIndex);
			if (!NumberUtil.isNegative(number)) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	public void zeroOutRow(BudgetRow... rows) {
		for (BudgetRow budgetRow : rows) {
			zeroOutRow(budgetRow);
		}
	}

	/**
	 * Expands the row, then sets its total column to zero, which BudgetRow.setRowSum turns into
	 * zeroing each period. A row with no non-zero period is skipped along with its children.
	 */
	public void zeroOutRow(BudgetRow budgetRow) {

		expandRow(budgetRow, true);
		if (budgetRow.hasValues()) {
			budgetRow.setValueAt(BigDecimal.ZERO, budgetRow.getPeriodCount()+1);
			if (budgetRow.hasChildren()) {
				zeroOutRow((BudgetRow[]) budgetRow
						.getChildren()
						.toArray(
								new BudgetRow[budgetRow.getChildrenCount()]));
			}
		}

	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The read-only flag overrides any editability the rows report.
		if (isReadOnly()) {
			return false;
		}
		return super.isCellEditable(rowIndex, columnIndex);
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

}
