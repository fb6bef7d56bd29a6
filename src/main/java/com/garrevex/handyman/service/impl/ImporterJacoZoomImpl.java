/*
 * Pulls data out of the COM bridge's export side for one client and runs order and checklist
 * queries. doImort opens a bridge, reads five XML sections into a new HandymanXML when data is
 * ready, and keeps the bridge in a field so importComplete or importInComplete can mark the
 * outcome and close it. The query methods open, use and close their own bridge within one call,
 * but they also overwrite that shared field, so a pending completion must run before them.
 */
package com.garrevex.handyman.service.impl;

import com.garrevex.handyman.exception.GarrevexHandymanCOMException;
import com.garrevex.handyman.exception.GarrevexHandymanException;
import com.garrevex.handyman.jacozoom.ehmInterface._XML;
import com.garrevex.handyman.model.HandymanXML;
import com.garrevex.handyman.service.AbstractImporter;
import com.garrevex.handyman.service.COMManager;

public class ImporterJacoZoomImpl extends AbstractImporter{

    private COMManager comManager;
    private _XML handymanCOMBridge;
	
	public ImporterJacoZoomImpl(String clientid) {
		comManager = new COMManagerJacoZoomImpl(clientid);
	}
	
    @Override
    public HandymanXML doImort() {
        HandymanXML handymanXML =null;
        handymanCOMBridge = null;
        try {
            handymanCOMBridge = (_XML) comManager.initCOMBridge();
            // A ready count of 0 or less, or a false export, returns null with the bridge still
            // held in the field and no completion marked.
            if(handymanCOMBridge.exportDataReady() > 0 ) {
                if(handymanCOMBridge.export()) {
                    handymanXML=new HandymanXML();
                    handymanXML.setOrderListXML(handymanCOMBridge.getXMLOrderList());
                    handymanXML.setPurchaseOrderListXML(handymanCOMBridge.getXMLPurchaseOrderList());
                    handymanXML.setStoreListXML(handymanCOMBridge.getXMLStoreList());
                    handymanXML.setStoreMovementListXML(handymanCOMBridge.getXMLStoreMovementList());
                    handymanXML.setSalaryCodeListXML(handymanCOMBridge.getXMLSalaryCodeList());
                }
            }
            return handymanXML;
        } catch (com.obtenex.comjni.ComJniException e) {
            // If initCOMBridge itself failed, handymanCOMBridge is still null and there is no
            // bridge to close.
            if (handymanCOMBridge != null) {
                importInComplete();
            }
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
            if (handymanCOMBridge != null) {
                importInComplete();
            }
            throw new GarrevexHandymanException(e.getMessage(), e);
        }
    }

	@Override
	public String getCheckLists() {
        String checkLists = "";
        handymanCOMBridge = null;
        try {
            handymanCOMBridge = (_XML) comManager.initCOMBridge();
            checkLists = handymanCOMBridge.queryChecklistList();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } catch (Exception e) {
            throw new GarrevexHandymanException(e.getMessage(), e);
        } finally {
        	comManager.closeCOMBridge(handymanCOMBridge);
        }
        return checkLists;
	}

	/**
	 * orderNo is sent as its decimal string, so 1234 becomes "1234", and each flag as a
	 * one-element boolean array. Both catch clauses produce GarrevexHandymanException, so this
	 * method never throws the COM-specific type.
	 */
	@Override
	public String getOrderFromHandyman(int orderNo,
			boolean participantList,
			boolean descriptionList,
			boolean materialList,
			boolean salaryCodeRegistrationList,
			boolean documentList, boolean checklistList) {
        String orderXMl = "";
        handymanCOMBridge = null;
        try{
            handymanCOMBridge = (_XML)comManager.initCOMBridge();
            orderXMl= handymanCOMBridge.queryOrder(new String[]{String.valueOf(orderNo)}, new boolean[]{participantList}, new boolean[]{descriptionList}, new boolean[]{materialList}, new boolean[]{salaryCodeRegistrationList}, new boolean[]{documentList}, new boolean[]{checklistList});
        } catch (com.obtenex.comjni.ComJniException e){
            throw new GarrevexHandymanException(e.getMessage(), e);
        } catch (Exception e) {
            throw new GarrevexHandymanException(e.getMessage(), e);
        } finally {
            comManager.closeCOMBridge(handymanCOMBridge);
        }
        return orderXMl;
	}
	
    /**
     * Marks the bridge's export as not complete and closes the bridge even if that call throws.
     */
    public void importInComplete() {
        try {
            handymanCOMBridge.exportInComplete();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
            if(handymanCOMBridge != null) {
            	comManager.closeCOMBridge(handymanCOMBridge);
            }
        }
    }

    public void importComplete() {
        try {
            handymanCOMBridge.exportComplete();
        } catch (com.obtenex.comjni.ComJniException e) {
            throw new GarrevexHandymanCOMException(e.getMessage(), e);
        } finally {
            if(handymanCOMBridge != null) {
            	comManager.closeCOMBridge(handymanCOMBridge);
            }
        }
    }

}
