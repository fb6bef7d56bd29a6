package com.garrevex.gui.viewer;

import com.garrevex.dataObjects.rep_nodeObject;

/**
 * Receives lifecycle callbacks: install before activation, open and close notifications per item,
 * dispose after the viewer closes.
 */
public interface ViewerCustomizer {
    /**
     * Callback function notifying that the document handled by the given viewer was opened
     *
     * @param viewer           viewer the document was opened with
     * @param documentFilename document filename
     * @param documentContents document contents
     */
    void documentOpened(ViewerController viewer, String documentFilename,
                        byte[] documentContents);

    /**
     * Callback function notifying that an object handled by the given viewer was opened
     *
     * @param viewer  viewer the document was opened with
     * @param objectFilename the displayed object filename
     * @param object         the opened object
     */
    void objectOpened(ViewerController viewer, String objectFilename, Object object);

    /**
     * Callback function notifying that a REP_NODE handled by the given viewer was opened
     *
     * @param viewer  viewer the node was opened with
     * @param displayName the node display name
     * @param contents contents cunsumed by the viewer
     * @param node the actual driver node object
     */
    void nodeOpened(ViewerController viewer, String displayName, byte[] contents, rep_nodeObject node);

    /**
     * Callback called by viewer before the customizer is activated
     *
     * @param viewer
     */
    void install(ViewerController viewer);

    /**
     * Callback called by viewer after it has been closed
     *
     * @param viewer
     */
    void dispose(ViewerController viewer);

    /**
     * A document/node/object has been closed and the customizer should get rid of all the information for the
     * document/node/object
     *
     * @param viewer
     */
    void documentClosed(ViewerController viewer);
}
