/*
 * Exports every open customer ledger posting as semicolon-separated text. The job arguments are
 * not read; the recipe argument supplies only the encoding. One SQL query joins kunde with
 * reskontroposter, keeps unpaid postings of ledger type 0 whose summed amount is non-zero, and
 * sorts them by customer name, customer id and entry date. Each result row becomes one
 * CRLF-terminated line of seventeen fields. The whole text is encoded and returned under a fixed
 * file name.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

public class OpenPost extends Converter {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... j) throws Exception {

		// This is an initial capacity of 1 MiB. The buffer grows beyond it if the output is
		// larger.
		int bufferSize = 1024 * 1024;
		StringBuffer buffer = new StringBuffer(bufferSize);

		String encoding = JobUtil.getEncoding(converterRecipeToUse);
		// The pattern has no grouping, and the decimal separator is forced to '.', so the output
		// does not depend on the locale. For example, -1234.5 is formatted as "-1234.50".
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		String separator = ";";

		dfs.setDecimalSeparator('.');
		dfs.setMinusSign('-');

		decimalFormat.setDecimalFormatSymbols(dfs);

		// Dates are written as eight digits: year, month, day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		// Kjør SQL-en
		jData sql = new jData();
		// The finally block closes the connection even if the query or the formatting of a row
		// throws.
		try {

			StringBuffer query = new StringBuffer(15000);
			query.append("SELECT ");
			query.append("sum(reskontroposter.BELOP) as amount,");
			query.append("reskontroposter.BILAGSNR as voucherNo,");
			query.append("reskontroposter.REFERANSENR as invoiceNo,");
			query.append("reskontroposter.FORFALLSDATO as dueDate,");
			query.append("reskontroposter.FORINGSDATO as entryDate,");
			query.append("reskontroposter.TEKST as entryText,");
			query.append("'0.00' as restAmount,");
			// DATEDIFF gives the days from entry date to due date, so a posting due 30 days after
			// entry yields 30.
			query.append("DATEDIFF(reskontroposter.FORFALLSDATO,reskontroposter.FORINGSDATO) as creditDays,");
			query.append("kunde.KUNDEID as customerId,");
			query.append("kunde.VALUTAID as customerCurrencyType,");
			query.append("kunde.BRANSJEID as customerBussinessType,");
			query.append("kunde.NAVN as customerName,");
			query.append("reskontroposter.ANTALLPURRET as timesReminded,");
			query.append("reskontroposter.PURRETDATO as lastReminder,");
			query.append("'0.00' as currecyAmount,");
			query.append("'0.00' as restCurrencyAmount,");
			query.append("reskontroposter.ART as type");
			query.append(" FROM ");
			query.append("kunde");
			query.append(" INNER JOIN reskontroposter ON (kunde.KUNDEID = reskontroposter.RESKONTRONR)");
			query.append(" WHERE ");
			query.append(" reskontroposter.RESKONTROTYPE = 0 and reskontroposter.betalt = 0");
			// Grouping by posting id makes each sum cover one posting's amount. HAVING then drops
			// postings whose amount is zero.
			query.append(" group by reskontroposter.reskontroposterid ");
			query.append("HAVING  sum(reskontroposter.BELOP) <> 0");
			query.append(" order by kunde.NAVN, kunde.KUNDEID, reskontroposter.FORINGSDATO");

			sql.query(query.toString());
			// If the query returns no rows, the buffer stays empty and an empty file is produced.
			if (sql.gotoFirst()) {
				do {

					buffer.append(decimalFormat.format(sql.getPropertyBigDecimalNotNull("amount")));
					buffer.append(separator);
					buffer.append(sql.getProperty("voucherNo"));
					buffer.append(separator);
					buffer.append(sql.getProperty("invoiceNo"));
					buffer.append(separator);
					buffer.append(dateFormat.format(sql.getPropertyDate("dueDate")));
					buffer.append(separator);
					buffer.append(dateFormat.format(sql.getPropertyDate("entryDate")));
					buffer.append(separator);
					buffer.append(sql.getProperty("entryText"));
					buffer.append(separator);
					// The seventh field repeats the summed amount.
					buffer.append(decimalFormat.format(sql.getPropertyBigDecimalNotNull("amount")));
					buffer.append(separator);
					buffer.append(sql.getPropertyint("creditDays"));
					buffer.append(separator);
					buffer.append(sql.getProperty("customerId"));
					buffer.append(separator);
					buffer.append(sql.getProperty("customerCurrencyType"));
					buffer.append(separator);
					buffer.append(sql.getProperty("customerBussinessType"));
					buffer.append(separator);
					buffer.append(sql.getProperty("customerName"));
					buffer.append(separator);
					buffer.append(sql.getProperty("timesReminded"));
					buffer.append(separator);
					buffer.append(dateFormat.format(sql.getPropertyDate("lastReminder")));
					buffer.append(separator);
					buffer.append(decimalFormat.format(sql.getPropertyBigDecimalNotNull("currecyAmount")));
					buffer.append(separator);
					buffer.append(decimalFormat.format(sql.getPropertyBigDecimalNotNull("restCurrencyAmount")));
					buffer.append(separator);
					buffer.append(sql.getPropertyint("type"));

					// Every row ends with CRLF, including the last one.
					buffer.append("\r\n");

				} while (sql.gotoNext());

			}
		} finally {
			sql.close();
		}

		// getBytes throws UnsupportedEncodingException if the recipe names an unknown encoding.
		// The ConvertedData carries no encoding, and the file name is always "AApnePoster.txt".
		return new ConvertedData(buffer.toString().getBytes(encoding), null, "AApnePoster.txt");
	}

}
