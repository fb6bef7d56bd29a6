package com.garrevex.workflow.core;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_workflowObject;

import javax.swing.ImageIcon;

/**
 * Recognises incoming files and brings them into a workflow; one treater per kind of document.
 */
public interface DocumentTreater {
    
    /** UI name of this document treater */
    String getTreaterName();

    /** Return the treater ID that this document treater represents */
    String getTreaterId();

    /** Return the mnemonic key associated with the treater */
    char getMnemonicKey();

    /** Returns true if this treater may handle any type of document
     * @return true if it may handle any file, false if only the showed file types should be handled
    */
    boolean isAllowAnyType();

    /** Returns small icon for display in UI */
    ImageIcon getSmallIcon();


    /**
     * Checks if this document treater instance is able to handle the incoming file
     *
     * @param content document contents
     * @param filename name of the document as it is called in the filesystem, may be null
     * @param contentType content type, may be null
     * @param fileExtension file suffix in filename, or null if no suffix is found
     * @param origin short description/name of where the file originated
     * @return true if it can be handled, false otherwise
     */
    boolean canHandle(byte[] content, String filename, String contentType,
            String fileExtension, String origin);

    /**
     * Creates and imports document into workflow
     *
     * @param content document contents
     * @param filename name of the document as it is called in the filesystem, may be null
     * @param contentType content type, may be null
     * @param fileExtension file suffix in filename, or null if no suffix is found
     * @param origin short description/name of where the file originated
     * @param workflow the workflow into which the treater should place the document
     * @param wfm the workflow manager
     */
    boolean importData(byte[] content, String filename, String contentType,
            String fileExtension, String origin, wf_workflowObject workflow, WorkflowManager wfm);



    /**
     * Manually moves document to new workflow
     *
     * @param document
     * @param workflow change to new workflow
     * @param wfm the workflow manager
     */
    boolean manuallyMoveDocument(wf_documentObject document, wf_workflowObject workflow, WorkflowManager wfm);
 
}
