/*
 * Produces a D93A DESADV message. Each job's header becomes an EdiOrder with processing id and
 * recipient taken from the recipe and locations read from customer records. The "kunEdi"
 * parameter, true by default, then requires the first order's source to be "EDI", or the job fails
 * with an exception. The request is built from the first job's order alone, carries the company's
 * EDI location, and goes to the D93A service URL under converter ID "ediFactD93DESADV". The
 * encoding from the first job's converter is used both on the request and for the returned bytes.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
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

public class EdifactD93ADesadv extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// The viewer name uses "desadv" and ".edi" rather than the "visning" name the other
		// converters use.
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "desadv")+".edi");
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if(jobs==null||jobs.length==0) {
			return null;
		}
		// The encoding is read once from the first job's converter and reused for the request and
		// for converting the payload to bytes.
		String encoding=JobUtil.getEncoding(jobs[0].getJob().getConverter());
		// Defaults to true; when the recipe holds a "kunEdi" parameter, the last one processed
		// decides the value.
		boolean kunEdi=true;
		ArrayList<EdiOrder>orders=new ArrayList<EdiOrder>();

		for(JobWrapper j:jobs) {
			EdiOrder e=new EdiOrder((hodeObject) j.getSource());
			j.setSource(e);
			for(Parameter param:converterRecipeToUse.getFormatParameters().getParams()) {
				if(param.getId().equals("ediHenteId")) {
					e.setEdiSupplierBehandlingsId(param.getValue());
				}
				else if(param.getId().equals("recipient")) {
					e.setEdiDeliveredAddressNumber(param.getValue());
				}
				
				else if(param.getId().equals("kunEdi")) {
					System.out.println(param.getValue()+"   kilde på ordre = "+ e.getKilde());
					kunEdi=Boolean.parseBoolean(param.getValue());
				}
			}
			
			DBService db=new DBService(kundeObject.class);

			// An id of 0 skips the lookup; a failed lookup is swallowed. A successful buyer lookup
			// sets both the E2b buyer address and edilokasjon.
			if(e.getKundeid()!=0) {
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					e.setE2bBuyerAddress(((kundeObject)db.getModel()).getEdilokasjon());
					e.setEdilokasjon(((kundeObject)db.getModel()).getEdilokasjon());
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
					// The ordered-by lookup runs after the buyer lookup, so when both succeed the
					// ordered-by customer's location replaces the buyer's in edilokasjon.
					e.setEdilokasjon(((kundeObject)db.getModel()).getEdilokasjon());

					
				}catch(Exception ex) {
				}
			}
			orders.add(e);
		}

		/*
		 * Send the basic order data for conversion.
		 */
		EdiOrder ho=(EdiOrder) jobs[0].getSource();
		// The check uses the first job's order, and a null source counts as not EDI. Example:
		// kunEdi true with source "edi" passes, while a null or "WEB" source throws; with kunEdi
		// false any source passes.
		if(kunEdi==true &&(!(ho.getKilde()!=null &&ho.getKilde().equalsIgnoreCase("EDI")))) {
			String txt="Forsendelse satt opp med kunEdi ="+kunEdi+" og ordren har Kilde = "+ho.getKilde()+"  kjører ikke jobb";
			System.err.println(txt);
			throw new Exception(txt);
		}
		// The company's EDI location is taken from the Workbench firm and added to the order data.
		BasicOrderData d= new BasicOrderData(ho);
		System.out.println("d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon())--> "+Workbench.getFirma().getEdilokasjon());
		System.out.println("hode ant packages"+ho.getPackages().size());
		d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon());
		// Unlike the invoice converters, the file name comes from the first job's converter, not
		// from the recipe, combined with the shipment id.
		String fileName=FileNameUtil.getGenericFileName(jobs[0].getJob().getConverter(), jobs[0], d.getUniqueShipmentId());


		return convertHodeObject(d,fileName,encoding,converterRecipeToUse,jobs);
	}

	/**
	 * Needs at least one job, since the description is built from j[0]; every job passed in gets
	 * the same file name on its converter.
	 */
	public ConvertedData convertHodeObject(BasicOrderData d,String fileName, String encoding,ConvertRecipe converter,JobWrapper... j) throws Exception{

		for(JobWrapper jw:j) {
			jw.getJob().getConverter().setFileName(fileName);
		}
		ConvertDescription c=new ConvertDescription(j[0],d);
		d.setConvertDescription(c);
		d.setConverterID("ediFactD93DESADV");
		d.setEncoding(encoding);
		System.out.println("getUniqueShipmentId : "+d.getUniqueShipmentId());
		// The order is sent to the D93A URL from ConverterUtil; any completion code other than
		// SUCCESS raises a ServerCommunicationException carrying the payload.
		MessageWrapper m=Messenger.exportOrder(d,ConverterUtil.getUrlEdiFactD93A());
		if(m.getCompletionCode()==MessageWrapper.SUCCESS) {
			return new ConvertedData(m.getPayload().getBytes(encoding),encoding,fileName);
		}
		else {
			throw new ServerCommunicationException(m.getPayload());
		}
	}

}
