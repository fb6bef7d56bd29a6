/*
 * Stand-in for com.jgoodies.util.ScreenUtils from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.util;

public final class ScreenUtils {
}
