/*
 * Central lookup for workflows: maps types to stored workflow records and finds records, types,
 * builders and controllers by id or key. It also lists the steps shown in the UI and the concrete
 * steps, and disposes of all controllers.
 */
package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.flows.WorkflowType;

import java.util.List;
import java.util.Map;

public interface WorkflowManager {

   public WorkflowBuilder createWorkflowBuilder(String type, wf_workflowObject workflowObject);

   public void disposeAllControllers();

   public Map<WorkflowType, wf_workflowObject> getAllWorkflows();

   public Map<String, Object> getProperties();

   public wf_workflowObject getWorkflowById(String workflowId);

   public WorkflowType getTypeById(String typeId);

   public List<WorkflowType> getTypes();

   /**
    * Despite its name, this returns the controller for the given workflow record.
    */
   public WorkflowController getWorkflow(wf_workflowObject workflowObject);
   
   public WorkflowBuilder getWorkflowBuilder(String key);

   public List<wf_stepObject> getUiSteps();

   public List<wf_stepObject> getConcreteSteps();
}
