/*
 * Builds a panel that lists every rule available for a step's type and shows, per rule, whether
 * the step runs it on entry or exit. The constructor fills one row per rule from the model's
 * stored entry and exit targets and hands the shared row list to a ValidationTable. saveChanges
 * later reads those same rows, rebuilds the step's entry and exit targets in the model, saves the
 * selected ones and deletes records for rules switched off.
 */
package com.garrevex.workflow.ui.validation;

import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleCategory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class ValidationTab extends WhitePanel {

	private final WorkflowModel model;
	private final StepType stepType;
	private final wf_stepObject step;
	private final List<wf_rule_headObject> rulesForStep;
	private final List<wf_rule_targetObject> entryRules;
	private final List<wf_rule_targetObject> exitRules;
	private final List<ValidationRuleRow> ruleRows = new ArrayList<>();

	public ValidationTab(WorkflowModel model, StepType stepType, wf_stepObject step) {
		super(new BorderLayout());
		this.model = model;
		this.stepType = stepType;
		this.step = step;
		// Any of these three lists may be null; every loop below checks before iterating.
		rulesForStep = model.getRulesForStepType(stepType);
		entryRules = model.getEntryRules(step);
		exitRules = model.getExitRules(step);
		if (rulesForStep != null) {
			for (wf_rule_headObject rule : rulesForStep) {
				ValidationRuleRow row = new ValidationRuleRow();
				row.setName(rule.getName());
				row.setWf_rule_id(rule.getWf_rule_id());

				// Entry is checked before exit, so a rule found in both lists ends with exit set
				// and entry cleared, and its validate and warning flags come from the exit target.
				ruleInEntry(rule, row);
				ruleInExit(rule, row);
				ruleRows.add(row);
			}
		}
		add(new ValidationTable(ruleRows));
	}

	public void saveChanges() {

		List<wf_rule_targetObject> deletedRules = new ArrayList<>();
		//Collect entry rule targets and exit rule targets
		List<wf_rule_targetObject> entry = new ArrayList<>();
		List<wf_rule_targetObject> exit = new ArrayList<>();

		//Find which targets have record in db and which don't.
		for (ValidationRuleRow row : ruleRows) {
			wf_rule_targetObject existingRule = null;
			boolean targetInExistingRules = false;

			//Check if this target already has a record.
			//Check if this target is in entry rules
			if (entryRules != null) {
				for (wf_rule_targetObject eRule : entryRules) {
					if (row.getWf_rule_id() == eRule.getWf_rule_id()) {
						existingRule = eRule;
						targetInExistingRules = true;
						break;
					}
				}
			}
			//Check exit rules as well.
			if (existingRule == null) {
				if (exitRules != null) {
					for (wf_rule_targetObject eRule : exitRules) {
						if (row.getWf_rule_id() == eRule.getWf_rule_id()) {
							existingRule = eRule;
							targetInExistingRules = true;
							break;
						}
					}
				}
			}
			//separate in entry, and exit targets for insertion.	
			if (row.isRunOnEntry() || row.isRunOnExit()) {
				if (existingRule == null) {
					existingRule = new wf_rule_targetObject();
				}
				existingRule.setRule_target(Integer.toString(step.getWf_step_id()));
				existingRule.setWf_rule_id(row.getWf_rule_id());
				if (row.isRunOnEntry()) {
					existingRule.setRule_category(RuleCategory.ENTER_STEP.getDbValue());
					entry.add(existingRule);
				} else {
					existingRule.setRule_category(RuleCategory.LEAVE_STEP.getDbValue());
					exit.add(existingRule);
				}
				existingRule.setReq_validation(row.isShouldValidate());
				existingRule.setWarning(row.isWarning());
			} else {
				//Remove targets that has record. Targets that had record is no longer in use.
				if (targetInExistingRules) {
					deletedRules.add(existingRule);
				}
			}
		}

		//When finished looping rows, remove old entry and exit rules.
		model.removeAllEntryRules(step);
		model.removeAllExitRules(step);
		//then save new entry and exit rules
		for (wf_rule_targetObject target : entry) {
			WorkflowDatabaseUtil.saveTaskTarget(target);
			model.addEntryRule(step, target);
		}
		for (wf_rule_targetObject target : exit) {
			WorkflowDatabaseUtil.saveTaskTarget(target);
			model.addExitRule(step, target);
		}
		//delete targets that was previously in entry and exit rules
		for (wf_rule_targetObject target : deletedRules) {
			WorkflowDatabaseUtil.deleteTaskTarget(target);
		}
	}

	/**
	 * Matches on rule id alone and copies only the first match's flags into the row.
	 */
	private boolean ruleInEntry(wf_rule_headObject rule, ValidationRuleRow row) {
		if (entryRules != null) {
			for (wf_rule_targetObject entry : entryRules) {
				if (rule.getWf_rule_id() == entry.getWf_rule_id()) {
					row.setRunOnEntry(true);
					mapRule(row, entry);
					return true;
				}
			}
		}
		return false;
	}

	private boolean ruleInExit(wf_rule_headObject rule, ValidationRuleRow row) {
		if (exitRules != null) {
			for (wf_rule_targetObject entry : exitRules) {
				if (rule.getWf_rule_id() == entry.getWf_rule_id()) {
					row.setRunOnExit(true);
					mapRule(row, entry);
					return true;
				}
			}
		}
		return false;
	}

	private void mapRule(ValidationRuleRow row, wf_rule_targetObject entry) {
		row.setShouldValidate(entry.getReq_validation());
		row.setWarning(entry.getWarning());
	}

}
