/*
 * Stand-in for com.jidesoft.pivot.PivotTablePersistenceUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public final class PivotTablePersistenceUtils {
}
