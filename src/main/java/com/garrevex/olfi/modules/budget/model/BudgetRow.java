/*
 * Holds one line of a budget tree table: a name column, one column per period, and a final column
 * with the row total. Edits arrive through setValueAt, which rounds period values to whole
 * numbers, recomputes parent sums up the tree, and reports renames and period changes on non-group
 * rows to BudgetUtil. Typing a total spreads it over the periods, either in proportion to their
 * current values or evenly, and puts the rounding remainder on one period so the periods add up to
 * the total. Group rows and rows with children cannot be edited.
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
   * Fixed size, with index 0 holding period 1; this class only replaces entries and never adds or
   * removes them after construction.
   */
  private List<BigDecimal> budgetPeriods;
  private AccountPostType type;
  private String name;
  private String departmentId;
  /**
   * Always 12, since only the constructor sets it; column periodCount + 1 holds the row total.
   */
  private int periodCount;
  private int budgetId;
  private int accountId;
  private int year;

  public BudgetRow(int kontoId, String name, AccountPostType type) {
    super();
    this.name = name;
    this.accountId = kontoId;
    this.type = type;
    // Must be set before createPeriods, which sizes the list from it.
    this.periodCount = 12;
    this.budgetPeriods = createPeriods();
    this.setAccountType(type);
  }

  public BudgetRow(int kontoId, String name, String departmentId, AccountPostType type) {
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
    // Read before the edit so that BudgetUtil can be given both the new name and the old one.
    String oldName = getName();
    super.setValueAt(aValue, columnIndex);
    // Column 0 is the name, columns 1 to periodCount are periods, and any higher column is the
    // total, which setRowSum spreads over the periods.
    if (columnIndex == 0) {
      renameRow(aValue.toString());
    } else if (columnIndex > 0 && columnIndex <= periodCount) {
      setPeriodValue((BigDecimal) aValue, columnIndex);
    } else {
      setRowSum(aValue);
    }
    // Renames and period changes reach BudgetUtil, and group rows never do.
    if (aValue != null && columnIndex >= 0 && type != AccountPostType.ACCOUNT_GROUP) {
      if (columnIndex == 0) {
        BudgetUtil.renameBudgetRow(this, getName(), oldName);
      } else if (columnIndex > 0 && columnIndex <= periodCount) {
        BigDecimal changedValue = (BigDecimal) aValue;
        // BudgetUtil gets the same whole number that setPeriodValue stored: 0.4 rounds to 0 and
        // removes the value, while 2.5 rounds to 3 and is added.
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
      this.name = newName;
    }
  }

  public int getPeriodCount() {
    return periodCount;
  }

  public void setPeriodValue(BigDecimal aValue, int period) {
    if (aValue != null) {
      BigDecimal total = aValue;
      total = total.setScale(0, RoundingMode.HALF_UP);
      setBudgetPeriod(period, total);
      // The parent recomputes its value from all of its children rather than applying a
      // difference, and its own setPeriodValue call repeats this until a level-0 row is reached.
      // These parent writes bypass setValueAt, so BudgetUtil hears only about the edited row.
      if (getLevel() > 0) {
        updateParent(period);
      }
      cellUpdated(period);
    }
  }

  /**
   * Adds an empty text field for each direct child, labeled "accountId - name", and shows the
   * dialog.
   */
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

  /**
   * Sums every stored period; with 12 entries this equals getRowSum.
   */
  public BigDecimal getTotal() {
    BigDecimal total = BigDecimal.ZERO;
    for (BigDecimal period : budgetPeriods) {
      total = total.add(period);
    }
    return total;
  }

  public boolean hasValues() {
    for (BigDecimal period : budgetPeriods) {
      // compareTo ignores scale, so a value of 0.00 counts as empty.
      if (period.compareTo(BigDecimal.ZERO) != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Column 1 maps to index 0 and column 12 to index 11.
   */
  private void setBudgetPeriod(int columnIndex, BigDecimal total) {
    int month = columnIndex - 1;
    budgetPeriods.set(month, total);
  }

  /**
   * Reads each child through getValueAt, so columnIndex must be a period column, where the value
   * is a BigDecimal.
   */
  private BigDecimal getSumOfChildren(int columnIndex) {
    BigDecimal childSum = BigDecimal.ZERO;
    List list = getChildren();
    if (list != null) {
      for (Object obj : list) {
        BudgetRow budgetLine = (BudgetRow) obj;
        childSum = childSum.add(((BigDecimal) budgetLine.getValueAt(columnIndex)));
      }
    }
    return childSum;
  }

  public void updateParent(int period) {
    // A row without a parent is left unchanged.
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

  public void setRowSum(Object aValue) {
    if (aValue != null) {
      // The current total is read before any period changes. A new total of zero clears every
      // period, a nonzero current total scales the periods, and otherwise the total is split
      // evenly. Every write goes through setValueAt, so each period also updates its parents and
      // BudgetUtil. rowUpdated fires even when aValue is null.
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
      // Writing zero through setValueAt also makes BudgetUtil remove the value for each period.
      setValueAt(BigDecimal.ZERO, i + 1);
    }
  }

  private void increasePeriodsByPercentageOfPreviousValues(BigDecimal currentTotal, BigDecimal total) {
    BigDecimal percentage = total.divide(currentTotal, 10, RoundingMode.HALF_UP);
    BigDecimal totalRowAdded = BigDecimal.ZERO;
    int firstPost = 0;
    boolean firstPostIsSet = false;
    for (int i = 0; i < budgetPeriods.size(); i++) {
      BigDecimal period = budgetPeriods.get(i);
      BigDecimal addedPercentage = period.multiply(percentage);
      addedPercentage = addedPercentage.setScale(0, RoundingMode.UP);
      // firstPost is the first period whose new value is nonzero; it absorbs the rounding
      // difference below.
      if (!firstPostIsSet && addedPercentage.compareTo(BigDecimal.ZERO) != 0) {
        firstPost = i + 1;
        firstPostIsSet = true;
      }
      totalRowAdded = totalRowAdded.add(addedPercentage);
      setValueAt(addedPercentage, i + 1);
    }
    //gjør slik at summen blir lik verdien antallet pga desimaler
    BigDecimal totalDiff = total.subtract(totalRowAdded);
    // Example: periods of 100 and 200 (total 300) scaled to 400 give a factor of 1.3333333333.
    // Rounding up yields 134 and 267, which sum to 401, so the first nonzero period drops by 1 to
    // 133.
    BigDecimal valueAtFirstPost = (BigDecimal) getValueForPeriod(firstPost);
    BigDecimal valueAtFirstPostWithDiff = valueAtFirstPost.add(totalDiff);
    setValueAt(valueAtFirstPostWithDiff, firstPost);
  }

  private void divideTotalEvenlyAmongPeriods(BigDecimal total) {
    // Example: 100 spread over 12 periods gives 8 each, or 96 in all, so period 1 takes the
    // remaining 4 and becomes 12.
    BigDecimal divided = total.divide(new BigDecimal(budgetPeriods.size()), 0, RoundingMode.HALF_UP);
    BigDecimal totalAddedPercentage = BigDecimal.ZERO;
    for (int i = 0; i < budgetPeriods.size(); i++) {
      setValueAt(divided, i + 1);
      totalAddedPercentage = totalAddedPercentage.add(divided);
    }
    //gjør slik at summen blir lik verdien antallet pga desimaler
    BigDecimal totalDiff = total.subtract(totalAddedPercentage);
    int firstPost = 1;
    BigDecimal valueAtFirstPostWithDiff = divided.add(totalDiff);
    setValueAt(valueAtFirstPostWithDiff, firstPost);
  }

  /**
   * Column 0 holds text and every other column holds numbers, matching what getValueAt returns.
   */
  public Class<?> getCellClassAt(int columnIndex) {
    if (columnIndex == 0) {
      return String.class;
    }
    return BigDecimal.class;
  }

  public boolean isCellEditable(int columnIndex) {
    // Only non-group rows without children are editable, and never in the name column; for such
    // rows the total column can be edited.
    if (type != AccountPostType.ACCOUNT_GROUP) {
      if (columnIndex == 0) {
        return false;
      }
      if (hasChildren()) {
        return false;
      }
      return true;
    }
    return false;
  }

  public Object getRowName() {
    // Child rows of an account post show just their name; other rows show, for example, "3000 -
    // Sales", or only "3000" when the name is null or empty.
    if (isAccountPostChild()) {
      return getName();
    }
    return (getAccountId() + (getName() != null && !getName().isEmpty() ? (" - " + getName()) : ""));
  }

  public Object getValueForPeriod(int period) {
    // Period 1 reads index 0 of the live list.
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
            + "year: - " + getYear() + "\t"
            + "accountPost - " + isAccountPost() + "\t"
            + "accountPostChild - " + isAccountPostChild() + "\t"
            + "accountGroup - " + isAccountGroup();
  }

  @Override
  public Object getValueAt(int columnIndex) {
    // Any index above periodCount returns the total, so periodCount + 1 is the total column.
    if (columnIndex == 0) {
      return getRowName();
    } else if (columnIndex <= periodCount) {
      return budgetPeriods.get(columnIndex - 1);
    }
    return getRowSum();
  }

  public Object getRowSum() {
    BigDecimal total = BigDecimal.ZERO;
    // Sums only the first periodCount entries, rounded values included.
    for (int i = 0; i < periodCount; i++) {
      total = total.add(budgetPeriods.get(i));
    }
    return total;
  }

}
