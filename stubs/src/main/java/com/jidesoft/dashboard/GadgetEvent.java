/*
 * Stand-in for com.jidesoft.dashboard.GadgetEvent from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public class GadgetEvent extends java.util.EventObject {
}
