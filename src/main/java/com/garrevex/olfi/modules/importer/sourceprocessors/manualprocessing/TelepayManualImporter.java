/*
 * Writes the wrapper's result object as XML to standard output, then throws
 * UnsupportedOperationException to the caller.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.manualprocessing;

import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;

public class TelepayManualImporter implements ManualProcessing {

    @Override
    public void processImportResultWrapper(ImportResultWrapper resultWrapper, rep_nodeObject node) {
        System.out.println(new CleanXMLBeanMapper().writeXML(resultWrapper.getResultObject()));
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
