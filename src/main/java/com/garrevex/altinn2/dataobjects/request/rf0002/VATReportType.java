/*
 * Two report kinds, STANDARD and EXTRA, as bare constants with no fields.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

public enum VATReportType {

    STANDARD,
    EXTRA;

}
