/*
 * Implements the converter's convert step: it reads the recipe's "package" parameter as a flag and
 * returns a result with an empty byte payload, without reading the passed job wrappers.
 */
package com.garrevex.frakt.kgh;

import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class KGHJobExporter extends Converter {

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper...jobWrappers) throws Exception {
		// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing (null)
		// or other value gives false.
		boolean multiLanePickup = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "package"));
		
		
		
		
		// The payload is zero bytes whatever jobs are passed.
		return new ConvertedData(new byte[0], null, "demovarer");
	}

}
