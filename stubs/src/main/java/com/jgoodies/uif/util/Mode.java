/*
 * Stand-in for com.jgoodies.uif.util.Mode from the JGoodies UIF, which no registry serves.
 * Whether something is on: always, never, or as the look and feel decides.
 */
package com.jgoodies.uif.util;

public abstract class Mode {

    public abstract boolean enabled();
}
