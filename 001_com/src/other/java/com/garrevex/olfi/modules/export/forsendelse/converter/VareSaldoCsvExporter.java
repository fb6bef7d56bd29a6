/*
 * Builds a semicolon-separated stock list with one line per item and returns it as UTF-8 bytes.
 * The recipe parameter "meltara" limits the list to items with MELTARA=1. The parameter "simple"
 * cuts each line down to item id and balance and changes the file name from pris.csv to saldo.csv.
 * The balance is the sum of the item's varefifo quantities, computed in a single grouped query.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VareSaldoCsvExporter extends Converter{
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
				
		// Boolean.parseBoolean gives false for null or any text other than "true" (case ignored),
		// so a missing parameter means no filter and full lines.
		boolean onlyMeltara = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "meltara"));
		boolean simple = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "simple"));
		
		String meltaraWhere = "";
		if (onlyMeltara) {
			meltaraWhere = " AND varer.MELTARA=1 ";
		}
		
		StringBuffer buffer = new StringBuffer();
	
		jData sql = new jData();
		try {
			// The left outer join keeps items that have no matching varefifo rows. Their sum is
			// NULL, which IFNULL turns into 0. The join condition counts only rows with STATUS2
			// other than 2 and INNKJOPSTATUS below 2. The fixed 1=1 lets the optional filter
			// always begin with AND.
			String query =  "SELECT"
							+"\n\tvarer.VAREID,"
							+"\n\tIFNULL( sum( varefifo.ANTALL ), 0 ) AS 'SALDO',"
							+"\n\tvarer.MVAKODEID,"
							+"\n\tvarer.VARENAVN,"
							+"\n\tvarer.SALGSPRIS * 1 AS PRIS,"
							+"\n\tvarer.ANTIPAKNING"
							+"\n FROM"
							+"\n\tvarer"
							+"\n\tLEFT OUTER JOIN varefifo ON ( varer.VAREID = varefifo.VAREID AND varefifo.STATUS2 !=2 AND varefifo.INNKJOPSTATUS < 2) "
							+"\n WHERE"
							+"\n 1=1 "+meltaraWhere
							+" GROUP BY"
							+"\n varer.VAREID";
			
			sql.query(query);
			System.err.println(query);
			// An empty result skips the loop and yields an empty file.
			if (sql.gotoFirst()){
				do{
					buffer.append(sql.getPropertyNotNull("VAREID"));
					buffer.append(";");
					// Values are rounded to two decimals, half up: 3.145 becomes 3.15 and 3.144
					// becomes 3.14.
					buffer.append(sql.getPropertyBigDecimalNotNull("SALDO").setScale(2, RoundingMode.HALF_UP));
					buffer.append(";");
					// Each line ends with a trailing semicolon in both layouts, for example
					// "1001;12.00;" or "1001;12.00;25;Name;99.90;1.00;".
					if (!simple) {
						buffer.append(sql.getPropertyNotNull("MVAKODEID"));
						buffer.append(";");
						buffer.append(sql.getPropertyNotNull("VARENAVN"));
						buffer.append(";");				
						buffer.append(sql.getPropertyBigDecimalNotNull("PRIS").setScale(2, RoundingMode.HALF_UP));
						buffer.append(";");				
						buffer.append(sql.getPropertyBigDecimalNotNull("ANTIPAKNING").setScale(2, RoundingMode.HALF_UP));					
						buffer.append(";");
					}
					buffer.append("\r\n");
				}while (sql.gotoNext());
			}
		}finally {
			// Closing in finally releases the query even when a getter throws partway through the
			// rows.
			sql.close();
		}
				
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.format(new Date());
		
		String filename = "pris.csv";
		if (simple) {
		  filename = "saldo.csv";
		}
		
		return new ConvertedData(buffer.toString().getBytes("UTF-8"), null, filename);
	}
}
