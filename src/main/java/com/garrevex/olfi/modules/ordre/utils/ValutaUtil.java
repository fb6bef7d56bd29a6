/*
 * Looks up currency records through DBService, by code or by id, and converts amounts between a
 * currency and NOK. Both conversion methods build a factor with getValutaFaktor from the record's
 * unit-type flag and rate, then multiply or divide by that factor. A lookup that finds no record
 * throws, except in getValutaKurs, which falls back to a rate of 1.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

public class ValutaUtil {
	

	/**
	 * Throws IllegalArgumentException when no record matches the code; otherwise returns the flag
	 * that getValutaFaktor uses to choose between the rate as is and the rate divided by 100.
	 */
	public static boolean getValutaEnhetstype(String valutakode) throws IllegalArgumentException{	
		DBService vd = new DBService(valutaObject.class);
		vd.hente(ModelObject.DATA_EQUAL, valutakode);							
		valutaObject vo = (valutaObject) vd.getModel();
		if (vo == null) {
			throw new IllegalArgumentException("Valutakoden eksisterer ikke");
		}  
		
		return vo.getEnhettype();
	}
	
	/**
	 * The rate starts at 1 and is replaced only when the lookup yields a model with a stored key;
	 * concatenating with "" turns a null code into the string "null".
	 */
	public static BigDecimal getValutaKurs(String valutakode) {
		BigDecimal valutakurs = new BigDecimal("1");
		DBService da = new DBService<valutaObject>(valutaObject.class);
		da.hente(ModelObject.DATA_EQUAL, valutakode+"");
		if (((ObjectDataKey)da.getModel()).getDbkey() != null) {
			valutakurs = ((valutaObject)da.getModel()).getKurs();
		}
			
		return valutakurs;
		
	}
	
	/**
	 * Regner om et beløp i den oppgitte valutaen til NOK
	 * @throws Exception 
	 */
	public static BigDecimal getNOKAmount(BigDecimal valuta_amount, String valutaid) throws Exception {
		DBService<valutaObject> s = new DBService(valutaObject.class);
		valutaObject objectbyId = s.getObjectbyId(valutaid);
		if (objectbyId.getDbkey() == null)
			throw new Exception("Finner ikke valuta "+valutaid);
		BigDecimal valutaFaktor = getValutaFaktor(objectbyId.getEnhettype(), objectbyId.getKurs());
		// No rounding is applied here, so the result's scale is the sum of the two operands'
		// scales.
		return valuta_amount.multiply(valutaFaktor);
			
	}
	
	public static BigDecimal getValutaAmount(BigDecimal nok_amount, String valutaid) throws Exception {
		DBService<valutaObject> s = new DBService(valutaObject.class);
		valutaObject objectbyId = s.getObjectbyId(valutaid);
		if (objectbyId.getDbkey() == null)
			throw new Exception("Finner ikke valuta "+valutaid);
		BigDecimal valutaFaktor = getValutaFaktor(objectbyId.getEnhettype(), objectbyId.getKurs());
		// Rounded half up to two decimals, e.g. a factor of 10.5 turns 1000 NOK into 95.238… and
		// then into 95.24.
		return nok_amount.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP);
			
	}
	
	
	/**
	 * With the flag true, the rate is the factor, or 1.0 if the rate is null; with the flag false,
	 * the rate is divided by 100 at 8 decimals, so 812.50 gives 8.12500000.
	 */
	public static BigDecimal getValutaFaktor(boolean valutaenhetstype, BigDecimal valutakurs) {
		BigDecimal vfaktor = new BigDecimal("1.0");;
		try {
			if (valutaenhetstype) {
				vfaktor = (valutakurs != null) ? valutakurs : vfaktor;
			} else {
				vfaktor = valutakurs.divide(new BigDecimal("100"), 8, BigDecimal.ROUND_HALF_UP);
			}
		} catch (Exception ae) {
			// A null rate with the flag false throws inside divide and ends up here, so the factor
			// falls back to 1.0.
			ae.printStackTrace();
			vfaktor = new BigDecimal("1.0");
		} 
		return vfaktor;
	}

}
