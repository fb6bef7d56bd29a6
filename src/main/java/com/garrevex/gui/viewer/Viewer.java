package com.garrevex.gui.viewer;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * Implemented per document type; the controller delegates opening, export and bus traffic to
 * whichever viewer is current.
 */
public interface Viewer {

    /**
     * Displays binary document content.
     *
     * @param filename - document filename
     * @param fileData - binary file data
     */
    void openDocument(String filename, byte[] fileData);

    /**
     * Displays the given viewable object.
     *
     * @param filename
     * @param object   Needs to be ibl 4j "IotaRes" driver object
     */
    void openObject(String filename, Object object);

    /**
     * Opens document or object in an external application
     * depending on type
     *
     * @param filename
     * @param object
     */
    void openDocumentExternally(String filename, byte[] object);

    /**
     * Email the currently loaded document
     */
    void emailDocument(String emailAddress, byte[] fileData);

    /**
     * The viewer will export the document into one of the supported file types
     */
    void exportDocument(String documentNumber, byte[] binaryData);

    /**
     * May return null when the last opened item was a plain document or object rather than a
     * repository node.
     */
    rep_nodeObject getLastOpenedRepNode();

    /**
     * Cleans up the viewer.
     */
    void dispose();

    /**
     * Fires viewer bus event to the given viewer.
     *
     * @param event
     * @param data
     * @param broadcastType
     */
    void fireBusEvent(String event, Object data, Object broadcastType);

    /**
     * Fires viewer bus command to the given viewer.
     *
     * @param command
     * @param data
     * @param broadcastType
     */
    void fireBusCommand(String command, Object data, Object broadcastType);

    /**
     * @param command
     * @param data            command specific data
     * @param broadcastTypeId the command can be processed by the viewer itself or one of providers - handled by the modules
     * @return true if command is understood (processed by someone), otherwise false
     */
    boolean isCommandSupported(String command, Object data, Object broadcastTypeId);
}
