/*
 * Overloads fill in a default description and a null report object, and all of them end in
 * SyncReports.uploadReport, which receives the file name, description and bytes.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.dataObjects.rapporterObject;

/**
 * Service for å sende dokumenter til fakturaweb
 */
public class FakturawebDocumentService {
    public static void exportFakturawebDocument(String filename , byte[] source) throws Exception {
        exportFakturawebDocument(filename,"Ingen kommentar",source);
    }

    public static void exportFakturawebDocument(String filename, String description , byte[] source) throws Exception {
        exportFakturawebDocument(filename,description,source,null);
    }

    public static void exportFakturawebDocument(String filename, String description , byte[] source, rapporterObject reportObject) throws Exception {
        SyncReports.uploadReport(filename, description, source);
    }
}
