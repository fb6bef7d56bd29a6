/*
 * Contract for handlers that let a user finish an import result by hand, given its repository
 * node.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;

public interface ManualProcessing {

    public void processImportResultWrapper(ImportResultWrapper resultWrapper, rep_nodeObject repNode);
}
