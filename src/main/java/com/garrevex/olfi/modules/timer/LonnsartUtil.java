package com.garrevex.olfi.modules.timer;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class LonnsartUtil {

	
	/**
	 * Get the cost price for a lonnsart
	 * 
	 * @param lonnsartid The id of the lonnsart
	 * @return The cost price. If none can be found then 0 is returned.
	 */
	public static BigDecimal getKostpris(String lonnsartid) {
	
		
			jData d = new jData();
			try {
				// Single quotes are doubled to keep the id inside the SQL string literal.
				// String.valueOf turns a null id into the text "null" instead of throwing.
				d.query("select kostpris from lonnsart where lonnsart.lonnsartid='"+String.valueOf(lonnsartid).replace("'", "''")+"'");
				if(d.gotoFirst()) {
					return d.getPropertyBigDecimalNotNull("kostpris");
				}
			} finally {
				d.close();
			}
		
		// Reached when no row matches, so callers get zero and never null from this path.
		return BigDecimal.ZERO;
	}
	
	
	public static lonnsartObject getLonnsart(String lonnsartid) {
		DBService s = new DBService(lonnsartObject.class);
		
		return (lonnsartObject) s.getObjectbyId(lonnsartid);
	}
}
