/*
 * Stand-in for com.jidesoft.dashboard.AbstractGadget from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.dashboard;

public abstract class AbstractGadget implements Gadget {
}
