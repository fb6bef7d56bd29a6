/*
 * Runs bulk SQL UPDATE statements that clean up the statistics header table (stathode) and line
 * table (statlinje), plus three small updates to the linje and konto tables. Each method opens its
 * own jData connection and closes it in a finally block, so no connection state is shared between
 * calls. The line methods fill in derived amounts that vaskStatHoder then sums per header. Running
 * vaskStatLinjer before vaskStatHoder therefore makes the header totals use freshly computed
 * BELOPMVA values. Some methods store the row count of their main update in two fields, which the
 * getters read back.
 */
package com.garrevex.olfi.modules.imports.rutiner.oppvask.statistikk;

import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.db.jData;

public class StatHodeLinjeVask {
    /**
     * Row count from the most recent line-level method; each such method resets it to 0 first, so
     * a call that throws leaves 0 here.
     */
    private int statLinjerOppdatert = 0;
    private int statHoderOppdatert = 0;

    public void vaskStatLinjer() {
    	jData jd = new jData();
    	statLinjerOppdatert = 0;
    	try {
    		
    		// Remaps MVAKODEID only for lines whose header has ORDRETYPEID 0, matched on both
    		// STATHODEID and JOURNALNR; codes not listed, and null, become 1.
    		statLinjerOppdatert = jd.queryUpdateIntNoWarning(
                    "UPDATE statlinje, stathode " +
                    "SET statlinje.MVAKODEID = " +
                    " CASE WHEN MVAKODEID = 1 THEN 1 " +
                    "WHEN MVAKODEID = 3 THEN 1 " +
                    "WHEN MVAKODEID = 4 THEN 4 " +
                    "WHEN MVAKODEID = 5 THEN 2 " +
                    "WHEN MVAKODEID = 8 THEN 3 " +
                    "WHEN MVAKODEID = 0 THEN 0 " +
                    "WHEN MVAKODEID IS NULL THEN 1 " +
                    "ELSE 1 END " +
                    "WHERE stathode.ORDRETYPEID = 0 " +
                    "AND statlinje.STATHODEID = stathode.STATHODEID " +
                    "AND stathode.JOURNALNR = statlinje.JOURNALNR");
    		
    		// Has no WHERE, so it touches every line. Example: BELOP 90 with FAKTURARABATTPROSENT
    		// 10 gives BELOPEKSRABATT 90/90*100 = 100.00, and MVAPROSENT 25 on BELOP 100 gives
    		// BELOPMVA 25. BELOPINKMVA is listed after BELOPMVA so that it adds the value just
    		// assigned when assignments run left to right.
    		jd.queryUpdateIntNoWarning(
    				"UPDATE statlinje SET " +
    				"BELOPEKSRABATT = CASE WHEN (FAKTURARABATTPROSENT > 0 AND statlinje.BELOP > 0) THEN ROUND((statlinje.BELOP/(100 - statlinje.FAKTURARABATTPROSENT)*100), 2) ELSE statlinje.BELOP END , " +
    				"BELOPMVA = CASE WHEN (BELOP <> 0 AND MVAPROSENT <> 0) THEN BELOP * MVAPROSENT / 100 ELSE 0 END  , " +
    				"BELOPINKMVA = BELOP + BELOPMVA");
    		

        } catch (Exception he) {
            // Wraps any failure in an unchecked exception carrying the original's text; the
            // finally block still closes the connection.
            throw new RuntimeException("Exception in StatHodeLinjeVask.vaskStatLinjer: " + he);
        } finally {
            jd.close();
        }
    }
    
