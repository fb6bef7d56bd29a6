/*
 * Stand-in for com.jgoodies.swing.application.ActionManager from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.application;

public final class ActionManager {
}
