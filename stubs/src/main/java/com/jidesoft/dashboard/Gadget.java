/*
 * Stand-in for com.jidesoft.dashboard.Gadget from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public interface Gadget {
}
