/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A filter of table values. The name a subclass gives is not read here.
 */
package com.jidesoft.grid;

public abstract class AbstractFilter implements Filter {

    public AbstractFilter() {
    }

    public AbstractFilter(String name) {
    }
}
