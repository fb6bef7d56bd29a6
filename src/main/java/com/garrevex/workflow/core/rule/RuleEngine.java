package com.garrevex.workflow.core.rule;

import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.implementations.Between;
import com.garrevex.workflow.core.rule.implementations.Contains;
import com.garrevex.workflow.core.rule.implementations.DoesNotContain;
import com.garrevex.workflow.core.rule.implementations.EqualTo;
import com.garrevex.workflow.core.rule.implementations.GreaterThan;
import com.garrevex.workflow.core.rule.implementations.GreaterThanOrEqualTo;
import com.garrevex.workflow.core.rule.implementations.InList;
import com.garrevex.workflow.core.rule.implementations.LesserThan;
import com.garrevex.workflow.core.rule.implementations.LesserThanOrEqualTo;
import com.garrevex.workflow.core.rule.implementations.NotBetween;
import com.garrevex.workflow.core.rule.implementations.NotEqualto;
import com.garrevex.workflow.core.rule.implementations.NotInList;
import com.garrevex.workflow.core.rule.implementations.Operation;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.core.step.StepType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class for easy rule check for validation - both step operation validation and document field validation. Also included is default rule validation operations.
 */
public class RuleEngine {
  private static final List<Operation> defaultOperations = new ArrayList<>() {
    {
      add(new NotInList());
      add(new NotEqualto());
      add(new NotBetween());
      add(new LesserThan());
      add(new LesserThanOrEqualTo());
      add(new InList());
      add(new GreaterThan());
      add(new GreaterThanOrEqualTo());
      add(new EqualTo());
      add(new DoesNotContain());
      add(new Contains());
      add(new Between());
    }
  };

  public static List<Operation> getDefaultOperations() {
    return defaultOperations;
  }

  /**
   * Validate a rule based on a document, step configuration, rule head, rule line and current document field values.
   *
   * @param document    The document to validate.
   * @param head        The rule head.
   * @param lines       The rule lines.
   * @param step        The document step.
   * @param fieldLookup Field lookup - custom view of a document (might contain custom calculated fields as well) for a given step config.
   * @return the result of the validation - true if validation passed.
   */
  public static boolean validateRule(
    wf_documentObject document,
    wf_rule_headObject head,
    List<wf_rule_lineObject> lines,
    StepType step,
    StepFieldLookup fieldLookup
  ) {
    // A rule whose limiter does not apply to the document counts as passed
    String ruleType = head.getTarget_type();
    if ( ruleType != null ) {
      // The limiter list is read unguarded, so a non-null target type requires the step to return
      // a list, even an empty one.
      List<ValidationRuleLimiter> limiters = step.getValidationRuleLimiters();
      for (ValidationRuleLimiter limiter : limiters) {
        // Only a limiter whose type matches and reports the rule as not applicable causes an early
        // pass; when no limiter matches, the lines are still evaluated.
        if ( limiter.getValidationLimterType().equals(ruleType) && !limiter.isRuleValid(document, head.getTarget(), fieldLookup) ) {
          return true;
        }
      }
    }
    LineOperatorType lineOperation = LineOperatorType.getValueFromName(head.getOperator());
    boolean isAnd = lineOperation == LineOperatorType.AND;
    // Copied so that appending the step's custom operations never grows the shared default list.
    List<Operation> availableOperations = new ArrayList<>(RuleEngine.getDefaultOperations());
    availableOperations.addAll(step.getCustomOperations());
    List<StepField> stepFields = step.getStepFields();
    // Starts false, so an empty line list, or lines whose operation or field is unknown, make the
    // rule fail.
    boolean validate = false;
    for (wf_rule_lineObject line : lines) {
      // Lines with an unknown operation id are skipped without touching the running result.
      Operation operationImplementation = getOperationImplementation(availableOperations, line.getOperation_id());
      if ( operationImplementation != null ) {
        StepField stepField = getStepField(stepFields, line.getFieldname());
        if ( stepField != null ) {
          Object fieldValue = fieldLookup.getFieldValue(document, stepField);
          if ( fieldValue == null ) {
            // A missing value is replaced by the type's default, so a rule sees 0, "" or false
            // rather than null.
            fieldValue = stepField.getFieldType().getDefaultFieldValue();
          }
          // Parameters are deserialized per line; a parse failure yields an empty list, so the
          // operation gets an empty array.
          @SuppressWarnings("unchecked") List<Object> params = getParamsAsList(line);

          // DATE falls to the default branch and leaves the previous line's result unchanged.
          switch(stepField.getFieldType()) {
          case BIGDECIMAL -> {
            // The casts assume the stored value and parameters match the field's declared type; a
            // mismatch throws ClassCastException or ArrayStoreException.
            validate = operationImplementation.validateBigDecimalValue((BigDecimal) fieldValue, params.toArray(new BigDecimal[params.size()]));
          }
          case BOOLEAN -> {
            validate = operationImplementation.validateBooleanValue((Boolean) fieldValue, params.toArray(new Boolean[params.size()]));
          }
          case INTEGER -> {
            validate = operationImplementation.validateIntegerValue((Integer) fieldValue, params.toArray(new Integer[params.size()]));
          }
          case STRING -> {
            validate = operationImplementation.validateStringValue((String) fieldValue, params.toArray(new String[params.size()]));
          }
          default -> {}
          }

          // Short-circuits: OR stops at the first pass, AND at the first failure, so the last
          // evaluated line decides the result.
          if (validate) {
            if ( !isAnd ) break;
          }
          else {
            if ( isAnd ) break;
          }
        }
      }
    }

    return validate;
  }