    public void vaskStatHoder() {
    	jData jd = new jData();
    	statHoderOppdatert = 0;
    	// Runs before the try block, so a failure while adding the index propagates unwrapped and
    	// the header update is skipped.
    	addStatlinjeIndex();
    	try {
    		
    		// The correlated subqueries yield NULL for a header with no lines, which the next
    		// statement replaces with 0.0. VFAKTOR is VALUTAKURS when the unit type from valuta is
    		// 1, and VALUTAKURS/100 for other types when the rate is not 1 (850 gives 8.5).
    		// Otherwise it is NULL.
    		statHoderOppdatert = jd.queryUpdateIntNoWarning(
    				"UPDATE stathode SET stathode.BELOPEKS = (SELECT SUM(statlinje.BELOP) FROM statlinje WHERE statlinje.STATHODEID = stathode.STATHODEID AND statlinje.JOURNALNR = stathode.JOURNALNR), " +
    				"VALUTAID = CASE WHEN VALUTAID = '' THEN 'NOK' ELSE VALUTAID END, " +
    				"VALUTAKURS = CASE WHEN (VALUTAKURS = 0 OR VALUTAKURS IS NULL) THEN 1 ELSE VALUTAKURS END, " +
    				"BANKKONTOID = CASE WHEN BANKKONTOID = 0 OR BANKKONTOID IS NULL THEN 1 ELSE BANKKONTOID END, " +
    				"VALUTAENHETTYPE = CASE WHEN VALUTAENHETTYPE IS NULL THEN 1 END, " +
    				"VALUTAENHETTYPE = (SELECT valuta.ENHETTYPE FROM valuta WHERE valuta.VALUTAID = stathode.VALUTAID), " +
    				"VFAKTOR = CASE WHEN VALUTAENHETTYPE = 1 THEN VALUTAKURS WHEN (VALUTAENHETTYPE <> 1 AND VALUTAENHETTYPE IS NOT NULL AND VALUTAKURS <> 1 AND VALUTAKURS IS NOT NULL) THEN VALUTAKURS/100 END, " +
    				"FAKTURABELOP = BELOPEKS + (SELECT SUM(statlinje.BELOPMVA) FROM statlinje "+
    				" WHERE statlinje.STATHODEID = stathode.STATHODEID AND statlinje.JOURNALNR = stathode.JOURNALNR)");
    		
    		// FAKTURATYPE is decided after FAKTURABELOP is defaulted, so a header with no lines
    		// gets 0.0 and 'F'; only a negative total gives 'K'.
    		jd.queryUpdateIntNoWarning(
    				"UPDATE stathode SET " +
    				"BELOPEKS = CASE WHEN BELOPEKS IS NULL THEN 0.0 ELSE BELOPEKS END, " +
    				"FAKTURABELOP = CASE WHEN FAKTURABELOP IS NULL THEN 0.0 ELSE FAKTURABELOP END, " +
    				"FAKTURATYPE = CASE WHEN FAKTURABELOP < 0 THEN 'K' ELSE 'F' END");

        } catch (Exception he) {
            throw new RuntimeException("Exception in StatHodeLinjeVask.vaskStatHoder: " + he);
        } finally {
            jd.close();
        }
    }
    
    private void addStatlinjeIndex() {
    	jData jd = new jData();
    	statlinjeObject su = new statlinjeObject();
    	try {
    		// Indexes the stathodeid column that the header subqueries filter on, using the table
    		// name from statlinjeObject.
    		jd.queryUpdateIntNoWarning("ALTER TABLE " + su.getTable() + " ADD INDEX stathodeid_index (" + "stathodeid" + ")"); 
    	} finally {
    		jd.close();
    	}
    }

    public void vaskZirusBelopEksRabatt() {
    	jData jd = new jData();
    	statLinjerOppdatert = 0;
    	try {
    		
    		// Recomputes only BELOPEKSRABATT, with the same formula as vaskStatLinjer, for every
    		// line.
    		statLinjerOppdatert = jd.queryUpdateIntNoWarning(
    				"UPDATE statlinje SET " +
    				"BELOPEKSRABATT = CASE WHEN (FAKTURARABATTPROSENT > 0 AND BELOP > 0) THEN ROUND((BELOP/(100-FAKTURARABATTPROSENT)*100), 2) ELSE BELOP END");        	

        } catch (Exception he) {
            throw new RuntimeException("Exception in StatHodeLinjeVask.vaskStatHoder: " + he);
        } finally {
            jd.close();
        }
    }
    

