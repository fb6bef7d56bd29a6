/*
 * Builds an E2B invoice export from order-header jobs. Each header becomes an EdiOrder enriched
 * with supplier and buyer settings from the recipe and with EDI addresses of the invoiced,
 * delivered-to and ordered-by customers. All orders are bundled into one BasicOrderData tagged
 * e2bDnbNor and sent through Messenger, and the payload comes back as bytes in the recipe's
 * encoding under a file name shared by every job. convertToViewer only sets the preview file name
 * before the base class takes over.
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

public class DNBEFaktura extends Converter {

	/**
	 * The name must be set on the converter before delegating so the base conversion uses it; it
	 * is built from the converter rather than a recipe, with visning as the suffix argument and
	 * .xml appended.
	 */
	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		//Lag navn pw filen for viser
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".xml");
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if (jobs == null || jobs.length == 0) {
			return null;
		}

		ArrayList<EdiOrder> orders = new ArrayList<EdiOrder>();

		//Gå gjennom alle og lag basic order data
		for (JobWrapper j : jobs) {
			// Lag orderen som skal i dnb fakturaen
			EdiOrder e = new EdiOrder((hodeObject) j.getSource());
			// The source must be a hodeObject on entry and is replaced by the EdiOrder, so later
			// code reading the job sees the enriched order.
			j.setSource(e);

			// Legg til ekstra parametre
			for (Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {

				// Legg til e2b stuff
				if (param.getId().equals("e2bEdi")) {
					// Hent eventuell global parameter
					if (!param.isOverrideGlobal()) {
						Parameter param2 = ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						param = param2 != null ? param2 : param;
					}
					e.setE2bSupplierAddress(param.getValue());
				} else if (param.getId().equals("e2bEdiOrg")) {
					if (!param.isOverrideGlobal()) {
						Parameter param2 = ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						param = param2 != null ? param2 : param;
					}
					e.setE2bSupplierAddressOrganization(param.getValue());
				} else if (param.getId().equals("e2bEdiType")) {
					if (!param.isOverrideGlobal()) {
						Parameter param2 = ParamUtil.getGlobalParameter(j.getJob().getConverter().getConvertType(), param.getId());
						param = param2 != null ? param2 : param;
					}
					e.setE2bSupplierAddressType(param.getValue());
				} else if (param.getId().equals("e2bBuyerAddressOrg")) {
					e.setE2bBuyerAddressOrganization(param.getValue());
				} else if (param.getId().equals("e2bBuyerAddressType")) {
					e.setE2bBuyerAddressType(param.getValue());
				}
			}

			// Legg til andre navn og adresser
			DBService db = new DBService<kundeObject>(kundeObject.class);
			// Fakturert kunde edi adresse
			if (e.getKundeid() != 0) {
				// One DBService is reused, and each hente replaces its model, so getModel is read
				// right after the matching hente. A zero id skips the lookup, and a failed lookup
				// is swallowed, leaving those fields unset while the order is still exported.
				try {
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					// The invoiced customer supplies only the buyer EDI location; buyer type and
					// organization come from the parameters above.
					e.setE2bBuyerAddress(((kundeObject) db.getModel()).getEdilokasjon());
				} catch (Exception ex) {
				}
			}
			// Levert til kunde edi adresse
			if (e.getLevertkundeid() != 0) {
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

		// All jobs' orders are bundled so the batch yields one message.
		return convertBasicOrderData(converterRecipeToUse, new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])), jobs);

	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception {
		BasicOrderData d = bod;

		// The shipment id of the bundle goes into the file name, and every job's converter is
		// given the same name.
		String shipmentId = d.getUniqueShipmentId();

		if (j.length > 0) {
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);

			for (JobWrapper jw : j) {
				jw.getJob().getConverter().setFileName(fileName);
			}
			
			// Encoding is set here before the description is built, unlike the other E2B
			// converters; the payload bytes are encoded with it as well.
			String encoding = JobUtil.getEncoding(converterRecipeToUse);
			bod.setEncoding(encoding);
			

			// The description is taken from the first job only.
			ConvertDescription c = new ConvertDescription(j[0], bod);
			d.setConvertDescription(c);
			d.setConverterID("e2bDnbNor");

			// Any completion code other than SUCCESS raises ServerCommunicationException with the
			// payload passed to it.
			MessageWrapper m = Messenger.exportOrder(d);
			if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
				return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
			} else {
				throw new ServerCommunicationException(m.getPayload());
			}

		}
		// Reached only when called with no jobs, since convert returns null for that case first.
		return null;

	}

}
