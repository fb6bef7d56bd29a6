/*
 * When a rule target applies, mapped to and from the string stored in the database.
 */
package com.garrevex.workflow.core.rule;

public enum RuleCategory {
  ENTER_STEP("enterStep"),
  LEAVE_STEP("exitStep"),
  REQUIRED_FOR_TASK("task");

  private final String dbValue;

  RuleCategory(String dbValue) {
    this.dbValue = dbValue;
  }

  public String getDbValue() {
    return dbValue;
  }

  /**
   * The match is exact and case-sensitive; null or unknown values such as "EnterStep" fall back to
   * REQUIRED_FOR_TASK.
   */
  public static RuleCategory getCategoryFromDbValue(String dbValue) {
    for (RuleCategory r : values()) {
      if ( r.getDbValue().equals(dbValue) ) {
        return r;
      }
    }
    return REQUIRED_FOR_TASK;
  }
}
