/*
 * Defines what a workflow kind must supply: its type, stored details, step factory and task
 * implementations. It also has setup and delete hooks and hooks to adjust a model, controller or
 * workflow once built.
 */
package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.flows.WorkflowType;

import java.util.List;

public interface WorkflowBuilder {
    WorkflowType getType();
    wf_workflowObject getWorkflowDetails();
    StepFactory getStepFactory(Workflow workflow);
    
    void firstTimeInit();
    void delete();
    
    List<Task> getTaskImplementations(Workflow workflow);
    void customizeWorkflowModel(WorkflowModel model);
    void customizeWorkflowController(WorkflowController controller);
    void customizeWorkflow(Workflow workflow);
}
