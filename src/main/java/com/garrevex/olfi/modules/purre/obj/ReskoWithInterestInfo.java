/*
 * Extends a reskontroposterObject with three interest fields that are filled from
 * IntrestService.CalculateIntrest2222. Each constructor that takes a row copies the row's bean
 * properties into the new instance and then runs populateWithInterestInfo on it, unless told not
 * to. listFromList converts a whole list this way and keeps its order. The default overloads load
 * interest info, so a caller must use the boolean overloads to skip the service call.
 */
package com.garrevex.olfi.modules.purre.obj;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.purre.intrest.IntrestObject;
import com.garrevex.olfi.modules.purre.intrest.IntrestService;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
import com.garrevex.olfi.modules.purre.intrest.IntrestUnit;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ReskoWithInterestInfo extends reskontroposterObject {

	private BigDecimal interestAmount;
	private int interestDays;
	private BigDecimal intrest;

	public BigDecimal getIntrest() {
		return intrest;
	}

	public void setIntrest(BigDecimal intrest) {
		this.intrest = intrest;
	}	
	
	/**
	 * Uses only the first IntrestObject. When the service returns null or an empty list, intrest
	 * and interestAmount stay null and interestDays keeps its prior value, which is 0 on a new
	 * instance.
	 */
	public static void populateWithInterestInfo(ReskoWithInterestInfo rest) {
		IntrestSumObject intrestSum = IntrestService.CalculateIntrest2222(rest);
		if (intrestSum != null && !intrestSum.getIntrestObjectList().isEmpty()) {
			IntrestObject get = (IntrestObject) intrestSum.getIntrestObjectList().get(0);
			rest.setIntrest(get.getRentesats());			
			// This is a raw list, so each element is cast: an element that is not an IntrestUnit
			// throws ClassCastException, and an empty list leaves interestDays untouched.
			List intrestunitlist = get.getIntrestunitlist();
			// The interest days end up as those of the last unit
			for (Object object : intrestunitlist) {
				IntrestUnit o = (IntrestUnit) object;
				rest.setInterestDays(o.getRentedager());
			}			

			rest.setInterestAmount(get.getRentebelop());
		}
	}

	public static List<ReskoWithInterestInfo> listFromList(List<reskontroposterObject> rows) {		
		return listFromList(rows, true);
	}
	
	public static List<ReskoWithInterestInfo> listFromList(List<reskontroposterObject> rows, boolean loadIntererstInfo) {
		// Sized to the input up front; a null rows list throws NullPointerException before any row
		// is converted.
		List<ReskoWithInterestInfo> newRows = new ArrayList<ReskoWithInterestInfo>(rows.size());
		for (reskontroposterObject r : rows) {
			newRows.add(new ReskoWithInterestInfo(r, loadIntererstInfo));
		}
		return newRows;
	}
	
	/**
	 * Builds an empty instance with no copying and no interest lookup.
	 */
	public ReskoWithInterestInfo() {
	}

	public ReskoWithInterestInfo(reskontroposterObject rest) {
		this(rest, true);
	}

	public ReskoWithInterestInfo(reskontroposterObject rest, boolean loadReskoInterestInfo) {
		try {
			// Copies each property that rest can read and this instance can write, matched by
			// name. On failure the error is logged at SEVERE and construction goes on with
			// whatever was copied so far.
			PropertyUtils.copyProperties(this, rest);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(ReskoWithInterestInfo.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(ReskoWithInterestInfo.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(ReskoWithInterestInfo.class.getName()).log(Level.SEVERE, null, ex);
		}

		
		if(loadReskoInterestInfo) populateWithInterestInfo(this);
	}
	
	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public int getInterestDays() {
		return interestDays;
	}

	public void setInterestDays(int interestDays) {
		this.interestDays = interestDays;
	}
}
