package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.core.rule.RuleCategory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.WorkflowType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Base manager. Subclasses list the supported types, and controllers are built on first request
 * and cached per workflow object.
 */
public abstract class AbstractWorkflowManager implements WorkflowManager {

    /**
     * This map contains the workflow builders per workflow
     **/
    protected final Map<wf_workflowObject, WorkflowBuilder> workflowBuilders = new HashMap<>();

    /**
     * This map contains a list of already initiated workflows. This will be filled up based on the
     * calls to {@link #getWorkflow(wf_workflowObject)}
     */
    protected final Map<wf_workflowObject, WorkflowController> initedWorkflows = new HashMap<>();

    /**
     * Insertion order is kept, so getWorkflowById returns the first matching workflow in the order
     * they were added.
     */
    protected final Map<WorkflowType, wf_workflowObject> allWorkflows = new LinkedHashMap<>();

    private final Map<String, Object> properties = new HashMap<>();

    /**
     * @return A list with all the supported workflowtypes
     */
    @Override
    public abstract List<WorkflowType> getTypes();

    @Override
    public WorkflowType getTypeById(String type) {
        // A linear scan. Returns null when no type id matches.
        for (WorkflowType l : getTypes()) {
            if (l.getWorkflowTypeId().equals(type)) {
                return l;
            }
        }
        return null;
    }

    @Override
    public WorkflowBuilder createWorkflowBuilder(String type, wf_workflowObject details) {
        WorkflowType typeById = getTypeById(type);

        // Returns null for an unknown type, whereas initWorkflow throws for one.
        if (typeById != null) {
            return typeById.createWorkflowBuilder(details);
        }
        return null;
    }

    @Override
    public void disposeAllControllers() {
        // Destroys every cached controller and empties the cache, so the next getWorkflow builds a
        // new controller.
        for (Map.Entry<wf_workflowObject, WorkflowController> entry : initedWorkflows.entrySet()) {
            wf_workflowObject key = entry.getKey();
            WorkflowController value = entry.getValue();
            value.destroy();
        }
        initedWorkflows.clear();
    }

    @Override
    public Map<WorkflowType, wf_workflowObject> getAllWorkflows() {
        // The internal map itself is returned, so changes made by callers affect this manager.
        return allWorkflows;
    }

    @Override
    public wf_workflowObject getWorkflowById(String workflowId) {
        for (Map.Entry<WorkflowType, wf_workflowObject> entry : allWorkflows.entrySet()) {
            WorkflowType v = entry.getKey();
            wf_workflowObject w = entry.getValue();
            if (w.getWorkflowid().equals(workflowId)) {
                return w;
            }
        }
        return null;
    }


    /**
     * Synchronized so that concurrent callers do not build two controllers for one workflow. The
     * cache is keyed by the workflow object, so lookups depend on its equals and hashCode. When
     * initWorkflow throws, nothing is cached.
     */
    @Override
    public synchronized WorkflowController getWorkflow(wf_workflowObject workflowId) {
        WorkflowController get = initedWorkflows.get(workflowId);
        if (get == null) {
            get = initWorkflow(workflowId);
            initedWorkflows.put(workflowId, get);
        }
        return get;
    }

    @Override
    public WorkflowBuilder getWorkflowBuilder(String workflowId) {
        // Gives null when the id is unknown or no builder was registered for that workflow.
        wf_workflowObject workflowById = getWorkflowById(workflowId);
        return workflowBuilders.get(workflowById);
    }

