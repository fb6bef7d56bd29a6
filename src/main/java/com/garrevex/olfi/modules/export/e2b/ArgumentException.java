package com.garrevex.olfi.modules.export.e2b;

import java.util.ArrayList;

public class ArgumentException extends Exception {

    /**
     * ArrayList that keeps track of properties
     * with incorrect values.
     */
    private ArrayList<String> property = new ArrayList<String>();
    /**
     * Defaults to SIZEERROR, so an instance whose reason is never set reports a wrong-part-count
     * problem rather than a translation one.
     */
    private int error = SIZEERROR;

    /**
     * Error codes for getErrorReason; TRANSLATEERROR means a field could not be parsed, SIZEERROR
     * means too few parts were present.
     */
    public static final int TRANSLATEERROR = 0;
    public static final int SIZEERROR = 1;

    /**
     * No-args constructor.
     */
    public ArgumentException() {
    }

    /**
     * Basic constructor. Instance of Exception with the
     * String name added to the ArrayList of properties with
     * incorrect values.
     *
     * @param name The name of the incorrect property.
     */
    public ArgumentException(String name) {
        addProperty(name);
    }

    /**
     * Adds property to ArrayList of properties with incorrect values.
     * @param name the property to be added.
     * @return true if the property was added.
     */
    public boolean addProperty(String name) {
        // Duplicates are kept, so the same property name can appear more than once in
        // getProperties.
        return this.property.add(name);
    }

    /**
     * The properties with incorrect values
     * @return String[] containing the properties.
     */
    public String[] getProperties() {
        // Returns a new array each call; changing it does not alter the recorded properties.
        return property.toArray(new String[property.size()]);
    }

    /**
     * The cause of the error.
     * @return int.
     */
    public int getErrorReason() {
        return this.error;
    }
    /**
     * The cause of the error.
     * @param v value must be one of the defined error codes.
     */
    public void setErrorReason(int v) {
        this.error = v;
    }
    /**
     * The node whose description failed to parse; null unless setSource was called.
     */
    private E2B_node source;

    /**
     * Returns the source of the incorrect property(s).
     */
    public E2B_node getSource() {
        return source;
    }

    public void setSource(E2B_node source) {
        this.source = source;
    }
}
