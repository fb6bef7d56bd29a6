/*
 * Stand-in for com.jidesoft.grid.CsvTableUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public final class CsvTableUtils {
}