    /**
     * This method should create a workflow controller for the workflow
     *
     * @param workflow The database object of the workflow
     * @return the controller of the initiated workflow
     */
    private WorkflowController initWorkflow(wf_workflowObject workflow) {


        //now we are geting the worflow type to init
        WorkflowType typeById = getTypeById(workflow.getType());
        if (typeById != null) {
            //now we can start up the workflow.
            Workflow wf = new Workflow();
            //get the workflow builder
            WorkflowBuilder builder = typeById.createWorkflowBuilder(workflow);

            //set the workflow manager
            wf.setWorkflowManager(this);
            //set the step factory
            wf.setStepFactory(builder.getStepFactory(wf));
            //get the task implementations
            wf.setTaskImplementations(builder.getTaskImplementations(wf));

            //populate the model
            List<wf_stepObject> steps = getConcreteSteps().stream().filter(u -> u.getWorkflowid().equals(workflow.getWorkflowid())).collect(Collectors.toList());
            // The step factory has to be set before this call, because getModel looks up step
            // types through it. Only the steps of this workflow id are passed in.
            WorkflowModel model = getModel(builder.getWorkflowDetails(), wf, steps);
            //and set the model for this workflow
            wf.setWorkflowModel(model);

            //customize the workflow
            builder.customizeWorkflow(wf);

            //create a default flowcontroller
            DefaultFlowController defaultFlowController = new DefaultFlowController(wf);

            //and we can set the controller
            wf.setController(defaultFlowController);

            return defaultFlowController;
        }

        // An unknown type is an error at this point, unlike createWorkflowBuilder, which returns
        // null.
        throw new IllegalArgumentException("The workflow type'" + workflow.getType() + "' is unknown");
    }


    /**
     * Method to construct the workflow model
     *
     * @param dbWf the database workflow object
     * @param workflow the core workflow object
     * @param steps the steps of the workflow
     * @return the workflow model
     */
    private WorkflowModel getModel(wf_workflowObject dbWf, Workflow workflow, List<wf_stepObject> steps) {
        String workflowId = dbWf.getWorkflowid();

        WorkflowModel model = new WorkflowModel(dbWf, workflow.getStepFactory());
        //iterate through the steps
        for (wf_stepObject c : steps) {
            // The step's type id becomes a SystemStep, and the step factory turns that into the
            // StepType under which rules are looked up.
            SystemStep fromId = SystemStep.fromId(c.getWf_type_id());
            StepType stepType = workflow.getStepFactory().getStepType(fromId);

            for (wf_rule_headObject rule : WorkflowDatabaseUtil.getRulesForStepType(workflowId, stepType)) {
                model.addRuleToStepType(stepType, rule, WorkflowDatabaseUtil.getRuleLinesForRule(rule));
            }

            addStep(model, c);
        }

        //now let us sort the steps in the workflow
        WorkflowUtil.sortStepsInWorkflow(model);

        //and return it
        return model;
    }


    /**
     * The step is added first, then its tasks with their REQUIRED_FOR_TASK rules, and then the
     * step's ENTER_STEP and LEAVE_STEP rules, looked up by step id.
     */
    private void addStep(WorkflowModel model, wf_stepObject step) {
        model.addStep(step);

        //find tasks for the step
        for (wf_taskObject task : WorkflowDatabaseUtil.getTasksForStep(step)) {
            model.addTask(step, task);

            //we also need to find the rules for the tasks
            List<wf_rule_targetObject> taskRules = WorkflowDatabaseUtil.getRulesForTarget(RuleCategory.REQUIRED_FOR_TASK, task.getWf_task_id());
            for (wf_rule_targetObject r : taskRules) {
                model.addTaskRule(task, r);
            }
        }

        //find the entry and exit rules for the step itself
        List<wf_rule_targetObject> entryRules = WorkflowDatabaseUtil.getRulesForTarget(RuleCategory.ENTER_STEP, step.getWf_step_id());
        for (wf_rule_targetObject r : entryRules) {
            model.addEntryRule(step, r);
        }

        List<wf_rule_targetObject> exitRules = WorkflowDatabaseUtil.getRulesForTarget(RuleCategory.LEAVE_STEP, step.getWf_step_id());
        for (wf_rule_targetObject r : exitRules) {
            model.addExitRule(step, r);
        }

    }

    @Override
    public Map<String, Object> getProperties() {
        // The live map is returned, so callers read and write the same properties.
        return properties;
    }
}
