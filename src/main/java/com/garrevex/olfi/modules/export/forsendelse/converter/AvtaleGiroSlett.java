/*
 * Produces an AvtaleGiro delete message. It flags every job's EdiOrder source as a delete message,
 * lets an AvtaleGiro instance build the file, and then puts "Slettemelding " in front of the file
 * name that the delegate stored on the first job's converter.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class AvtaleGiroSlett extends Converter {
	
	@Override
	public ConvertedData convertToViewer(JobWrapper j) throws Exception {
		return super.convertToViewer(j);
	}
	
	private final AvtaleGiro avtalegiro = new AvtaleGiro();

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
		for (JobWrapper w : j) {
			((EdiOrder) w.getSource()).setAvtaleGiroDeleteMessage(true);
		}
		ConvertedData b = avtalegiro.convert(converterRecipeToUse, j);
		// This must come after convert, because the delegate sets the converter's file name during
		// convert.
		b.setSuggestedFileName("Slettemelding " + j[0].getJob().getConverter().getFileName());
		return b;
	}	
}
