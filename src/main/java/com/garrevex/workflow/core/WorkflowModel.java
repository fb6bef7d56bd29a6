/*
 * Holds one workflow's structure in memory: an ordered list of steps, the tasks attached to each
 * step, rule heads grouped by step type with their rule lines, and rule targets attached to steps
 * (entry and exit) and to tasks. Per-key lists are created on first add, so callers only add items
 * and never build lists themselves. Some getters (getTasksForStep, getLinesForRuleHead) also
 * create and store an empty list, so the list they return is live. The other rule getters return
 * null when nothing is stored. WorkflowUtil sorts the list from getSteps in place, so step order
 * depends on when that sort last ran.
 */
package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.SystemStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Icon;

public class WorkflowModel {
	/**
	 * List order is the order used by getNextStep and by every lookup that returns the first
	 * match.
	 */
	private final List<wf_stepObject> steps = new ArrayList<>();
	
	private final wf_workflowObject workflow;
	private final StepFactory stepTypes;
	private final String workflowId;
	private final Map<wf_stepObject, List<wf_taskObject>> tasksForSteps = new HashMap<>(); //nøkkel stepObject, verdi task
	private final Map<StepType, List<wf_rule_headObject>> rulesForSteps = new HashMap<>(); //nøkkel stepType, verdi rule_head
	
	/**
	 * Each rule head's lines are a private copy made in addRuleToStepType, or a list created
	 * lazily by getLinesForRuleHead.
	 */
	private final Map<wf_rule_headObject, List<wf_rule_lineObject>> ruleLines = new HashMap<>();

	/**
	 * Rule targets that apply when a step is entered, keyed by step; exitRulesForStep below does
	 * the same for leaving.
	 */
	private final Map<wf_stepObject, List<wf_rule_targetObject>> entryRulesForStep = new HashMap<>();
	private final Map<wf_stepObject, List<wf_rule_targetObject>> exitRulesForStep = new HashMap<>();
	
	private final Map<wf_taskObject, List<wf_rule_targetObject>> rulesForTask = new HashMap<>(); //nøkkel task, verdi ruletarget

	
	public WorkflowModel(final wf_workflowObject workflow, final StepFactory stepTypes) {
		// The id is read once here, so later changes to the workflow object do not change
		// getWorkflowId; a null workflow throws NullPointerException.
		this.workflowId = workflow.getWorkflowid();
		
		this.workflow = workflow;
		this.stepTypes = stepTypes;
	}

	public void addStep(final wf_stepObject stepToInsert) {
		this.steps.add(stepToInsert);
	}

	public void removeTask(final wf_stepObject stepObject, final wf_taskObject taskToRemove) {
		// The step must already have a task list, from addTask or getTasksForStep, or this throws
		// NullPointerException.
		this.tasksForSteps.get(stepObject).remove(taskToRemove);
	}

	public void addTask(final wf_stepObject stepObject, final wf_taskObject taskToAdd) {
		List<wf_taskObject> tasks = this.tasksForSteps.get(stepObject);
		
		if(tasks == null) {
			tasks = new ArrayList<>();
			this.tasksForSteps.put(stepObject, tasks);
		}

		tasks.add(taskToAdd);
	}

	public void addRuleToStepType(StepType stepType, wf_rule_headObject rule, List<wf_rule_lineObject> lines) {
		List<wf_rule_headObject> heads = rulesForSteps.get(stepType);
		
		if(heads == null) {
			heads = new ArrayList<>();
			rulesForSteps.put(stepType, heads);
		}

		heads.add(rule);
		
		// The lines are copied, so later edits to the caller's list do not reach the model, and
		// null is stored as an empty list. Adding the same head twice lists it twice under the
		// step type and replaces its lines.
		ruleLines.put(rule, lines != null ? new ArrayList<>(lines) : new ArrayList<>());
	}

	public List<wf_rule_headObject> getRulesForStepType(StepType stepType) {
		// Returns the stored list itself, or null for a step type with no rules.
		return this.rulesForSteps.get(stepType);
	}

