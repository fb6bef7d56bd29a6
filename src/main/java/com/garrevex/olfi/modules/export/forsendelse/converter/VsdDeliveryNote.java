/*
 * Builds a delivery-note XML file for one order by sending its data to a remote converter service.
 * convert wraps the hodeObject source in an EdiOrder and drops the lines with two fixed item ids.
 * It then fills in EDI identifiers from the recipe parameters and from customer records, and
 * convertHodeObject sends the resulting BasicOrderData and returns the reply payload under a file
 * name made from the shipment id and a timestamp.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VsdDeliveryNote extends Converter{

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// The viewer always uses this fixed file name and the superclass does the conversion.
		j.getJob().getConverter().setFileName("pakkseddel_vsd.xml");
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
			JobWrapper... j) throws Exception {
		if (j == null || j.length==0) {
			return null;
		}
		String encoding = JobUtil.getEncoding(j[0].getJob().getConverter());

		// The first job's source must be a hodeObject; other jobs only receive the file name
		// later.
		EdiOrder e = new EdiOrder((hodeObject)j[0].getSource());
		try {
			List<EanLineObject> utenPant = new ArrayList<EanLineObject>();
			List<EanLineObject> ll = e.getOrderLines();
			for (EanLineObject p : ll) {
				if (!p.getVareid().equals("9999981") && !p.getVareid().equals("9999982")){
					utenPant.add(p);
				}
			}
			// Since ll is the list just read, removeAll drops every line and addAll puts back only
			// the kept ones, in their original order; a failure here is only printed.
			e.getOrderLines().removeAll(ll);
			e.getOrderLines().addAll(utenPant);
		}catch (Exception eee){
			eee.printStackTrace();
		}
		DBService db;
		// "ediHenteId" sets the supplier handling id and "recipient" sets the delivered address
		// number; the delivered-customer lookup below runs later and overwrites that recipient
		// value.
		for (Parameter param : converterRecipeToUse.getFormatParameters()
				.getParams()) {
			if (param.getId().equals("ediHenteId")) {
				e.setEdiSupplierBehandlingsId(param.getValue()); 
			} else if (param.getId().equals("recipient")) {
				e.setEdiDeliveredAddressNumber(param.getValue());
			}
		}
		db = new DBService<kundeObject>(kundeObject.class);
		// Lookup failures are swallowed, so a missing customer simply leaves the EDI location
		// values unset.
		if (e.getKundeid() != 0) {
			try {
				db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
				e.setEdilokasjon(((kundeObject) db.getModel()).getEdilokasjon());
				e.setEdiBuyerAddressNumber(((kundeObject) db.getModel()).getEdilokasjon());
			} catch (Exception ex) {
			}
		}
		if (e.getLevertkundeid() != 0) {
			try {
				db.hente(ModelObject.DATA_EQUAL, e.getLevertkundeid());
				e.setEdiDeliveredAddressNumber(((kundeObject) db
						.getModel()).getEdilokasjon());
			} catch (Exception ex) {
			}
		}
		BasicOrderData d = new BasicOrderData(e);

		String uniqueShipmentId = d.getUniqueShipmentId();

		d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon());

		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy-HHmm");
		// The name follows pakkseddel_<shipment id>_<dd-MM-yy-HHmm>.xml, using the current time.
		String fileName = "pakkseddel_"
				+ uniqueShipmentId + "_" + sdf.format(now) + ".xml";

		return convertHodeObject(d,fileName, encoding, converterRecipeToUse, j);
	
	}

	public ConvertedData convertHodeObject(BasicOrderData d,String fileName,String encoding,
			ConvertRecipe converter,JobWrapper... j) throws Exception {


		// Every job gets the same file name, but only the first job goes into the
		// ConvertDescription.
		for (JobWrapper jw : j) {
			jw.getJob().getConverter().setFileName(fileName);
		}

		ConvertDescription c = new ConvertDescription(j[0],d);


		d.setConvertDescription(c);
			
		d.setConverterID(VsdDeliveryNote.class.getSimpleName());
		d.setEncoding(encoding);

		// In developer mode the order data is printed as XML, together with its shipment id,
		// before it is sent.
		if (Workbench.isDeveloperMode()) {
			String xml = new String(XMLSerialization.getXMLFromBean(d));
			System.out.println("====BASICORDERDATA=====\n" + xml);
			System.out.println("VsdDeliveryNote getUniqueShipmentId : " + d.getUniqueShipmentId());
		}

		MessageWrapper m = Messenger.exportOrder(d,
				ConverterUtil.getUrlEdiFactD93A());

		// On success the payload is encoded with the given encoding; any other completion code
		// raises ServerCommunicationException with the payload as its message.
		if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
			return new ConvertedData(m.getPayload().getBytes(encoding),encoding,fileName);
		} else {
			throw new ServerCommunicationException(m.getPayload());
		}
	}

}
