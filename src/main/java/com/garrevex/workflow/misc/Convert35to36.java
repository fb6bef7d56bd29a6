/*
 * One-time maintenance that gives each stored step its own custom copy. Every wf_stepObject is
 * saved again as a new row with workflowid customStep, id 0 and no dbkey. The original's custom
 * field is then set to the copy's wf_step_id as read after that save.
 */
package com.garrevex.workflow.misc;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class Convert35to36 extends OneTimeMaintenance {

	@Override
	public String getId() {
		return "wfConvert35to36";
	}

	@Override
	public boolean executeMaintenance() {
		System.out.println("\n\n\n!!!convert!!!\n\n\n");
		List<wf_stepObject> all = EntityService.getAll(wf_stepObject.class);
		for (wf_stepObject w : all) {
			try {
				wf_stepObject uiStep = new wf_stepObject();
				PropertyUtils.copyProperties(uiStep, w);
				uiStep.setDbkey(null);
				uiStep.setWf_step_id(0);
				uiStep.setWorkflowid("customStep");
				EntityService.save(uiStep);
				
				w.setCustom(uiStep.getWf_step_id());
				EntityService.save(w);
			} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
				Logger.getLogger(Convert35to36.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
		// Returns true even when some copies failed, because those errors are only logged.
		return true;
	}
	
}
