package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;

/**
 * Receives document events from a workflow; listeners are called in the order they were added.
 */
public interface WorkflowListener {
    void documentAddedEvent(wf_documentObject document, wf_stepObject toStatus);

    /**
     * In DefaultFlowController the last flag is true for intermediate steps of a move and false
     * for the final one.
     */
    void documentMovedEvent(wf_documentObject document,
            wf_stepObject fromStatus, wf_stepObject toStatus, boolean isArchiving);

    /**
     * Remove the document from UI and UI only. No data operations should be done. If only a workflow change occurred.
     * @param document
     * @param fromStatus
     */
    void documentRemoved(wf_documentObject document, wf_stepObject fromStatus);

    void documentDeleted(wf_documentObject document);

    void taskRun(wf_documentObject document, wf_stepObject status,
        wf_taskObject taskObject);



    public void documentChanged(wf_documentObject document, wf_stepObject step);
}
