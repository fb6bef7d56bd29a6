package com.garrevex.olfi.modules.project.structure.exceptions;

/**
 * A section or activity that cannot be removed from a project because postings, journal lines,
 * hours or order lines use it.
 */
public class IdInUseException extends Exception {

    /**
     * Checked, so a caller removing a section or activity must handle the refusal.
     */
    public IdInUseException(String message) {
        super(message);
    }
}
