/*
 * Base for importers: doImort fetches pending data as a HandymanXML, importComplete or
 * importInComplete ends that run, and two query methods return checklist or order XML strings. The
 * two concrete status checks each build a new COMManagerJacoZoomImpl for the given client id,
 * which opens and closes its own bridge during that one call.
 */
package com.garrevex.handyman.service;

import com.garrevex.handyman.exception.GarrevexHandymanCOMException;
import com.garrevex.handyman.exception.GarrevexHandymanException;
import com.garrevex.handyman.model.HandymanXML;
import com.garrevex.handyman.service.impl.COMManagerJacoZoomImpl;

public abstract class AbstractImporter {

	public abstract HandymanXML doImort() throws GarrevexHandymanCOMException, GarrevexHandymanException;
	public abstract void importInComplete();
	public abstract void importComplete();
	public abstract String getCheckLists();
	public abstract String getOrderFromHandyman(int orderNo,
			boolean participantList,
			boolean descriptionList,
			boolean materialList,
			boolean salaryCodeRegistrationList,
			boolean documentList, 
			boolean checklistList);
	
	public int isConnectedToDatabase(String clientid) {
        return new COMManagerJacoZoomImpl(clientid).isConnectedToDatabase();
	}
	public int hasNewImportData(String clientid) {
        return new COMManagerJacoZoomImpl(clientid).hasImportData();
	}
}
