/*
 * Builds a semicolon-separated item list from the varer table and returns it as bytes in the
 * recipe's encoding, named "ziriusvarer". A count query runs first only to size the buffer. A
 * second query then streams every item row, and each of its three columns is passed through
 * TempusImportExportUtil.getTempusIdFromGarrevexId.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.project.tempus.TempusImportExportUtil;

public class TempusMerchandise extends Converter {


	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
		
		// Boolean.parseBoolean gives true only for "true" in any case, so any other value gives
		// false.
		boolean onlyPackages=Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "package"));
		int bufferSize=0;
		jData sql=new jData();
		try{
			sql.query("select count(*) from varer"+(onlyPackages?" WHERE PAKKEVARE = '1'":""));
			if(sql.gotoFirst()){
				// Reserves about 200 characters per counted row; for example, 5,000 rows gives an
				// initial capacity of 1,000,000.
				bufferSize= sql.getPropertyint(1)*200;
			}else{
				// If the count yields no row, capacity falls back to 104,857,600 characters (100
				// MiB).
				bufferSize= 100*1024*1024;
			}
		}finally{
			sql.close();
		}
		StringBuffer buffer=new StringBuffer(bufferSize);
		jData sql1=new jData();
		
		try{
			sql1.query("SELECT VAREID, VARENAVN, VAREGRUPPEID FROM varer");
			if(sql1.gotoFirst())
				do{
					buffer.append(TempusImportExportUtil.getTempusIdFromGarrevexId(sql1.getPropertyString("VAREID"))).append(';');
					buffer.append(TempusImportExportUtil.getTempusIdFromGarrevexId(sql1.getPropertyString("VARENAVN"))).append(';');
					buffer.append(TempusImportExportUtil.getTempusIdFromGarrevexId(sql1.getPropertyString("VAREGRUPPEID"))).append('\n');
					
				}while(sql1.gotoNext());
	}finally{
		sql1.close();
	}
		ConvertedData ret;
		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		ret= new ConvertedData(buffer.toString().getBytes(encoding), null, "ziriusvarer");
		
		return ret;
	}

}
