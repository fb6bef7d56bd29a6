/*
 * Holds one static user name string; it is not final, so any caller can reassign it.
 */
package com.garrevex.altinn2.constants;

public class AltinnConstants {

	public static String systemUserName = "examplevendor";
}