	public void removeAllRulesFromStep(StepType stepType) {
		List<wf_rule_headObject> heads = this.rulesForSteps.get(stepType);
		if(heads != null) {
			// Each head's lines are dropped before the heads list is removed, because the heads
			// are the only way to reach those lines.
			for(wf_rule_headObject head : heads)
				this.ruleLines.remove(head);
		
			this.rulesForSteps.remove(stepType);
		}
		
		
	}

	public List<wf_rule_lineObject> getLinesForRuleHead(wf_rule_headObject rule) {
		List<wf_rule_lineObject> lines = ruleLines.get(rule);
		
		// A missing entry is created and stored, so lines a caller adds to the returned list stay
		// in the model.
		if(lines == null) {
			lines = new ArrayList<>();
			this.ruleLines.put(rule, lines);
		}
		
		return lines;
	}
	
	public String getWorkflowId() {
		return this.workflowId;
	}

	public List<wf_stepObject> getSteps() {
		return this.steps;
	}
	
	public wf_stepObject getNextStep(wf_stepObject currentStep) {
		// The position comes from the current list order. With steps [A, B, C], B gives C, while C
		// or a step not in the list gives null.
		final int indexOf = this.steps.indexOf(currentStep);
		
		if(indexOf == -1 || indexOf + 1 >= this.steps.size())
			return null;
		else 
			return this.steps.get(indexOf+1);
	}
	
	public List<wf_taskObject> getTasksForStep(wf_stepObject step) {
		List<wf_taskObject> tasks = this.tasksForSteps.get(step);
		
		// The three task filters below call this too, so querying a step that has no tasks leaves
		// an empty entry in the map.
		if(tasks == null) {
			tasks = new ArrayList<>();
			this.tasksForSteps.put(step, tasks);
		}
		
		return tasks;
	}

	public StepFactory getStepTypes() {
		return this.stepTypes;
	}

	public List<wf_taskObject> getTasksLeavingStep(wf_stepObject step) {
		List<wf_taskObject> tasksForStepFromStatus = getTasksForStep(step);
		ArrayList<wf_taskObject> result = new ArrayList<>();
		
		// Keeps the tasks whose run-on-exit flag is set, in their stored order.
		for(wf_taskObject task : tasksForStepFromStatus)
			if(task.getRun_on_exit()==true)
				result.add(task);
		
		return result;
	}

	public List<wf_taskObject> getTasksEnteringStep(wf_stepObject step) {
		List<wf_taskObject> tasksForStepFromStatus = getTasksForStep(step);
		ArrayList<wf_taskObject> result = new ArrayList<>();
		
		// Tasks run on entering are the ones whose run-always flag is set.
		for(wf_taskObject task : tasksForStepFromStatus)
			if(task.getRun_always()==true)
				result.add(task);
		
		return result;
	}

	public List<wf_taskObject> getTasksForFinalDestination(wf_stepObject step) {
		List<wf_taskObject> tasksForStepFromStatus = getTasksForStep(step);
		ArrayList<wf_taskObject> result = new ArrayList<>();
		
		// Keeps the tasks whose run-when-target flag is set.
		for(wf_taskObject task : tasksForStepFromStatus)
			if(task.getRun_when_target()==true)
				result.add(task);
		
		return result;
	}

	public List<wf_rule_headObject> getRuleTargetsAsRules(StepType step, List<wf_rule_targetObject> targets) {
		List<wf_rule_headObject> rules = new ArrayList<>();
		
		if(step!= null){
			List<wf_rule_headObject> rulesForStepType = getRulesForStepType(step);
			if(rulesForStepType != null) {
				// The heads are copied so matched ones can be removed without touching the stored
				// list.
				List<wf_rule_headObject> rulesForStep = new ArrayList<>(rulesForStepType);
				
				// Each target takes the first remaining head with the same rule id, and that head
				// is removed so it cannot match again. Output order follows the targets. With
				// targets 5, 3, 5 and heads 3, 5, the result is 5, 3; the second 5 finds no head
				// left.
				if(targets != null)
					for(wf_rule_targetObject target : targets)
						for(wf_rule_headObject head : rulesForStep)
							if(target.getWf_rule_id() == head.getWf_rule_id()) {
								rulesForStep.remove(head);
								rules.add(head);
								break;
							}
				
			}
		}
		
		return rules;
	}

