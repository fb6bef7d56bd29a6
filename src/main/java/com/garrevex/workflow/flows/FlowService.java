/*
 * Builds the document workflow manager from the database and creates any workflow, system step or
 * concrete step rows that are missing. createDefaultWorkflowManager loads one workflow row per
 * known type, here only the invoice type, and then the UI steps, whose workflowid is 'customStep'.
 * It makes sure every UI step has a concrete copy for every workflow type, with custom holding the
 * UI step's id. It creates a missing copy in getOrCreateConcreteStep under a row in resourcelock,
 * so two clients starting together do not both insert one. moveLooseDocumentsToNewStep reassigns
 * documents whose step row no longer exists.
 */
package com.garrevex.workflow.flows;

import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowBuilder;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class FlowService {

    public static WorkflowManager createDefaultWorkflowManager() {
        List<WorkflowType> types = Arrays.asList(InvoiceWorkflowBuilder.type);
        // The keys are the workflow type ids, used both to fetch the existing workflow rows and to
        // limit the concrete steps loaded below.
        List<String> keys = EntityService.getKeys(types, new EntityService.KeyExtractor<WorkflowType>() {
            @Override
            public String getKey(WorkflowType t) {
                return t.getWorkflowTypeId();
            }
        });
        List<wf_workflowObject> result = EntityService.getAll(wf_workflowObject.class, keys);

        // Keeps the types in list order when the manager iterates the map.
        Map<WorkflowType, wf_workflowObject> map = new LinkedHashMap<>();
        for (WorkflowType w : types) {
            wf_workflowObject found = null;
            for (wf_workflowObject f : result) {
                if (f.getWorkflowid().equals(w.getWorkflowTypeId())) {
                    found = f;
                    break;
                }
            }
            if (found == null) {
                found = createFlow(w);
                EntityService.save(found);
                result.add(found);
            }
            map.put(w, found);
        }

        // Copied into ArrayLists so that steps created below can be appended.
        List<wf_stepObject> allConcreteSteps = new ArrayList<>(com.garrevex.db.EntityService.getAll(wf_stepObject.class, "wf_step.custom > 0", "wf_step.WORKFLOWID", keys));
        List<wf_stepObject> allUiSteps = new ArrayList<>(com.garrevex.db.EntityService.getAll(wf_stepObject.class, "wf_step.workflowid = 'customStep'"));

        // A non-zero custom value marks a concrete step for a real workflow type.
        // UI steps that carry one are logged but kept.
        for (wf_stepObject uiStep : allUiSteps) {
            if (uiStep.getCustom() != 0) {
                Logger.getLogger(FlowService.class.getName()).log(Level.WARNING,
                        "Legacy custom workflow step {0} has custom={1}; keeping it visible to preserve existing document-flow configuration.",
                        new Object[]{uiStep.getWf_step_id(), uiStep.getCustom()});
            }
        }
        // The system steps (inbox, approval, waiting, rejected, portal, bookkeeping) are UI steps
        // with index 0; a missing one is created, so a new database gets them too.
        for (SystemStep s : SystemStep.values()) {
            boolean found = false;
            for (wf_stepObject p : allUiSteps) {
                // Matches on index 0 and step type together, so a UI step of the right type but a
                // different index does not count as the system step.
                found |= p.getWf_index() == 0 && p.getWf_type_id() == s.getStepType();
            }
            if (!found) {
                wf_stepObject created = createStep(s, DocumentWorkflowManager.CUSTOM_STEP);
                EntityService.save(created);
                allUiSteps.add(created);
            }
        }

        List<wf_stepObject> foundlist = new ArrayList<>();
        List<wf_stepObject> all = new ArrayList<>();
        all.addAll(allConcreteSteps);
        // For each pair of UI step and workflow type, the concrete step is the one whose custom
        // equals the UI step id and whose workflowid equals the type id; for example UI step 7
        // pairs with the concrete row that has custom 7.
        for (wf_stepObject u : allUiSteps) {
            for (WorkflowType t : types) {
                wf_stepObject found = null;
                for (wf_stepObject c : allConcreteSteps) {
                    // Reuse concrete wf_step rows by (workflowid, custom).
                    if (c.getCustom() == u.getWf_step_id() && c.getWorkflowid().equals(t.getWorkflowTypeId())) {
                        found = c;
                        foundlist.add(c);
                        break;
                    }
                }
                if (found == null) {
                    // Checks the database again under a lock before inserting, because another
                    // client may have created the copy after the list above was loaded.
                    found = getOrCreateConcreteStep(u, t);
                    // Appended so that the returned list includes every concrete step, both loaded
                    // and newly created.
                    allConcreteSteps.add(found);
                }
            }
        }
        all.removeAll(foundlist);
        // Sorts UI steps by step type, then by custom; for example steps with (type, custom) of
        // (2, 0), (1, 3) and (1, 0) end up as (1, 0), (1, 3), (2, 0).
        Collections.sort(allUiSteps, new Comparator<wf_stepObject>() {
            @Override
            public int compare(wf_stepObject o1, wf_stepObject o2) {
                int i = o1.getWf_type_id() - o2.getWf_type_id();
                if (i == 0) {
                    i = o1.getCustom() - o2.getCustom();
                }
                return i;
            }
        });
        return new DocumentWorkflowManager(map, allUiSteps, allConcreteSteps);
    }

    private static wf_workflowObject createFlow(WorkflowType w) {
        wf_workflowObject flow = new wf_workflowObject();
        // Colours are stored as decimal strings of the packed ARGB int.
        flow.setBg_color(Integer.toString(w.getBackgroundColor().getRGB()));
        flow.setFg_color(Integer.toString(Color.BLACK.getRGB()));
        flow.setName(w.getName());
        flow.setType(w.getWorkflowTypeId());
        flow.setWorkflowid(w.getWorkflowTypeId());
        return flow;
    }

    /**
     * The background colour is chosen by the enum ordinal, so each system step gets a fixed colour
     * index.
     */
    public static wf_stepObject createStep(SystemStep systemStep, String workflowId) {
        wf_stepObject stepRecipe = new wf_stepObject();
        stepRecipe.setNavn(systemStep.getName());
        stepRecipe.setWf_type_id(systemStep.getStepType());
        stepRecipe.setBg_color(Integer.toString(ColorConstants.getOneNoteColorByIndex(systemStep.ordinal()).getRGB()));
        stepRecipe.setFg_color(Integer.toString(Color.BLACK.getRGB()));
        stepRecipe.setWf_index(0);
        stepRecipe.setWorkflowid(workflowId);
        // A headless client (the server's scheduled tasks) has no screens.
        GraphicsDevice[] screenDevices = GraphicsEnvironment.isHeadless() ? new GraphicsDevice[0] : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        // Preview is switched on only when more than one screen is present; a headless client gets
        // an empty array and keeps the default.
        if (screenDevices.length > 1) {
            stepRecipe.setPreview(true);
        }
        return stepRecipe;
    }

    /**
     * Builds a comma-separated list of every wf_step id and moves each document whose step id is
     * not in it to the given step; ids 3, 5 and 9 give NOT IN (3,5,9).
     */
    public static void moveLooseDocumentsToNewStep(int step) {
        jData d = new jData();
        try {
            String where = "";


            d.query("select WF_STEP_ID from wf_step");


            if (d.gotoFirst()) {
                do {

                    // The first id is added without a leading comma.
                    if (where.equalsIgnoreCase("")) {
                        where += d.getPropertyString("WF_STEP_ID");
                    } else {
                        where += "," + d.getPropertyString("WF_STEP_ID");
                    }


                } while (d.gotoNext());

                // Documents whose step id matches no existing wf_step row are moved to the given
                // step. If wf_step is empty, nothing is updated.
                String sql = "UPDATE wf_document \n"
                        + "SET wf_step_id = ? \n"
                        + "WHERE\n"
                        + "	wf_document.WF_STEP_ID NOT IN ("
                        + where
                        + ")";

                SqlUtil.execUpdate(sql, step);

            }



        } finally {
            // Runs even when the query or update throws, so the jData handle is closed in every
            // case.
            d.close();
        }



    }

    /**
     * Copies every bean property of the UI step, then clears the id and dbkey so that saving
     * inserts a new row; if the copy fails it is logged and the partly filled object is still
     * returned.
     */
    private static wf_stepObject createCopy(wf_stepObject w, WorkflowType t) {
        wf_stepObject copy = new wf_stepObject();
        try {
            PropertyUtils.copyProperties(copy, w);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            Logger.getLogger(FlowService.class.getName()).log(Level.SEVERE, null, ex);
        }
        copy.setWf_step_id(0);
        copy.setDbkey(null);
        copy.setWorkflowid(t.getWorkflowTypeId());
        // Links the copy to its UI step; the manager finds concrete steps by this value together
        // with workflowid.
        copy.setCustom(w.getWf_step_id());
        return copy;
    }

    private static wf_stepObject getOrCreateConcreteStep(wf_stepObject uiStep, WorkflowType workflowType) {
        String workflowId = workflowType.getWorkflowTypeId();
        // One lock row per pair of workflow and UI step, such as "wf_step_copy:<type id>:7"; the
        // random lock id identifies this call as the owner.
        String resourceId = "wf_step_copy:" + workflowId + ":" + uiStep.getWf_step_id();
        String lockId = UUID.randomUUID().toString();
        boolean lockAcquired = false;
        try {
            lockAcquired = claimWorkflowStepCreationLock(resourceId, lockId);
            if (!lockAcquired) {
                // Thrown inside the try, but the finally block skips the release because no lock
                // was acquired.
                throw new IllegalStateException("Could not acquire workflow-step creation lock for " + workflowId + ".");
            }

            wf_stepObject existing = com.garrevex.db.EntityService.getFirst(wf_stepObject.class,
                    "wf_step.custom = " + uiStep.getWf_step_id() + " and wf_step.workflowid = '" + workflowId + "'");
            if (existing != null) {
                return existing;
            }

            wf_stepObject created = createCopy(uiStep, workflowType);
            EntityService.save(created);
            Logger.getLogger(FlowService.class.getName()).log(Level.INFO,
                    "Created concrete workflow step {0} for custom step {1} in workflow {2}.",
                    new Object[]{created.getWf_step_id(), uiStep.getWf_step_id(), workflowId});
            return created;
        } finally {
            // Released only when this call owns the lock, so a failed claim never shortens someone
            // else's lock.
            if (lockAcquired) {
                releaseWorkflowStepCreationLock(resourceId, lockId);
            }
        }
    }

    private static boolean claimWorkflowStepCreationLock(String resourceId, String lockId) {
        // Up to 50 tries with 100 ms pauses, about five seconds in all; each try upserts the row
        // and then reads back the owner among the rows that have not expired.
        for (int attempt = 0; attempt < 50; attempt++) {
            claimWorkflowStepCreationLockOnce(resourceId, lockId);
            String owner = SqlUtil.getStringFromFirstColumn("SELECT lockid FROM resourcelock WHERE resourcelockid = ? AND expire > NOW()", resourceId);
            if (lockId.equals(owner)) {
                return true;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag and gives up, so the caller sees the claim as
                // failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private static void claimWorkflowStepCreationLockOnce(String resourceId, String lockId) {
        // A new row gets a one-minute expiry; on an existing row, LOCKID is taken over only if it
        // has expired or is already ours, and because MySQL applies the assignments from left to
        // right, the later columns see the new LOCKID and are updated only when we own the lock,
        // which also extends our own expiry.
        SqlUtil.execUpdate("INSERT INTO resourcelock "
                + "(RESOURCELOCKID, EXPIRE, LOCKID, USERID, IP_ADDRESS, COMPUTER_NAME) "
                + "VALUES (?, NOW() + INTERVAL 1 MINUTE, ?, ?, '', '') "
                + "ON DUPLICATE KEY UPDATE "
                + "LOCKID = IF(EXPIRE <= NOW() OR LOCKID = VALUES(LOCKID), VALUES(LOCKID), LOCKID), "
                + "USERID = IF(LOCKID = VALUES(LOCKID), VALUES(USERID), USERID), "
                + "IP_ADDRESS = IF(LOCKID = VALUES(LOCKID), VALUES(IP_ADDRESS), IP_ADDRESS), "
                + "COMPUTER_NAME = IF(LOCKID = VALUES(LOCKID), VALUES(COMPUTER_NAME), COMPUTER_NAME), "
                + "EXPIRE = IF(LOCKID = VALUES(LOCKID), VALUES(EXPIRE), EXPIRE)",
                resourceId, lockId, "-999");
    }

    private static void releaseWorkflowStepCreationLock(String resourceId, String lockId) {
        // Setting the expiry to now makes the owner check (expire > NOW()) fail and lets the next
        // upsert take the row over; matching on lockid leaves a lock held by someone else
        // untouched.
        SqlUtil.execUpdate("UPDATE resourcelock SET expire = NOW() WHERE resourcelockid = ? AND lockid = ?", resourceId, lockId);
    }

}
