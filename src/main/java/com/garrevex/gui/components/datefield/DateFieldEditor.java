package com.garrevex.gui.components.datefield;

/**
 * A component that edits (part of) a date field, and can give the whole date field it belongs to.
 */
public interface DateFieldEditor {

    /**
     * Gives the whole field, not just the part this editor edits.
     */
    DateFieldComponent getDateField();
}