	public List<wf_rule_targetObject> getEntryRules(wf_stepObject step) {
		// Returns null when no entry rule was added for the step; getExitRules and getRulesForTask
		// behave the same.
		return this.entryRulesForStep.get(step);
	}

	public List<wf_rule_targetObject> getExitRules(wf_stepObject step) {
		return this.exitRulesForStep.get(step);
	}

	public List<wf_rule_targetObject> getRulesForTask(wf_taskObject task) {
		return this.rulesForTask.get(task);
	}

	public void addEntryRule(wf_stepObject step, wf_rule_targetObject ruleTarget) {
		List<wf_rule_targetObject> targets = this.entryRulesForStep.get(step);
		
		if(targets == null) {
			targets = new ArrayList<>();
			this.entryRulesForStep.put(step, targets);
		}
		
		targets.add(ruleTarget);
	} 

	public void addExitRule(wf_stepObject step, wf_rule_targetObject ruleTarget) {
		List<wf_rule_targetObject> targets = this.exitRulesForStep.get(step);
		
		if(targets == null) {
			targets = new ArrayList<>();
			this.exitRulesForStep.put(step, targets);
		}
		
		targets.add(ruleTarget);
	}

	public void addTaskRule(wf_taskObject task, wf_rule_targetObject ruleTarget) {
		List<wf_rule_targetObject> targets = this.rulesForTask.get(task);
		
		if(targets == null) {
			targets = new ArrayList<>();
			this.rulesForTask.put(task, targets);
		}
		
		targets.add(ruleTarget);
	}

	public void removeAllEntryRules(wf_stepObject step) {
		this.entryRulesForStep.remove(step);
	}

	public void removeAllExitRules(wf_stepObject step) {
		this.exitRulesForStep.remove(step);
	}

	public void removeAllTaskRules(wf_taskObject step) {
		this.rulesForTask.remove(step);
	}

	public StepType getStepTypeForStep(wf_stepObject step) {
		// Finds the SystemStep whose step type equals the step's type id and asks the factory for
		// its StepType; returns null if none matches.
		for(SystemStep systemStep : SystemStep.values())
			if(systemStep.getStepType() == step.getWf_type_id())
				return stepTypes.getStepType(systemStep);
		
		return null;
	}

	public wf_stepObject getStepForStepType(int stepType) {
		// Returns the first step of that type with index 0, which WorkflowUtil.isSystemStep treats
		// as a system step, or null.
		for(wf_stepObject step : steps)
			if(step.getWf_type_id()==stepType && step.getWf_index() == 0)
				return step;
			
		return null;
	}

	public wf_stepObject getSystemStepForStepType(int stepId) {
		// Uses the same matching as getStepForStepType.
		for(wf_stepObject step : steps)
			if(step.getWf_type_id()==stepId && step.getWf_index() == 0)
				return step;
			
		return null;
	}

	public void removeStep(wf_stepObject step) {
		// The step is removed from the list and from the three per-step maps.
		this.steps.remove(step);
		this.tasksForSteps.remove(step);
		this.entryRulesForStep.remove(step);
		this.exitRulesForStep.remove(step);
	}

	public List<wf_stepObject> getStepsInStepType(int stepType) {
		final List<wf_stepObject> matching = new ArrayList<>();
		
		for(wf_stepObject step : steps)
			if(step.getWf_type_id() == stepType)
				matching.add(step);
		
		return matching;
	}

	public wf_workflowObject getWorkflowDetails() {
		return workflow;
	}

	public wf_stepObject getStepFromId(int stepId) {
		for(wf_stepObject step : steps)
			if(step.getWf_step_id() == stepId)
				return step;
			
		return null;
	}

	public StepType getStepTypeFromStepId(int stepId) {
		// The first step with that id decides the result; null comes back if no step has the id or
		// its type maps to no SystemStep.
		for(wf_stepObject step : steps)
			if(step.getWf_step_id() == stepId)
				return getStepTypeForStep(step);
			
		
		return null;
	}

	public Icon getIcon() {
		return null;
	}

	public List<wf_stepObject> getSteps(String workflowId) {
		// Returns a new list, not the live one; a null workflowId throws NullPointerException.
		return getSteps().stream().filter(u -> workflowId.equals(u.getWorkflowid())).collect(Collectors.toList());
	}
	
}
