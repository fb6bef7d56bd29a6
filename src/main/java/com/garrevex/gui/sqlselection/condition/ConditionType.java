package com.garrevex.gui.sqlselection.condition;

/**
 * A condition type is how the associated fields are related to each other
 *
 */
public interface ConditionType {

    /**
     * The id for loading this
     *
     * @return the id
     */
    String getId();

    /**
     * Gets a friendly name to present in editor
     *
     * @return the friendly name
     */
    String getName();

    /**
     * Creates the sql from this type.
     *
     * @return the sql for this
     */
    String createSql();
}
