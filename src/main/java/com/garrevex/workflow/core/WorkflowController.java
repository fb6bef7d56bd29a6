package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.db.AttachmentObject;

import java.util.List;

/**
 * Operations for moving, adding, removing and archiving documents within one workflow.
 */
public interface WorkflowController {
    /**
     * Checks a move without making it; moveDocument performs it.
     */
    MoveResult getMoveDocumentResult(wf_documentObject document, wf_stepObject toStatus);
    /**
     * Returns the tasks that failed during the move.
     */
    List<wf_taskObject> moveDocument(wf_documentObject object, wf_stepObject toStatus);
    void insertDocument(wf_documentObject document, wf_stepObject status);
    /**
     * When delete is false the document is only removed from view and its stored data stays.
     */
    void removeDocument(wf_documentObject document, wf_stepObject fromStatus,
            boolean delete);
    void archiveDocument(wf_documentObject document, wf_stepObject fromStatus);
    void refreshDocument(wf_documentObject document, wf_stepObject step);

    /**
     * When the document is removed from this workflow, a new place of the
     * document is unknown. Just a chance for the WorkflowController to react
     * to the event.
     * @param document
     * @param oldStepId
     * @param newWorkflow the new workflow taking in the document
     */
    public void documentRemovedFromWorkflow(wf_documentObject document, int oldStepId,
            Workflow newWorkflow);
    List<AttachmentObject> getAttachmentsForDocument(wf_documentObject document);
    boolean executeTask(wf_taskObject recipe, List<wf_documentObject> documents);
    AttachmentObject addAttachment(wf_documentObject wf_documentObject,
            String string, byte[] readBytes, boolean primaryAttachment);
    Workflow getWorkflow();
    void destroy();
}
