package com.garrevex.olfi.services.rowcolumndataimporter.importers;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;

/**
 * The processor that handles the result processing, i.e. saving the result.
 */
public interface RowColumnDataProcessor {

    /**
     * Called once with the whole extracted result; the implementation decides whether and what to
     * save.
     */
    public void processResultSet(RowColumnDataImportResultSet result, ProgressDialogUpdater progressDialogUpdater, ImportSource source);

}
