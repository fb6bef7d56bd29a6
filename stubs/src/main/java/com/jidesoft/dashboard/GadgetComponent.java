/*
 * Stand-in for com.jidesoft.dashboard.GadgetComponent from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public interface GadgetComponent {
}
