/*
 * An Iterator contract that adds a reset method to the standard operations.
 */
package com.garrevex.image.util;

import java.util.Iterator;

public interface ExtraPagesIterator extends Iterator {
    public boolean hasNext();
    public Object next();

    public void remove();

    public void reset();
}
