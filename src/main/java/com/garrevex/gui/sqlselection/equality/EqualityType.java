package com.garrevex.gui.sqlselection.equality;

/**
 * An equality type is how a field is compared with the selected values, e.g. equal to or between
 *
 */
public interface EqualityType {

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
     * How many values this type compares with; -1 means any number (at least one)
     *
     * @return the number of values
     */
    int getNumberOfParams();

    /**
     * Whether a value that equals the data type's default is used in the where statement; when
     * false, a field where every value is empty or default is left out
     *
     * @return true if default values are included
     */
    boolean isIncludeDefaultValueInWhere();

    /**
     * Creates the sql for comparing the field with the values.
     *
     * @param tableName the table of the field
     * @param fieldName the field name
     * @param values    the values as sql strings from the data type, unquoted
     * @return the sql for this, null if nothing should be added
     */
    String createSql(String tableName, String fieldName, String... values);
}
