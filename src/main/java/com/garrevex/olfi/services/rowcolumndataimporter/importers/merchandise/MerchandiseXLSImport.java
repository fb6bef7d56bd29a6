/*
 * Declares an empty class that holds no fields, methods or behavior.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers.merchandise;

public class MerchandiseXLSImport {

}
