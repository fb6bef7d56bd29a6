/*
 * Produces D93A INVOIC data by wrapping each job's order header as an EdiOrder and setting the
 * recipient from the recipe and buyer and delivery locations from customer records. All orders are
 * sent together as one BasicOrderData to the D93A URL under converter ID "ediFactD93INVOIC". The
 * "kunEdi" parameter, true by default, stops the job with an exception unless the first order's
 * source is "EDI". Viewer output is named with "visning" and ".txt", both on the converter and as
 * the result's suggested name.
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
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.ArrayList;

public class EdifactD93AInvoic extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning")+".txt");
		ConvertedData cd= super.convertToViewer(j);
		cd.setSuggestedFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning")+".txt");
		return cd;
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if(jobs==null||jobs.length==0) {
			return null;
		}
		boolean kunEdi=true;
		ArrayList<EdiOrder>orders=new ArrayList<EdiOrder>();

		for(JobWrapper j:jobs) {
			EdiOrder e=new EdiOrder((hodeObject) j.getSource());
			j.setSource(e);
			for(Parameter param:converterRecipeToUse.getFormatParameters().getParams()) {

				if(param.getId().equals("recipient")) {
					// The recipe recipient is written first, and the delivered-customer lookup
					// below overwrites it when the id is non-zero and the lookup succeeds.
					// Example: recipient "X" with a delivered-customer id of 0 stays "X".
					e.setEdiDeliveredAddressNumber(param.getValue());
				}
				
				else if(param.getId().equals("kunEdi")) {
					// When the recipe holds a "kunEdi" parameter, the last one processed decides
					// the flag.
					kunEdi=Boolean.parseBoolean(param.getValue());
					System.out.println(param.getValue()+"   kilde på ordre = "+ e.getKilde());
				}
			}
			
			// One DBService is reused; an id of 0 skips its lookup, and a failure prints its stack
			// trace and leaves the field as it was.
			DBService db=new DBService(kundeObject.class);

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
		EdiOrder ho=(EdiOrder) jobs[0].getSource();
		// The check reads the first job's order; a null source counts as not EDI, so with kunEdi
		// true it throws.
		if(kunEdi==true &&(!(ho.getKilde()!=null &&ho.getKilde().equalsIgnoreCase("EDI")))) {
			String txt="Forsendelse satt opp med kunEdi ="+kunEdi+" og ordren har Kilde = "+ho.getKilde()+"  kjører ikke jobb";
			System.err.println(txt);
			throw new Exception(txt);
		}
		
		/*
		 * Send the basic order data for conversion.
		 */
		return convertBasicOrderData(converterRecipeToUse,new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])),jobs[0]);
	}

	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception{
		String shipmentId=bod.getUniqueShipmentId();
		String fileName;
		BasicOrderData d = bod;
		if(j.length>0) {
			// The file name is built from the recipe, the first job and the shipment id, and is
			// set on the converter of each job passed in.
			fileName=FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);

			for(JobWrapper jw:j) {
				jw.getJob().getConverter().setFileName(fileName);
			}
			ConvertDescription c=new ConvertDescription(j[0],bod);
			d.setConvertDescription(c);
			d.setConverterID("ediFactD93INVOIC");
			// A completion code other than SUCCESS raises a ServerCommunicationException with the
			// payload as its message; on success the recipe's encoding is used for the bytes.
			MessageWrapper m=Messenger.exportOrder(d,ConverterUtil.getUrlEdiFactD93A());
			if(m.getCompletionCode()==MessageWrapper.SUCCESS) {
				// The payload's bytes use the recipe encoding, which is also recorded with the result.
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
