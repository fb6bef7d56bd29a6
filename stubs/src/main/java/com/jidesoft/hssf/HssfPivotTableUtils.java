/*
 * Stand-in for com.jidesoft.hssf.HssfPivotTableUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.hssf;

public final class HssfPivotTableUtils {
}
