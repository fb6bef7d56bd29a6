/*
 * Declares an empty class with no fields or methods.
 */
package com.garrevex.olfi.modules.ordre.utils;

public class MeldingUtil {
	
}
