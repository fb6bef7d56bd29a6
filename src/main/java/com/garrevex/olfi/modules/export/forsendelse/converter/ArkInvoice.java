/*
 * Writes one invoice, taken from the first job's EdiOrder, as a fixed-width text file. The file
 * has a type "1" head record, one type "2" record per non-freight line, and a type "3" trailer,
 * each ending in CRLF. Freight lines get no record of their own; their amounts are summed into the
 * head. Every field goes through a size overload, which pads or cuts it to an exact width. The
 * credit-note flag found while writing the head is passed to each line, so the line amounts follow
 * the same sign flip.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class ArkInvoice extends Converter {
	
	private static final String OUR_CUSTOMER_NUMBER_KEY = "ourCustomerNumber";
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
			JobWrapper... j) throws Exception {
		
		// With no jobs there is nothing to write, and callers get null instead of a file.
		if (j == null || j.length == 0) {
			return null;
		}
		
		// Unlike the recipe-based lookups elsewhere, the encoding here comes from the first job's
		// own converter.
		String encoding = JobUtil.getEncoding(j[0].getJob().getConverter());
		String ourCustomerNumber = ParamUtil.getParameter(converterRecipeToUse, OUR_CUSTOMER_NUMBER_KEY);
		
		EdiOrder ho = (EdiOrder) j[0].getSource();
		StringBuffer buffer = new StringBuffer(5000);
		// The head must be written first, because it decides creditNote for every line record.
		boolean creditNote = exportHead(ho, ourCustomerNumber, buffer);
		for (EanLineObject o : ho.getOrderLines()) {
			if (!o.isFreightLine()) {
				exportLine(ho, ourCustomerNumber, o, buffer, creditNote);
			}
		}
		
		// Trailer
		buffer.append(size(ourCustomerNumber, 20)).append(size(ho.getFakturanr(), 20)).append("3\r\n");
		
		return new ConvertedData(buffer.toString().getBytes(encoding), null, FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], ""));
	}
	
	private boolean exportHead(EdiOrder ho, String ourCustomerNumber, StringBuffer buffer) {
		buffer.append(size(ho.getLevertkundeid(), 20));
		buffer.append(size(ho.getFakturanr(), 20));
		buffer.append("1");
		buffer.append(size(ourCustomerNumber, 20));
		buffer.append(new SimpleDateFormat("yyyyMMdd").format(ho.getFakturadato()));
		buffer.append(new SimpleDateFormat("yyyyMMdd").format(ho.getForfallsdato()));
		buffer.append(size(ho.getValutaid(), 3));
		// A negative invoice total marks a credit note. Its amounts are then negated so that they
		// are written as positive numbers; a total of -250.00 becomes 250.00 and is written as
		// "25000".
		boolean creditNote = ho.getFakturabelop().compareTo(BigDecimal.ZERO) < 0;
		BigDecimal freightSum = BigDecimal.ZERO;
		for (EanLineObject o : ho.getOrderLines()) {
			if (o.isFreightLine()) {
				freightSum = freightSum.add(o.getBelop());
			}
		}
		buffer.append(size(freightSum, 16, 2, creditNote)); //Frakt beløp
		buffer.append(size(ho.getBelopeks(), 16, 2, creditNote));
		// The tax field is derived as total minus amount excluding tax; for 125.00 and 100.00 this
		// gives 25.00, written as "2500".
		buffer.append(size(ho.getFakturabelop().subtract(ho.getBelopeks()), 16, 2, creditNote));
		buffer.append(size(ho.getFakturabelop(), 16, 2, creditNote));
		buffer.append(!creditNote ? "F" : "K"); //"F" = faktura, "K" = kreditnota
		buffer.append(size(ho.getKidreferanse(), 27));
		// These fields are written as blanks of fixed width so that the later columns keep their
		// positions.
		buffer.append(size((String)null, 10)); //Reserved 
		buffer.append(size((String)null, 20)); //Angi tms ID (to be assigned)
		buffer.append(size((String)null, 20)); //Bindende (to be assigned)
		buffer.append("\r\n");
		return creditNote;
	}
	
	private void exportLine(EdiOrder ho, String ourCustomerNumber, EanLineObject line, StringBuffer buffer, boolean creditNote) {
		buffer.append(size(ho.getLevertkundeid(), 20));
		buffer.append(size(ho.getFakturanr(), 20));
		buffer.append("2");
		buffer.append(size(line.getVareid(), 14));
		jData sql = new jData();
		try {
			// Backslashes and single quotes in the item id are doubled before the id is placed in
			// the SQL. Sorting by standard descending with limit 1 picks the standard EAN when an
			// item has several.
			sql.query("select eanid from ean where vareid = '" + String.valueOf(line.getVareid()).replace("\\", "\\\\").replace("'", "''") + "' order by standard desc limit 1");
			if (sql.gotoFirst()) {
				buffer.append(size(sql.getProperty("eanid"), 14));
			} else {
				// If the item has no EAN, 14 spaces are written so that the record keeps its
				// width.
				buffer.append(size((String)null, 14));
			}
		} finally {
			sql.close();
		}
		buffer.append(size(line.getFremmedrefordrenr(), 10)); //Bestillingsnr hos kunde
		buffer.append(size(line.getFremmedreflinjenr(), 8)); //Kundens ordrelinjenr
		buffer.append(size(line.getVarenavn(), 40));
		buffer.append(size((String)null, 30)); //Kundens varenr
		buffer.append(size(line.getAntall(), 12, 2, creditNote));
		// This letter follows the line's own amount sign and not the head's creditNote flag.
		buffer.append(line.getBelop().compareTo(BigDecimal.ZERO) >= 0 ? "F" : "K"); //"F" = faktura, "K" = kreditnota
		buffer.append(size(line.getEnhetspris(), 16, 2, creditNote));
		BigDecimal unitPriceWithDiscount = line.getEnhetspris();
		// The discount fraction is applied without rounding; 100 with a 12.5%
		// discount gives 0.125 and 87.50.
		unitPriceWithDiscount = unitPriceWithDiscount.subtract(unitPriceWithDiscount.multiply(line.getRabattprosent().divide(new BigDecimal("100"))));
		buffer.append(size(unitPriceWithDiscount, 16, 2, creditNote));
		buffer.append(size(line.getBelop(), 16, 2, creditNote));
		buffer.append(size(ho.getHodeid(), 20)); //Bindende hode nr
		// The number written is one higher than getLinjenr; 0 is written as "1". This field and
		// the last one both use that value.
		buffer.append(size(line.getLinjenr() + 1, 10)); //Bindende linje nr
		buffer.append(size((String)null, 1)); //Bilagstype
		buffer.append(size(ho.getOrdrenr(), 10));
		buffer.append(size(line.getLinjenr() + 1, 8));
		buffer.append("\r\n");
	}
	
	/**
	 * Text is cut when it is at least as long as the width and padded on the right with spaces
	 * otherwise, so "AB" at width 5 becomes "AB   " and null becomes all spaces.
	 */
	private String size(String input, int numberOfLetters) {
		if (input != null && input.length() >= numberOfLetters) {
			return input.substring(0, numberOfLetters);
		}
		
		char[] correctedSize = new char[numberOfLetters];
		Arrays.fill(correctedSize, ' ');
		
		if (input != null) {
			for (int i = 0; i < input.length(); i++) {
				correctedSize[i] = input.charAt(i);
			}
		}
		
		return new String(correctedSize);
	}

	private String size(BigDecimal input, int numberOfLetters) {
		if (input == null) {
			return size((String)null, numberOfLetters);
		}
		// The pattern "#" prints only the integer part, so callers scale the value first. A
		// negative value keeps its "-", which counts toward the width.
		return size(new DecimalFormat("#").format(input), numberOfLetters);
	}
	
	private String size(BigDecimal input, int numberOfLetters, int numberOfDecimals, boolean negate) {
		if (input == null) {
			return size((String)null, numberOfLetters);
		}
		if (negate) {
			input = input.negate();
		}
		// The value is scaled by 10^decimals and rounded half up, so 12.345 with 2 decimals
		// becomes 1234.5 and then "1235", left-aligned in the field.
		return size(input.multiply(new BigDecimal("10").pow(numberOfDecimals)).setScale(0, BigDecimal.ROUND_HALF_UP), numberOfLetters);
	}
	
	private String size(Object input, int numberOfLetters) {
		// This catches boxed numbers such as the int line numbers, which are turned into text with
		// toString.
		return size(input != null ? input.toString() : null, numberOfLetters);
	}
}
