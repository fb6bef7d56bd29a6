/*
 * Runs MySQL table maintenance through jData: it lists every table, and it issues OPTIMIZE TABLE
 * or REPAIR TABLE for a set of names joined into one comma-separated statement. Each maintenance
 * statement is echoed to standard output. Its result rows are then printed as tab-separated
 * columns, each padded or cut to 30 characters by makeStringSetLength.
 */
package com.garrevex.db.optimizer;

import com.garrevex.db.jData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MysqlTableOptimizer {

  /**
   * Collects the first column of each SHOW TABLES row into a set; the finally block closes the
   * connection even when the query throws.
   */
  public static Set<String> listAllTables() {
    Set<String> tables = new HashSet<String>();
    jData sql = new jData();
    try {
      sql.query("show tables");
      if (sql.gotoFirst()) {
        do {
          tables.add(sql.getPropertyString(1));
        } while (sql.gotoNext());
      }
    } finally {
      sql.close();
    }
    return tables;
  }

  public static void optimzeTable(final String tableToOptimize) {
    // Wraps the single name in a one-element set and reuses the set-based statement builder.
    optimzeTable(new HashSet<String>() {
      {
        add(tableToOptimize);
      }
    });
  }

  public static void optimzeTable(Set<String> tablesToOptimize) {
    // Returns before any statement is built when there is no table to list.
    if (tablesToOptimize.isEmpty()) return;
    StringBuilder tableList = new StringBuilder();
    boolean first = true;
    for (String s : tablesToOptimize) {
      if (first) {
        first = false;
      } else {
        tableList.append(",");
      }
      tableList.append(s);
    }
    jData sql = new jData();
    try {
      System.out.println("OPTIMIZE TABLE " + tableList);
      sql.query("OPTIMIZE TABLE " + tableList);
      if (sql.gotoFirst()) {
        do {
          for (int i = 1; i <= sql.getColumnCount(); i++) {
            System.out.print(makeStringSetLength(sql.getProperty(i) + "", 30) + "\t");
          }
          System.out.print("\r\n");
        } while (sql.gotoNext());
      }
    } finally {
      sql.close();
    }
  }

  public static void repairTable(Set<String> table) {
    StringBuilder tableList = new StringBuilder();
    boolean first = true;
    for (String s : table) {
      if (first) {
        first = false;
      } else {
        tableList.append(",");
      }
      tableList.append(s);
    }
    jData sql = new jData();
    try {
      System.out.println("REPAIR TABLE " + tableList);
      sql.query("REPAIR TABLE " + tableList);
      if (sql.gotoFirst()) {
        do {
          for (int i = 1; i <= sql.getColumnCount(); i++) {
            System.out.print(makeStringSetLength(sql.getProperty(i) + "", 30) + "\t");
          }
          System.out.print("\r\n");
        } while (sql.gotoNext());
      }
    } finally {
      sql.close();
    }
  }

  public static String makeStringSetLength(String in, int size) {
    // copyOf cuts longer input to size and pads shorter input with NUL characters, which the fill
    // then turns into spaces: "abc" with size 5 gives "abc  ", and "abcdefgh" gives "abcde".
    char[] out = Arrays.copyOf(in.toCharArray(), size);
    if (in.length() < size) Arrays.fill(out, in.length(), size, ' ');
    return new String(out);
  }
}
