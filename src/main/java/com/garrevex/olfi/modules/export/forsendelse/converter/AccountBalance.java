/*
 * Builds a plain-text balance list with one "id, balance" line per row, ending in CRLF, for the
 * customer table, the supplier table or both. Which tables are read is controlled by the recipe's
 * "customer" and "supplier" flags. When both are set, customers come first and suppliers follow in
 * the same buffer without any separator. Each query is ordered by id. If neither flag is set, the
 * result is an empty file. The text is encoded with the recipe's encoding and named "Saldo_" plus
 * the current date in sortable form.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.util.DateUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Konverter for å generere en fil med nåverende saldo for alle kunder og leverandører.
 *
 */
public class AccountBalance extends Converter {
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
			JobWrapper... j) throws Exception {

		// This is a 5 MiB initial capacity, which only avoids repeated regrowth for large tables;
		// the buffer still grows past it.
		int bufferSize = 5 * 1048576;
		StringBuffer buffer = new StringBuffer(bufferSize);
		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		
		// Konfig av format
		DecimalFormat format = new DecimalFormat("##0.00");
		// The separator is forced to '.' because the default symbols follow the JVM locale, which
		// could give ','. With the pattern "##0.00", 1234.5 prints as "1234.50" and -0.5 as
		// "-0.50", with no grouping.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		dfs.setMinusSign('-');
		format.setDecimalFormatSymbols(dfs);
			
		// Boolean.parseBoolean returns false for a missing (null) parameter or any text other than
		// "true" in any case, so that section is then left out.
		boolean customers = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "customer"));
		boolean suppliers = Boolean.parseBoolean(ParamUtil.getParameter(converterRecipeToUse, "supplier"));
		
		// Kunder
		if (customers) {
			jData sql = new jData();
			try {
				sql.query("SELECT KUNDEID, SALDO FROM kunde ORDER BY KUNDEID");
				if (sql.gotoFirst()) {
					do {
						buffer.append(sql.getPropertyString("KUNDEID"));
						buffer.append(", ");
						BigDecimal bd = sql.getPropertyBigDecimalNotNull("SALDO");
						buffer.append(format.format(bd));
						buffer.append("\r\n");						
					} while (sql.gotoNext());
				}
			} finally {
				// Closing in finally releases the query even when reading or formatting a row
				// throws.
				sql.close();
			}
		}

		// Leverandører
		if (suppliers) {
			jData sql = new jData();
			try {
				sql.query("SELECT LEVERANDORID, SALDO FROM leverandor ORDER BY LEVERANDORID");
				if (sql.gotoFirst()) {
					do {
						buffer.append(sql.getPropertyString("LEVERANDORID"));
						buffer.append(", ");
						BigDecimal bd = sql.getPropertyBigDecimalNotNull("SALDO");
						buffer.append(format.format(bd));
						buffer.append("\r\n");						
					} while (sql.gotoNext());
				}
			} finally {
				sql.close();
			}
		}
		
		// The bytes use the configured encoding. The ConvertedData second argument is null.
		return new ConvertedData(buffer.toString().getBytes(encoding), null, "Saldo_" + DateUtil.formatDateSortable(new Date()) + ".txt");
	}
	
	public static void main(String[] args) throws ParseException {
		List<String> s = new ArrayList<>();
		System.out.println(s.getClass());
		List t = s;
		System.out.println(t.add(new Integer(0)));
	}
}
