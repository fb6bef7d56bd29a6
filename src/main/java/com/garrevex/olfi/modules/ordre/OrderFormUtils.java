/*
 * Declares an empty utility class with no members in the order package.
 */
package com.garrevex.olfi.modules.ordre;

public class OrderFormUtils {

}
