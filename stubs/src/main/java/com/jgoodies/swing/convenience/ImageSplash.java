/*
 * Stand-in for com.jgoodies.swing.convenience.ImageSplash from the JGoodies UIF / Swing Suite, which no registry serves.
 */
package com.jgoodies.swing.convenience;

public class ImageSplash {
}
