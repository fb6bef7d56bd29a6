/*
 * Runs startJavaFx once, on the first isJavaFXSupported call, then returns the cached static
 * supported flag; main only triggers that check.
 */
package com.garrevex.gui.javafx;

public class JavaFXSupport {

  private static boolean supported = false;
  private static boolean checked = false;

  public static boolean isJavaFXSupported() {
    if (!checked) {
      startJavaFx();
      checked = true;
    }
    return supported;
  }

  private static void startJavaFx() {
  }

  public static void main(String[] args) {
    isJavaFXSupported();
  }
}
