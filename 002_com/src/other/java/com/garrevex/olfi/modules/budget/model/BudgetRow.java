/*
 * Holds one account's budget as twelve whole-number period amounts and exposes them as tree-table
 * columns: column 0 is the row name, columns 1 to 12 are the periods, and the column after them is
 * the row total. A period edit is rounded, stored, pushed up so each ancestor holds the sum of its
 * children for that period, and announced to the table. An edit of the total column is spread back
 * over the periods through setValueAt. Edits that arrive through setValueAt on rows that are not
 * account groups are also passed to BudgetUtil, while setPeriodValue alone only changes the row.
 */
package com.garrevex.olfi.modules.budget.model;

import com.jidesoft.grid.DefaultExpandableRow;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.utilities.InputBox;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

public class BudgetRow extends DefaultExpandableRow {

	/**
	 * Index 0 holds period 1; a column number maps to the index one below it.
	 */
	private List<BigDecimal> budgetPeriods;
	private AccountPostType type;
	/**
	 * The constructor fixes periodCount at 12, and the total column is periodCount + 1.
	 */
	private int periodCount, accountId, budgetId, year;
	private String name, departmentId;

	public BudgetRow(int kontoId, String name, AccountPostType type) {
		this.name = name;
		this.accountId = kontoId;
		this.type = type;
		this.periodCount = 12;
		budgetPeriods = createPeriods();

		setAccountType(type);
	}

	public BudgetRow(int kontoId, String name, String departmentId,
			AccountPostType type) {
		this(kontoId, name, type);
		this.departmentId = departmentId;
	}

	private List<BigDecimal> createPeriods() {
		List<BigDecimal> periods = new ArrayList<>(periodCount);
		for (int i = 0; i < periodCount; i++) {
			periods.add(BigDecimal.ZERO);
		}
		return periods;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setValueAt(Object aValue, int columnIndex) {
		// Captured before the update so that a rename can be reported together with the old name.
		String oldName = getName();
		super.setValueAt(aValue, columnIndex);
		// Column 0 renames the row, columns 1 to 12 store a period, and any higher column is
		// treated as a new row total to redistribute.
		if (columnIndex == 0) {
			renameRow(aValue.toString());
		} else if (columnIndex > 0 && columnIndex <= periodCount) {
			setPeriodValue((BigDecimal) aValue, columnIndex);
		} else {
			setRowSum(aValue);
		}

		// This second pass reports period edits to BudgetUtil, rounded the same way as the stored
		// value: 0.4 rounds to 0 and is removed, while 2.5 rounds to 3 and is added. Account group
		// rows report nothing.
		if (aValue != null && columnIndex >= 1
				&& type != AccountPostType.ACCOUNT_GROUP) {
			if (columnIndex == 0) {
				BudgetUtil.renameBudgetRow(this, getName(), oldName);
			} else if (columnIndex > 0 && columnIndex <= periodCount) {
				BigDecimal changedValue = (BigDecimal) aValue;
				changedValue = changedValue.setScale(0, RoundingMode.HALF_UP);
				if (changedValue.compareTo(BigDecimal.ZERO) == 0) {
					BudgetUtil.removeValueAt(this, columnIndex);
				} else {
					BudgetUtil.addValueAt(this, columnIndex, changedValue);
				}
			}
		}
	}

	public void renameRow(String newName) {
		if (newName != null) {
			name = newName;
		}
	}

	public int getPeriodCount() {
		return periodCount;
	}

	/**
	 * Rounds HALF_UP to a whole number, so 12.5 becomes 13, before storing it; a null value
	 * changes nothing. Unlike setValueAt, nothing is reported to BudgetUtil.
	 */
	public void setPeriodValue(BigDecimal aValue, int period) {
		if (aValue != null) {
			BigDecimal total = aValue;

			total = total.setScale(0, RoundingMode.HALF_UP);
			setBudgetPeriod(period, total);
			// A non-root row makes its parent recompute this period from all of its children; the
			// parent then does the same, so the change climbs all the way to the top-level row.
			if (getLevel() > 0) {
				updateParent(period);
			}
			cellUpdated(period);

		}

	}

	// Shows an input field for each child row.
	@SuppressWarnings("unused")
	private void selectChildrenAndUpdate(int period) {
		InputDialog dialog = InputBox.createInputBox("Fordelingsrutine");
		dialog.setMinimumSize(new Dimension(512, 0));

		for (int i = 0; i < getChildrenCount(); i++) {
			BudgetRow row = (BudgetRow) getChildAt(i);
			JTextField field = new JTextField();
			dialog.addInputField(row.getAccountId() + " - " + row.getName(),
					field);

		}

		DialogHelper.showDialog(dialog);
	}

	public void setAccountType(AccountPostType type) {
		this.type = type;
	}

	public AccountPostType getType() {
		return type;
	}

	public BigDecimal getTotal() {
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal period : budgetPeriods) {
			total = total.add(period);
		}
		return total;
	}

