/*
 * Optional limit on which documents a rule applies to. RuleEngine.validateRule matches
 * getValidationLimterType against the rule head's target type, and if isRuleValid then returns
 * false, the rule counts as passed.
 */
package com.garrevex.workflow.core.rule;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.workflow.core.step.StepFieldLookup;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface ValidationRuleLimiter {
  String getName();
  ImageIcon getIcon();
  String getValidationLimterType();
  /**
   * Builds the editor for the limiter value; getValueFromComponent reads it back as the string
   * stored as the head's target.
   */
  JComponent getValidValuesComponent(String runtimeParamValue, wf_rule_headObject head);
  String getValueFromComponent(JComponent component);
  boolean isRuleValid(wf_documentObject row, String target, StepFieldLookup linesCurrent);
}
