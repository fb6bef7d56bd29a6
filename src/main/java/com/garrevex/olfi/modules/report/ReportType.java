package com.garrevex.olfi.modules.report;

/**
 * Where a generated report is sent: screen, printer, PDF or DOC.
 */
public enum ReportType {
    /**
     * Renaming a constant changes its name() and valueOf() string.
     */
    SCREEN, PRINTER, PDF, DOC
}
