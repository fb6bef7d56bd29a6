/*
 * Stand-in for com.jidesoft.pivot.PivotDataModel from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pivot;

public class PivotDataModel {
}