	/**
	 * True as soon as any period differs from zero; a freshly built row has twelve zeros and
	 * returns false.
	 */
	public boolean hasValues() {
		for (BigDecimal period : budgetPeriods) {
			if (period.compareTo(BigDecimal.ZERO) != 0) {
				return true;
			}
		}
		return false;
	}

	private void setBudgetPeriod(int columnIndex, BigDecimal total) {
		int month = columnIndex - 1;
		budgetPeriods.set(month, total);
	}

	/**
	 * Reads each child through getValueAt, so columnIndex is a 1-based period column, not a list
	 * index.
	 */
	private BigDecimal getSumOfChildren(int columnIndex) {
		BigDecimal childSum = BigDecimal.ZERO;
		List list = getChildren();
		if (list != null) {
			for (Object obj : list) {
				BudgetRow budgetLine = (BudgetRow) obj;
				childSum = childSum.add((BigDecimal) budgetLine
						.getValueAt(columnIndex));
			}
		}
		return childSum;
	}

	public void updateParent(int period) {

		BudgetRow parent = (BudgetRow) getParent();
		if (parent != null) {
			BigDecimal parentChildTotals = parent.getSumOfChildren(period);
			parent.setPeriodValue(parentChildTotals, period);
		}
	}

	private void fireUpdateChildrenCells(int columnIndex) {
		List children = getChildren();
		if (children != null && !children.isEmpty()) {
			for (Object object : children) {
				BudgetRow row = (BudgetRow) object;
				row.cellUpdated(columnIndex);
			}
		}
	}

	/**
	 * Chooses how to spread a new total: zero clears every period, a non-zero current total scales
	 * the existing periods, and a zero current total splits the amount evenly.
	 */
	public void setRowSum(Object aValue) {
		if (aValue != null) {
			// periodCount + 1 is the total column, so this is the sum of the periods before the
			// change.
			BigDecimal currentTotal = (BigDecimal) getValueAt(periodCount + 1);
			BigDecimal total = (BigDecimal) aValue;
			if (total.compareTo(BigDecimal.ZERO) == 0) {
				setZeroValueAtEnd();
			} else if (currentTotal.compareTo(BigDecimal.ZERO) != 0) {
				increasePeriodsByPercentageOfPreviousValues(currentTotal, total);
			} else {
				divideTotalEvenlyAmongPeriods(total);
			}
		}
		rowUpdated();
	}

	public void setZeroValueAtEnd() {
		for (int i = 0; i < budgetPeriods.size(); i++) {
			// Goes through setValueAt, so each cleared period is also reported to BudgetUtil and
			// summed into the parent.
			setValueAt(BigDecimal.ZERO, i + 1);
		}
	}

