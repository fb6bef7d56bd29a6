/*
 * Declares no members and implements no interface.
 */
package com.garrevex.olfi.modules.import2.formats.parameters;

public class CustomParameter {
}
