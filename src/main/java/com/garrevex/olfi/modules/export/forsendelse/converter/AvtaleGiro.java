/*
 * Turns each job's invoice head into an EdiOrder, replaces the job's source with it, and adds the
 * AvtaleGiro bank account and agreement id from the global "InvoiceToAvtaleGiro" parameters. All
 * orders are then passed together as one BasicOrderData to AvtaleGiroImpl, which builds the file
 * text. Every job's converter gets the same file name, built from the first job and the shipment's
 * unique id. The viewer path first sets a "visning" file name with ".txt" and then delegates to
 * the base class.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.BasicOrderData;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.avtalegiro.AvtaleGiroImpl;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;

import java.util.ArrayList;

public class AvtaleGiro extends Converter {
	
	//For sletting
	public static final String ID_DELETE = "InvoiceToAvtaleGiroSlett";

	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".txt");
		return super.convertToViewer(j);
	}

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
		if (j == null || j.length == 0) {
			return null;
		}
		ArrayList<EdiOrder> orders = new ArrayList<EdiOrder>();
		
		for (JobWrapper w : j) {
			// Replacing the source means that later readers of this job see the EdiOrder wrapper,
			// not the original head object.
			EdiOrder e = new EdiOrder((hodeObject) w.getSource());
			w.setSource(e);
			Parameter bank = ParamUtil.getGlobalParameter("InvoiceToAvtaleGiro", "avtBank");
			Parameter agreement = ParamUtil.getGlobalParameter("InvoiceToAvtaleGiro", "avtAvtale");
			// A missing parameter stops the whole batch. The message tells the user where the
			// value can be set.
			if (bank == null) {
				throw new NotFoundException("Avtale konto er ikke satt. Denne kan settes fra Ajourhold -> Forsendelser -> Formater -> Avtalegiro faktura");
			}
			if (agreement == null) {
				throw new NotFoundException("kundeenhet id er ikke satt. Denne kan settes fra Ajourhold -> Forsendelser -> Formater -> Avtalegiro faktura");
			}
			e.setAvtaleGiroBankAccount(bank.getValue());
			e.setAvtaleGiroSupplierAvtaleId(agreement.getValue());
			orders.add(e);
		}
		
		return convertBasicOrderData(converterRecipeToUse, new BasicOrderData(orders.toArray(new EdiOrder[orders.size()])), j);
	}
	
	private ConvertedData convertBasicOrderData(ConvertRecipe converterRecipeToUse, BasicOrderData bod, JobWrapper... j) throws Exception {
		String shipmentId = bod.getUniqueShipmentId();
		// convert has already rejected an empty array, so this branch is only reached through
		// another caller.
		if (j.length > 0) {
			String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], shipmentId);
			for (JobWrapper jw : j) {
				// The shared name is stored on each job's converter; AvtaleGiroSlett reads it back
				// from the first job afterwards.
				jw.getJob().getConverter().setFileName(fileName);
			}
			
			BasicOrderData d = bod;
			AvtaleGiroImpl avtaleGiroImpl = new AvtaleGiroImpl();
			String dataDropOff = avtaleGiroImpl.dataDropOff(d);
			
			// getBytes() without a charset uses the platform default encoding.
			return new ConvertedData(dataDropOff.getBytes(), null, fileName);
		} else {
			return null;
		}
		
	}
}