  private static Operation getOperationImplementation(List<Operation> availableOperations, String operationId) {
    for (Operation o : availableOperations) {
      // The first match wins, so a custom operation with the same id as a default one is never
      // used.
      if ( o.getId().equals(operationId) ) {
        return o;
      }
    }
    return null;
  }

  private static StepField getStepField(List<StepField> stepFields, String fieldname) {
    for (StepField o : stepFields) {
      // Calls equals on the step field's name, so a null field name in the step configuration
      // throws.
      if ( o.getFieldName().equals(fieldname) ) {
        return o;
      }
    }
    return null;
  }

  /**
   * Get the parameters of a given rule line, as a list of values.
   *
   * @param currentLine The current line.
   * @return the parameter(s).
   */
  public static <T> List<T> getParamsAsList(wf_rule_lineObject currentLine) {
    try {
      //noinspection unchecked
      return (List<T>) XMLSerialization.getObjectFromXML(currentLine.getOperation_param_value().getBytes());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Any deserialization failure is printed and turned into an empty list, never propagated.
    return new ArrayList<>();
  }

  /**
   * Get the parameters of a given parameter list, as XML string.
   *
   * @param params The current parameter list.
   * @return the parameter(s).
   */
  public static String getParamsAsString(List params) {
    try {
      //noinspection unchecked
      return new String(XMLSerialization.getXMLFromBean(params));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Serialization failures produce an empty string rather than an exception.
    return "";
  }

  /**
   * Get the parameters of a given rule line, as a user readable string.
   *
   * @param currentLine The current line.
   * @return the parameter(s).
   */
  public static String getParamsAsHumanReadableString(wf_rule_lineObject currentLine) {
    List<Object> paramsAsList = getParamsAsList(currentLine);
    return getParamsAsHumanReadableString(paramsAsList);
  }

  /**
   * Get the parameters of a given rule Line, as a user readable string.
   *
   * @param paramsAsList Parameters, as list.
   * @return the parameter(s).
   */
  public static String getParamsAsHumanReadableString(List<Object> paramsAsList) {
    // Parameters
    StringBuilder paramString = new StringBuilder(100);
    boolean firstParam = true;
    for (Object o : paramsAsList) {
      if ( !firstParam ) {
        paramString.append(", ");
      }
      else {
        firstParam = false;
      }
      // Each value is quoted, for example [1, 2] becomes "'1', '2'".
      paramString.append("'").append(o).append("'");
    }

    return paramString.toString();
  }

  /**
   * Filter out rules, based on warning or not warning.
   *
   * @param rules Rule.
   * @param getErrors True to get errors, false to get warnings.
   * @return a list of matching rule targets.
   */
  public static List<wf_rule_targetObject> filterRules(List<wf_rule_targetObject> rules, boolean getErrors) {
    List<wf_rule_targetObject> arrayList = new ArrayList<>();
    if ( rules != null ) {
      for (wf_rule_targetObject r : rules) {
        // Keeps a target when its warning flag differs from getErrors, so true selects the
        // non-warnings.
        if ( getErrors != r.getWarning() ) {
          arrayList.add(r);
        }
      }
    }
    return arrayList;
  }

  /**
   * Get the rules that do not validate, based on a document and a workflow.
   *
   * @param document    The document to check.
   * @param workflow    The current workflow.
   * @param stepType    The current step type.
   * @param step        The current step.
   * @param rules       The rules to check.
   * @param fieldLookup The steps fields.
   * @param includeFromSystemWarnings Check from system warnings.
   * @param includeFromSystemErrors Check from system errors.
   * @param includeToSystemWarnings Check to system warnings.
   * @param includeToSystemErrors Check to system errors.
   * @return a list of 'warnings' aka rules that do not validate.
   */
  public static List<Pair<wf_rule_headObject, wf_rule_targetObject>> getRulesThatDoNotValidate(wf_documentObject document,
                                                                                               Workflow workflow,
                                                                                               StepType stepType,
                                                                                               wf_stepObject step,
                                                                                               List<wf_rule_targetObject> rules,
                                                                                               StepFieldLookup fieldLookup,
                                                                                               boolean includeFromSystemWarnings,
                                                                                               boolean includeFromSystemErrors,
                                                                                               boolean includeToSystemWarnings,
                                                                                               boolean includeToSystemErrors) {
    List<Pair<wf_rule_headObject, wf_rule_targetObject>> invalidRules = new ArrayList<>();

    WorkflowModel workflowModel = workflow.getWorkflowModel();

    // Configured rules are skipped when either rules or stepType is null; the custom rules below
    // are skipped as well when stepType is null.
    if ( rules != null && stepType != null ) {
      List<wf_rule_headObject> ruleTargetsAsRules = workflowModel.getRuleTargetsAsRules(stepType, rules);
      for (int i = 0; i < ruleTargetsAsRules.size(); i++) {
        wf_rule_headObject head = ruleTargetsAsRules.get(i);
        // Relies on the model returning heads in the same order and count as the targets, pairing
        // them by index.
        wf_rule_targetObject target = rules.get(i);
        List<wf_rule_lineObject> linesForRuleHead = workflowModel.getLinesForRuleHead(head);
        boolean req_validation = target.getReq_validation();
        boolean validateRule = validateRule(document, head, linesForRuleHead, stepType, fieldLookup);
        // A target may require the rule to fail; it is reported whenever the outcome differs from
        // req_validation.
        if ( req_validation != validateRule ) {
          invalidRules.add(new Pair<>(head, target));
        }
      }
    }

    // Custom rules are routed by warning and exit flags: exit rules use the "from" switches and
    // entry rules use the "to" switches.
    if ( stepType != null && ( includeFromSystemWarnings || includeFromSystemErrors || includeToSystemWarnings || includeToSystemErrors ) ) {
      List<CustomRule> customValidationRules = stepType.getCustomValidationRules();
      for (CustomRule r : customValidationRules) {
        if ( r.isWarning() ) {
          if ( r.isExitRule() ) {
            if ( includeFromSystemWarnings ) {
              if ( !r.validate(document, fieldLookup, step, workflow) ) {
                invalidRules.add(createCustomRuleHeadAndTarget(r));
              }
            }
          }
          else {
            if ( includeToSystemWarnings ) {
              if ( !r.validate(document, fieldLookup, step, workflow) ) {
                invalidRules.add(createCustomRuleHeadAndTarget(r));
              }
            }
          }
        }
        else {
          if ( r.isExitRule() ) {
            if ( includeFromSystemErrors ) {
              if ( !r.validate(document, fieldLookup, step, workflow) ) {
                invalidRules.add(createCustomRuleHeadAndTarget(r));
              }
            }
          }
          else {
            if ( includeToSystemErrors ) {
              if ( !r.validate(document, fieldLookup, step, workflow) ) {
                invalidRules.add(createCustomRuleHeadAndTarget(r));
              }
            }
          }
        }
      }
    }
    return invalidRules;
  }

  /**
   * Get a readable error message for a given list of rule head / target pairs.
   *
   * @param rulesThatDoNotValidate The rules that did not validate.
   * @param workflow               Current workflow.
   * @return the formatted message.
   */
  public static String getErrorMessageForRules(List<Pair<wf_rule_headObject, wf_rule_targetObject>> rulesThatDoNotValidate, Workflow workflow) {
    WorkflowModel workflowModel = workflow.getWorkflowModel();
    // Build a message for the user, from the open issues
    StringBuilder warnings = new StringBuilder(rulesThatDoNotValidate.size() * 50);
    StringBuilder errors = new StringBuilder(rulesThatDoNotValidate.size() * 50);
    for (Pair<wf_rule_headObject, wf_rule_targetObject> rulePair : rulesThatDoNotValidate) {
      wf_rule_headObject head = rulePair.getFirst();
      wf_rule_targetObject target = rulePair.getSecond();
      List<wf_rule_lineObject> linesForRuleHead = workflowModel.getLinesForRuleHead(head);
      // Warnings and errors are collected separately so errors are always printed first.
      StringBuilder builder = target.getWarning() ? warnings : errors;
      builder.append("\n\tRegel: \"").append(head.getName()).append("\" validerte ikke");
      LineOperatorType valueFromName = LineOperatorType.getValueFromName(head.getOperator());
      boolean firstItem = true;
      for (wf_rule_lineObject line : linesForRuleHead) {
        builder
          .append("\n\t\t");
        if ( !firstItem ) {
          builder
            .append(valueFromName.getText())
            .append(" ");
        }
        else {
          firstItem = false;
        }
        builder
          .append(line.getFieldname())
          .append(" ")
          .append(line.getOperation_id())
          .append(" ")
          .append(getParamsAsHumanReadableString(line))
        ;
      }
    }
    if ( errors.length() > 0 ) {
      errors.insert(0, "- Feil:\n");
    }
    if ( warnings.length() > 0 ) {
      warnings.insert(0, "- Advarsel:\n");
    }
    // A newline is always added between the sections, even when one or both are empty.
    return errors + "\n" + warnings;
  }

  /**
   * Get a readable error message for a given document, step and rules.
   *
   * @param exitingDocument Steps current document.
   * @param workflow        Current workflow.
   * @param step            New step type.
   * @param stepDb          Current step.
   * @param rules           Current rules for enter.
   * @param fieldLookup     Document field lookup.
   * @param includeFromSystemWarnings true if validate rules for system warnings from step
   * @param includeFromSystemErrors true if validate rules for system errors from step
   * @param includeToSystemWarnings true if validate rules for system warnings to step
   * @param includeToSystemErrors true if validate rules for system errors to step
   * @return the formatted message.
   */
  public static String getErrorMessageForDocument(wf_documentObject exitingDocument,
                                                  Workflow workflow,
                                                  StepType step,
                                                  wf_stepObject stepDb,
                                                  List<wf_rule_targetObject> rules,
                                                  StepFieldLookup fieldLookup,
                                                  boolean includeFromSystemWarnings,
                                                  boolean includeFromSystemErrors,
                                                  boolean includeToSystemWarnings,
                                                  boolean includeToSystemErrors) {
    List<Pair<wf_rule_headObject, wf_rule_targetObject>> rulesThatDoNotValidate =
      getRulesThatDoNotValidate(
        exitingDocument,
        workflow,
        step,
        stepDb,
        rules,
        fieldLookup,
        includeFromSystemWarnings,
        includeFromSystemErrors,
        includeToSystemWarnings,
        includeToSystemErrors);
    return getErrorMessageForRules(rulesThatDoNotValidate, workflow);
  }


  /**
   * Add a given rule lines as text.
   * @param head The rule head.
   * @param messageBuilder Builder to append to, or null for a new one.
   * @param lines Lines to show.
   * @return lines as text.
   */
  public static StringBuilder appendRuleLinesAsText(wf_rule_headObject head, StringBuilder messageBuilder, List<wf_rule_lineObject> lines) {
    // When a builder is passed in, it is appended to and returned, so the caller sees the change.
    StringBuilder message = messageBuilder != null ? messageBuilder : new StringBuilder(lines.size() + 100);
    LineOperatorType valueFromName = LineOperatorType.getValueFromName(head.getOperator());
    boolean firstItem = true;
    for (wf_rule_lineObject o : lines) {
      message
        .append("\n\t\t");
      if ( !firstItem ) {
        message
          .append(valueFromName.getText())
          .append(" ");
      }
      else {
        firstItem = false;
      }
      message
        .append(o.getFieldname())
        .append(" ")
        .append(o.getOperation_id())
        .append(" ")
        .append(getParamsAsHumanReadableString(o))
      ;
    }
    return message;
  }

  /**
   * Get all rule lines for a given rule head and convert it to text.
   * @param head The rule head.
   * @param workflowModel Current workflow model.
   * @return lines as text.
   */
  public static String getRuleLinesAsText(wf_rule_headObject head, WorkflowModel workflowModel) {
    List<wf_rule_lineObject> rules = workflowModel.getLinesForRuleHead(head);
    return appendRuleLinesAsText(head, null, rules).toString();
  }

  /**
   * Creates a "fake rule" based on a custom rule type.
   * @param r Rule
   * @return a rule head / target pair.
   */
  private static Pair<wf_rule_headObject, wf_rule_targetObject> createCustomRuleHeadAndTarget(CustomRule r) {
    wf_rule_headObject head = new wf_rule_headObject();
    // Stores the indicator fields as a bracketed list string, for example "[a, b]".
    head.setRule_indicator_field(Arrays.toString(r.indicatorField().toArray()));
    head.setName(r.getName());
    wf_rule_targetObject target = new wf_rule_targetObject();
    // Required validation is set to true, meaning the synthesized rule is one that was expected to
    // pass but failed.
    target.setReq_validation(true);
    target.setWarning(r.isWarning());
    // Exit rules map to "exitStep" and all others to "enterStep", never to "task".
    target.setRule_category(
      r.isExitRule() ?
      RuleCategory.LEAVE_STEP.getDbValue() :
      RuleCategory.ENTER_STEP.getDbValue()
    );
    return new Pair<>(head, target);
  }
}
