/*
 * Creates and releases the XML and report COM bridges for one client id, and runs two one-shot
 * status queries that each open an XML bridge, read one value and close it in a finally block.
 * ComJniExceptions from the bridge library are rewrapped as GarrevexHandymanCOMException, which
 * callers throw without declaring. The importer and exporter classes each hold one of these per
 * instance, and AbstractImporter creates a fresh one for each status query.
 */
package com.garrevex.handyman.service.impl;

import com.garrevex.handyman.exception.GarrevexHandymanCOMException;
import com.garrevex.handyman.exception.GarrevexHandymanException;
import com.garrevex.handyman.jacozoom.ehmInterface.Report;
import com.garrevex.handyman.jacozoom.ehmInterface.XML;
import com.garrevex.handyman.jacozoom.ehmInterface._Report;
import com.garrevex.handyman.jacozoom.ehmInterface._XML;
import com.garrevex.handyman.service.COMManager;

public class COMManagerJacoZoomImpl implements COMManager {

    private String clientid = null;
	
	public COMManagerJacoZoomImpl(String clientid) {
		this.clientid = clientid;
	}

	@Override
    public Object initCOMBridge() {
        _XML handymanCOMBridge = null;
        try {

            handymanCOMBridge = new XML();
            // A null or empty client id skips setClientId, so this class sets no client id on the
            // bridge in that case.
            if(clientid != null && clientid.length() > 0) {
                System.err.println("Syncer med klient: " + clientid);
                handymanCOMBridge.setClientId(new String[]{clientid});
            }
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
            throw new GarrevexHandymanException(e.getMessage(), e);
        }
        return handymanCOMBridge;
    }

	/**
	 * Calls clean before release and returns release's status; returns 0 for a null bridge or when
	 * either call throws, in which case the failure is discarded and, if clean threw, release is
	 * not called.
	 */
	@Override
    public int closeCOMBridge(Object comBridge) {
        int status = 0;
        if (comBridge != null) {
            try {
                    ((_XML) comBridge).clean();
                    status = ((_XML) comBridge).release();
            } catch (Exception ignore) {

            }
        }
        return status;
    }
	
	@Override
    public Object initReportBridge() {
        _Report reportBridge = null;
        try {

            reportBridge = new Report();
            if(clientid != null && clientid.length() > 0) {
                System.err.println("Syncer med klient: " + clientid);
                reportBridge.setClientId(new String[]{clientid});
            }
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        }
        return reportBridge;
    }

	/**
	 * Unlike closeCOMBridge there is no clean step; a null bridge or a failing release gives 0.
	 */
	@Override
    public int closeReportBridge(Object reportBridge) {
        int status = 0;
        if(reportBridge != null) {
            try {
                status = ((_Report)reportBridge).release();
            } catch (Exception ingore) {}
        }
        return status;
    }
	
	/**
	 * The -1 start value is overwritten on every normal return, since any failure leaves through
	 * an exception; the bridge is still closed in that case.
	 */
	@Override
	public int isConnectedToDatabase() {
        int exportStatus = -1;
        _XML handymanCOMBridge = null;
        try {
            handymanCOMBridge = (_XML) initCOMBridge();
            exportStatus = handymanCOMBridge.getExportStatus();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
            if(handymanCOMBridge != null) {
            	closeCOMBridge(handymanCOMBridge);
            }
        }
        return exportStatus;
	}

	/**
	 * Returns the bridge's exportDataReady value as is; ImporterJacoZoomImpl.doImort treats a
	 * value above 0 as data to fetch.
	 */
	@Override
	public int hasImportData() {
        int hasNewData = -666;
        _XML handymanCOMBridge = null;
        try {
            handymanCOMBridge = (_XML) initCOMBridge();
            hasNewData = handymanCOMBridge.exportDataReady();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
            if(handymanCOMBridge!=null) {
            	closeCOMBridge(handymanCOMBridge);
            }
        }
        return hasNewData;
	}
}
