/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A named filter of table values.
 */
package com.jidesoft.grid;

public abstract class AbstractFilter implements Filter {

    private String name;

    public AbstractFilter() {
    }

    public AbstractFilter(String name) {
        this.name = name;
    }
}
