/*
 * Pushes a HandymanXML model into the COM bridge's import side for one client. export opens a
 * bridge, copies each non-null XML section into it, checks the import status and runs the import,
 * keeping the bridge in a field; exportComplete or exportInComplete then marks the result on that
 * same bridge and closes it. Because each export call overwrites the field, the completion call
 * must follow its own export on the same instance before the next export.
 */
package com.garrevex.handyman.service.impl;

import com.garrevex.handyman.exception.GarrevexHandymanCOMException;
import com.garrevex.handyman.exception.GarrevexHandymanException;
import com.garrevex.handyman.jacozoom.ehmInterface._XML;
import com.garrevex.handyman.model.HandymanXML;
import com.garrevex.handyman.service.AbstractExporter;
import com.garrevex.handyman.service.COMManager;

public class ExporterJacoZoomImpl extends AbstractExporter{
	
    private COMManager comManager;
    private _XML handymanCOMBridge;
    /**
     * Also given to the COMManager, which applies it to new bridges only when it is non-empty.
     */
    private String clientid = null;

    public ExporterJacoZoomImpl(String clientid) {
    	this.clientid = clientid;
    	comManager = new COMManagerJacoZoomImpl(clientid);
    }


    @Override
    public boolean export(HandymanXML handymanXML) {
        boolean success = false;
        handymanCOMBridge=null;
        if(handymanXML==null) {
            throw new NullPointerException("ExporterJacoZoomImpl.export: HandymanXML is null");
        }
        try {
            // The client id is then set again here without the null or empty check that
            // initCOMBridge makes.
            handymanCOMBridge = (_XML) comManager.initCOMBridge();
            String[] cc = new String[1];
            cc[0] = clientid;
            handymanCOMBridge.setClientId(cc);
            prepareNewData(handymanXML);
            // An import status of -1 skips the import and returns false; any other value proceeds.
            // On a false return and on success alike, the bridge stays open in the field until a
            // completion method closes it.
            if (handymanCOMBridge.getImportStatus() != -1) {
                if(handymanCOMBridge.import_()) {
                    // importComplete is already called on the bridge here on success, before any
                    // completion call the caller makes.
                    handymanCOMBridge.importComplete();
                    success=true;
                } else {
                    System.out.println("Feiler på Import...  er - 1");
                }
            } else {
                System.out.println("ImportStatus er - 1");
            }
            return success;
        } catch (GarrevexHandymanCOMException e) {
            e.printStackTrace();
            // Marks the import as not complete and releases the bridge, if one was created, before
            // rethrowing; if that cleanup throws, its exception replaces the original one.
            if (handymanCOMBridge != null) {
                exportInComplete();
            }
            throw e;
        } catch (Exception e) {
            exportInComplete();
            e.printStackTrace();
            throw new GarrevexHandymanException("Exception in ExporterJacoZoomImpl.export: " + e.getMessage(), e);
        }
    }

    /**
     * Hands each section over as a one-element String array in a fixed order, settings first and
     * the order list last; null sections are not sent.
     */
    private void prepareNewData(HandymanXML handymanXML) throws com.obtenex.comjni.ComJniException {
        if(handymanXML.getSettingsXML()!=null) {
            handymanCOMBridge.setXMLSettings(new String[]{handymanXML.getSettingsXML()});
        }
        if(handymanXML.getDepartmentListXML() != null){
            handymanCOMBridge.setXMLDepartmentList(new String[]{handymanXML.getDepartmentListXML()});
        }

        if(handymanXML.getGroupListXML() != null){
            handymanCOMBridge.setXMLGroupList(new String[]{handymanXML.getGroupListXML()});
        }

        if(handymanXML.getDictionaryListXML() != null){
            handymanCOMBridge.setXMLDictionaryList(new String[]{handymanXML.getDictionaryListXML()});
        }
        if(handymanXML.getChecklistListXML() != null){
            handymanCOMBridge.setXMLChecklistList(new String[]{handymanXML.getChecklistListXML()});
        }
        if(handymanXML.getSalaryCodeListXML() != null){
            handymanCOMBridge.setXMLSalaryCodeList(new String[]{handymanXML.getSalaryCodeListXML()});
        }
        if(handymanXML.getEmployeeListXML() != null){
            handymanCOMBridge.setXMLEmployeeList(new String[]{handymanXML.getEmployeeListXML()});
        }
        if(handymanXML.getCustomerListXML() != null){
            handymanCOMBridge.setXMLCustomerList(new String[]{handymanXML.getCustomerListXML()});
        }
        if(handymanXML.getWholesalerListXML()!=null) {
            handymanCOMBridge.setXMLWholesalerList(new String[]{handymanXML.getWholesalerListXML()});
        }
        if(handymanXML.getStoreListXML() != null){
            handymanCOMBridge.setXMLStoreList(new String[]{handymanXML.getStoreListXML()});
            // The store list, and below it the package list, is cleared from the model once handed
            // over, so exporting the same model again resends the other sections but not these
            // two.
            handymanXML.setStoreListXML(null);
        }
        if(handymanXML.getStoreMovementListXML()!=null) {
            handymanCOMBridge.setXMLStoreMovementList(new String[]{handymanXML.getStoreMovementListXML()});
        }

        if(handymanXML.getPackageListXML()!=null) {
            handymanCOMBridge.setXMLPackageList(new String[]{handymanXML.getPackageListXML()});
            handymanXML.setPackageListXML(null);
        }

        if(handymanXML.getOrderListXML() != null){
            handymanCOMBridge.setXMLOrderList(new String[]{handymanXML.getOrderListXML()});
        }
    }


    /**
     * The bridge is closed in finally even if importComplete throws, but the field still refers to
     * the released bridge afterwards.
     */
    public void exportComplete() {
        try {
            handymanCOMBridge.importComplete();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException("Exception in ExporterJacoZoomImpl.exportComplete: " + e.getMessage(), e);
        } finally {
            if(handymanCOMBridge != null) {
                comManager.closeCOMBridge(handymanCOMBridge);
            }
        }
    }

    public void exportInComplete() {
        try {
            handymanCOMBridge.importInComplete();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException("Exception in ImporterJacoZoomImpl.importInComplete: " + e.getMessage(), e);
        } finally {
            if(handymanCOMBridge != null) {
            	comManager.closeCOMBridge(handymanCOMBridge);
            }
        }
    }
}
