/*
 * Writes active projects (PASSIV = 0) as comma-separated lines and returns them as bytes named
 * "prosjekter" in the recipe's encoding. A preliminary count sizes a StringBuilder at 200
 * characters per project. Each line has six fields: the project id, the name and four empty
 * columns.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

public class TempusProjectExport extends Converter {
	/**
	 * Commas inside values are replaced by this character (U+00BF) so that they cannot split a
	 * field; replaceAll reads "," as a plain comma because it is not a regex metacharacter.
	 */
	private final static String commaUniqueSign="\u00bf";
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {
		
		int bufferSize=0;
		jData sql=new jData();
		try{
			sql.query("select count(*) from prosjekt");
			if(sql.gotoFirst()){
				bufferSize= sql.getPropertyint(1)*200;
			}else{
				// Used only when the count returns no row: 10,485,760 characters.
				bufferSize= 10*1024*1024;
			}
		}finally{
			sql.close();
		}
		StringBuilder buffer=new StringBuilder(bufferSize);
		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		jData sql1=new jData();
		
		try{
			sql1.query("SELECT PROSJEKTID, NAVN FROM prosjekt where PASSIV = 0");
			if(sql1.gotoFirst())
				do{
					buffer.append(sql1.getPropertyString("PROSJEKTID").replaceAll(",", commaUniqueSign));
					buffer.append(",");
					
					// Example: id "P1" and name "Hall, A" produce "P1,Hall¿ A,,,,\r\n", which has
					// five commas for six fields.
					buffer.append(sql1.getPropertyString("NAVN").replaceAll(",", commaUniqueSign));
					buffer.append(",");
					
					// remaining columns are left empty
					String imnr="";
					buffer.append(imnr);
					buffer.append(",");
					
					buffer.append("");
					buffer.append(",");
					
					buffer.append("");
					buffer.append(",");
					
					buffer.append("");
					// Lines end with CRLF, not the bare newline used by other exports.
					buffer.append("\r\n");
					
				}while(sql1.gotoNext());
	}finally{
		sql1.close();
	}
		ConvertedData ret;
		
		ret= new ConvertedData(buffer.toString().getBytes(encoding), null, "prosjekter");
		
		return ret;
	}

}
