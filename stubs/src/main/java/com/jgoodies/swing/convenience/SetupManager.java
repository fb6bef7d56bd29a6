/*
 * Stand-in for com.jgoodies.swing.convenience.SetupManager from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.convenience;

public final class SetupManager {
}
