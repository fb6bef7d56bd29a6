/*
 * Writes the order lines of the first job's EdiOrder as semicolon-separated rows ending in CRLF,
 * encoded with the first job converter's encoding. Each row combines order-header values, product
 * data looked up by product id, one EAN for the product, the configured ourCustomerNumber and the
 * company name from Workbench. The result carries a null encoding label and a generic file name
 * built with an empty suffix.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.ParamUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CsvShipmentMessage extends Converter {

	/**
	 * Recipe parameter key whose value fills the sixteenth field of every row.
	 */
	private static final String OUR_CUSTOMER_NUMBER_KEY = "ourCustomerNumber";

	@Override
	public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
		if(jobs == null || jobs.length == 0) {
			return null;
		}
		
		String encoding = JobUtil.getEncoding(jobs[0].getJob().getConverter());
		
		String ourCustomerNumber = ParamUtil.getParameter(converterRecipeToUse, OUR_CUSTOMER_NUMBER_KEY);

		// Only jobs[0] is read, and its source must already be an EdiOrder; other jobs add nothing
		// to the file.
		EdiOrder ho = (EdiOrder) jobs[0].getSource();
		StringBuffer buffer = new StringBuffer(5000);		
		ArrayList<EanLineObject> orderLines = ho.getOrderLines();
		for (EanLineObject o : orderLines) {
			exportLine(ho, o, buffer, ourCustomerNumber);
		}
		
		return new ConvertedData(buffer.toString().getBytes(encoding), null, FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], ""));
	}

	private void exportLine(EdiOrder ho, EanLineObject line, StringBuffer buffer, String ourCustomerNumber) {
		// Rows show the order date as day-month-year separated by dashes.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		varerObject vare = vareUtil.getVare(line.getVareid());
		
		//Hent eannumre
		String eanList = "";
		jData sql = new jData();
		try {
			// Picks one EAN for the product, preferring the row with the highest standard value;
			// with no EAN row the field stays empty. The query is closed in finally even if
			// reading fails.
			sql.query("select eanid from ean where vareid = '" + String.valueOf(line.getVareid()).replace("'", "''") + "' order by standard desc limit 1");
			if (sql.gotoFirst()) {
				eanList = sql.getPropertyNotNull("eanid");
			}
		} finally {
			sql.close();
		}
		
		// veilPris is the shelf-name field parsed as a number and rounded half-up to two decimals,
		// so 12.345 gives 12.35; null, the text null or an unparseable value keep 0.00.
		String veilPris = "0.00";
		if(vare.getHyllenavn() == null || vare.getHyllenavn().equals("null")) {
		} else {
			try {
				BigDecimal veil = new BigDecimal(vare.getHyllenavn());
				veilPris = veil.setScale(2, RoundingMode.HALF_UP).toString();
			} catch(Exception e){
				
			}
		}
		
		
		// The delivered-to customer id is written, falling back to the invoiced customer when it
		// is 0.
		int kundeid = ho.getLevertkundeid();
		if(ho.getLevertkundeid() == 0) {
			kundeid = ho.getKundeid();
		}
		
		
		// Each row has 23 fields, each followed by a semicolon including the last, with empty
		// fields at fixed positions; values are joined by string concatenation, so a null value
		// prints as null.
		buffer.append(ho.getOrdrenr() + ";");
		buffer.append(sdf.format(ho.getOrdredato()) + ";");
		buffer.append(kundeid + ";");
		buffer.append(eanList + ";");
		buffer.append(line.getVareid() + ";");
		buffer.append(line.getVarenavn() + ";");
		buffer.append(vare.getMerkenavn() + ";");
		buffer.append(";");
		buffer.append(";");
		buffer.append(vare.getSokegruppe1navn() + ";");
		buffer.append(";");
		buffer.append(";");
		buffer.append(vare.getEnhetsalg() + ";");
		buffer.append(";"); //Gammel vareprisen
		buffer.append(line.getAntalllevert() + ";");
		buffer.append(ourCustomerNumber + ";");
		buffer.append(Workbench.getFirma().getNavn() + ";");
		buffer.append(";");
		buffer.append(vare.getVaregruppeid() + ";");
		buffer.append(vare.getVaregruppenavn() + ";");		
		try {
			// Unit price is amount divided by delivered quantity, rounded half-up to two decimals,
			// so 100 over 3 gives 33.33; if the division throws, as with a zero quantity, the
			// whole amount rounded to two decimals is written instead.
			buffer.append(line.getBelop().divide(line.getAntalllevert(), 2, RoundingMode.HALF_UP) + ";"); // Til pris
		} catch(Exception e) {
			e.printStackTrace();
			buffer.append(line.getBelop().setScale(2, RoundingMode.HALF_UP) + ";"); //Beløp pris
		}
		buffer.append(veilPris+ ";");
		// The last field is the product's sales price rounded half-up to two decimals.
		buffer.append(vare.getSalgspris().setScale(2,RoundingMode.HALF_UP) + ";");
		buffer.append("\r\n");
	}

}
