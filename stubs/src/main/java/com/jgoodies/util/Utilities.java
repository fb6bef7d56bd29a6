/*
 * Stand-in for com.jgoodies.util.Utilities from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.util;

public final class Utilities {
}
