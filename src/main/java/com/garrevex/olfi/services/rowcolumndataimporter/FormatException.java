package com.garrevex.olfi.services.rowcolumndataimporter;

/**
 * Thrown when the source cannot be read with the current format settings.
 */
public class FormatException extends Exception {

    /**
     * Checked, so callers must catch or declare it; carries a message only.
     */
    public FormatException(String message) {
        super(message);
    }
}
