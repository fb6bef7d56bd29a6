/*
 * Holds the outcome of checking one rule on one document at one step. The rule head and the target
 * are stored as given. The warning flag is copied from the target once, in the constructor, and
 * after that is kept apart from it. Apart from the target, every field has a setter and can be
 * changed later.
 */
package com.garrevex.workflow.core.rule;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;

/**
 * A result of a validation check.
 */
public class ValidationRuleResult {
  private wf_rule_headObject recipe;
  /**
   * Final, so it is the only field without a setter.
   */
  private final wf_rule_targetObject target;
  private wf_stepObject documentStatus;
  private wf_documentObject document;
  private boolean success;
  /**
   * Set from the target when the object is built; setWarning changes only this copy and leaves the
   * target alone.
   */
  private boolean warning;
  private String logMessage;

  public ValidationRuleResult(wf_rule_headObject recipe, wf_rule_targetObject target, wf_stepObject documentStatus, wf_documentObject document, boolean result) {
    // Leaves the log message null.
    this(recipe, target, documentStatus, document, result, null);
  }

  public ValidationRuleResult(wf_rule_headObject recipe, wf_rule_targetObject target, wf_stepObject documentStatus, wf_documentObject document, boolean result, String logMessage) {
    this.recipe = recipe;
    this.target = target;
    this.documentStatus = documentStatus;
    this.document = document;
    this.success = result;
    this.logMessage = logMessage;
    // The target must not be null, or this line throws a NullPointerException.
    this.warning = target.getWarning();
  }

  public wf_documentObject getDocument() {
    return document;
  }

  public void setDocument(wf_documentObject document) {
    this.document = document;
  }

  public wf_stepObject getDocumentStatus() {
    return documentStatus;
  }

  public void setDocumentStatus(wf_stepObject documentStatus) {
    this.documentStatus = documentStatus;
  }

  public String getLogMessage() {
    return logMessage;
  }

  public void setLogMessage(String logMessage) {
    this.logMessage = logMessage;
  }

  public wf_rule_headObject getRecipe() {
    return recipe;
  }

  public void setRecipe(wf_rule_headObject recipe) {
    this.recipe = recipe;
  }

  public wf_rule_targetObject getTarget() {
    return target;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public boolean isWarning() {
    return warning;
  }

  public void setWarning(boolean warning) {
    this.warning = warning;
  }
}
