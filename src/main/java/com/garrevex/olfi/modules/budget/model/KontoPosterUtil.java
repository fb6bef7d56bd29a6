/*
 * Reads posted entries from kontoposter and turns them into budget figures. The two fill-budget
 * methods join kontoposter with konto and keep only accounts with resultatbalanse = 2. They sum
 * belop per avvikende_foring and kontoid for one avvikende_foringsaar and hand the rows to
 * BudgetUtil.insertValueIntoDatabase. The two row methods sum one account per
 * avvikende_foringsperiode and write the totals straight into a BudgetRow. In the department
 * variants a null id selects entries without a department, and each method opens its own jData and
 * closes it in a finally block.
 */
package com.garrevex.olfi.modules.budget.model;

import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KontoPosterUtil {

  /**
   * Returns each distinct foringsaar once, in whatever order the database gives, since there is no
   * ORDER BY. It reads foringsaar, while the fill methods filter on avvikende_foringsaar.
   */
  public static List<Integer> getYearsPosted() {
    List<Integer> years = new ArrayList<>();
    jData jdata = new jData();
    try {
      String query = new String("SELECT DISTINCT foringsaar FROM kontoposter");
      jdata.query(query);
      if (jdata.gotoFirst()) {
        do {
          int year = jdata.getPropertyint("foringsaar");
          years.add(year);
        } while (jdata.gotoNext());
      }
    } finally {
      jdata.close();
    }
    return years;
  }

  /**
   * Gives one model cell per account and avvikende_foring: entries of 100 and -40 under the same
   * key arrive as 60. Zero sums are passed on too, because insertValueIntoDatabase does not filter
   * them.
   */
  public static void fillBudgetWithSumOfAccounts(int year, BudgetTreeTableModel model) {

    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer("SELECT ");
      query.append("kontoposter.kontoid, ");
      query.append("avvikende_foring, ");
      query.append("avvikende_foringsperiode, ");
      query.append("konto.navn, ");
      query.append(" SUM(belop) as belop");
      query.append(" FROM ");
      query.append("kontoposter, ");
      query.append("konto");
      query.append(" WHERE ");
      query.append("kontoposter.kontoid = ");
      query.append("konto.kontoid");
      query.append(" AND ");
      query.append("konto.resultatbalanse = 2");
      query.append(" AND ");
      query.append("avvikende_foringsaar = " + year);
      query.append(" GROUP BY avvikende_foring,kontoid");
      query.append(" ORDER BY kontoid,foring");
      jdata.query(query.toString());
      BudgetUtil.insertValueIntoDatabase(jdata, model);
    } finally {
      jdata.close();
    }
  }

  /**
   * Same query as fillBudgetWithSumOfAccounts plus a filter on kontoposter.avdeling; a non-null id
   * is escaped with BudgetUtil.escapeSql before quoting.
   */
  public static void fillBudgetWithSumOfDepartmentAccounts(int year, String departmentId, BudgetTreeTableModel model) {

    jData jdata = new jData();
    try {
      StringBuffer query = new StringBuffer("SELECT ");
      query.append("kontoposter.kontoid, ");
      query.append("avvikende_foring, ");
      query.append("avvikende_foringsperiode, ");
      query.append("konto.navn, ");
      query.append(" SUM(belop) as belop");
      query.append(" FROM ");
      query.append("kontoposter, ");
      query.append("konto");
      query.append(" WHERE ");
      query.append("kontoposter.kontoid = ");
      query.append("konto.kontoid");
      query.append(" AND ");
      query.append("konto.resultatbalanse = 2");
      query.append(" AND ");
      // This filters on avvikende_foringsaar, the same year the totals across all departments use.
      query.append("avvikende_foringsaar = " + year);
      query.append(" AND ");
      if (departmentId != null) {
        query.append("kontoposter.avdeling = '").append(BudgetUtil.escapeSql(departmentId)).append("'");
      } else {
        query.append("kontoposter.avdeling IS NULL");
      }
      query.append(" GROUP BY avvikende_foring,kontoid");
      query.append(" ORDER BY kontoid,foring");
      jdata.query(query.toString());
      BudgetUtil.insertValueIntoDatabase(jdata, model);
    } finally {
      jdata.close();
    }
  }

  /**
   * Only periods that have entries are set; periods without entries keep whatever value budgetRow
   * already held. The account id comes from the row, but the year is passed in and need not match
   * the row's own year.
   */
  public static void fillBudgetRowPeriodsFromAccounts(
          BudgetRow budgetRow,
          int year) {
    jData jdata = new jData();
    try {
      StringBuilder query = new StringBuilder();
      query.append("SELECT ");
      query.append("avvikende_foringsperiode, ");
      query.append(" SUM(belop) as belop");
      query.append(" FROM ");
      query.append("kontoposter");
      query.append(" WHERE ");
      query.append("kontoid = " + budgetRow.getAccountId());
      query.append(" AND ");
      query.append("avvikende_foringsaar = " + year);
      query.append(" GROUP BY ");
      query.append("avvikende_foringsperiode");
      jdata.query(query.toString());
      if (jdata.gotoFirst()) {
        do {
          int currentPeriod = jdata.getPropertyint("avvikende_foringsperiode");
          BigDecimal amount = jdata.getPropertyBigDecimal("belop");
          budgetRow.setValueAt(amount, currentPeriod);
        } while (jdata.gotoNext());
      }
    } finally {
      jdata.close();
    }
  }

  /**
   * Department-filtered form of fillBudgetRowPeriodsFromAccounts, with a null id matching only
   * entries without a department.
   */
  public static void fillBudgetRowPeriodsFromDepartmentAccounts(
          BudgetRow budgetRow,
          String departmentId,
          int year) {
    jData jdata = new jData();
    try {
      StringBuilder query = new StringBuilder();
      query.append("SELECT ");
      query.append("avvikende_foringsperiode, ");
      query.append(" SUM(belop) as belop");
      query.append(" FROM ");
      query.append("kontoposter");
      query.append(" WHERE ");
      query.append("kontoid = " + budgetRow.getAccountId());
      query.append(" AND ");
      query.append("avvikende_foringsaar = " + year);
      query.append(" AND ");
      if (departmentId != null) {
        query.append("kontoposter.avdeling = '" + BudgetUtil.escapeSql(departmentId) + "'");
      } else {
        query.append("kontoposter.avdeling IS NULL");
      }
      query.append(" GROUP BY ");
      query.append("avvikende_foringsperiode");
      jdata.query(query.toString());
      if (jdata.gotoFirst()) {
        do {
          int currentPeriod = jdata.getPropertyint("avvikende_foringsperiode");
          BigDecimal amount = jdata.getPropertyBigDecimal("belop");
          budgetRow.setValueAt(amount, currentPeriod);
        } while (jdata.gotoNext());
      }
    } finally {
      jdata.close();
    }
  }
}
