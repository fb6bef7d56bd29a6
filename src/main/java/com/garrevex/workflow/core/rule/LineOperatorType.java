/*
 * How a rule head combines its line results, with the text shown to users ("Og"/"Eller") and
 * lookups by stored name or by display text.
 */
package com.garrevex.workflow.core.rule;

/**
 * Type of 'rule header operation'
 */
public enum LineOperatorType {
  AND("Og"),
  OR("Eller");
  private final String text;

  LineOperatorType(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  /**
   * Matches the constant name ignoring case, so "or" gives OR; null or unknown input falls back to
   * AND.
   */
  public static LineOperatorType getValueFromName(String operator) {
    for (LineOperatorType type : values()) {
      if (type.name().equalsIgnoreCase(operator)) {
        return type;
      }
    }
    return AND;
  }

  /**
   * Same as getValueFromName, but matches the display text, so "eller" gives OR.
   */
  public static LineOperatorType getValueFromText(String operator) {
    for (LineOperatorType type : values()) {
      if (type.getText().equalsIgnoreCase(operator)) {
        return type;
      }
    }
    return AND;
  }
}
