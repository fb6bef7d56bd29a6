/*
 * Produces an E2B invoice export tagged e2bDnbNor2 from a batch of order-header jobs. convert
 * wraps each header in an EdiOrder, applies the recipe's supplier and buyer settings and adds EDI
 * addresses looked up for the invoiced, delivered-to and ordered-by customers.
 * convertBasicOrderData then gives every job one file name based on the shipment id, sends the
 * bundle through Messenger and returns the payload bytes. convertToViewer sets only the preview
 * file name before delegating to the base class.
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

public class DNBEFaktura2 extends Converter {

	/**
	 * The viewer file name has to be on the converter before the base call reads the job; it is
	 * derived from the converter with visning as the suffix argument and .xml appended.
	 */
	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		//Lag navn pw filen for viser
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".xml");
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		// Null or empty input returns null, so no message is sent.
		if (jobs == null || jobs.length == 0) {
			return null;
		}

		ArrayList<EdiOrder> orders = new ArrayList<EdiOrder>();

		for (JobWrapper j : jobs) {
			// Lag orderen som skal i dnb fakturaen
			EdiOrder e = new EdiOrder((hodeObject) j.getSource());
			// Requires a hodeObject source; the job keeps the EdiOrder afterwards for any later
			// step that reads it.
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
				// The same DBService is reused, and each hente replaces the model, which is read
				// straight after. A zero id means no customer and skips the lookup; exceptions are
				// swallowed, so a missing customer leaves its fields unset without stopping the
				// export.
				try {
					db.hente(ModelObject.DATA_EQUAL, e.getKundeid());
					// Only the EDI location comes from the invoiced customer; buyer type and
					// organization were already set from the parameters.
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

		// Every job's order goes into one BasicOrderData, so the batch yields a single payload.
		return convertBasicOrderData(converterRecipeToUse, new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])), jobs);

	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception {
		BasicOrderData d = bod;

		// The shipment id of the bundle names the file, and all jobs' converters get that name.
		String shipmentId = d.getUniqueShipmentId();

		if (j.length > 0) {
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);

			for (JobWrapper jw : j) {
				jw.getJob().getConverter().setFileName(fileName);
			}

			// Only the first job is used for the description.
			ConvertDescription c = new ConvertDescription(j[0], bod);
			d.setConvertDescription(c);
			d.setConverterID("e2bDnbNor2");
			
			// The chosen encoding is passed to the server, and the returned payload is turned into
			// bytes with the same encoding.
			String encoding = JobUtil.getEncoding(converterRecipeToUse);
			bod.setEncoding(encoding);

			// On any completion code except SUCCESS, the payload is passed to a
			// ServerCommunicationException instead of being returned.
			MessageWrapper m = Messenger.exportOrder(d);
			if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
				return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
			} else {
				throw new ServerCommunicationException(m.getPayload());
			}

		}
		// Only reachable when called with no jobs, because convert stops earlier on empty input.
		return null;

	}

}
