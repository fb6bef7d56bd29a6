/*
 * Manual handler whose processImportResultWrapper always throws UnsupportedOperationException, so
 * no import result can be processed through it.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;

public class Nelfo3Manual implements ManualProcessing {

    @Override
    public void processImportResultWrapper(ImportResultWrapper resultWrapper, rep_nodeObject repNode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
