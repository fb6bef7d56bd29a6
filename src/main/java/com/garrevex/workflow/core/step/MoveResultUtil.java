/*
 * Reads a MoveResult and answers three yes/no questions about it, then renders it as a Norwegian
 * text report. The three checks differ only in which failures count. Blocking messages and
 * non-warning failed validations mean an error. Any blocking message or any failed validation
 * means the move was not successful. Only failed validations flagged as warnings count as
 * warnings. The report sorts the steps, groups validation results by rule category, and then
 * writes for each step its blocking errors, its enter, in-step and leave rule sections, and its
 * general messages.
 */
package com.garrevex.workflow.core.step;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.comparators.Wf_stepObjectComparator;
import com.garrevex.workflow.core.rule.RuleCategory;
import com.garrevex.workflow.core.rule.ValidationRuleResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Her samles operasjoner som kan gjøres på move result som returneres
 *
 */
public class MoveResultUtil {

    /**
     * Sjekk om retur objektet inneholder en feil som ikke bare er en warning
     * @return false hvis det ikke er noen fatale feil
     */
    public static boolean doesMoveResultContainError(MoveResult result) {
        // Gå igjennom resultatene og sjekk at alt går bra
        HashSet<wf_stepObject> allStepsInResult = result.getAllStepsInResult();
        // Any step with a non-empty blocking message list makes the result an error, whatever the
        // validation outcomes are; empty lists are skipped.
        Map<wf_stepObject, List<String>> blockingMoveMessages = result.getBlockingMoveMessages();
        for (wf_stepObject step : blockingMoveMessages.keySet()) {
            List<String> messages = blockingMoveMessages.get(step);
            if (messages != null && !messages.isEmpty()) {
                return true;
            }
        }

        Map<wf_stepObject, List<ValidationRuleResult>> validationResult = result.getValidationResult();
        // Steps added through addValidationResult are always put into allStepsInResult, so
        // iterating that set reaches every validation list; steps that only carry messages give a
        // null list and are skipped.
        for (wf_stepObject step : allStepsInResult) {
            List<ValidationRuleResult> stepResults = validationResult.get(step);
            if (stepResults != null) {
                for (ValidationRuleResult r : stepResults) {
                    // A failed result flagged as a warning is tolerated here: isSuccess false with
                    // isWarning true does not count, while isSuccess false with isWarning false
                    // returns true.
                    if (!r.isSuccess() && !r.isWarning()) {
                        return true;
                    }
                }
            }
        }

        // General messages never affect the outcome, and an empty MoveResult has no error.
        return false;
    }

    /**
     * Sjekk om retur objektet inneholder error eller warning, og dermed ikke er vellykket
     * @return true hvis alt gikk bra
     */
    public static boolean isMoveResultSuccessfull(MoveResult result) {
        // Først se om det finnes melding som skulle blokkert
        Map<wf_stepObject, List<String>> blockingMoveMessages = result.getBlockingMoveMessages();
        // Same blocking check as doesMoveResultContainError, but the validation loop below is
        // stricter.
        for (wf_stepObject step : blockingMoveMessages.keySet()) {
            List<String> messages = blockingMoveMessages.get(step);
            if (messages != null && !messages.isEmpty()) {
                return false;
            }
        }

        // Gå igjennom resultatene og sjekk at alt går bra
        HashSet<wf_stepObject> allStepsInResult = result.getAllStepsInResult();
        Map<wf_stepObject, List<ValidationRuleResult>> validationResult = result.getValidationResult();

        for (wf_stepObject step : allStepsInResult) {
            List<ValidationRuleResult> stepResults = validationResult.get(step);
            if (stepResults != null) {
                for (ValidationRuleResult r : stepResults) {
                    // A warning is also a failed result, so it makes the move unsuccessful here
                    // even though doesMoveResultContainError ignores it.
                    if (!r.isSuccess()) {
                        return false;
                    }
                }
            }
        }
        // An empty MoveResult, or one with only general messages, counts as successful.
        return true;
    }

