/*
 * Stand-in for com.jidesoft.pivot.PivotCellStyleProvider from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public interface PivotCellStyleProvider {
}