	private void increasePeriodsByPercentageOfPreviousValues(
			BigDecimal currentTotal, BigDecimal total) {
		// The ratio is kept to ten decimals. For example, periods 1, 1, 1 and nine zeros with a
		// new total of 4 give 1.3333333333; each scaled value rounds UP to 2, the sum of 6 leaves
		// a difference of -2, and period 1 ends at 0.
		BigDecimal percentage = total.divide(currentTotal, 10,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal totalRowAdded = BigDecimal.ZERO;
		BigDecimal valueAtFirstPostWithDiff;
		int firstPost = 0;
		boolean firstPostIsSet = false;
		for (int i = 0; i < budgetPeriods.size(); i++) {
			BigDecimal period = budgetPeriods.get(i);
			BigDecimal addedPercentage = period.multiply(percentage);

			// UP rounds away from zero, so a non-zero product is never rounded down to zero here.
			addedPercentage = addedPercentage.setScale(0, RoundingMode.UP);
			if (!firstPostIsSet
					&& addedPercentage.compareTo(BigDecimal.ZERO) != 0) {
				firstPost = i + 1;
				firstPostIsSet = true;
			}
			totalRowAdded = totalRowAdded.add(addedPercentage);
			setValueAt(addedPercentage, i + 1);
		}
		// The rounding difference is folded into one period so that the periods add up exactly to
		// the requested total.
		BigDecimal totalDiff = total.subtract(totalRowAdded);
		// Adds the rounding difference to the first non-zero post.
		BigDecimal valueAtFirstPost = (BigDecimal) getValueForPeriod(firstPost);
		valueAtFirstPostWithDiff = valueAtFirstPost.add(totalDiff);
		setValueAt(valueAtFirstPostWithDiff, firstPost);
	}

	private void divideTotalEvenlyAmongPeriods(BigDecimal total) {

		// Each period gets the total divided by 12, rounded HALF_UP. For example, 100 gives 8 per
		// period, 96 in all, and the remaining 4 is added to period 1, which becomes 12.
		BigDecimal divided = total.divide(new BigDecimal(budgetPeriods.size()),
				0, BigDecimal.ROUND_HALF_UP);
		BigDecimal totalAddedPercentage = BigDecimal.ZERO;
		for (int i = 0; i < budgetPeriods.size(); i++) {
			setValueAt(divided, i + 1);
			totalAddedPercentage = totalAddedPercentage.add(divided);
		}

		BigDecimal totalDiff = total.subtract(totalAddedPercentage);
		// Adds the rounding difference to the first post.
		int firstPost = 1;
		BigDecimal valueAtFirstPostWithDiff = divided.add(totalDiff);
		setValueAt(valueAtFirstPostWithDiff, firstPost);
	}

	public Class<?> getCellClassAt(int columnIndex) {
		if (columnIndex == 0) {
			return String.class;
		}
		return BigDecimal.class;
	}

	/**
	 * Rows with children are excluded because updateParent keeps their periods as the sums of
	 * their children.
	 */
	public boolean isCellEditable(int columnIndex) {
		// only leaf rows outside account groups can be edited, never the name
		if (type != AccountPostType.ACCOUNT_GROUP) {
			if (columnIndex == 0) {
				return false;
			} else if (hasChildren()) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Child rows show only their name; other rows show the account id plus " - name" when the name
	 * is non-empty. For example, 3000 and "Rent" give "3000 - Rent", and an empty name gives
	 * "3000".
	 */
	public Object getRowName() {
		if (isAccountPostChild()) {
			return getName();
		}
		return getAccountId()
				+ (getName() != null && !getName().isEmpty() ? " - " + getName()
						: "");
	}

	/**
	 * Takes a 1-based period number, matching the table's period columns.
	 */
	public Object getValueForPeriod(int period) {
		int index = period - 1;
		return getBudgetPeriod().get(index);
	}

	public int getBudgetId() {
		return budgetId;
	}

	public void setBudgetId(int budgetId) {
		this.budgetId = budgetId;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int kontoId) {
		this.accountId = kontoId;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Returns the row's own list, so changing it changes the row without notifying the table or
	 * the parent.
	 */
	public List<BigDecimal> getBudgetPeriod() {
		return budgetPeriods;
	}

	public String getName() {
		return name;
	}

	public boolean isAccountGroup() {
		if (type == AccountPostType.ACCOUNT_GROUP) {
			return true;
		}
		return false;
	}

	public boolean isAccountPost() {
		if (type == AccountPostType.ACCOUNT_POST) {
			return true;
		}
		return false;
	}

	public boolean isAccountPostChild() {
		if (type == AccountPostType.ACCOUNT_POST_CHILD) {
			return true;
		}
		return false;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	@Override
	public String toString() {
		return getLevel() + ", " + getAccountId() + " - " + getName() + "\t"
				+ "year: - " + getYear() + "\t" + "accountPost - "
				+ isAccountPost() + "\t" + "accountPostChild - "
				+ isAccountPostChild() + "\t" + "accountGroup - "
				+ isAccountGroup();
	}

	/**
	 * Any column above periodCount returns the computed total rather than a stored value.
	 */
	public Object getValueAt(int columnIndex) {
		if (columnIndex == 0) {
			return getRowName();
		} else if (columnIndex <= periodCount) {
			return budgetPeriods.get(columnIndex - 1);
		} else {
			return getRowSum();
		}

	}

	public Object getRowSum() {
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < periodCount; i++) {
			total = total.add(budgetPeriods.get(i));
		}
		return total;
	}
}