    public void oppdaterStatLinjeDimensjoner() {
    	jData jd = new jData();
    	statLinjerOppdatert = 0;
    	try {
    		
    		// Each column is taken from the matching header when the line value is empty, 0 or
    		// null, and kept when positive. A negative value matches neither branch of the CASE,
    		// which has no ELSE, so it becomes NULL.
    		statLinjerOppdatert = jd.queryUpdateIntNoWarning("UPDATE statlinje " +
    				"SET SELGERID = " +
    				" CASE WHEN SELGERID = '' OR SELGERID = 0 OR SELGERID is null THEN (SELECT stathode.SELGERID FROM  stathode WHERE stathode.STATHODEID = statlinje.STATHODEID AND stathode.JOURNALNR = statlinje.JOURNALNR)" +
    				"WHEN SELGERID > 0 THEN SELGERID END, " +
    				
    				"AVDELINGID = " +
    				"CASE WHEN AVDELINGID = '' OR AVDELINGID = 0 or AVDELINGID is null THEN (SELECT stathode.AVDELINGID FROM  stathode WHERE stathode.STATHODEID = statlinje.STATHODEID AND stathode.JOURNALNR = statlinje.JOURNALNR)" +
    				"WHEN AVDELINGID > 0 THEN AVDELINGID END, " +
    				
    				"PROSJEKTID = " +
    				"CASE WHEN PROSJEKTID = '' OR PROSJEKTID = 0 OR PROSJEKTID is null THEN (SELECT stathode.PROSJEKTID FROM  stathode WHERE stathode.STATHODEID = statlinje.STATHODEID AND stathode.JOURNALNR = statlinje.JOURNALNR)" +
    				"WHEN PROSJEKTID > 0 THEN PROSJEKTID END, " +
    				
    				"DIMENSJON1ID = " +
    				"CASE WHEN DIMENSJON1ID = '' OR DIMENSJON1ID = 0 OR DIMENSJON1ID is null THEN (SELECT stathode.DIMENSJON1ID FROM  stathode WHERE stathode.STATHODEID = statlinje.STATHODEID AND stathode.JOURNALNR = statlinje.JOURNALNR)" +
    				"WHEN DIMENSJON1ID > 0 THEN DIMENSJON1ID END, " +
    				
    				"DIMENSJON2ID = " +
    				"CASE WHEN DIMENSJON2ID = '' OR DIMENSJON2ID = 0 OR DIMENSJON2ID is null THEN (SELECT stathode.DIMENSJON2ID FROM  stathode WHERE stathode.STATHODEID = statlinje.STATHODEID AND stathode.JOURNALNR = statlinje.JOURNALNR)" +
    				"WHEN DIMENSJON2ID > 0 THEN DIMENSJON2ID END");        	

        } catch (Exception he) {
            throw new RuntimeException("Exception in StatHodeLinjeVask.oppdaterStatLinjeDimensjoner: " + he);
        } finally {
            jd.close();
        }
    }
    
    
    public int oppdaterLagerStyring(){
    	jData jd = new jData();
    	int antallOppdaterte=0;
    	try{
    		// Copies LAGERSTYRING from varer into each linje row with the same VAREID. A
    		// RuntimeException is printed rather than rethrown, so the caller then receives 0.
    		antallOppdaterte = jd.queryUpdateIntNoWarning("UPDATE linje,varer SET linje.LAGERSTYRING=varer.LAGERSTYRING where linje.VAREID=varer.VAREID");
    	}catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
			jd.close();
		}
    	return antallOppdaterte;
    }
    
    
    public int oppdaterDirekteForing(){
    	jData jd = new jData();
    	int antallOppdaterte=0;
    	try{
    		// Sets DIREKTEFORING to 1 on every konto row; errors are handled as in
    		// oppdaterLagerStyring.
    		antallOppdaterte = jd.queryUpdateIntNoWarning("UPDATE konto SET DIREKTEFORING=1");
    	}catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
			jd.close();
		}
    	return antallOppdaterte;
    }
    

//Setter tom vareid til null i statlinje
    public int vaskStathodeVareId(){
    	jData jd = new jData();
    	int antallOppdaterte=0;
    	try{
    		// Returns the count of rows changed, or 0 if the update throws a RuntimeException.
    		antallOppdaterte = jd.queryUpdateIntNoWarning("Update statlinje set vareid = null where vareid = ''");
    	}catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
			jd.close();
		}
    	return antallOppdaterte;
    }
    
    /**
     * Reports only the last line-level call's count, not a running total.
     */
    public int getStatLinjerOppdatert() {
        return statLinjerOppdatert;
    }
    
    public int getStatHoderOppdatert() {
        return statHoderOppdatert;
    }
    
}
