/*
 * Stand-in for com.tidsbanken.importer.TidsbankenImporter from the Tidsbanken integration
 * library, which no registry serves. Tidsbanken is an outside service that cannot be reached from
 * here: fetching hours fails with a java.net.ConnectException (the caller reports it as a failed
 * sync) and no hours are imported.
 */
package com.tidsbanken.importer;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import com.garrevex.dataObjects.timerObject;

public final class TidsbankenImporter {

    private TidsbankenImporter() {
    }

    /** Fetches the hours matching the filter from Tidsbanken and stores them as timer rows. */
    public static List<timerObject> runImport(String subscriptionKey, String tbKey, String filter, boolean useLogging,
            StringBuilder log, boolean onlyNew, boolean dryRun) throws IOException {
        throw new ConnectException("Tidsbanken cannot be reached from here");
    }
}
