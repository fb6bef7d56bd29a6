/*
 * Parses Autofakt fixed-width invoice text into EdiOrder objects. Import splits the bytes into
 * lines and dispatches on the two-character record type. Each A1 header starts a new order through
 * ConvertA1, and each following A4 line becomes an order line through ConvertA4, attached to the
 * most recent header. Amounts are implied-decimal digits divided by 100, and a sign character of
 * "1" marks a credit record.
 */
package com.garrevex.olfi.modules.imports.autofact;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AutofaktImporter {
	/**
	 * Bytes are decoded with the platform default charset. Lines of two characters or fewer are
	 * skipped, A4 lines before the first A1 are dropped, and other record types are ignored. An
	 * empty input yields an empty list.
	 */
	public static List<EdiOrder> Import(byte[] v,int levid) throws Exception{
		String s=new String(v);
		String[] ss=s.split("\\n");
		List<EdiOrder> aolist = new ArrayList<EdiOrder>();
		EdiOrder ao=null;
		for (int i=0;i<ss.length;i++){
			String c=ss[i];
			if (c==null || c.length()<=2){
				continue;
			}
			String id = c.substring(0,2);
			if (id.equalsIgnoreCase("A1")){
				// An order is complete once the next header starts; the last one is added after
				// the loop.
				if (ao!=null){
					aolist.add(ao);
				}
				ao=ConvertA1(c);

				// A non-zero levid replaces the customer number read from the header, while zero
				// keeps the parsed value.
				if (levid!=0) {
					ao.setKundeid(levid);
				}
			}
			if (id.equalsIgnoreCase("A4") && ao!=null) {
				ao.addOrderLines(ConvertA4(c));
			}
		}
		if (ao!=null){
			aolist.add(ao);
		}
		return aolist;
	}
	
	//TODO dette bør importeres som en faktura og ikke som en ordre.
	private static EdiOrder ConvertA1(String line) throws Exception{
		EdiOrder order = new EdiOrder();

		// Positions are fixed, so a line shorter than 119 characters throws
		// StringIndexOutOfBoundsException, which escapes Import and aborts the whole file. For
		// example, amount field "00000012345" becomes 123.45.
		order.setLevfakturanr(line.substring(2,10).trim());
		order.setFakturadato(convDate(line.substring(21,29)));
		order.setForfallsdato(convDate(line.substring(29,37)));
		order.setSourceid("AUTOFAKT 2.x");
		//kundens nr i deres system.
		order.setKundeid(new Integer(line.substring(60,67)));
		order.setVaaresref(line.substring(67,83));
		order.setKidreferanse(line.substring(92,119));

		String sign=line.substring(48,49);

		// Belopeks is the total minus the 49–60 field, both divided by 100. For example,
		// "00000125000" and "00000025000" give 1250.00 - 250.00 = 1000.00, negated when the sign
		// is "1".
		if (sign.equalsIgnoreCase("1")){
			//negativ  dvs kreditnota i format?
			order.setFakturabelop(new BigDecimal(line.substring(37,48)).divide(new BigDecimal("100")).negate());
			order.setBelopeks(new BigDecimal(line.substring(37,48)).divide(new BigDecimal("100")).subtract(new BigDecimal(line.substring(49,60)).divide(new BigDecimal("100"))).negate());

		}else{
			order.setFakturabelop(new BigDecimal(line.substring(37,48)).divide(new BigDecimal("100")));
			order.setBelopeks(new BigDecimal(line.substring(37,48)).divide(new BigDecimal("100")).subtract(new BigDecimal(line.substring(49,60)).divide(new BigDecimal("100"))));
		}

		//TODO:inkludere mva.!!

		return order;
	}
	
	private static EanLineObject ConvertA4(String line) throws Exception{
		EanLineObject obj = new EanLineObject();
		obj.setLinjenr(new Integer(line.substring(10,14)));
		obj.setLeverandorvareid(line.substring(17,35).trim());
		obj.setVareid(line.substring(17,35).trim());
		obj.setVaregruppeid(line.substring(15,17).trim());
		obj.setVarenavn(line.substring(35,65).trim());

		//TODO matte med faktor her..
		obj.setValutafaktor(new BigDecimal("1"));

		//er dette en kreditnota?
		String sign=line.substring(103,104);

		obj.setEnhet(line.substring(128,131).trim());

		// For credits the quantity and amount are negated but the unit price stays positive. Both
		// sum and amount are therefore negative, and abs gives the same percentage as on a normal
		// line.
		if (sign.equalsIgnoreCase("1")){
			//negativ  dvs kreditnota i format?
			obj.setAntallbestilt(new BigDecimal(line.substring(65,72)).divide(new BigDecimal("100")).negate());
			obj.setAntalllevert(new BigDecimal(line.substring(65,72)).divide(new BigDecimal("100")).negate());
			obj.setSalgsenhetspris(new BigDecimal(line.substring(73,82)).divide(new BigDecimal("100")));
			obj.setEnhetspris(new BigDecimal(line.substring(73,82)).divide(new BigDecimal("100")));
			obj.setKostpris(obj.getEnhetspris());

			// The discount percent compares the line amount with quantity times unit price.
			// Quantity "0000200" (2.00), price "000005000" (50.00) and amount "000009000" (90.00)
			// give (90 - 100) * 100 / 100 = -10, stored as 10.0000. A zero quantity or price makes
			// the divide throw ArithmeticException.
			BigDecimal belop = new BigDecimal(line.substring(94,103)).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).negate();
			BigDecimal sum =  obj.getAntalllevert().multiply(obj.getEnhetspris());
			BigDecimal rab = belop.subtract(sum);
			BigDecimal rabattprosent =  rab.multiply(new BigDecimal("100")).divide(sum,4,BigDecimal.ROUND_HALF_UP);
			obj.setRabattprosent(rabattprosent.abs());
			obj.setBelop(belop);
			
		}else{
			obj.setAntallbestilt(new BigDecimal(line.substring(65,72)).divide(new BigDecimal("100")));
			obj.setAntalllevert(new BigDecimal(line.substring(65,72)).divide(new BigDecimal("100")));
			obj.setSalgsenhetspris(new BigDecimal(line.substring(73,82)).divide(new BigDecimal("100")));
			obj.setEnhetspris(new BigDecimal(line.substring(73,82)).divide(new BigDecimal("100")));
			obj.setKostpris(obj.getEnhetspris());
			
			BigDecimal belop = new BigDecimal(line.substring(94,103)).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
			BigDecimal sum =  obj.getAntalllevert().multiply(obj.getEnhetspris());
			BigDecimal rab = belop.subtract(sum);
			BigDecimal rabattprosent =  rab.multiply(new BigDecimal("100")).divide(sum,4,BigDecimal.ROUND_HALF_UP);
			obj.setRabattprosent(rabattprosent.abs());
			
			obj.setBelop(belop);
		}

		return obj;
	}
	
	/**
	 * SimpleDateFormat is lenient by default, so an out-of-range day or month rolls forward
	 * instead of failing, while non-date text throws ParseException.
	 */
	private static Date convDate(String datum) throws Exception{
		SimpleDateFormat inputDate = new SimpleDateFormat("yyyyMMdd");  
		return inputDate.parse(datum);
	 }
}
