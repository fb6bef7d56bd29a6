/*
 * Holds the outcome of running one task on a document: the task object, the step the document was
 * in, the document itself, a success flag and an optional log message. Instances are plain mutable
 * holders, and every field can be replaced through its setter after construction.
 */
package com.garrevex.workflow.core.task;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;

/**
 * Holder på resultater fra utførte Tasks
 * @see Task
 */
public class TaskExecutionResult {
    private wf_taskObject recipe;
    private wf_stepObject documentStatus;
    private wf_documentObject document;
    private boolean success;
    private String logMessage;
    
    
    /**
     * Leaves logMessage null, so callers reading getLogMessage must allow for a missing message.
     */
    public TaskExecutionResult(wf_taskObject recipe, wf_stepObject documentStatus, wf_documentObject document, boolean successful) {
        this.recipe = recipe;
        this.documentStatus = documentStatus;        
        this.document = document;
        this.success = successful;
    }
    
    /**
     * Same as the four-argument form, but it also stores the log message, which may still be null
     * or empty.
     */
    public TaskExecutionResult(wf_taskObject recipe, wf_stepObject documentStatus, wf_documentObject document, boolean successful, String logMessage) {
        this.recipe = recipe;
        this.documentStatus = documentStatus;        
        this.document = document;
        
        this.success = successful;
        this.logMessage = logMessage;
    }

    public wf_documentObject getDocument() {
        return document;
    }

    public void setDocument(wf_documentObject document) {
        this.document = document;
    }

    public wf_stepObject getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(wf_stepObject documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }

    public wf_taskObject getRecipe() {
        return recipe;
    }

    public void setRecipe(wf_taskObject recipe) {
        this.recipe = recipe;
    }

    /**
     * Only this flag tells whether the task worked; the log message has no effect on it.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
