/*
 * Reads and writes budgets and their amounts per account and per period. getBudgetRows builds an
 * in-memory tree of BudgetRow objects from the account group hierarchy. It starts at a root with
 * id 0 and copies the budget id, year and department down to every row. getBudgetRowPeriods then
 * loads stored amounts into a BudgetTreeTableModel, and addValueAt and removeValueAt write single
 * cells back. Budget records are looked up, created, renamed, made default or deleted through
 * DBService and DatabaseServiceImplementation; the rest runs hand-built SQL through jData, and
 * each method that opens a jData closes it in a finally block.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.dataObjects.budsjettkontoposterObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetUtil {

  public static final int SCALE = 0;

  public static List<BudgetRow> getBudgetRows(budsjettObject budget, String departmentId) {
    return getBudgetRows(
            budget.getBudsjettid(),
            budget.getAar(),
            departmentId);
  }

  /**
   * The root row is only a starting point and is never returned. Its account id 0 makes the first
   * query fetch the groups whose parent column is 0. The year, budget id and department set on it
   * are inherited by every row that createBudgetRow makes below it.
   */
  public static List<BudgetRow> getBudgetRows(int budgetId, int year, String departmentId) {
    // Add root node
    BudgetRow rootNode = new BudgetRow(
            0,
            "RootNode",
            AccountPostType.ACCOUNT_GROUP);
    rootNode.setYear(year);
    rootNode.setBudgetId(budgetId);
    rootNode.setDepartmentId(departmentId);
    // The returned list holds the top-level groups, each with its subgroups or accounts already
    // attached; it is empty when no group has any account under it.
    return getBudgetGroupWithChildren(rootNode);
  }

  /**
   * Checks only the current year, by calling getDefaultBudget and treating a NotFoundException as
   * "no default".
   */
  public static boolean hasStandardBudget() {
    try {
      getDefaultBudget();
      return true;
    } catch (NotFoundException ex) {
      return false;
    }
  }

  /**
   * Example: id 7 named Main with year Y gives "7 - Main (Y)".
   */
  public static String getBudgetControllerTitle(budsjettObject budget) {
    return budget.getBudsjettid() + " - " + budget.getNavn() + " (" + budget.getAar() + ")";
  }

  public static budsjettObject getDefaultBudget(
  ) throws NotFoundException {
    // Uses DateUtil.getCurrentYear(), so the budget found depends on the clock; the next-year
    // variant adds one to that year.
    return getDefaultBudget(DateUtil.getCurrentYear());
  }

  public static budsjettObject getDefaultBudgetForNextYear(
  ) throws NotFoundException {
    return getDefaultBudget(DateUtil.getCurrentYear() + 1);
  }

  /**
   * Filters on standard = 1 and the given aar. If several budgets match, the first in the list the
   * service returns is used.
   */
  public static budsjettObject getDefaultBudget(
          int year
  ) throws NotFoundException {
    DBService<budsjettObject> budgetService = new DBService<>(budsjettObject.class);
    budgetService.addPersistentWhere("standard", 1, "=");
    budgetService.addPersistentWhere("aar", year, "=");
    ModelList<budsjettObject> list = budgetService.getAll();
    if (list.getAntLinjer() > 0) {
      return list.getLinje(0);
    } else {
      throw new NotFoundException("Kunne ikke finne standardbudsjett fra året " + year);
    }
  }

  public static budsjettObject getBudget(
          int budgetId
  ) throws NotFoundException {
    DBService<budsjettObject> budgetService = new DBService<>(budsjettObject.class);
    budgetService.addPersistentWhere("budsjettid", budgetId, "=");
    ModelList<budsjettObject> list = budgetService.getAll();
    if (list.getAntLinjer() > 0) {
      return list.getLinje(0);
    } else {
      throw new NotFoundException("Kunne ikke finne standardbudsjett");
    }
  }

  /**
   * Recursive: returns the child groups of parentRow, each already filled either with its own
   * subgroups or, for a leaf group, with its accounts. Each call opens its own jData and recurses
   * inside its result loop, so a deep hierarchy keeps one open query per level until the recursion
   * unwinds.
   */
  private static List<BudgetRow> getBudgetGroupWithChildren(
          BudgetRow parentRow) {
    List<BudgetRow> rows = new ArrayList<>();
    jData jdata = new jData();
    try {
      StringBuilder query = new StringBuilder();
      query.append("SELECT ");
      query.append("kontosortid, ");
      query.append("navn FROM ");
      query.append("kontosort WHERE ");
      query.append("parent = ").append(parentRow.getAccountId()).append(" AND ");
      query.append("type = 1 ORDER BY kontosortid");
      jdata.query(query.toString());
      if (jdata.gotoFirst()) {
        do {
          int currentRowAccountId = jdata.getPropertyint("kontosortid");
          String currentRowAccountName = jdata.getPropertyString("navn");
          // Skipping id 0 keeps a group row with id 0 from being recursed into with parent 0
          // again, which would rerun the root query without end. Rows with a null name are skipped
          // as well.
          if (currentRowAccountId != 0 && currentRowAccountName != null) {
            BudgetRow currentRow = createBudgetRow(parentRow, currentRowAccountId, currentRowAccountName, AccountPostType.ACCOUNT_GROUP);
            // get children
            List<BudgetRow> sortChildren = getBudgetGroupWithChildren(currentRow);
            // Subgroups take precedence, but only the non-empty ones count. A group whose
            // subgroups were all pruned falls back to its own accounts, while a group with at
            // least one filled subgroup never gets its accounts listed.
            if (!sortChildren.isEmpty()) {
              currentRow.addChildren(currentRow.getChildrenCount(), sortChildren);
            } else {
              List<BudgetRow> accountChildren = getAccountPostGroupChildren(currentRow);
              currentRow.addChildren(currentRow.getChildrenCount(), accountChildren);
            }

            // kun legg til grupper som har barn
            if (currentRow.hasChildren()) {
              // Groups left without children are dropped, so a whole branch of empty groups
              // disappears from the tree.
              rows.add(currentRow);
            }
          }
        } while (jdata.gotoNext());
      }
    } finally {
      jdata.close();
    }
    return rows;
  }

  /**
   * Returns the accounts whose rapportgruppeid equals the group's id, as ACCOUNT_POST rows ordered
   * by kontoid. These are leaves and are not recursed into.
   */
  private static List<BudgetRow> getAccountPostGroupChildren(
          BudgetRow parentRow) {
    List<BudgetRow> rows = new ArrayList<>();
    jData jdata = new jData();
    try {
      StringBuilder query = new StringBuilder();
      query.append("SELECT ");
      query.append("kontoid, ");
      query.append("navn FROM ");
      query.append("konto WHERE ");
      query.append("rapportgruppeid = " + parentRow.getAccountId());
      query.append(" ORDER BY kontoid");
      jdata.query(query.toString());
      if (jdata.gotoFirst()) {
        do {
          int currentRowAccountId = jdata.getPropertyint("kontoid");
          String currentRowAccountName = jdata.getPropertyString("navn");
          if (currentRowAccountId != 0 && currentRowAccountName != null) {
            BudgetRow currentRow = createBudgetRow(parentRow, currentRowAccountId, currentRowAccountName, AccountPostType.ACCOUNT_POST);
            rows.add(currentRow);
          }
        } while (jdata.gotoNext());
      }
    } finally {
      jdata.close();
    }
    return rows;
  }

  public static List<avdelingObject> getDepartments() {
    DatabaseService<avdelingObject> service = new DatabaseServiceImplementation<>(avdelingObject.class);
    // Only departments with passiv = 0 are returned.
    service.addPersistentWhere("passiv=0");
    return service.getAllModels();
  }

  public static void getBudgetRowPeriods(budsjettObject budget, String departmentId, BudgetTreeTableModel model) {
    getDepartmentBudgetRowPeriods(budget.getBudsjettid(), budget.getAar(), departmentId, model);
  }

  /**
   * Loads every stored amount for one budget, year and department into the model, ordered by
   * kontoid and then foringsperiode. A null department matches only rows with no department, not
   * all departments; a non-null id is quoted after escapeSql.
   */
  public static void getDepartmentBudgetRowPeriods(int budgetId, int year, String departmentId, BudgetTreeTableModel model) {
    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer("SELECT ");
      query.append("kontoid, ");
      query.append("belop, ");
      query.append("navn, ");
      query.append("foringsperiode");
      query.append(" FROM ");
      query.append("budsjettkontoposter");
      query.append(" WHERE ");
      query.append("budsjettid = " + budgetId);
      query.append(" AND ");
      if (departmentId != null) {
        query.append("avdeling = '" + escapeSql(departmentId) + "'");
      } else {
        query.append("avdeling IS NULL ");
      }
      query.append(" AND ");
      query.append("foringsaar = " + year);
      query.append(" ORDER BY kontoid,foringsperiode");
      jdata.query(query.toString());
      insertValueIntoTableModel(jdata, model);
    } finally {
      jdata.close();
    }
  }

  /**
   * Does not close jdata; the caller that ran the query owns it. Rows whose belop compares equal
   * to zero, such as 0.00, are skipped, so this path never puts zero cells into the model.
   */
  public static void insertValueIntoTableModel(jData jdata, BudgetTreeTableModel model) {
    if (jdata.gotoFirst()) {
      do {
        int accountId = jdata.getPropertyint("kontoid");
        int period = jdata.getPropertyint("foringsperiode");
        BigDecimal amount = jdata.getPropertyBigDecimal("belop");
        String name = jdata.getPropertyString("navn");
        if (amount.compareTo(BigDecimal.ZERO) != 0) {
          // inserts only if amount is not zero (0)
          model.insertValueAt(accountId, name, period, amount);
        }
      } while (jdata.gotoNext());
    }
  }

  /**
   * Copies year, budget id and department from the parent, so every row in one tree shares the
   * values set on the root in getBudgetRows.
   */
  public static BudgetRow createBudgetRow(
          BudgetRow parentRow,
          int accountId,
          String name,
          AccountPostType type) {

    BudgetRow budgetRow = new BudgetRow(accountId, name, type);
    budgetRow.setParent(parentRow);
    budgetRow.setYear(parentRow.getYear());
    budgetRow.setBudgetId(parentRow.getBudgetId());
    budgetRow.setDepartmentId(parentRow.getDepartmentId());
    return budgetRow;
  }

  /**
   * Unlike insertValueIntoTableModel, the period here comes from avvikende_foringsperiode, zero
   * amounts are passed on, and the values go through insertValueAtUsingDatabase. The caller owns
   * and closes jdata.
   */
  public static void insertValueIntoDatabase(jData jdata, BudgetTreeTableModel model) {
    if (jdata.gotoFirst()) {
      do {
        int accountId = jdata.getPropertyint("kontoid");
        int period = jdata.getPropertyint("avvikende_foringsperiode");
        BigDecimal amount = jdata.getPropertyBigDecimal("belop");
        String name = jdata.getPropertyString("navn");
        model.insertValueAtUsingDatabase(accountId, name, period, amount);
      } while (jdata.gotoNext());
    }
  }

  public static void addValueAt(
          BudgetRow row,
          int period,
          BigDecimal total) {

    addValueAt(
            row.getBudgetId(),
            row.getAccountId(),
            row.getDepartmentId(),
            row.getName(),
            row.getYear(),
            period, total);
  }

  /**
   * Upserts one cell. The filters identify a budsjettkontoposter row by budget, account, row name,
   * year, period and department. The first match is updated; otherwise a new row is created from
   * those same key values.
   */
  public static void addValueAt(
          int budgetId,
          int kontoId,
          String avdelingId,
          String kontoName,
          int year, int period,
          BigDecimal value) {

    // Lookup and create share one service; when avdelingId is null only a matching row without a
    // department is updated.
    DBService<budsjettkontoposterObject> budgetService = new DBService<>(budsjettkontoposterObject.class);
    budgetService.addPersistentWhere("budsjettid", budgetId, "=");
    budgetService.addPersistentWhere("kontoid", kontoId, "=");
    budgetService.addPersistentWhere("navn", kontoName, "=");
    budgetService.addPersistentWhere("foringsaar", year, "=");
    budgetService.addPersistentWhere("foringsperiode", period, "=");
    if (avdelingId != null) {
      budgetService.addPersistentWhere("avdeling", avdelingId, "=");
    } else {
      budgetService.addPersistentWhere("avdeling IS NULL");
    }

    ModelList<budsjettkontoposterObject> list = budgetService.getAll();
    budsjettkontoposterObject budsjettKonto = null;
    if (list.getAntLinjer() > 0) {
      budsjettKonto = list.getLinje(0);
    }
    if (budsjettKonto == null) {
      // create if nonexisting
      budgetService.ny();
      budsjettKonto = budgetService.getModel();

      budsjettKonto.setBudsjettid(budgetId);
      budsjettKonto.setKontoid(kontoId);
      budsjettKonto.setNavn(kontoName);
      if (avdelingId != null) {
        budsjettKonto.setAvdeling(avdelingId);
      }

      budsjettKonto.setForingsaar(year);
      budsjettKonto.setForingsperiode(period);
      // year followed by a two-digit period
      budsjettKonto.setForing(Integer.parseInt(year + (period < 10 ? "0" : "") + period));
    }
    // Example for foring: period 7 is written as 07 after the year digits, while period 12 is
    // appended unchanged. belop is then set on both found and newly created rows, and a single
    // lagre call stores them.
    budsjettKonto.setBelop(value);
    budgetService.lagre(budsjettKonto);
  }

  /**
   * Removing a cell that has no stored row does nothing here, because the NotFoundException is
   * swallowed.
   */
  public static void removeValueAt(
          BudgetRow row,
          int period) {
    try {
      removeValueAt(
              row.getBudgetId(),
              row.getAccountId(),
              row.getName(),
              row.getDepartmentId(),
              row.getYear(),
              period);
    } catch (NotFoundException ex) {
      // linjen finnes ikke, ingenting å slette
    }
  }

  /**
   * All six filters must be in place before deleteFirst runs. Any NotFoundException is declared to
   * the caller; the BudgetRow overload swallows it.
   */
  public static void removeValueAt(
          int budgetId,
          int kontoId,
          String kontoName,
          String departmentId,
          int year, int period) throws NotFoundException {

    DatabaseServiceImplementation<budsjettkontoposterObject> budgetService = new DatabaseServiceImplementation<>(budsjettkontoposterObject.class);
    budgetService.addPersistentWhere("budsjettid", budgetId, "=");
    budgetService.addPersistentWhere("kontoid", kontoId, "=");
    budgetService.addPersistentWhere("navn", kontoName, "=");
    budgetService.addPersistentWhere("foringsaar", year, "=");
    budgetService.addPersistentWhere("foringsperiode", period, "=");
    if (departmentId != null) {
      budgetService.addPersistentWhere("avdeling", departmentId, "=");
    } else {
      // A null department matches only rows without a department, as in addValueAt.
      budgetService.addPersistentWhere("avdeling IS NULL");
    }
    budgetService.deleteFirst();
  }

  public static List<budsjettObject> getBudgets() {
    DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
    return budgetService.getAllModels();
  }

  /**
   * Matches by exact budsjettid. The name overload below escapes quotes before building its WHERE
   * text.
   */
  public static boolean isBudgetExist(int budsjettId) {
    DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
    List<budsjettObject> budgets = budgetService.getAllFromWhere("budsjettid = " + budsjettId);
    return !budgets.isEmpty();
  }

  public static boolean isBudgetExist(String budgetName) {
    DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
    List<budsjettObject> budgets = budgetService.getAllFromWhere("navn = '" + escapeSql(budgetName) + "'");
    return !budgets.isEmpty();
  }

  public static void setBudgetAsDefaultBudget(budsjettObject budget) {
    setBudgetAsDefaultBudget(budget.getBudsjettid(), budget.getAar());
  }

  public static void setBudgetAsDefaultBudget(budsjettObject budget, int year) {
    setBudgetAsDefaultBudget(budget.getBudsjettid(), year);
  }

  /**
   * Clears the current default for the year before marking the target. When the target already was
   * the default, it is cleared and then set again, ending flagged. Only the standard flag changes;
   * the target's aar is left as it is. Lookup failures are printed to stderr, not thrown.
   */
  public static void setBudgetAsDefaultBudget(
          int budgetId, int year) {
    DBService<budsjettObject> budgetService = new DBService<>(budsjettObject.class);
    try {
      budsjettObject standardBudget = getDefaultBudget(year);
      standardBudget.setStandard(false);
      budgetService.lagre(standardBudget);
    } catch (NotFoundException ex) {
      System.err.println("ingen standardbudsjett fantes fra før av for år: " + year);
    }
    try {
      budsjettObject standardBudget = getBudget(budgetId);
      standardBudget.setStandard(true);
      budgetService.lagre(standardBudget);
    } catch (NotFoundException ex) {
      System.err.println("Kunne ikke finne budsjettet: " + budgetId + " fra år " + year);
    }
  }

  /**
   * The private createBudget takes periodCount before type, and this call passes them in that
   * order.
   */
  public static budsjettObject createDefaultBudget(
          String name,
          int year,
          int type,
          int periodCount) throws DuplicateEntryException {

    return createBudget(name, year, periodCount, type, true);
  }

  public static budsjettObject createBudget(
          String name,
          int year,
          int type,
          int periodCount) throws DuplicateEntryException {

    return createBudget(name, year, periodCount, type, false);
  }

  /**
   * Budget names must be unique: isBudgetExist(name) is checked before a new model is created and
   * saved with the given name, year, type and standard flag.
   */
  private static budsjettObject createBudget(
          String name,
          int year,
          int periodCount,
          int type,
          boolean standard) throws DuplicateEntryException {

    if (!isBudgetExist(name)) {
      DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
      budsjettObject budget = budgetService.createModel();
      budget.setNavn(name);
      budget.setAar(year);
      budget.setType(type);
      budget.setStandard(standard);
      budgetService.saveModel(budget);
      return budget;
    } else {
      throw new DuplicateEntryException("The budget name: " + name + " already exists");
    }
  }

  /**
   * Account rows are deleted first, so none are left referring to the budget id once the budget
   * row itself is gone.
   */
  public static void deleteBudget(int budgetId) {
    // delete budget line rows
    deleteBudgetRows(budgetId);
    // delete budget
    DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
    budgetService.deleteModel(budgetId);
  }

  public static void deleteBudgetRows(
          int budgetId
  ) {
    DatabaseService<budsjettkontoposterObject> service = new DatabaseServiceImplementation<>(budsjettkontoposterObject.class);
    // Deletes every budsjettkontoposter row of the budget, across all years, periods and
    // departments.
    service.deleteModels("budsjettid = " + budgetId);
  }

  /**
   * Changing the year also clears the standard flag, and the result is what lagre returns. The
   * account rows keep their foringsaar; changeBudgetYearForAccountPosts updates those separately.
   */
  public static boolean changeBudgetYear(budsjettObject budget, int year) {
    DBService<budsjettObject> budgetService = new DBService<>(budsjettObject.class);
    budget.setAar(year);
    budget.setStandard(false);
    return budgetService.lagre(budget);
  }

  public static boolean changeBudgetYear(int budgetId, int year) {
    DBService<budsjettObject> budgetService = new DBService<>(budsjettObject.class);
    budgetService.addPersistentWhere("budsjettid", budgetId, "=");
    // getModel is read with the budsjettid filter set, and the result is handed to the object
    // overload.
    budsjettObject budget = budgetService.getModel();
    return changeBudgetYear(budget, year);
  }

  /**
   * Sets foringsaar on every account row of the budget, whatever its department or period; only
   * that column is written. Returns what queryUpdateInt reports for the update.
   */
  public static int changeBudgetYearForAccountPosts(int budgetId, int year) {
    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer();
      query.append("UPDATE ");
      query.append("budsjettkontoposter");
      query.append(" SET ");
      query.append("foringsaar = " + year);
      query.append(" WHERE ");
      query.append("budsjettid = " + budgetId);

      return jdata.queryUpdateInt(query.toString());
    } finally {
      jdata.close();
    }
  }

  /**
   * Matches on budget, account and the old name only, so the rename applies to that line in every
   * year, period and department of the budget. Both names are escaped before quoting.
   */
  public static int renameBudgetRow(BudgetRow budgetRow, String name, String oldName) {
    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer();
      query.append("UPDATE ");
      query.append("budsjettkontoposter");
      query.append(" SET ");
      query.append("navn = '" + escapeSql(name) + "'");
      query.append(" WHERE ");
      query.append("budsjettid = " + budgetRow.getBudgetId());
      query.append(" AND ");
      query.append("kontoid = " + budgetRow.getAccountId());
      query.append(" AND ");
      query.append("navn = '" + escapeSql(oldName) + "'");
      return jdata.queryUpdateInt(query.toString());
    } finally {
      jdata.close();
    }
  }

  /**
   * Uses the same budget, account and name key as renameBudgetRow, removing the line's amounts for
   * all periods, years and departments at once.
   */
  public static int deleteBudgetRow(BudgetRow budgetRow) {
    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer();
      query.append("DELETE FROM ");
      query.append("budsjettkontoposter");
      query.append(" WHERE ");
      query.append("budsjettid = " + budgetRow.getBudgetId());
      query.append(" AND ");
      query.append("kontoid = " + budgetRow.getAccountId());
      query.append(" AND ");
      query.append("navn = '" + escapeSql(budgetRow.getName()) + "'");
      return jdata.queryUpdateInt(query.toString());
    } finally {
      jdata.close();
    }
  }

  public static void renameBudget(
          budsjettObject budget,
          String name) throws DuplicateEntryException {

    // Any budget with the new name blocks the rename, including this budget itself, so renaming to
    // the current name also throws DuplicateEntryException.
    if (!isBudgetExist(name)) {
      DatabaseService<budsjettObject> budgetService = new DatabaseServiceImplementation<>(budsjettObject.class);
      budget.setNavn(name);
      budgetService.saveModel(budget);
    } else {
      throw new DuplicateEntryException("The budget name: " + name + " already exists");
    }
  }

  // doubles single quotes so the value can be placed inside a quoted SQL literal
  static String escapeSql(String value) {
    // Example: a'b becomes a''b; null is returned unchanged.
    return value == null ? null : value.replace("'", "''");
  }

}
