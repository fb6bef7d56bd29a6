/*
 * Stand-in for com.jgoodies.uif.util.Mode from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.util;

public class Mode {
}
