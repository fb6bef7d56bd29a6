/*
 * Builds the workflow manager from the database and brings the stored workflow and step rows in
 * line with the workflow types in use. It first loads or creates one wf_workflow row per type. It
 * then makes sure a template step with workflow id customStep exists for each system step, and
 * that each type has a concrete copy of each template, linked back through the copy's custom
 * field. Loaded concrete rows that match no template are deleted, after their documents are moved.
 * The passes must run in this order, since each one uses rows that the one before saved.
 */
package com.garrevex.workflow.flows;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowBuilder;
import com.garrevex.workflow.flows.other.OtherWorkflowBuilder;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class FlowService {
    
    /**
     * Returns a manager over the type-to-workflow map, the sorted template steps and the concrete
     * step list, which also holds copies created during this call.
     */
    public static WorkflowManager createDefaultWorkflowManager(){
        List<WorkflowType> types;
        // Developer mode adds the second builder's type; otherwise only the invoice type is
        // handled.
        if(Workbench.isDeveloperMode()) {
            types = Arrays.asList(InvoiceWorkflowBuilder.type, OtherWorkflowBuilder.type);
        } else {
            types = Arrays.asList(InvoiceWorkflowBuilder.type);
        }
        // Type ids are the keys that match workflow rows here and filter the concrete steps loaded
        // below.
        List<String> keys = EntityService.getKeys(types, new EntityService.KeyExtractor<WorkflowType>() {
            @Override
            public String getKey(WorkflowType t) {
                return t.getWorkflowTypeId();
            }
        });
        List<wf_workflowObject> result = EntityService.getAll(wf_workflowObject.class, keys);
        
        Map<WorkflowType, wf_workflowObject> map = new LinkedHashMap<WorkflowType, wf_workflowObject>();
        
        // Each type is matched to its row by comparing the row's workflow id with the type id. A
        // type with no row gets a new one from createFlow, which is saved. The LinkedHashMap keeps
        // the types in list order.
        for(WorkflowType w: types) {
            wf_workflowObject found = null;
            for(wf_workflowObject f: result) {
                if(f.getWorkflowid().equals(w.getWorkflowTypeId())) {
                    found = f;
                    break;
                }
            }
            if(found == null) {
                found = createFlow(w);
                EntityService.save(found);
                result.add(found);
            }
            map.put(w, found);
        }
        
        // Concrete steps are loaded as rows with a positive custom value, with the workflow column
        // and the type keys passed as a further filter. Template steps are every row whose
        // workflow id is customStep.
        List<wf_stepObject> allConcreteSteps = new ArrayList(EntityService.getAll(wf_stepObject.class, "wf_step.custom > 0", "wf_step.WORKFLOWID", keys));
        List<wf_stepObject> allUiSteps = new ArrayList<wf_stepObject>(EntityService.getAll(wf_stepObject.class, "wf_step.workflowid = 'customStep'"));
        
        // Sjekk system steps (Inn, Attestasjon osv)
        // Hent dem fra databasen eller lag de
        for(SystemStep s: SystemStep.values()) {
            boolean found = false;
            // Template rows with a nonzero custom value met during this scan are deleted and
            // dropped from the list. The scan stops at the first row with wf_index 0 and this
            // system step's type.
            for(Iterator<wf_stepObject> it = allUiSteps.iterator(); it.hasNext();) {
                wf_stepObject p = it.next();
                // Fjerner
                if (p.getCustom() != 0) {
                    DBService ss = new DBService<wf_stepObject>(wf_stepObject.class);
                    ss.delete(p);
                    it.remove();
                    System.err.println("Slette: " + p.getWf_step_id());
                } else
                if(p.getWf_index() == 0 && p.getWf_type_id() == s.getStepType()) {
                    found = true;
                    break;
                }
            }
            // A system step with no template gets a new one under CUSTOM_STEP, saved and added to
            // the list so later passes see it.
            if(!found) {
                wf_stepObject createStep = createStep(s, DocumentWorkflowManager.CUSTOM_STEP);
                EntityService.save(createStep);
                allUiSteps.add(createStep);
            }
        }
        
        for(wf_stepObject allConcreteStep: allConcreteSteps) {
            System.out.println(allConcreteStep.getNavn() + " " + allConcreteStep.getWf_step_id() +" " + allConcreteStep.getCustom());
        }
        
        // foundlist collects the loaded concrete steps that some template claims; all starts as
        // every loaded concrete step, so what is left unclaimed can be removed afterwards.
        List<wf_stepObject> foundlist = new ArrayList<wf_stepObject>();
        List<wf_stepObject> all = new ArrayList<wf_stepObject>(); 
        all.addAll(allConcreteSteps);
        for(wf_stepObject u: allUiSteps) {
            for(WorkflowType t: types) {
                wf_stepObject found = null;
                for(wf_stepObject c: allConcreteSteps) {
                    // A copy belongs to a template when its custom value equals the template's
                    // step id and its workflow id is the type's. For template 7 and the invoice
                    // type, the match is a row with custom 7 and the invoice type id; with none,
                    // createCopy builds one and it is saved.
                    if(c.getCustom() == u.getWf_step_id() && c.getWorkflowid().equals(t.getWorkflowTypeId())) {
                        found = c;
                        foundlist.add(c);
                        break;
                    }
                }
                if(found == null) {
                    found = createCopy(u, t);
                    EntityService.save(found);
                    allConcreteSteps.add(found);
                }
            }
        }
        
        
        // What remains in all are loaded concrete steps that no template claimed. Copies made
        // above were added only to allConcreteSteps, so they are not deleted here.
        all.removeAll(foundlist);
        for (wf_stepObject sletetsObject : all) {
            System.out.println("Slettes:_ " + sletetsObject.getWf_step_id());
            for (wf_stepObject flytte_til_object : foundlist) {
                
                // Before a step is deleted, its documents are repointed to a claimed step with the
                // same workflow and step type. With no such step, the delete goes ahead without
                // moving any documents.
                if (Objects.equals(flytte_til_object.getWorkflowid(), sletetsObject.getWorkflowid()) && flytte_til_object.getWf_type_id() == sletetsObject.getWf_type_id()) {
                    jData d = new jData();
                    try { 
                        int queryUpdateInt = d.queryUpdateInt("update wf_document set WF_STEP_ID=" +flytte_til_object.getWf_step_id()+" where WF_STEP_ID="+sletetsObject.getWf_step_id());
                        System.out.println("Oppdaterte "+queryUpdateInt);
                    } finally {
                        d.close();
                    }
                }
            }
            
            DBService s = new DBService<wf_stepObject>(wf_stepObject.class);
            s.delete(sletetsObject);
        }
        
        // Templates are ordered by step type, then by custom value.
        Collections.sort(allUiSteps, new Comparator<wf_stepObject>() {
            @Override
            public int compare(wf_stepObject o1, wf_stepObject o2) {
               int i =  o1.getWf_type_id()-o2.getWf_type_id();
               if(i == 0) {
                   i = o1.getCustom()-o2.getCustom();
               }
               return i;
            }
        });
        
        
        return new DocumentWorkflowManager(map, allUiSteps, allConcreteSteps);
    }

    /**
     * Builds the workflow row for a type from its name, id and background color, with black text;
     * colors are stored as the decimal string of the packed RGB int.
     */
    private static wf_workflowObject createFlow(WorkflowType w) {
        wf_workflowObject flow = new wf_workflowObject();
        flow.setBg_color(Integer.toString(w.getBackgroundColor().getRGB()));
        flow.setFg_color(Integer.toString(Color.BLACK.getRGB()));
        flow.setName(w.getName());
        flow.setType(w.getWorkflowTypeId());
        flow.setWorkflowid(w.getWorkflowTypeId());
        return flow;
    }

    /**
     * Lager et wf_stepObject som fungerer som steg
     */
    public static wf_stepObject createStep(SystemStep systemStep, String workflowId) {
        wf_stepObject stepRecipe = new wf_stepObject();
        stepRecipe.setNavn(systemStep.getName());
        stepRecipe.setWf_type_id(systemStep.getStepType());
        // The background is picked from the palette by the system step's enum position.
        stepRecipe.setBg_color(Integer.toString(ColorConstants.getOneNoteColorByIndex(systemStep.ordinal()).getRGB()));
        stepRecipe.setFg_color(Integer.toString(Color.BLACK.getRGB()));
        stepRecipe.setWf_index(0); // Steget er skjult i GUI
        stepRecipe.setWorkflowid(workflowId);
        // Preview is turned on only when the local graphics environment reports more than one
        // screen.
        GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
        if(screenDevices.length > 1) {
            stepRecipe.setPreview(true);
        }
        return stepRecipe;
    }

    /**
     * Documents whose step id matches no wf_step row are set to the given step. With no steps at
     * all, nothing is updated, since an empty IN list would be invalid SQL.
     */
    public static void moveLooseDocumentsToNewStep(int step) {
        jData d = new jData();
        try {
            // Builds a comma-separated list of every step id with no leading comma; for example,
            // ids 3, 5 and 9 give 3,5,9.
            String where = "";
            d.query("select WF_STEP_ID from wf_step");
            if(d.gotoFirst()) {
                do {
                    if("".equalsIgnoreCase(where)) {
                        where += d.getPropertyString("WF_STEP_ID");
                    } else {
                        where += "," +d.getPropertyString("WF_STEP_ID");
                    }
                } while(d.gotoNext());
                // The target step is bound as a parameter, while the id list is written directly
                // into the IN clause.
                SqlUtil.execUpdate("UPDATE wf_document \n"
                    + "SET wf_step_id = ? \n"
                    + "WHERE\n"
                    + "\twf_document.WF_STEP_ID NOT IN (" + where + ")", step);
            }
            
        } finally {
            d.close();
        }
    }

    /**
     * Copies every bean property of the template, then makes the result a new concrete step: id 0
     * and no dbkey, the type's workflow id, and custom set to the template's step id, which is the
     * link the matching loop uses. If the property copy fails, the error is only logged and the
     * copy keeps just these four fields.
     */
    private static wf_stepObject createCopy(wf_stepObject w, WorkflowType t) {
        wf_stepObject copy = new wf_stepObject();
        try {
            PropertyUtils.copyProperties(copy, w);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(FlowService.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(FlowService.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(FlowService.class.getName()).log(Level.SEVERE, null, ex);
        }
        copy.setWf_step_id(0);
        copy.setDbkey(null);
        copy.setWorkflowid(t.getWorkflowTypeId());
        copy.setCustom(w.getWf_step_id());
        return copy;
    }
    
}
