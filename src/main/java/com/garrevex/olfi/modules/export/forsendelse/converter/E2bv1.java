/*
 * Turns each job's order header into an EdiOrder, fills in supplier and buyer addressing from the
 * recipe's format parameters and from global parameters, and adds buyer, delivery and ordered-by
 * locations read from customer records. All orders go together in one BasicOrderData to
 * Messenger.exportOrder under converter ID "e2bBasic". The returned payload, encoded with the
 * recipe's encoding, becomes the ConvertedData. One file name, derived from the recipe, the first
 * job and the shipment id, is written to every job's converter. convertToViewer instead names the
 * output with "visning" plus ".xml" before handing off to the base class.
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

public class E2bv1 extends Converter{


	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// The viewer file name is set on the job's converter before the base implementation is
		// called.
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning")+".xml");
		return super.convertToViewer(j);
	}


	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {

		// Null or empty input yields null, so convertBasicOrderData always receives at least one
		// job from here.
		if(jobs==null||jobs.length==0) {
			return null;
		}

		ArrayList<EdiOrder>orders=new ArrayList<EdiOrder>();

		for(JobWrapper j:jobs) {
			// Each job's source is replaced by its EdiOrder wrapper, so anything reading the job
			// afterwards sees the enriched order rather than the plain header.
			EdiOrder e=new EdiOrder((hodeObject) j.getSource());
			j.setSource(e);

			/**
			 * Apply the recipe's format parameters to the order. 
			 */

			
			for(Parameter param:converterRecipeToUse.getFormatParameters().getParams()) {
				if(param.getId().equals("e2bEdi")) {
					if(param.isOverrideGlobal()==false) {
						// A supplier parameter not marked as overriding the global setting yields
						// to the global parameter with the same id for this convert type, if there
						// is one. Example: recipe e2bEdi "A" without override and a global "B"
						// gives supplier address "B"; with no global it stays "A".
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setE2bSupplierAddress(param.getValue());
				}
				else if(param.getId().equals("e2bEdiOrg")) {
					if(param.isOverrideGlobal()==false) {
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setE2bSupplierAddressOrganization(param.getValue());
				}
				else if(param.getId().equals("e2bEdiType")) {
					if(param.isOverrideGlobal()==false) {
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setE2bSupplierAddressType(param.getValue());
				}
				else if(param.getId().equals("e2bBuyerAddressOrg")) {
					// Buyer organization and type come straight from the recipe with no global
					// lookup; the buyer address itself is read from the customer record below.
					e.setE2bBuyerAddressOrganization(param.getValue());
				}
				else if(param.getId().equals("e2bBuyerAddressType")) {
					e.setE2bBuyerAddressType(param.getValue());
				}
			}
			
			// One DBService serves all three lookups; each hente replaces its model, so every
			// getModel call reads the record fetched just before it.
			DBService db=new DBService(kundeObject.class);

			// An id of 0 means no customer is linked, so the lookup is skipped; a failed lookup is
			// swallowed and leaves those address fields as they were.
			if(e.getKundeid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					e.setE2bBuyerAddress(((kundeObject)db.getModel()).getEdilokasjon());
				}catch(Exception ex) {

				}
			}
			if(e.getLevertkundeid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
					e.setE2bDeliveredAddress(((kundeObject)db.getModel()).getEdilokasjon());
					e.setE2bDeliveredAddressType(((kundeObject)db.getModel()).getEditype());
					e.setE2bDeliveredAddressOrganization(((kundeObject)db.getModel()).getEdiorganisasjon());
				}catch(Exception ex) {
				}
			}
			if(e.getBestiltavid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getBestiltavid());
					e.setE2bOrderedByAddress(((kundeObject)db.getModel()).getEdilokasjon());
					e.setE2bOrderedByAddressType(((kundeObject)db.getModel()).getEditype());
					e.setE2bOrderedByAddressOrganization(((kundeObject)db.getModel()).getEdiorganisasjon());
				}catch(Exception ex) {
				}
			}
			orders.add(e);
		}
		/*
		 * Send the basic order data for conversion.
		 */
		return convertBasicOrderData(converterRecipeToUse,new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])),jobs);
	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod,JobWrapper... j) throws Exception {
		BasicOrderData d = bod;
		String shipmentId=d.getUniqueShipmentId();
		if(j.length>0) {
			String fileName=null;
				// The name combines the recipe, the first job and the shipment id, and every job
				// passed in gets the same name on its converter.
				fileName=FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);
				for(JobWrapper jw:j) {
					jw.getJob().getConverter().setFileName(fileName);
				}
			// d and bod are the same object; the description attached to it is built from the
			// first job.
			ConvertDescription c=new ConvertDescription(j[0],bod);
			d.setConvertDescription(c);
			d.setConverterID("e2bBasic");
			
			// The recipe's encoding is sent with the order data and also used to turn the returned
			// payload into bytes, so request and result agree.
			String encoding=JobUtil.getEncoding(converterRecipeToUse);
			bod.setEncoding(encoding);
			MessageWrapper m=Messenger.exportOrder(d);
			// Any completion code other than SUCCESS raises a ServerCommunicationException whose
			// message is the returned payload.
			if(m.getCompletionCode()==MessageWrapper.SUCCESS) {
				return new ConvertedData(m.getPayload().getBytes(encoding),encoding,fileName);
			}
			else {
				throw new ServerCommunicationException(m.getPayload());
			}
		}
		// Reached only when no jobs are passed, which convert never does.
		return null;
	}
}
