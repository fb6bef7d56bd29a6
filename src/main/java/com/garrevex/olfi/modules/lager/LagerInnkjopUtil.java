/*
 * Declares a public class that has no fields or methods.
 */
package com.garrevex.olfi.modules.lager;

public class LagerInnkjopUtil {
}
