package com.garrevex.googleanalytics;

/**
 * A place in the program whose use is tracked, named like a path ("Export/faktura/ehf").
 */
public class FocusPoint {

    private final String name;

    /**
     * The name is stored as given and is all that the tracker reads.
     */
    public FocusPoint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
