/*
 * Stand-in for com.jgoodies.swing.application.AbstractMainFrame from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.application;

public abstract class AbstractMainFrame extends com.jgoodies.swing.AbstractFrame {
}
