/*
 * Static helpers that read, write and delete workflow records (steps, tasks, documents, rule heads
 * with their lines and targets) and link documents to stored attachment files. Most reads build a
 * DBService, add a where clause built from ids or enum values, and return its whole result list.
 * Deletes that span several tables run on a jData connection, which each method closes in a
 * finally block. Attachments are stored as repository nodes under one documents path and tied to a
 * document by categories and a relation. The suggested-attachment category decides which
 * attachment is flagged to show first.
 */
package com.garrevex.workflow.db;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_lineObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.comparators.AttachmentObjectComparator;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleCategory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.SystemStep;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorkflowDatabaseUtil {
    
    public static void saveStep(wf_stepObject recipe) {
        new DBService<wf_stepObject>(wf_stepObject.class).lagre(recipe);
    }
    
    public static void saveTask(wf_taskObject recipeToSave) {
        new DBService<wf_taskObject>(wf_taskObject.class).lagre(recipeToSave);
    }

    /**
     * Returns every task whose wf_step_id equals the step's id, with getResult called as in the
     * other list queries here.
     */
    public static List<wf_taskObject> getTasksForStep(wf_stepObject step) {
        DBService<wf_taskObject> s = new DBService<wf_taskObject>(wf_taskObject.class);
        s.addPersistentWhere("wf_step_id = " + step.getWf_step_id());
        return s.getResult(0, false);
    }

    /**
     * Each step is saved before its tasks, so a task is never written ahead of the step it belongs
     * to; the tasks come from the model, not from the database.
     */
    public static void saveAllWorkflowSteps(WorkflowModel workflow) {
        for (wf_stepObject wf : workflow.getSteps()) {
            WorkflowDatabaseUtil.saveStep(wf);
            for (wf_taskObject r : workflow.getTasksForStep(wf)) {
                WorkflowDatabaseUtil.saveTask(r);
            }
        }
    }

    /**
     * Finds the first step row matching the workflow id (quoted as text), the position index and
     * the step type's id.
     */
    private static wf_stepObject getStepFromDb(String workflowId, StepType systemStep, int index) {
        return EntityService.getFirst(wf_stepObject.class, "wf_step.workflowid = '" + workflowId + "' and wf_index="+index+" and wf_type_id = " + systemStep.getStepTypeId());
    }
    
    /**
     * Counts the step's documents that are not archived, meaning rows whose arkivert is null or
     * any value other than 1. The connection is closed on every path, including the early return.
     */
    public static int getNumberOfDocumets(wf_stepObject stepStatus) {
        jData sql = new jData();
        try {
            sql.query("select count(wf_document_id) as documentCount from wf_document where wf_step_id = " + stepStatus.getWf_step_id() +
                    " and (arkivert <> 1 or arkivert is null)");
            // No result row means there is nothing to count, so 0 is returned instead of reading a
            // column that is not there.
            if(!sql.gotoFirst()) {
                return 0;
            }
            return sql.getPropertyint("documentCount");
        } finally {
            sql.close();
        }
    }

    /**
     * The archive flag is saved before any sync, so it is stored even if the transfer below fails.
     */
    public static void archiveDocument(wf_documentObject document) {
        document.setArkivert(true);
        WorkflowDatabaseUtil.saveDocument(document);
        // A nonzero company id turns on the transfer. If it throws, the error is logged at SEVERE
        // and swallowed and fakturaweb_archived stays unset. When it succeeds, the flag is set
        // only after the save above, so it reaches the database only through a later save.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            try {
                SyncInboundInvoice.transferInboundInvoiceToHistory();
                document.setFakturaweb_archived(true);
            } catch (Exception ex) {
                Logger.getLogger(WorkflowDatabaseUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Overload that leaves archived documents out.
     */
    public static List<wf_documentObject> getAllDocuments(wf_stepObject stepStatus) {
        return WorkflowDatabaseUtil.getAllDocuments(stepStatus, false);
    }
    /**
     * With includeArchivedDocuments false, only rows with arkivert 0 or null are returned; with
     * true, the archive filter is left off entirely.
     */
    public static List<wf_documentObject> getAllDocuments(wf_stepObject stepStatus, boolean includeArchivedDocuments) {
        DBService<wf_documentObject> s = new DBService<wf_documentObject>( wf_documentObject.class);
        s.addPersistentWhere("wf_step_id = " +stepStatus.getWf_step_id()
            + (includeArchivedDocuments ? "" : " and (arkivert = 0 or arkivert is null)"));
        return s.getResult(0, false);
    }

    /**
     * Returns the first matching row, or null when the id matches none, so callers must check for
     * null.
     */
    public static wf_documentObject getDocumentById(int wf_document_id) {
        DBService<wf_documentObject> s = new DBService<wf_documentObject>( wf_documentObject.class);
        s.addPersistentWhere("wf_document_id = " + wf_document_id);
        List<wf_documentObject> result = s.getResult(0, false);
        if (result.isEmpty()) {
            return null;
        }
        return result.get(0);
    }

    /**
     * Returns what lagre returns, or false if it throws; the stack trace is printed and the
     * exception is not rethrown.
     */
    public static boolean saveDocument(wf_documentObject document) {
        try {
            return new DBService<wf_documentObject>(wf_documentObject.class).lagre(document);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the task row and then the REQUIRED_FOR_TASK rule targets keyed by its id. It returns
     * true unless an exception escapes, because the number of deleted rows is not checked. The
     * target cleanup opens its own jData connection instead of using sql.
     */
    public static boolean deleteTask(wf_taskObject task) {
        jData sql = new jData();
        try {
            sql.queryUpdateInt("delete from wf_task where wf_task_id = " + task.getWf_task_id());
            deleteRulesForTarget(RuleCategory.REQUIRED_FOR_TASK, task.getWf_task_id());
            return true;
        } finally {
            sql.close();

        }
    }

    /**
     * Rule heads for one step type within one workflow, matched on wf_type_id and the quoted
     * workflow id.
     */
    public static List<wf_rule_headObject> getRulesForStepType(String workflowId, StepType step) {
        DBService<wf_rule_headObject> s = new DBService<wf_rule_headObject>(wf_rule_headObject.class);
        s.addPersistentWhere("wf_type_id = " + step.getStepTypeId() + " and " + "workflowid" + " = '" + workflowId + "'");
        return s.getResult(0, false);
    }

    public static List<wf_rule_lineObject> getRuleLinesForRule(wf_rule_headObject head) {
        DBService<wf_rule_lineObject> s = new DBService<wf_rule_lineObject>(wf_rule_lineObject.class);
        s.addPersistentWhere("wf_rule_id = " + head.getWf_rule_id());
        return s.getResult(0, false);
    }

    /**
     * Lines and targets are deleted only when DBService reports exactly one head row deleted; if
     * the head delete affects no row, its lines and targets are kept.
     */
    public static void deleteRule(wf_rule_headObject head) {
        if (new DBService<wf_rule_headObject>(wf_rule_headObject.class).delete(head) == 1) {
            jData sql = new jData();
            try {
                sql.queryUpdateIntNoWarning("delete from wf_rule_line where wf_rule_id = " + head.getWf_rule_id());
                sql.queryUpdateIntNoWarning("delete from wf_rule_target where wf_rule_id = " + head.getWf_rule_id());
            } finally {
                sql.close();
            }
        }
    }

    public static void deleteRuleLine(wf_rule_lineObject line) {
        new DBService<wf_rule_lineObject>(wf_rule_lineObject.class).delete(line);
    }

    /**
     * The head is saved before the lines, and each line gets the head's wf_rule_id as read after
     * that save. A null or empty list saves only the head. Lines that are no longer in the list
     * are not removed here; deleteRuleLine does that.
     */
    public static void saveRule(wf_rule_headObject editedHead, List<wf_rule_lineObject> lines) {
        new DBService<wf_rule_headObject>(wf_rule_headObject.class).lagre(editedHead);
        if (lines != null && !lines.isEmpty()) {
            DBService s = new DBService<wf_rule_lineObject>(wf_rule_lineObject.class);
            for (wf_rule_lineObject line : lines) {
                line.setWf_rule_id(editedHead.getWf_rule_id());
                s.lagre(line);
            }
        }
    }
    
    public static void saveTaskTarget(wf_rule_targetObject target) {
        new DBService<wf_rule_targetObject>(wf_rule_targetObject.class).lagre(target);
    }

    public static void deleteTaskTarget(wf_rule_targetObject target) {
        new DBService<wf_rule_targetObject>(wf_rule_targetObject.class).delete(target);
    }

    /**
     * rule_target is compared as quoted text, so the int is turned into its decimal string; task
     * id 42 becomes rule_target = '42'.
     */
    public static List<wf_rule_targetObject> getRulesForTarget(RuleCategory ruleCategory, int target) {
        return getRulesForTarget(ruleCategory, Integer.toString(target));
    }
    
    /**
     * The category is matched by its getDbValue() text and the target as a quoted string.
     */
    public static List<wf_rule_targetObject> getRulesForTarget(RuleCategory ruleCategory, String target) {
        DBService<wf_rule_targetObject> s = new DBService<wf_rule_targetObject>(wf_rule_targetObject.class);
        s.addPersistentWhere("rule_category = '" + ruleCategory.getDbValue() + "' and " + "rule_target" + " = '" + target + "'");
        return s.getResult(0, false);
    }    

    /**
     * Uses the same quoted-text match as getRulesForTarget, so id 42 removes the rows with
     * rule_target '42' in that category. It runs on a connection of its own.
     */
    private static void deleteRulesForTarget(RuleCategory ruleCategory, int target) {
        jData sql = new jData();
        try {
            sql.queryUpdateIntNoWarning("delete from wf_rule_target where rule_target = '" + target + "' and " + "rule_category" + " = '" + ruleCategory.getDbValue() + "'");
        } finally {
            sql.close();
        }
    }

    /**
     * Deletes the document through DBService; this method does nothing with the document's
     * attachment nodes or relations.
     */
    public static void deleteDocument(wf_documentObject document) {
        new DBService<wf_documentObject>(wf_documentObject.class).delete(document);
    }

    /**
     * Stores the bytes as a repository node under /garrevexRoot/wf/documents and tags it
     * CATEGORY_WF_DOCUMENT, adding CATEGORY_WF_DOCUMENT_SUGGESTED when isSuggestedAttachment is
     * true. It then relates the node to the document and returns it wrapped with the same flag.
     */
    public static AttachmentObject addAttachmentForDocument(wf_documentObject document, String fileName, byte[] binary, boolean isSuggestedAttachment) {
        // When the general option is on, a file with a pdf extension (any case) is converted to
        // TIFF and given a tiff extension. If the conversion throws, the error is logged and the
        // PDF bytes and name are stored unchanged.
        if (FileUtil.getFileExtension(fileName).equalsIgnoreCase("pdf") && GeneralWorkflowOptionsPage.isAlwaysConvertPdfToTiff()) {
            try {
                binary = ImageUtil.convertPdfToTiff(binary);
                fileName = FileUtil.ensureFileNameExtension(fileName, "tiff");
            } catch (Exception e) {
                Logger.getLogger(WorkflowDatabaseUtil.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        rep_nodeObject r = new rep_nodeObject();
        r.setName(fileName);
        r.setDescription(TextUtil.escapeIllegalJcrChars(""));
        r.setParentpath("/garrevexRoot/wf/documents");
        // The path is built from the name after any renaming, so a converted file is stored under
        // its tiff name.
        r.setPath("/garrevexRoot/wf/documents/" + r.getName());

        // The node is saved before categories, the OCR lookup by node id and the relation are
        // applied to it.
        CmsDbTools.saveCmsNode(r, binary);
        CmsDbTools.addCategory(r, "CATEGORY_WF_DOCUMENT");
        if (isSuggestedAttachment) {
            CmsDbTools.addCategory(r, "CATEGORY_WF_DOCUMENT_SUGGESTED");
        }
        
        /** 
         * If we are adding the OCR file, the OCR should not run the 
         * image, refrain from re-scheduling it by removing any such 
         * jobs from the scheduler.
         */
        if (isSuggestedAttachment == false && Workbench.isOcr()) {
            OCRScheduler.removeScheduleOnNode(r.getNode_id());
        }

        AttachmentObject ao = new AttachmentObject();
        ao.setDefaultAttachment(isSuggestedAttachment);
        ao.setNode(r);
        // The relation is added last; the returned wrapper holds the same node object that was
        // saved.
        CmsDbTools.insertRelation(r, document);
        return ao;
    }
    
    /**
     * Loads the document through an untyped DBService and delegates; the cast expects
     * getObjectbyId to yield a wf_documentObject for this service.
     */
    public static List<AttachmentObject> getAttachmentsForDocument(int wf_documentObject_id) {
        DBService s = new DBService<wf_documentObject>(wf_documentObject.class);
        wf_documentObject x = (wf_documentObject) s.getObjectbyId(wf_documentObject_id);
        return getAttachmentsForDocument(x);
    }

    /**
     * Wraps each node related to the document under CATEGORY_WF_DOCUMENT, flags those that are
     * also in the suggested category, and returns the list sorted by AttachmentObjectComparator.
     */
    public static List<AttachmentObject> getAttachmentsForDocument(wf_documentObject document) {
        List<AttachmentObject> arrayList;
        arrayList = new ArrayList<AttachmentObject>();
        List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(document, "CATEGORY_WF_DOCUMENT");
        // Becomes true as soon as any node carries the suggested category, and only then is the
        // fallback below skipped.
        boolean defaultset = false;
        for (rep_nodeObject object : relatedNodesByCategory) {
            AttachmentObject g = new AttachmentObject();
            boolean memberOfCategory = CmsDbTools.isMemberOfCategory(object, "CATEGORY_WF_DOCUMENT_SUGGESTED");
            if(memberOfCategory) {
                defaultset = true;
                g.setDefaultAttachment(true);
            }
            g.setNode(object);
            arrayList.add(g);

        }
        /** 
         * If no default attachment has been set, basically try to find it by 
         * checking which attachment seems to be an image or a PDF
         * 
         */
        if (!defaultset) {
            // In the fallback each attachment is flagged on its own, so several can end up flagged
            // at once. A node qualifies if its name looks like an image or PDF, or if its node id
            // ends in .ziriusdocument in any letter case.
            for (AttachmentObject g : arrayList) {
                g.setDefaultAttachment(FileUtil.isFileNamesIndicatingImageOrPDF(new String[] {g.getNode().getName()})
                        || g.getNode().getNode_id().toLowerCase().endsWith(".ziriusdocument"));
            }
        }

        // Sorting runs after all flags are final, so the comparator also sees the flags set by the
        // fallback.
        Collections.sort(arrayList, new AttachmentObjectComparator());

        return arrayList;
    }

    /**
     * The attachments of an order head, in the order set on the order. Images and PDFs are marked
     * as the attachments to show first.
     */
    public static List<AttachmentObject> getAttachmentsForHode(hodeObject hode) {
        // No category lookup and no sorting happen here, unlike getAttachmentsForDocument; the
        // flag depends only on the node name.
        List<AttachmentObject> attachments = new ArrayList<AttachmentObject>();
        for (rep_nodeObject node : AttachmentUtil.getAttachmentsForHead(hode.getHodeid())) {
            attachments.add(new AttachmentObject(node, FileUtil.isFileNamesIndicatingImageOrPDF(new String[] {node.getName()})));
        }
        return attachments;
    }

    /**
     * Removes the step row, its tasks, and its ENTER_STEP and LEAVE_STEP rule targets, all keyed
     * by the step's dbkey on one connection.
     */
    public static void deleteStep(wf_stepObject step) {
        jData sql = new jData();
        try {
            sql.queryUpdateInt("delete from wf_step where wf_step_id = " + step.getDbkey());
            sql.queryUpdateInt("delete from wf_task where wf_step_id = " + step.getDbkey());
            sql.queryUpdateInt("delete from wf_rule_target where RULE_TARGET = " + step.getDbkey() + " and RULE_CATEGORY  = '" + RuleCategory.ENTER_STEP + "'");
            sql.queryUpdateInt("delete from wf_rule_target where RULE_TARGET = " + step.getDbkey() + " and RULE_CATEGORY  = '" + RuleCategory.LEAVE_STEP + "'");
        } finally {
            sql.close();
        }
    }
    
    /**
     * Builds an unsaved step for a system step type at index 0 of the given workflow. Preview is
     * switched on when the local graphics environment reports more than one screen. In a headless
     * environment getScreenDevices throws HeadlessException.
     */
    private static wf_stepObject createStep(StepType systemStep, String workflowId) {
        wf_stepObject stepRecipe = new wf_stepObject();
        stepRecipe.setNavn(systemStep.getName());
        stepRecipe.setWf_type_id(systemStep.getStepTypeId());
        // getRGB packs alpha with red, green and blue into one int, so an opaque color is stored
        // as a negative number; opaque white is stored as -1.
        stepRecipe.setBg_color(Integer.toString(systemStep.getBackgroundColor().getRGB()));
        stepRecipe.setFg_color(Integer.toString(systemStep.getForegroundColor().getRGB()));
        stepRecipe.setWf_index(0);
        stepRecipe.setWorkflowid(workflowId);
        GraphicsDevice[] screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        if (screenDevices.length > 1) {
            stepRecipe.setPreview(true);
        }
        return stepRecipe;
    }
    
    /**
     * Returns the first SystemStep whose step type equals the row's wf_type_id, or null when none
     * matches.
     */
    private static SystemStep getSystemStep(wf_stepObject c) {
        for (SystemStep s : SystemStep.values()) {
            if (c.getWf_type_id() == s.getStepType()) {
                return s;
            }
        }
        return null;
    }

}
