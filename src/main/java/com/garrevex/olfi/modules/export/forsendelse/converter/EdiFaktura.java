/*
 * Builds EDI invoice data by wrapping each job's order header as an EdiOrder. It resolves supplier
 * address, sender and processing ids from recipe and global parameters, applies the
 * freight-in-head option, and reads buyer and delivery locations from customer records. The orders
 * are sent together as one BasicOrderData under converter ID "ediFact", and a successful payload
 * becomes ConvertedData encoded with the recipe's encoding. convertToViewer names the viewer
 * output with "visning" and ".txt", both on the job's converter and as the suggested name on the
 * result.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConverterUtil;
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

public class EdiFaktura extends Converter{


	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning")+".txt");
		ConvertedData cd= super.convertToViewer(j);
		// The suggested name is computed again after the base call and set on the returned data,
		// matching the name given to the converter before it.
		cd.setSuggestedFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning")+".txt");
		return cd;
	}


	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {

		if(jobs==null||jobs.length==0) {
			return null;
		}

		ArrayList<EdiOrder>orders=new ArrayList<EdiOrder>();

		for(JobWrapper j:jobs) {
			EdiOrder e=new EdiOrder((hodeObject) j.getSource());
			
			
			// The job's source now holds the EdiOrder, so later readers of the job see the
			// enriched order.
			j.setSource(e);
			/**
			 * Apply the recipe's format parameters to the order. 
			 */


			for(Parameter param:converterRecipeToUse.getFormatParameters().getParams()) {
				
				if(param.getId().equals("ediAddress")) {
					
					// Besides a parameter that does not override the global one, a parameter with
					// scope 1 also looks up the global value even when marked as overriding; a
					// global value wins whenever it exists. Example: override set, scope 1, global
					// present gives the global value; override set with another scope keeps the
					// recipe value.
					if(param.isOverrideGlobal()==false||param.getScope()==1) {
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setEdiSupplierAddressNumber(param.getValue());
				}
				else if(param.getId().equals("ediAvsender")) {
					if(param.isOverrideGlobal()==false||param.getScope()==1) {
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setEdiSupplierAvsenderId(param.getValue());
				}
				else if(param.getId().equals("ediBehandling")) {
					if(param.isOverrideGlobal()==false||param.getScope()==1) {
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						if(param2!=null) {
							param=param2;
						}
					}
					e.setEdiSupplierBehandlingsId(param.getValue());
				}
				else if(param.getId().equals("ediHodeFrakt")) {
					try {
						// Boolean.parseBoolean gives true only for "true" in any letter case and
						// false for everything else, including null. When it is true, the freight
						// lines are moved with ConverterUtil; if that throws, the stack trace is
						// printed and the flag is reset to false.
						boolean value=Boolean.parseBoolean(param.getValue());
						e.setSumFreightInHead(value);
						if(value) {
							ConverterUtil.moveFrieghtEdiLines(e);
						}
					}
					catch(Exception ex) {
						ex.printStackTrace();
						e.setSumFreightInHead(false);
					}
				}
			}

			// One DBService is reused; each getModel call reads the record from the hente just
			// before it.
			DBService db=new DBService(kundeObject.class);

			// An id of 0 skips the lookup; a failure prints its stack trace and leaves the address
			// number unset.
			if(e.getKundeid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					e.setEdiBuyerAddressNumber(((kundeObject)db.getModel()).getEdilokasjon());
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			if(e.getLevertkundeid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
					e.setEdiDeliveredAddressNumber(((kundeObject)db.getModel()).getEdilokasjon());
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			orders.add(e);
		}
		/*
		 * Send the basic order data for conversion.
		 */
		return convertBasicOrderData(converterRecipeToUse,new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])),jobs[0]);
	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception{
		// The shipment id is read from the combined order data and becomes part of the file name.
		String shipmentId=bod.getUniqueShipmentId();
		String fileName;
		BasicOrderData d = bod;
		if(j.length>0) {
				// The name is built from the recipe, the first job and the shipment id, then set
				// on the converter of each job passed in.
				fileName=FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);

			for(JobWrapper jw:j) {
				jw.getJob().getConverter().setFileName(fileName);
			}
			// The description built from the first job and the converter ID are attached to the
			// order data before it is sent.
			ConvertDescription c=new ConvertDescription(j[0],bod);
			d.setConvertDescription(c);
			d.setConverterID("ediFact");
			MessageWrapper m=Messenger.exportOrder(d);
			// A completion code other than SUCCESS raises a ServerCommunicationException carrying
			// the payload as its message.
			if(m.getCompletionCode()==MessageWrapper.SUCCESS) {
				// The payload's bytes use the recipe encoding, which is also recorded with the
				// result.
				return new ConvertedData(m.getPayload().getBytes(JobUtil.getEncoding(converterRecipeToUse)),JobUtil.getEncoding(converterRecipeToUse),fileName);
			}
			else {
				throw new ServerCommunicationException(m.getPayload());
			}
		}
		// Reached only when no job is passed; convert always passes one.
		return null;
	}
}
