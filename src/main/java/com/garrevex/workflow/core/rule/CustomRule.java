/*
 * Contract for rule checks written in code: RuleEngine runs validate, lists the rule as failing
 * when it returns false, and uses isWarning and isExitRule to pick the include flag that applies.
 */
package com.garrevex.workflow.core.rule;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepFieldLookup;

import java.util.List;

public interface CustomRule {
  String getName();

  boolean validate(
    wf_documentObject row,
    StepFieldLookup lookup,
    wf_stepObject targetStep,
    Workflow workflow
  );

  List<String> indicatorField();

  boolean isWarning();

  boolean isExitRule();
}
