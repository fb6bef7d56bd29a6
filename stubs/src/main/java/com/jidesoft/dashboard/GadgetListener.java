/*
 * Stand-in for com.jidesoft.dashboard.GadgetListener from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public interface GadgetListener extends java.util.EventListener {
}
