package com.garrevex.cms.ui2.viewer.exceptions;

/**
 * Thrown when a viewer or action cannot handle the given content, file type or node.
 */
public class NotSupportedException extends Exception {

    /**
     * The message carries the file name and the cause, as PDFContentViewer builds it.
     */
    public NotSupportedException(String message) {
        super(message);
    }
}
