/*
 * Mutable holder that ties together a workflow's model, controller, step factory, task
 * implementations, manager and listeners. Controllers read the model and the listener list from it
 * when moving documents and firing events. No setter checks for null, so a field stays null until
 * it is set.
 */
package com.garrevex.workflow.core;

import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.task.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Workflow {
    private WorkflowModel workflowModel;
    private WorkflowController controller;
    private StepFactory stepFactory;

    private List<Task> taskImplementations;

    /**
     * A copy-on-write list lets fire loops iterate while listeners are added or removed. Each loop
     * sees the list as it was when the loop began.
     */
    private final List<WorkflowListener> listeners = new CopyOnWriteArrayList<WorkflowListener>();
    private WorkflowManager workflowManager;

    /**
     * Returns the live list, not a copy, so changes made through it affect every later event.
     */
    public List<WorkflowListener> getWorkflowListeners() {
        return listeners;
    }

    public WorkflowController getController() {
        return controller;
    }
    
    /**
     * Duplicates are allowed, so a listener added twice receives each event twice. remove takes
     * out only one occurrence and returns false if none was present.
     */
    public boolean addWorkflowListener(WorkflowListener listener){
        return listeners.add(listener);
    }
    
    public boolean removeWorkflowListener(WorkflowListener listener){
        return listeners.remove(listener);
    }

    public void setController(WorkflowController controller) {
        this.controller = controller;
    }
    
    public void setWorkflowManager(WorkflowManager manager){
        this.workflowManager = manager;
    }

    public WorkflowManager getWorkflowManager() {
        return workflowManager;
    }

    public StepFactory getStepFactory() {
        return stepFactory;
    }

    public void setStepFactory(StepFactory stepFactory) {
        this.stepFactory = stepFactory;
    }

    public List<Task> getTaskImplementations() {
        return taskImplementations;
    }

    public void setTaskImplementations(List<Task> taskImplementations) {
        this.taskImplementations = taskImplementations;
    }



    public WorkflowModel getWorkflowModel() {
        return workflowModel;
    }

    public void setWorkflowModel(WorkflowModel workflowModel) {
        this.workflowModel = workflowModel;
    }
}
