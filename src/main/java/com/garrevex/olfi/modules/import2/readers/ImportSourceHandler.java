/*
 * Declares no fields or methods, so its instances carry no state or behaviour.
 */
package com.garrevex.olfi.modules.import2.readers;

public class ImportSourceHandler {
}
