/*
 * Stand-in for com.jidesoft.hssf.CsvTableScrollPaneUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.hssf;

public final class CsvTableScrollPaneUtils {
}
