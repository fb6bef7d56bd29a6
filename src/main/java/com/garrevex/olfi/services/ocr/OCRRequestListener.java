/*
 * Callbacks that OCRRequest sends to each registered listener when a document's interpretation
 * starts or ends, the engine switches, the database or server is unreachable, or a scan fails.
 */
package com.garrevex.olfi.services.ocr;

import com.garrevex.dataObjects.rep_nodeObject;

public interface OCRRequestListener {

    public void interpretationEvent(rep_nodeObject node, boolean started);
    
    public void invoiceInterpreationEvent(rep_nodeObject node, boolean started);

    public void noDatabaseConnection();

    public void ocrEngineStatusChange(boolean engineOn);

    public void serverUnreachable();

    public void scanError(String errorText, rep_nodeObject node);

}
