package com.garrevex.olfi.modules.lager;

import com.garrevex.db.jData;

import java.math.BigDecimal;

/**
 * Stock quantity lookups for one item; each method opens its own jData and closes it in finally,
 * so a failed query never leaks the connection.
 */
public class LagerStatusService {

	/**
	 * Escapes backslashes before quotes so a doubled quote is not undone, e.g. O'Neil becomes
	 * O''Neil; null stays null and the query then holds the text 'null'.
	 */
	private static String sqlString(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Retunerer antallet i ordre på en vare. (Ikke reservert eller retur)
	 * 
	 * @param varenr
	 *            Varenummeret
	 * @return	Antallet i ordre
	 */
	public static BigDecimal getAntallIOrdre(String varenr){
		jData jdata = new jData();
		// SUM over no rows gives NULL, so the result stays ZERO rather than null when the item has
		// no matching lines.
		BigDecimal ant = BigDecimal.ZERO;
		try{

			// Only header types strictly between 100 and 10000 count as orders; both bounds are
			// exclusive.
			jdata.query("SELECT  sum(linje.antallbestilt) as sum FROM linje, hode where " +
					"linje.hodeid=hode.hodeid and hode.ordretypeid < 10000 and hode.ordretypeid > 100 and  linje.vareid='"+sqlString(varenr)+"'");
			if (jdata.gotoFirst()){
				if (jdata.getPropertyBigDecimal("sum") != null ) ant=jdata.getPropertyBigDecimal("sum");
			}

		}finally{
			jdata.close();
		}

		return ant;
	}


	/**
	 * Retunerer antallet i prosjekt på en vare. (Ikke reservert eller retur)
	 * 
	 * @param varenr
	 * 			Varenummer
	 * @return	Antallet i prosjekt
	 */
	public static BigDecimal getAntallIProsjekt(String varenr){
		jData jdata = new jData();
		BigDecimal ant = BigDecimal.ZERO;
		try{

			// Type 20000 lies outside the order range above, so project quantities are never also
			// counted as orders.
			jdata.query("select sum(antall) as sum  from varefifo, hode where varefifo.hodeid=hode.hodeid and hode.ORDRETYPEID=20000 and varefifo.VAREID='"+sqlString(varenr)+"'");
			if (jdata.gotoFirst()){
				if (jdata.getPropertyBigDecimal("sum") != null ) ant=jdata.getPropertyBigDecimal("sum");
			}

		}finally{
			jdata.close();
		}

		return ant;
	}



	/**
	 * Retunerer antallet i bestillinger på en vare. (Ikke reservert eller retur)
	 * 
	 * @param varenr
	 * 			Varenummer
	 * @return	Antallet i bestillilng
	 */
	public static BigDecimal getAntallIBestilling(String varenr){
		jData jdata = new jData();
		BigDecimal ant = BigDecimal.ZERO;
		try{

			// Counts every FIFO row with purchase status above 2, whether or not it is tied to a
			// header.
			jdata.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+sqlString(varenr)+"' and innkjopstatus > 2" );
			if (jdata.gotoFirst()){
				if (jdata.getPropertyBigDecimal("sum") != null ) ant=jdata.getPropertyBigDecimal("sum");
			}

		}finally{
			jdata.close();
		}

		return ant;
	}


	/**
	 * Retunerer antallet i reservert bestilling på en vare.
	 * 
	 * @param varenr
	 * 		Varenummeret
	 * @return	Antallet reservert bestilt
	 */
	public static BigDecimal getAntallIResBestilling(String varenr){
		BigDecimal ant = BigDecimal.ZERO;

		jData jdata = new jData();

		try{

			// Same as the ordered count but limited to rows with a header, so this value can never
			// exceed getAntallIBestilling for non-negative amounts.
			jdata.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+sqlString(varenr)+"' and hodeid!=0 and innkjopstatus > 2" );
			if(jdata.gotoFirst()){
				if (jdata.getPropertyBigDecimal("sum") != null ) ant=jdata.getPropertyBigDecimal("sum");
			}

		}finally{
			jdata.close();
		}
		return ant;
	}

	/**
	 * Returnerer antall varer som finns paa en gitt inkjopslinje.
	 * 
	 * @param linjenr
	 *            Linjenr på innkjøpet
	 * @return Antall varer
	 */
	public static BigDecimal getAntallVarerPaaInnkjopsLinje(int linjenr) {
		BigDecimal retur = BigDecimal.ZERO;
		jData jdata = new jData();
		try{
			jdata.query("SELECT sum(antall) as ant FROM varefifo where innkjoplinjeid ="+linjenr);
			if(jdata.gotoFirst()){
				// The NotNull getter covers the NULL sum for a line with no FIFO rows.
				retur = jdata.getPropertyBigDecimalNotNull("ant");
			}
		}finally{
			jdata.close();
		}
		return retur;
	}

}
