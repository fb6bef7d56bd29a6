/*
 * Stand-in for com.jidesoft.grid.RowStripeTableStyleProvider from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class RowStripeTableStyleProvider implements TableStyleProvider {
}
