/*
 * Stand-in for com.jgoodies.uif.util.Modes from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.uif.util;

public final class Modes {
}
