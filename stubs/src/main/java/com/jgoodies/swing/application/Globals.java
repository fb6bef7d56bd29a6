/*
 * Stand-in for com.jgoodies.swing.application.Globals from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.application;

public class Globals {
}
