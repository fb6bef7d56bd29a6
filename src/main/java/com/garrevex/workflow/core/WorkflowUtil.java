/*
 * Workflow helpers used together with WorkflowModel: they check for concurrent document edits, run
 * task implementations, work out step order and step indexes, and persist changes through
 * WorkflowDatabaseUtil or direct SQL. Steps of one type are ordered by an integer index spaced in
 * steps of 100. A new step goes halfway between two neighbours, and when no gap is left the
 * siblings are renumbered and the whole workflow is saved. Methods that change steps re-sort the
 * model's live step list in place, so later index-based lookups use the new order.
 */
package com.garrevex.workflow.core;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.workflow.comparators.Wf_stepObjectComparator;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorkflowUtil {


	/**
	 * Checks the stored document row against the local copy before a save, and throws if another
	 * change is detected.
	 */
	public static void validateDocumentUnchanged(wf_documentObject document) throws DocumentModifiedException {
		boolean saveOk = true;
		String remoteChangedBy = "Ukjent";
		Timestamp remoteChangedTime = new Timestamp(0);
		String me = Workbench.getUser().getSelgerid();

		jData sql = new jData();
		try {
			sql.query("select wf_step_id, endretav, endretdato from wf_document where wf_document_id = "+document.getWf_document_id());
			if(sql.gotoFirst()) {
				String endretav = document.getEndretav();
				Timestamp endretdato = document.getEndretdato();
				
				// The stored step must equal the local step; otherwise the save is refused whoever
				// made the change.
				saveOk = (sql.getPropertyint("wf_step_id") == document.getWf_step_id());
				remoteChangedBy = sql.getPropertyString("endretav");
				remoteChangedTime = sql.getPropertyTimeStamp("endretdato");
				// Changes made by the current user always pass this check. A change by someone
				// else fails if that user differs from the local changer or the change time
				// differs. A null remote changer skips this check.
				if(remoteChangedBy != null && !remoteChangedBy.equals(me) && (!remoteChangedBy.equals(endretav) || remoteChangedTime.compareTo(endretdato) != 0)) {
					saveOk = false;
				}
			} else {
				// A missing row also fails, and the exception then carries "Ukjent" and
				// Timestamp(0).
				saveOk = false;
			}
		} finally { sql.close(); }

		if(!saveOk) {
			throw new DocumentModifiedException(remoteChangedBy, remoteChangedTime, document.getWf_document_id(), "Dokumentet er endret av "+remoteChangedBy+". Lagring er ikke mulig!");
		}
	}

	public static Task getTaskImplementation(Workflow workflow, wf_taskObject recipe) {
		// Returns the first implementation whose id equals the task's tasktype, or null.
		for(Task task : workflow.getTaskImplementations())
			if(task.getId().equals(recipe.getTasktype()))
				return task;

		return null;
	}

	public static List<wf_stepObject> getStepsBetween(WorkflowModel workflow, wf_stepObject currentStep, wf_stepObject toStatus){
		// The model's list is sorted in place first, so positions follow the comparator order.
		sortStepsInWorkflow(workflow);
		
		final List<wf_stepObject> steps = workflow.getSteps();
		final ArrayList<wf_stepObject> result = new ArrayList<>();
		// Gives the steps after currentStep up to and including toStatus. With [A, B, C, D], B to
		// D gives start 2 and end 4, so [C, D]. If toStatus comes before currentStep, or is not in
		// the list, the result is empty.
		int start = steps.indexOf(currentStep)+1;
		int end = steps.indexOf(toStatus)+1;
		
		for(int i = start; i < end; i++)
			result.add(steps.get(i));
		
		return result;
	}

	public static List<wf_taskObject> getFinalDestinationTasks(WorkflowModel workflow, wf_stepObject stepRecipe) {
		return workflow.getTasksForFinalDestination(stepRecipe);
	}

	public static List<wf_taskObject> getEnteringTasks(WorkflowModel workflow, wf_stepObject stepRecipe) {
		return workflow.getTasksEnteringStep(stepRecipe);
	}

	public static List<wf_taskObject> getLeavingTasks(WorkflowModel workflow, wf_stepObject stepRecipe) {
		return workflow.getTasksLeavingStep(stepRecipe);
	}

	/**
	 * Every task runs, even after a failure, and the failing ones are returned. Each task's type
	 * must have an implementation, or a NullPointerException occurs.
	 */
	public static List<wf_taskObject> runAllTasksAndReturnErrorTasks(Workflow workflow, List<wf_taskObject> tasks, wf_documentObject document) {
		List<wf_documentObject> documents = new ArrayList<>();
		documents.add(document);
		
		List<wf_taskObject> errorTasks = new ArrayList<>();
		for(wf_taskObject task : tasks) {
			final Task taskImplementation = getTaskImplementation(workflow, task);
			if(!taskImplementation.executeTask(documents, workflow, task, ""))
				errorTasks.add(task);
		}
		
		return errorTasks;
	}

	/**
	 * Stops at the first failing task, so later tasks do not run.
	 */
	public static boolean runTasksUntilError(Workflow workflow, List<wf_taskObject> tasks, wf_documentObject document) {
		List<wf_documentObject> documents = new ArrayList<>();
		documents.add(document);
		
		for(wf_taskObject task : tasks) {
			final Task taskImplementation = getTaskImplementation(workflow, task);
			if(!taskImplementation.executeTask(documents, workflow, task, ""))
				return false;
		}
		
		return true;
	}

	public static void addStepToWorkflow(WorkflowModel workflow, wf_stepObject recipe) {
		// The step is appended, then sorted into place, then persisted.
		workflow.getSteps().add(recipe);
		sortStepsInWorkflow(workflow);
		
		WorkflowDatabaseUtil.saveStep(recipe);
	}

	public static boolean isSystemStep(wf_stepObject recipe) {
		return recipe.getWf_index() == 0;
	}

	public static wf_stepObject getStepObjectForDocument(WorkflowModel workflow, wf_documentObject document) {
		// Matches by step id and returns the first match, or null.
		for(wf_stepObject s : workflow.getSteps() ){
			if(s.getWf_step_id()== document.getWf_step_id()) {
				return s;
			} 
		}
		
		return null;
	}

	
	public static List<wf_stepObject> getStepsForType(WorkflowModel workflow, StepType type) {
		return getStepsForType(workflow, type.getStepTypeId());
	}
	
	public static List<wf_stepObject> getStepsForType(WorkflowModel workflow, int stepTypeId) {
		List<wf_stepObject> allSteps = workflow.getSteps();
		List<wf_stepObject> steps = new ArrayList<>();
		
		for (wf_stepObject step : allSteps)
			if (step.getWf_type_id() == stepTypeId)
				steps.add(step);
		
		return steps;
	}

	public static void moveStepToAfterStep(WorkflowModel workflow, wf_stepObject stepToInsertAfter, wf_stepObject stepToInsert) {
		// Looks for a free index after the target among steps of the same type. If none is left,
		// the siblings are renumbered and the call retries, which then finds a gap. The full save
		// then writes every renumbered index.
		List<wf_stepObject> stepsForType = getStepsForType(workflow, stepToInsertAfter.getWf_type_id());
		
		int id = WorkflowUtil.getNextStepIndex(stepsForType, stepToInsertAfter);
		
		if (id == -1) {
			reassignStepIndexs(stepsForType);
			moveStepToAfterStep(workflow, stepToInsertAfter, stepToInsert);
			
			//This will start a complete save
			WorkflowDatabaseUtil.saveAllWorkflowSteps(workflow);
		} else {
			// Only the moved step changed, so only it is saved.
			stepToInsert.setWf_index(id);
			WorkflowDatabaseUtil.saveStep(stepToInsert);
		}
		
		sortStepsInWorkflow(workflow);
	}
	
	/**
	 * Works like moveStepToAfterStep but also adds the new step to the model.
	 */
	public static void insertStepAfter(WorkflowModel workflow, wf_stepObject stepToInsertAfter, wf_stepObject stepToInsert) {
		List<wf_stepObject> stepsForType = getStepsForType(workflow, stepToInsertAfter.getWf_type_id());
		int id = WorkflowUtil.getNextStepIndex(stepsForType, stepToInsertAfter);
		
		if (id == -1) {
			reassignStepIndexs(stepsForType);
			insertStepAfter(workflow, stepToInsertAfter, stepToInsert);
			
			//This will start a complete save
			WorkflowDatabaseUtil.saveAllWorkflowSteps(workflow);
		} else {
			stepToInsert.setWf_index(id);
			
			workflow.addStep(stepToInsert);
			
			WorkflowDatabaseUtil.saveStep(stepToInsert);
		}
		
		sortStepsInWorkflow(workflow);
	}


	/**
	 * Get the next index according to a list and a step
	 * 
	 * If the last object in list is passed in we return index + 100
	 * Or else the value between the current step and the next.
	 * We return -1 if there are no more empty slots between the two values
	 */
	public static int getNextStepIndex(List<wf_stepObject> stepsForType, wf_stepObject stepToInsertAfter) {
		//Ensure the list is sorted
		sortStepsByIndex(stepsForType);
		
		
		// A step not in the list gives -1 here, and in a one-element list it then counts as last
		// and gets +100.
		int indexOf = stepsForType.indexOf(stepToInsertAfter);
		
		//If the step is the last step we add 100
		if (indexOf == stepsForType.size() - 1)
			return stepToInsertAfter.getWf_index() + 100;
		
		int currentIndex = stepToInsertAfter.getWf_index();
		wf_stepObject nextStep = stepsForType.get(indexOf + 1);
		// Current 100 and next 200 give 150. Current 100 and next 101 give 100, which is not above
		// 100, so the result is -1.
		int nextIndex = nextStep.getWf_index();
		
		//We check the value between the two
		int suggestedId = ((currentIndex + nextIndex) / 2);
		
		//If the id is available, we return the id, or else we return -1
		if (suggestedId > currentIndex && suggestedId < nextIndex)
			return suggestedId;
		else
			return -1;
	}
	
	public static wf_stepObject getPreviousStep(WorkflowModel workflow, wf_stepObject currentStep) {
		// indexOf below 1 covers both the first step and a step not in the list.
		sortStepsInWorkflow(workflow);
		List<wf_stepObject> steps = workflow.getSteps(); 
		int indexOf = steps.indexOf(currentStep);
		
		if(indexOf < 1)
			return null;
		else
			return steps.get(indexOf - 1);
	}
	
	private static void reassignStepIndexs(List<wf_stepObject> stepsForType) {
		//Ensure the list is sorted
		sortStepsByIndex(stepsForType);
		
		// The first step keeps its index and the rest are spaced 100 apart. For example, indexes
		// 0, 50, 51 become 0, 100, 200.
		int currentIndex = 100;
		for (int i = 1; i < stepsForType.size(); i++) {
			wf_stepObject step = stepsForType.get(i);
			
			int newIndex = step.getWf_index();
			
			stepsForType.get(i).setWf_index(currentIndex);
	
			currentIndex += 100;
		}
	}

	/**
	 * Will sort the steps based on index only
	 */
	public static void sortStepsByIndex(List<wf_stepObject> stepsForType) {
		Collections.sort(stepsForType, new Comparator<wf_stepObject> () {
			@Override
			public int compare(wf_stepObject o1, wf_stepObject o2) {
				// Sorts ascending by index; Collections.sort is stable, so equal indexes keep
				// their relative order.
				return o1.getWf_index() - o2.getWf_index();
			}
		});
	}
	
	public static void sortStepsInWorkflow(WorkflowModel workflow) {
		List<wf_stepObject> steps = workflow.getSteps();
		// Sorts the model's live list in place, so every holder of that list sees the new order.
		Collections.sort(steps, new Wf_stepObjectComparator());
	}


	public static void deleteTasks(WorkflowModel model, wf_stepObject step, List<wf_taskObject> tasks) {
		// Each task is removed from the model and then deleted from the database; the step must
		// already have a task list.
		for(wf_taskObject task : tasks) {
			model.removeTask(step, task);
			WorkflowDatabaseUtil.deleteTask(task);
		}
	}

	public static void addTaskToStep(WorkflowModel model, wf_stepObject step, wf_taskObject task) {
		// The task is added to the model first and then saved.
		model.addTask(step, task);
		WorkflowDatabaseUtil.saveTask(task);
	}

	public static void saveRule(wf_rule_headObject editedHead, List<wf_rule_lineObject> lines) {
	}

	public static void deleteWorkflow(String workflowId) {
		// The id is escaped once and reused in every query below.
		String escapedWorkflowId = escapeSql(workflowId);

		jData sql = new jData();
		try {
			// Steps, tasks and non-archived documents are removed first; rule data follows.
			sql.queryUpdateInt("delete from wf_step where workflowid ='"+escapedWorkflowId+"'");
			sql.queryUpdateInt("delete from wf_task where workflowid ='"+escapedWorkflowId+"'");

			sql.queryUpdateInt("delete from wf_document where workflowid ='"+escapedWorkflowId+"' and arkivert = 0");

			sql.query("select wf_rule_id from wf_rule_head where workflowid ='"+escapedWorkflowId+"' and arkivert = 0");
			if(sql.gotoFirst()) {
				do {
					// A separate jData runs the deletes so the outer result set stays positioned
					// for gotoNext.
					jData sql2 = new jData();
					try {
						String ruleId = escapeSql(sql.getPropertyString("wf_rule_id"));
						sql2.queryUpdateInt("delete from wf_rule_line where wf_rule_id = '"+ruleId+"'");
						sql2.queryUpdateInt("delete from wf_rule_target where wf_rule_id = '"+ruleId+"'");
					} finally {
						sql2.close();
					}
				} while(sql.gotoNext());
			}

			// Rule heads are deleted last because the select above needs them to find the rule
			// ids.
			sql.queryUpdateInt("delete from wf_rule_head where workflowid ='"+escapedWorkflowId+"' and arkivert = 0");		
		} finally { sql.close(); }
	}

	// Doubles single quotes so the value can be used inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Null is returned unchanged; each single quote becomes two.
		return value == null ? null : value.replace("'", "''");
	}

	public static void deleteCustomStep(int custom) {
		// Deletes steps whose custom column holds the value, then the step whose own id equals it.
		SqlUtil.execUpdate("delete from wf_step where custom=?", custom);		
		SqlUtil.execUpdate("delete from wf_step where wf_step_id=?", custom);		
	}

	

}
