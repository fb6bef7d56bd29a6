/*
 * Keeps, for each agency client, a comma-separated list of workflow step indexes that are switched
 * off, stored in the property store under the client's id within the AgencyClientDisabledSteps
 * category. getValidStepsForClient turns that list into the enabled steps, and setStepEnabled
 * edits it one step at a time.
 */
package com.garrevex.olfi.modules.agency.ui.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.db.SqlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClientWorkflowDocumentSettings {
	/**
	 * The stored value is the index, not the ordinal or the name, so changing an index changes
	 * what existing stored lists mean. Indexes need not be unique: APPROVED and FOR_BOOKKEEPING
	 * both use 100.
	 */
	public static enum WorkflowTrackedSteps {		
		INBOX(1, "Innboks"),
		ASSIGN_APPROVAL(40, "Tilegn attestanter"),
		APPROVAL_WAITING(50, "Ventende"),
		APPROVAL_REJECTED(60, "Avvist"),
		APPROVED(100, "Bokføring"),
		FROM_PORTAL(70, "Fra Portal"),
		FOR_BOOKKEEPING(100, "Bokføring");
		
		final int index;
		final String name;
		WorkflowTrackedSteps(int index, String name){
			this.index = index;
			this.name = name;
		}
		
		public int getIndex() {
			return index;
		}
		public String getName() {
			return name;
		}
		
	}
	
	private static final String category = "AgencyClientDisabledSteps"; 
	
	/**
	 * Starts from every constant in declaration order and removes each one whose index appears in
	 * the stored list. Tokens are trimmed and unknown tokens are ignored. For example, "40, 60"
	 * leaves five steps, "100" removes both steps that share that index, and a null or empty value
	 * returns all seven.
	 */
	public static List<WorkflowTrackedSteps> getValidStepsForClient(byraa_klientObject w){
		List<WorkflowTrackedSteps> all = new ArrayList<>(Arrays.asList(WorkflowTrackedSteps.values()));
		String value = ConfigManager.getPropertyStore().getValue(false, false, Integer.toString(w.getByraa_klient_id()), category);
		if(value != null && !value.isEmpty()) {
			String[] split = value.split(",");
			Iterator<WorkflowTrackedSteps> iterator = all.iterator();
			while(iterator.hasNext()) {
				WorkflowTrackedSteps next = iterator.next();
				for (String s : split) {
					if(s.trim().equals(Integer.toString(next.getIndex()))) {
						iterator.remove();
						break;
					}
				}
			}
		}
		return all;
	}
	
	public static void setStepEnabled(WorkflowTrackedSteps step, byraa_klientObject w, boolean enabled) {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, Integer.toString(w.getByraa_klient_id()), category, "");
		// Enabling when nothing is disabled needs no change, so it returns without writing
		// anything.
		if(enabled && value.isEmpty()) {
			return;
		}
		String stepToChange = Integer.toString(step.getIndex());
		// The LinkedHashSet keeps the stored order and drops exact duplicates, so disabling an
		// already listed step does not repeat it.
		Set<String> disabled = new LinkedHashSet<>(Arrays.asList(value.split(",")));
		if(enabled) {
			Iterator<String> iterator = disabled.iterator();
			
			while(iterator.hasNext()) {
				// Trimming lets an entry such as " 40" match. Only the first match is removed.
				String next = iterator.next().trim();
				if(next.equals(stepToChange)) {
					iterator.remove();
					break;
				}
			}
		}
		else {
			disabled.add(stepToChange);
		}

		// Writes the whole set back even when enabling found nothing to remove.
		ConfigManager.getPropertyStore().putValue(false, false, Integer.toString(w.getByraa_klient_id()), SqlUtil.listToSqlListInStatement(disabled, false), category);
	}
	
}
