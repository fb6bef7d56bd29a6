/*
 * Turns one or more order-header jobs into a single E2B export by wrapping each header in an
 * EdiOrder and filling in supplier, buyer, delivered-to and ordered-by EDI addresses. convert
 * builds and bundles the orders; convertBasicOrderData names the file, tags the data with
 * converter ID e2bByggtjeneste, sends it through Messenger and returns the payload as bytes. Every
 * job is changed as it passes through: its source becomes the EdiOrder, and its converter gets the
 * shared file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.ArrayList;

public class ByggtjenesteE2b  extends Converter {

	/**
	 * Sets no file name before handing the job to the base viewer conversion.
	 */
	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// Null or empty input yields null rather than an empty export.
		if(jobs == null || jobs.length == 0) {
			return null;
		}
		
		ArrayList<EdiOrder> orders = new ArrayList<EdiOrder>();
		
		for(JobWrapper j : jobs) {
			// The job's source must still be a hodeObject here; after it is replaced with the
			// EdiOrder, later readers of the job see the enriched order.
			EdiOrder e = new EdiOrder((hodeObject)j.getSource());
			j.setSource(e);
			
			//Legg til ekstra parametre
			j.getJob().getConverter().getFormatParameters();
			// Parameters come from the job's own converter, not from the recipe, and only e2bEdi
			// is used. Unless it overrides the global setting, a global parameter for this
			// converter type replaces it, and the local value stays when no global one exists.
			for(Parameter param : j.getJob().getConverter().getFormatParameters().getParams()) {
				
				//Legg til e2b stuff
				if(param.getId().equals("e2bEdi")) {
					//Hent eventuell global parameter
					if(!param.isOverrideGlobal()) {
						Parameter param2 = ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						param = param2 != null ? param2 : param;
					}
					e.setE2bSupplierAddress(param.getValue());
				}
				
			}
			
			// Legg til andre navn og adresser
			DBService db = new DBService<kundeObject>(kundeObject.class);
			// Fakturert kunde edi adresse
			if (e.getKundeid() != 0) {
				// One DBService serves all three lookups, and each hente replaces the loaded
				// model, so getModel is read right after its own hente. A zero id skips the
				// lookup; a failing lookup is swallowed, leaves that address unset, and the order
				// is still exported.
				try {
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					e.setE2bBuyerAddress(((kundeObject) db.getModel()).getEdilokasjon());
				} catch (Exception ex) {
				}
			}
			// Levert til kunde edi adresse
			if (e.getLevertkundeid() != 0) {
				// Delivered-to and ordered-by parties also get EDI type and organization, while
				// the invoiced buyer gets only its location.
				try {
					db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
					e.setE2bDeliveredAddress(((kundeObject) db.getModel()).getEdilokasjon());
					e.setE2bDeliveredAddressType(((kundeObject) db.getModel()).getEditype());
					e.setE2bDeliveredAddressOrganization(((kundeObject) db.getModel()).getEdiorganisasjon());
				} catch (Exception ex) {
				}
			}
			// Bestilt av kunde edi adresse
			if (e.getBestiltavid() != 0) {
				try {
					db.hente(ModelObject.DATA_EQUAL, e.getBestiltavid());
					e.setE2bOrderedByAddress(((kundeObject) db.getModel()).getEdilokasjon());
					e.setE2bOrderedByAddressType(((kundeObject) db.getModel()).getEditype());
					e.setE2bOrderedByAddressOrganization(((kundeObject) db.getModel()).getEdiorganisasjon());
				} catch (Exception ex) {
				}
			}
			orders.add(e);
			
		}
		
		
		
		
		// The orders of all jobs go into one BasicOrderData, so the whole batch becomes one
		// message.
		return convertBasicOrderData(converterRecipeToUse, new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])), jobs);
		
	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception {
		BasicOrderData d = bod;
		
		// The shipment id of the bundled orders goes into the file name, and every job's converter
		// receives that same name.
		String shipmentId = d.getUniqueShipmentId();		

		if (j.length > 0) {
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);
			
			for(JobWrapper jw : j) {
				jw.getJob().getConverter().setFileName(fileName);
			}

			// The description is built from the first job only.
			ConvertDescription c = new ConvertDescription(j[0], bod);
			d.setConvertDescription(c);
			d.setConverterID("e2bByggtjeneste");
			
			String encoding = JobUtil.getEncoding(converterRecipeToUse);
			bod.setEncoding(encoding);
			
			// A completion code other than SUCCESS raises ServerCommunicationException with the
			// payload passed to it.
			MessageWrapper m = Messenger.exportOrder(d);
			if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
				// The payload is encoded with the encoding chosen above.
				return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
			} else {
				throw new ServerCommunicationException(m.getPayload());
			}

		}
		// convert already returns null for empty input, so this is reached only when the method is
		// called directly with no jobs.
		return null;

	}

}
