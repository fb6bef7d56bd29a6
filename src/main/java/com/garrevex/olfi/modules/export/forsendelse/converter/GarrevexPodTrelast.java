/*
 * Builds one XML order document from the first job's order head and fills its supplier, buyer and
 * delivery address fields from the recipe's format parameters and from the order itself. It then
 * gives every job in the batch the same timestamped file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts the first job's order head into a GarrevexPodTrelast XML document and gives every job in
 * the batch the same generated file name.
 */
public class GarrevexPodTrelast extends Converter {

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		// The viewer path always uses this fixed name, set on the job's converter before the
		// superclass renders the job.
		j.getJob().getConverter().setFileName("pod_internal.xml");
		return super.convertToViewer(j);
	}
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if (jobs == null || jobs.length == 0) {
			return null;
		}
		String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());

		EdiOrder e = new EdiOrder((hodeObject) jobs[0].getSource());
		// Only the ids "ediHenteId" and "recipient" are read; any other parameter is ignored.
		for (Parameter param : converterRecipeToUse.getFormatParameters().getParams()) {
			if (param.getId().equals("ediHenteId")) {
				e.setEdiSupplierBehandlingsId(param.getValue());
			} else if (param.getId().equals("recipient")) {
				e.setEdiDeliveredAddressNumber(param.getValue());
			}
		}
		converterRecipeToUse.setConvertType("GarrevexPodTrelast");
		System.out.println("GARREVEX POD TRELAST FORSENDELSE->"+converterRecipeToUse.getConvertType());
		
		e.setEdiBuyerAddressNumber(e.getEdilokasjon());
		
		// Runs after the parameter loop, so a non-empty delivery location on the order overrides
		// any "recipient" parameter.
		String levertedilokasjon = e.getLevertedilokasjon();
		if (levertedilokasjon != null && !levertedilokasjon.isEmpty()) {
			e.setEdiDeliveredAddressNumber(levertedilokasjon);
		}
		
		String uniqueShipmentId = e.getPlistenr()+"";

		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy-HHmm");

		// Yields e.g.
		// GarrevexPodTrelast_<edilokasjon>_<fremmedref>_<plistenr>_<dd-MM-yy-HHmm>.xml. The prefix
		// comes from the convert type set above, so that assignment must stay before this line.
		String fileName  =converterRecipeToUse.getConvertType()+"_"+e.getEdilokasjon()+"_"+e.getFremmedref()+"_"+uniqueShipmentId+"_"+sdf.format(now)+".xml";
		// Only the first job is serialized, but each job gets this name so that all of them refer
		// to the same output.
		for (JobWrapper jw : jobs) {
			jw.getJob().getConverter().setFileName(fileName);
		}
		return new ConvertedData(XMLSerialization.getXMLFromBean(e),encoding,fileName);
	}
}
