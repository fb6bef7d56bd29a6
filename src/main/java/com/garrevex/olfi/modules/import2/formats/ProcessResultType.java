package com.garrevex.olfi.modules.import2.formats;

/**
 * Outcome kinds a processing step can report.
 */
public enum ProcessResultType {
    OK,                 //Imported ok
    INVALID_SOURCE,     //Unreadable or unrecognized source
    ERROR,              //File was in recognized format, but an error occured
    TO_FIREWALL         //Put the file in the firewall
}
