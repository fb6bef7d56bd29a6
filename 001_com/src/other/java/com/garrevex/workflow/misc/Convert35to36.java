/*
 * One-time maintenance that, for each stored workflow step, saves a property-for-property copy
 * under workflow id "customStep" and points the original at the copy through its custom field. The
 * copy is saved before the original, because the original stores the step id read back from the
 * saved copy.
 */
package com.garrevex.workflow.misc;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.maintenance.OneTimeMaintenance;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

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
                BeanUtils.copyProperties(uiStep, w);
                // Key and step id are cleared so the copy does not carry the original's identity
                // into the save.
                uiStep.setDbkey(null);
                uiStep.setWf_step_id(0);
                uiStep.setWorkflowid("customStep");
                EntityService.save(uiStep);

                w.setCustom(uiStep.getWf_step_id());

                EntityService.save(w);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                Logger.getLogger(Convert35to36.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Returns true even if some steps were skipped.
        return true;
    }

}
