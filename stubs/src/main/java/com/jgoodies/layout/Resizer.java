/*
 * Stand-in for com.jgoodies.layout.Resizer from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.layout;

public class Resizer {
}
