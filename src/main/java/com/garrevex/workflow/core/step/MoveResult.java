package com.garrevex.workflow.core.step;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.workflow.core.rule.ValidationRuleResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Objekt som en move operasjon returnerer.
 */
public class MoveResult {
    /**
     * Keyed by step object, so grouping relies on wf_stepObject's equals and hashCode. Lists are
     * created lazily and never left empty by the add methods.
     */
    private final Map<wf_stepObject, List<ValidationRuleResult>> validationResult = new HashMap<wf_stepObject, List<ValidationRuleResult>>();
    private final Map<wf_stepObject, List<String>> blockingMoveMessages = new HashMap<wf_stepObject, List<String>>();
    private final Map<wf_stepObject, List<String>> generalMoveMessages = new HashMap<wf_stepObject, List<String>>();

    /**
     * Union of steps that received any validation result, general or blocking message. It only
     * grows, and duplicates collapse.
     */
    private final HashSet<wf_stepObject> allStepsInResult = new HashSet<wf_stepObject>();

    /**
     * Synchronized so concurrent rule runs can add to the same step. The getters are not
     * synchronized and hand out the live maps.
     */
    public synchronized void addValidationResult(wf_stepObject step, ValidationRuleResult result) {
        List<ValidationRuleResult> results = this.validationResult.get(step);
        if (results == null) {
            results = new ArrayList<ValidationRuleResult>();
            this.validationResult.put(step, results);
            // A step is registered the first time it gets an entry of any kind, so iterating this
            // set reaches every map key.
            this.allStepsInResult.add(step);
        }

        results.add(result);
    }

    /**
     * Returns the internal map itself, so changes made by the caller show up in the result.
     */
    public Map<wf_stepObject, List<ValidationRuleResult>> getValidationResult() {
        return this.validationResult;
    }

    public Map<wf_stepObject, List<String>> getGeneralMoveMessages() {
        return this.generalMoveMessages;
    }

    public Map<wf_stepObject, List<String>> getBlockingMoveMessages() {
        return this.blockingMoveMessages;
    }

    /**
     * Generelle meldinger som ikke er avgjørende for om flyttingen fikk feil eller ikke.
     * @param step - skritt som meldingen gjelder for
     * @param message - melding som skal knyttes til resultatet
     */
    public synchronized void addGeneralMoveMessage(wf_stepObject step, String message) {
        List<String> messages = this.generalMoveMessages.get(step);
        if (messages == null) {
            messages = new ArrayList<String>();
            this.generalMoveMessages.put(step, messages);
            // General messages register the step too, so a step with only messages still appears
            // in the report.
            this.allStepsInResult.add(step);
        }

        messages.add(message);
    }

    /**
     * Feil som hindrer flyttingen i å gå igjennom.
     * @param step - skritt som flyttingen feilet for
     * @param message - melding som skal lagres
     */
    public synchronized void addBlockingMoveMessage(wf_stepObject step, String message) {
        List<String> messages = this.blockingMoveMessages.get(step);
        if (messages == null) {
            messages = new ArrayList<String>();
            this.blockingMoveMessages.put(step, messages);
            // Blocking messages also register the step, keeping the step set a superset of all
            // three maps' keys.
            this.allStepsInResult.add(step);
        }

        messages.add(message);
    }

    /**
     * Alle skritt som har valideringsresultater eller meldinger i resultatet.
     */
    public HashSet<wf_stepObject> getAllStepsInResult() {
        // Live set, not a copy. Callers that sort or filter should copy it first.
        return this.allStepsInResult;
    }
}
