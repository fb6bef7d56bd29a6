/*
 * Stand-in for com.jidesoft.grid.DefaultGroupTableSummaryCalculator from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DefaultGroupTableSummaryCalculator {
}
