package com.garrevex.cms.ui2.viewer;

/**
 * Makes viewers of one kind for the ViewerRegistry: tells which file extensions the kind shows and
 * builds a new viewer for each document.
 */
public abstract class ViewerConstructor {

    public abstract Viewer constructNewViewer();

    /**
     * Extensions are passed without the leading dot, e.g. "pdf".
     */
    public abstract boolean isExtensionSupported(String extension);
}
