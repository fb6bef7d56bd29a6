/*
 * Value types a step field can hold, each with the default value that RuleEngine uses when a
 * document field has no value.
 */
package com.garrevex.workflow.core.rule;

import java.math.BigDecimal;
import java.util.Date;

public enum FieldType {
  STRING,
  INTEGER,
  BIGDECIMAL,
  BOOLEAN,
  DATE;

  public Object getDefaultFieldValue() {
    return getDefaultFieldValue(this);
  }

  public static Object getDefaultFieldValue(FieldType fieldType) {
    if (fieldType == STRING) return "";
    if (fieldType == INTEGER) return 0;
    if (fieldType == BIGDECIMAL) return BigDecimal.ZERO;
    if (fieldType == BOOLEAN) return Boolean.FALSE;
    // A new Date is built on each call, so the default is the current time, not a fixed value.
    if (fieldType == DATE) return new Date();
    // Reached only when the argument is null.
    return null;
  }
}
