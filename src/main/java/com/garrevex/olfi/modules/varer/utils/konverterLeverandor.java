/*
 * Copies the leverandor fields of varer rows with a non-zero leverandorid into varelev: each row
 * gets a price chosen below and, unless varelev already holds a row for that vareid and
 * leverandorid, a new varelevObject is filled with vareid, leverandorid, valutaid, the price,
 * innkjoprabatt, leverandorvarenr and leverandorvarenavn, then passed to lagre.
 */
package com.garrevex.olfi.modules.varer.utils;

import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class konverterLeverandor {
	public static void konverterLeverandor(){
		jData jdata = new jData();
		try {
			jdata.query("SELECT vareid,leverandorvarenr,leverandorvarenavn, innkjopspris,innkjopsprisvaluta,valutaid, " +
					"innkjoprabatt,  leverandorid FROM varer where leverandorid !=0");
			if (jdata.gotoFirst()) {
				do {
					BigDecimal b = jdata.getPropertyBigDecimalNotNull("innkjopsprisvaluta");
					// innkjopsprisvaluta is used when above zero; zero or below falls back to
					// innkjopspris, so values 0 and 120 give 120.
					if(b.compareTo(BigDecimal.ZERO )<1){
						b = jdata.getPropertyBigDecimalNotNull("innkjopspris");
					}
					createLeverandor(jdata.getPropertyString("vareid"),jdata.getPropertyint("leverandorid"),
							b,jdata.getPropertyBigDecimalNotNull("innkjoprabatt"),
							jdata.getPropertyString("leverandorvarenr"),
							jdata.getPropertyString("leverandorvarenavn"),
							jdata.getPropertyString("valutaid"));


				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}

	}
	private static void createLeverandor(String vareid,int leverandorid,
			BigDecimal pris,BigDecimal rab,String levvnr,String levvnavn,String valutakode){
		jData jdata = new jData();
		try {
			jdata.query("SELECT varerlevid FROM varelev where vareid='"+
					String.valueOf(vareid).replace("'", "''")+"' and leverandorid="+leverandorid);
			// Creating only when no row matches keeps a rerun from adding duplicates for the same
			// vareid and leverandorid pair.
			if (!jdata.gotoFirst()) {
				DBService vl = new DBService<varelevObject>(varelevObject.class);
				vl.ny();
				((varelevObject) vl.getModel()).setVareid(vareid);
				((varelevObject) vl.getModel()).setLeverandorid(leverandorid);
				((varelevObject) vl.getModel()).setValutaid(valutakode);
				((varelevObject) vl.getModel()).setInnkjopspris(pris);
				((varelevObject) vl.getModel()).setRabattprosent(rab);
				((varelevObject) vl.getModel()).setLeverandorvarenavn(levvnavn);
				((varelevObject) vl.getModel()).setLeverandorvarenr(levvnr);
				vl.lagre(vl.getModel());
			}
		} finally {
			jdata.close();
		}
	}

}
