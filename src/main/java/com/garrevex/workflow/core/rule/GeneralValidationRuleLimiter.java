/*
 * Limiter that never restricts a rule: every document passes its check, and its editor is a
 * disabled label, not an input.
 */
package com.garrevex.workflow.core.rule;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.step.StepFieldLookup;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class GeneralValidationRuleLimiter implements ValidationRuleLimiter {
  public static final String GENERAL_VALIDATION_RULE_LIMITER_ID = "general";

  @Override
  public String getName() {
    return "Generell regel";
  }

  @Override
  public ImageIcon getIcon() {
    return GarrevexIcons.getIcon("images/16/cancel.png");
  }

  @Override
  public String getValidationLimterType() {
    return GENERAL_VALIDATION_RULE_LIMITER_ID;
  }

  @Override
  public JComponent getValidValuesComponent(
    String runtimeParamValue,
    wf_rule_headObject head) {
    // The label text says general rules always run and tells the user to pick a limiter for
    // special validation.
    JLabel jLabel = new JLabel("Generelle regler kjører alltid; velg begrensning for spesiell validering");
    if ( head != null ) {
      // Resets the head's target to the empty string, because getValueFromComponent ignores the
      // component.
      head.setTarget(getValueFromComponent(jLabel));
    }
    jLabel.setEnabled(false);
    return jLabel;
  }

  @Override
  public String getValueFromComponent(JComponent component) {
    return "";
  }

  @Override
  public boolean isRuleValid(wf_documentObject row, String target, StepFieldLookup linesCurrent) {
    // Always true, so RuleEngine.validateRule never skips a rule through this limiter and goes on
    // to evaluate its lines.
    return true;
  }
}
