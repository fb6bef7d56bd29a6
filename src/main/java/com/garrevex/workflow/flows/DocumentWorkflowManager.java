/*
 * Workflow manager over data handed in by FlowService: the type-to-workflow map, the template
 * steps and the concrete steps.
 */
package com.garrevex.workflow.flows;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.core.AbstractWorkflowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentWorkflowManager extends AbstractWorkflowManager {

    /**
     * Workflow id under which template steps are stored.
     */
    public final static String CUSTOM_STEP = "customStep";
    private final Map<WorkflowType, wf_workflowObject> workflows;
    private final List<wf_stepObject> customSteps;
    private final List<wf_stepObject> concreteSteps;

    public DocumentWorkflowManager(Map<WorkflowType, wf_workflowObject> workflows, List<wf_stepObject> uiSteps, List<wf_stepObject> concreteSteps) {
        this.workflows = workflows;
        this.customSteps = uiSteps;
        this.concreteSteps = concreteSteps;
        // Workflows are also copied into the inherited allWorkflows map, which getTypes reads.
        allWorkflows.putAll(workflows);
    }

    @Override
    public List<WorkflowType> getTypes() {
        // Returns a new list of the inherited map's keys, while the step getters below return the
        // same list instances passed in.
        return new ArrayList(allWorkflows.keySet());
    }

    @Override
    public List<wf_stepObject> getUiSteps() {
        return customSteps;
    }

    @Override
    public List<wf_stepObject> getConcreteSteps() {
        return concreteSteps;
    }
}
