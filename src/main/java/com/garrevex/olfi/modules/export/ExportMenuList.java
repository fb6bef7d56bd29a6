/*
 * An empty public class in the export package, with no fields, methods or constructors of its own.
 */
package com.garrevex.olfi.modules.export;

public class ExportMenuList {

}
