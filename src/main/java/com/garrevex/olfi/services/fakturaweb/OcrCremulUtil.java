/*
 * Declares a class with no fields or methods.
 */
package com.garrevex.olfi.services.fakturaweb;

public class OcrCremulUtil {
}
