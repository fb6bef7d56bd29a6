/*
 * Turns order-header jobs into an E2B order export. convert wraps each job's hodeObject in an
 * EdiOrder and fills in EDI addresses from parameters and customer records. It then hands all
 * orders together to convertBasicOrderData. That method names the file and sends the batch through
 * Messenger.exportOrder, returning the server's payload as bytes.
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

public class TrelastE2b extends Converter{
	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// The viewer output keeps the base conversion's content and only gets a "visning" file
		// name with ".xml" appended.
		ConvertedData b= super.convertToViewer(j);
		b.setSuggestedFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j,"visning")+".xml");
		return b;
	}
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if(jobs==null||jobs.length==0) return null; 
		ArrayList<EdiOrder> orders=new ArrayList<EdiOrder>();
		for(JobWrapper j:jobs){
			// The job's source must still be a hodeObject. After this line it is replaced by the
			// EdiOrder, so a second convert on the same job would fail this cast.
			EdiOrder e= new EdiOrder((hodeObject) j.getSource());
			j.setSource(e);
			j.getJob().getConverter().getFormatParameters();
			for(Parameter param:j.getJob().getConverter().getFormatParameters().getParams()){
				if(param.getId().equals("e2bEdi")){
					// Unless the job's parameter overrides the global one, a global e2bEdi value
					// for this converter type wins when one exists.
					if(!param.isOverrideGlobal()){
						Parameter param2=ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(),param.getId());
							param=param2!=null?param2:param;
					}
					e.setE2bSupplierAddress(param.getValue());
				}
			}
			@SuppressWarnings("unchecked")
			DBService db=new DBService<kundeObject>(kundeObject.class);
			// An id of 0 means there is no such party, so no lookup is made.
			if(e.getKundeid()!=0){
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					e.setE2bBuyerAddress(((kundeObject)db.getModel()).getEdilokasjon());
				}catch (Exception ex) {
				}
			}
			if(e.getLevertkundeid()!=0){
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
					e.setE2bDeliveredAddress(((kundeObject)db.getModel()).getEdilokasjon());
					e.setE2bDeliveredAddressType(((kundeObject)db.getModel()).getEditype());
					e.setE2bDeliveredAddressOrganization(((kundeObject)db.getModel()).getEdiorganisasjon());
				}catch (Exception ex) {}
			}
			if(e.getBestiltavid()!=0){
				try{
					db.hente(ModelObject.DATA_EQUAL, e.getBestiltavid());
					e.setE2bOrderedByAddress(((kundeObject)db.getModel()).getEdilokasjon());
					e.setE2bOrderedByAddressType(((kundeObject)db.getModel()).getEditype());
					e.setE2bOrderedByAddressOrganization(((kundeObject)db.getModel()).getEdiorganisasjon());
				}catch (Exception ex) {}
			}
			orders.add(e);
		}
		return convertBasicOrderData(converterRecipeToUse,new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])), jobs);
	}

	/**
	 * Returns null for an empty job array. Otherwise the result holds the server's payload encoded
	 * with the recipe's encoding, and a failure completion code throws
	 * ServerCommunicationException carrying the payload text.
	 */
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception{
		BasicOrderData d=bod;
	 String shipmentId=d.getUniqueShipmentId();
	 if (j.length>0){
			// The name comes from the first job and the batch's shipment id, and every job's
			// converter gets that same name.
			String fileName=FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);
			for(JobWrapper jw:j){
				jw.getJob().getConverter().setFileName(fileName);
			}
			// The description is built from the first job only, even when the batch holds several
			// orders.
			ConvertDescription c=new ConvertDescription(j[0], bod);
			d.setConvertDescription(c);
			d.setConverterID("e2bTrelast");
			String encoding = JobUtil.getEncoding(converterRecipeToUse);
			bod.setEncoding(encoding);
			MessageWrapper m= Messenger.exportOrder(d);
			if(m.getCompletionCode()==MessageWrapper.SUCCESS){
				return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
			}else{
				throw new ServerCommunicationException(m.getPayload());
			}
	}else{
		return null;
	}
}
}