    /**
     * Sjekk om retur objektet inneholder en warning.
     * @return true hvis det finnes noen warnings
     */
    public static boolean doesMoveResultContainWarning(MoveResult result) {
        HashSet<wf_stepObject> allStepsInResult = result.getAllStepsInResult();
        Map<wf_stepObject, List<ValidationRuleResult>> validationResult = result.getValidationResult();

        // Blocking messages are not consulted, so a result blocked only by messages reports no
        // warning.
        for (wf_stepObject step : allStepsInResult) {
            List<ValidationRuleResult> stepResults = validationResult.get(step);
            if (stepResults != null) {
                for (ValidationRuleResult r : stepResults) {
                    // A warning needs both a failed result and the warning flag; a successful
                    // result that carries the warning flag is ignored.
                    if (!r.isSuccess() && r.isWarning()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the report in a fresh builder; the capacity of 100 is only a starting size and grows
     * as text is appended.
     */
    public static String getMoveResultReport(MoveResult result, wf_documentObject document, String targetStep) {
        StringBuilder stringBuilder = new StringBuilder(100);
        appendMoveResultReport(result, document, targetStep, stringBuilder);
        return stringBuilder.toString();
    }

    public static void appendMoveResultReport(MoveResult result, wf_documentObject document, String targetStep, StringBuilder builder) {
        // Sorter steps for aksessering
        List<wf_stepObject> allStepsInResult = new ArrayList<wf_stepObject>(result.getAllStepsInResult());
        // Sorting a copy gives the report a repeatable step order defined by the comparator, since
        // the underlying HashSet has no order.
        Collections.sort(allStepsInResult, new Wf_stepObjectComparator());

        // Del reglene inn etter kategori
        List<ValidationRuleResult> fromResults = new ArrayList<ValidationRuleResult>();
        List<ValidationRuleResult> toResults = new ArrayList<ValidationRuleResult>();
        List<ValidationRuleResult> other = new ArrayList<ValidationRuleResult>();
        Map<wf_stepObject, Boolean> hasFrom = new HashMap<wf_stepObject, Boolean>();
        Map<wf_stepObject, Boolean> hasTo = new HashMap<wf_stepObject, Boolean>();
        Map<wf_stepObject, Boolean> hasOther = new HashMap<wf_stepObject, Boolean>();
        // Each validation result goes into exactly one category list, and the has-maps record
        // which map keys had at least one result in that category, so a section is printed only
        // for steps that own such results.
        for (wf_stepObject step : result.getValidationResult().keySet()) {
            for (ValidationRuleResult v : result.getValidationResult().get(step)) {
                wf_rule_targetObject target = v.getTarget();
                RuleCategory categoryFromDbValue = RuleCategory.getCategoryFromDbValue(target.getRule_category());
                // ENTER_STEP results feed the "til skritt" section, LEAVE_STEP results feed the
                // "fra skritt" section, and every other category feeds the "i skritt" section.
                switch (categoryFromDbValue) {
                    case ENTER_STEP:
                        toResults.add(v);
                        hasTo.put(step, Boolean.TRUE);
                        break;
                    case LEAVE_STEP:
                        fromResults.add(v);
                        hasFrom.put(step, Boolean.TRUE);
                        break;
                    default:
                        other.add(v);
                        hasOther.put(step, Boolean.TRUE);
                        break;
                }
            }
        }

        // For each step the output order is blocking errors, entering rules, in-step rules,
        // leaving rules, then general messages.
        for (wf_stepObject step : allStepsInResult) {
            List<String> errors = result.getBlockingMoveMessages().get(step);
            // Each blocking message gets its own indented dash line followed by an empty line.
            if (errors != null && !errors.isEmpty()) {
                builder.append("\n\tFeil");
                for (String r : errors) {
                    builder.append("\n\t\t-").append(r);
                    builder.append("\n");
                }
            }

            if (hasTo.containsKey(step)) {
                builder.append("\nOppsummering av flytting til skritt: ").append(step.getNavn());

                builder.append("\n\tValideringsregler\n");

                for (ValidationRuleResult r : toResults) {
                    // The shared list of all entering results is narrowed to this step by
                    // comparing the result's document status type id and index with the step's,
                    // not by the map key the result was stored under.
                    if (r.getDocumentStatus().getWf_type_id() == step.getWf_type_id()) {
                        if (r.getDocumentStatus().getWf_index() == step.getWf_index()) {
                            appendRule(r, builder);
                        }
                    }
                }
            }

            if (hasOther.containsKey(step)) {
                builder.append("\nOppsummering av flytting i skritt: ").append(step.getNavn());
                builder.append("\n\tValideringsregler\n");

                // The same type id and index match selects the in-step results for this step.
                for (ValidationRuleResult r : other) {
                    if (r.getDocumentStatus().getWf_type_id() == step.getWf_type_id()) {
                        if (r.getDocumentStatus().getWf_index() == step.getWf_index()) {
                            appendRule(r, builder);
                        }
                    }
                }
            }

            if (hasFrom.containsKey(step)) {
                builder.append("\nOppsummering av flytting fra skritt: ").append(step.getNavn());
                builder.append("\n\tValideringsregler\n");

                // The same type id and index match selects the leaving results for this step.
                for (ValidationRuleResult r : fromResults) {
                    if (r.getDocumentStatus().getWf_type_id() == step.getWf_type_id()) {
                        if (r.getDocumentStatus().getWf_index() == step.getWf_index()) {
                            appendRule(r, builder);
                        }
                    }
                }
            }

            // General messages come last and are printed whether or not the step had validation
            // results.
            List<String> messages = result.getGeneralMoveMessages().get(step);
            if (messages != null && !messages.isEmpty()) {
                builder.append("\n\tMeldinger");
                for (String r : messages) {
                    builder.append("\n\t\t-").append(r);
                    builder.append("\n");
                }
            }
        }
    }

    private static void appendRule(ValidationRuleResult r, StringBuilder builder) {
        // Writes "Regel <name>" with a failed or succeeded suffix, plus an indented line when the
        // log message is non-empty; a warning is printed as failed because only isSuccess is
        // checked.
        builder.append("\t\t").append("Regel ").append(r.getRecipe().getName());
        if (!r.isSuccess()) {
            builder.append(" feilet!");
        } else {
            builder.append(" vellykket!");
        }
        if (r.getLogMessage() != null && !r.getLogMessage().isEmpty()) {
            builder.append("\n\t\t\t-").append(r.getLogMessage());
        }
        builder.append("\n");
    }
}
