/*
 * Turns the first job's source record into order data for a remote conversion service, and returns
 * the service's reply as the converted file. convert applies the recipe's format parameters and
 * address overrides and builds a timestamped file name. It then hands off to convertHodeObject,
 * which stamps that name on every job's converter and sends the data through Messenger. The reply
 * payload is either wrapped in ConvertedData or raised as a ServerCommunicationException.
 * convertToViewer instead fixes the file name and defers to the superclass.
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
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exceptions.ServerCommunicationException;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VsdPod extends Converter {

	@Override
	public ConvertedData convertToViewer(final JobWrapper job) throws Exception {
		// The viewer path gets a fixed name instead of the timestamped name that convert builds.
		job.getJob().getConverter().setFileName("pod_internal.xml");
		return super.convertToViewer(job);
	}

	@Override
	public ConvertedData convert(final ConvertRecipe converterRecipeToUse, final JobWrapper... jobs) throws Exception {
		// No jobs yields null rather than an exception, because every later step reads jobs[0].
		if (jobs == null || jobs.length == 0) {
			return null;
		}
		final String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
		// Only the first job supplies the encoding and the order source, and that source must be a
		// hodeObject or the cast throws.
		final EdiOrder e = new EdiOrder((hodeObject) jobs[0].getSource());

		// Ids are matched exactly and unknown ids are ignored; if an id repeats, the last value
		// wins.
		for (final Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {
			if (param.getId().equals("ediHenteId")) {
				e.setEdiSupplierBehandlingsId(param.getValue());
			} else if (param.getId().equals("recipient")) {
				e.setEdiDeliveredAddressNumber(param.getValue());
			}
		}

		System.out.println("POD FORSENDELSE->" + converterRecipeToUse.getConvertType());

		e.setEdiBuyerAddressNumber(e.getEdilokasjon());
		// A non-empty levertedilokasjon overrides any recipient parameter set above, so this step
		// must stay after the parameter loop.
		final String levertedilokasjon = e.getLevertedilokasjon();
		if (levertedilokasjon != null && !levertedilokasjon.isEmpty()) {
			e.setEdiDeliveredAddressNumber(levertedilokasjon);
		}

		final BasicOrderData d = new BasicOrderData(e);
		final String uniqueShipmentId = d.getUniqueShipmentId();

		d.setCompanyEdiLocation(Workbench.getFirma().getEdilokasjon());
		final Date now = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy-HHmm");
		// The stamp has minute precision, so two runs in the same minute for the same type,
		// location, PO number and shipment produce the same name.
		final String fileName = "pod_" + converterRecipeToUse.getConvertType() + "_" + e.getEdilokasjon() + "_" + e.getPonumber() + "_" + uniqueShipmentId + "_" + sdf.format(now) + ".xml";
		return convertHodeObject(d, fileName, encoding, converterRecipeToUse, jobs);
	}

	/**
	 * Needs at least one job: jobs[0] builds the description, and every job's converter gets the
	 * same file name before the send.
	 */
	public ConvertedData convertHodeObject(BasicOrderData d, String fileName, String encoding, ConvertRecipe converter, JobWrapper... jobs) throws Exception {

		for (JobWrapper jobWrapper : jobs) {
			jobWrapper.getJob().getConverter().setFileName(fileName);
		}

		ConvertDescription c = new ConvertDescription(jobs[0], d);

		d.setConvertDescription(c);
		d.setConverterID("VsdPod");
		d.setEncoding(encoding);

		if (Workbench.isDeveloperMode()) {
		}
		{
			// The order data, now carrying its description, converter id "VsdPod" and encoding, is
			// posted to the URL from ConverterUtil.getUrlEdiFactD93A, and the reply is checked
			// below.
			final MessageWrapper m = Messenger.exportOrder(d, ConverterUtil.getUrlEdiFactD93A());

			// Only completion code 1 counts as success; anything else is raised with the payload
			// as the message. The payload is encoded with the encoding passed in.
			if (m.getCompletionCode() == MessageWrapper.SUCCESS) {
				return new ConvertedData(m.getPayload().getBytes(encoding), encoding, fileName);
			} else {
				throw new ServerCommunicationException(m.getPayload());
			}
		}
	}
}
