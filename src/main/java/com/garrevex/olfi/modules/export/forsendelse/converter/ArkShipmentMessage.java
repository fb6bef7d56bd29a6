/*
 * Builds a fixed-width shipment message from the first job's EdiOrder: one head record tagged "1",
 * then one record tagged "2" for every order line, then the trailer. All records are appended in
 * order to one shared buffer, and every field passes through one of the size overloads so it has
 * an exact width. The text is turned into bytes with the job converter's encoding, and
 * FileNameUtil supplies the file name. Each line runs its own EAN lookup against the database.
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

public class ArkShipmentMessage extends Converter {
	
	private static final String OUR_CUSTOMER_NUMBER_KEY = "ourCustomerNumber";
	
	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse,
			JobWrapper... j) throws Exception {
		
		// When there are no jobs, nothing is written and null is returned instead of an empty
		// message; when several are passed, only j[0] is used.
		if (j == null || j.length == 0) {
			return null;
		}
		
		String encoding = JobUtil.getEncoding(j[0].getJob().getConverter());
		String ourCustomerNumber = ParamUtil.getParameter(converterRecipeToUse, OUR_CUSTOMER_NUMBER_KEY);
		
		EdiOrder ho = (EdiOrder) j[0].getSource();
		StringBuffer buffer = new StringBuffer(5000);
		// The head must be appended before the lines because the records share one buffer and are
		// written in call order.
		exportHead(ho, ourCustomerNumber, buffer);
		for (EanLineObject o : ho.getOrderLines()) {
			exportLine(ho, o, buffer);
		}
		
		// Trailer is a bare "3" with no line break after it.
		buffer.append("3");
		
		return new ConvertedData(buffer.toString().getBytes(encoding), null, FileNameUtil.getGenericFileName(converterRecipeToUse, j[0], ""));
	}
	
	private void exportHead(EdiOrder ho, String ourCustomerNumber, StringBuffer buffer) {
		buffer.append("1");
		buffer.append(size(ho.getLevertkundeid(), 20));
		buffer.append(size(ourCustomerNumber, 20));
		buffer.append(size(ho.getHodeid(), 20));
		buffer.append(new SimpleDateFormat("yyyyMMdd").format(ho.getPlistedato()));
		// These 19 and 1 blank characters keep the head record at 89 characters before the line
		// break: 1+20+20+20+8+19+1.
		buffer.append(size((String)null, 19));
		buffer.append(size((String)null, 1));
		buffer.append("\r\n");
	}
	
	private void exportLine(EdiOrder ho, EanLineObject line, StringBuffer buffer) {
		buffer.append("2");
		buffer.append(size(line.getVareid(), 14));
		jData sql = new jData();
		try {
			// The item id is escaped because it is placed directly in the SQL text, and "standard
			// desc" takes the standard EAN first. With no match, 14 blanks are written.
			sql.query("select eanid from ean where vareid = '" + String.valueOf(line.getVareid()).replace("\\", "\\\\").replace("'", "''") + "' order by standard desc limit 1");
			if (sql.gotoFirst()) {
				buffer.append(size(sql.getProperty("eanid"), 14));
			} else {
				buffer.append(size((String)null, 14));
			}
		} finally {
			// Closing in finally releases the jData even when the query or the read throws.
			sql.close();
		}
		buffer.append(size(line.getVarenavn(), 40));
		buffer.append(size((String)null, 30)); //Kundens varenr
		// Quantity is written without implied decimals, and "#" formatting drops any fraction.
		buffer.append(size(line.getAntall(), 12));
		// With two implied decimals, a price of 19.90 becomes "1990" padded to 12 characters, and
		// a 12.5 discount percentage becomes "1250" in 6 characters.
		buffer.append(size(line.getEnhetspris(), 12, 2));
		buffer.append(size(line.getRabattprosent(), 6, 2));
		// Dividing by 100 always gives an exact BigDecimal result, so this divide cannot throw for
		// a lack of a terminating expansion.
		BigDecimal unitPriceWithDiscount = line.getEnhetspris();
		// The discount fraction is applied without rounding, as in the invoice format.
		unitPriceWithDiscount = unitPriceWithDiscount.subtract(unitPriceWithDiscount.multiply(line.getRabattprosent().divide(new BigDecimal("100"))));
		buffer.append(size(unitPriceWithDiscount, 12, 2));
		// Multiplied by the percentage divided by 100; with 25% VAT a unit price of 10
		// yields 2.50, written as "250".
		BigDecimal vatAmountForOneUnit = unitPriceWithDiscount.multiply(line.getMvaprosent()).divide(new BigDecimal("100"));
		// The VAT amount is not rounded beforehand; size rounds it half up to two decimals, so
		// 2.505 is written as "251".
		buffer.append(size(vatAmountForOneUnit, 12, 2));
		buffer.append(size(line.getBelop(), 12, 2));
		buffer.append(size((String)null, 2)); //Debet/kredit linje
		buffer.append(size((String)null, 4)); //Valutakode
		buffer.append(size((String)null, 8)); //Omsetningsdato
		buffer.append(size((String)null, 8)); //Utstedelsesdato
		// Line numbers are written 1-based, so linjenr 0 becomes "1".
		buffer.append(size(line.getLinjenr() + 1, 10)); //Bindende linje nr
		buffer.append(size(line.getAntallrest(), 6)); //Restantall
		buffer.append(size(line.getAntallbestiltopr(), 6)); //Antall bestilt opr
		buffer.append(size((String)null, 3)); //Bilagsnr
		buffer.append(size((String)null, 14)); //Vare ID
		buffer.append(size((String)null, 8)); //Ordredato
		buffer.append(size((String)null, 8)); //Angi ordredato
		buffer.append(size(line.getFremmedrefordrenr(), 10)); //Bestillingsnr hos kunde
		buffer.append(size(line.getFremmedreflinjenr(), 8)); //Kundens ordrelinjenr
		buffer.append(size(ho.getOrdrenr(), 10));
		buffer.append(size(line.getLinjeid(), 8));
		buffer.append(size(ho.getAnnenref2(), 3)); //Ordretype
		buffer.append("\r\n");
	}
	
	/**
	 * Pads with spaces or truncates to exactly numberOfLetters characters; null gives all blanks.
	 */
	private String size(String input, int numberOfLetters) {
		// Longer values lose their tail; for example, an item name of 45 characters keeps only its
		// first 40.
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
		// "#" gives no grouping and no fraction, and DecimalFormat rounds half-even by default, so
		// a quantity of 2.5 is written as "2" and -3 as "-3".
		return size(new DecimalFormat("#").format(input), numberOfLetters);
	}
	
	/**
	 * No sign handling here; negative values keep their minus sign inside the field.
	 */
	private String size(BigDecimal input, int numberOfLetters, int numberOfDecimals) {
		if (input == null) {
			return size((String)null, numberOfLetters);
		}
		return size(input.multiply(new BigDecimal("10").pow(numberOfDecimals)).setScale(0, BigDecimal.ROUND_HALF_UP), numberOfLetters);
	}
	
	private String size(Object input, int numberOfLetters) {
		// Null gives blanks, and any other value is written through its toString, so an Integer
		// line number of 7 becomes "7" followed by spaces.
		return size(input != null ? input.toString() : null, numberOfLetters);
	}
}
