/*
 * Declares an empty public class with no fields or methods.
 */
package com.garrevex.olfi.modules.ordre.export;

public class FakturaJournalExport {

}
