/*
 * Exports stock balances per item as semicolon-separated UTF-8 text. One grouped query sums
 * varefifo.ANTALL for each item, counting only FIFO rows with STATUS2 = 0 and INNKJOPSTATUS below
 * 2. The "meltara" parameter restricts the export to items with MELTARA=1. The "simple" parameter
 * reduces each line to id and balance and changes the file name from pris.csv to saldo.csv.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VareSaldoCsvExporter extends Converter {

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j)
			throws Exception {
		boolean onlyMeltara=Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "meltara"));
		boolean simple=Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "simple"));
		String meltaraWhere="";
		
		if(onlyMeltara){
			// This is appended after the existing WHERE conditions, so it must start with AND.
			meltaraWhere=" AND varer.MELTARA=1 ";
		}
				
		
		StringBuffer buffer=new StringBuffer();
		jData sql=new jData();
		try{
			String query="SELECT\n"
			+ "	varer.VAREID,\n"
			+ "	IFNULL( sum( varefifo.ANTALL ), 0 ) AS 'SALDO',\n"
			+ "	varer.MVAKODEID,\n"
			+ "	varer.VARENAVN,\n"
			+ "	varer.SALGSPRIS * 1 AS PRIS,\n"
			+ "	varer.ANTIPAKNING\n"
			+ " FROM\n"
			+ "	varer\n"
			+ "	INNER JOIN varefifo ON ( varer.VAREID = varefifo.VAREID ) \n"
			+ " WHERE\n"
			+ "	 varefifo.STATUS2 = 0 \n"
			+ "	AND varefifo.INNKJOPSTATUS < 2 \n"+meltaraWhere
			+ " GROUP BY\n"
			+ " varer.VAREID";
			sql.query(query);
			// The full query is printed to standard error on every run.
			System.err.println(query);
			if(sql.gotoFirst()){
				do {
					vareUtil.getEanID(sql.getPropertyString(1));
					buffer.append(sql.getPropertyNotNull("VAREID"));
					buffer.append(";");
					
					// Numbers are rounded to two decimals with HALF_UP, so 3.145 becomes 3.15 and
					// 7 becomes 7.00.
					buffer.append(sql.getPropertyBigDecimalNotNull("SALDO").setScale(2, RoundingMode.HALF_UP));
					buffer.append(";");					
					if(!simple){
						buffer.append(sql.getPropertyNotNull("MVAKODEID"));
						buffer.append(";");
						
						buffer.append(sql.getPropertyNotNull("VARENAVN"));
						buffer.append(";");
						
						buffer.append(sql.getPropertyBigDecimalNotNull("PRIS").setScale(2, RoundingMode.HALF_UP));
						buffer.append(";");
	
						buffer.append(sql.getPropertyBigDecimalNotNull("ANTIPAKNING").setScale(2, RoundingMode.HALF_UP));
						buffer.append(";");
					}
					// A ";" comes before CRLF, so every line ends with a separator; for example,
					// simple mode writes "A1;7.00;\r\n".
					buffer.append("\r\n");
				} while (sql.gotoNext());
				
			}
		}finally{
			sql.close();
		}
		
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		 sdf.format(new Date()); 
		 String filename="pris.csv";
		if(simple) filename="saldo.csv";
		// Always UTF-8, unlike the other converters, which take their encoding from the recipe.
		return new ConvertedData(buffer.toString().getBytes("UTF-8"), null, filename);
	}

}
