package com.garrevex.olfi.modules.project.structure.exceptions;

/**
 * A project structure line that cannot be deleted.
 */
public class CanNotDeleteException extends Exception {

    /**
     * Checked, so any caller deleting a structure line must handle the refusal.
     */
    public CanNotDeleteException(String message) {
        super(message);
    }
}
