/*
 * Hands out sequential integer numbers from the idtabell table. Each counter is one row keyed by
 * feltnavn, and its nesteid column holds the number to give out next. Most getters call getNextID,
 * which creates the row on first use, applies any minid..maksid window, returns nesteid and writes
 * nesteid+1 back. Getters for document numbers then check the target table and draw again while
 * the number is taken. A few counters have their own read-then-write logic, and the revert and
 * setBack methods move a counter back. Methods that query open their own jData and close it before
 * returning.
 */
package com.garrevex.db;

import com.garrevex.server.utils.ExistUtils;

import java.util.Calendar;
import java.util.List;

public class IDBroker {

	private static IDBroker m_instance = null;

	/**
	 * Creates the shared instance on the first call and returns that instance on every later call.
	 */
	public static IDBroker getInstance() {
		if (m_instance == null) {
			m_instance = new IDBroker();
		}
		return m_instance;
	}

	private IDBroker() {
	}

	/**
	 * The first call inserts the row with nesteid 2 and returns 1. Later calls return the stored
	 * value and write that value plus one, except that a value above 9999 wraps to 0. For example,
	 * a stored 10000 returns 0 and stores 1.
	 */
	public int getNextLopenummer() {
		jData jdata = new jData();
		int ret = 0;
		try {
			jdata.query("select nesteid from idtabell where feltnavn='LOPENUMMER'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("insert into idtabell(feltnavn, nesteid, minid, maksid) values ('LOPENUMMER', 2, 0, 0)");
				ret = 1;
			} else {
				ret = jdata.getPropertyint("nesteid");
				if (ret > 9999) {
					ret = 0;
				}
				jdata.queryUpdateInt("update idtabell set nesteid=" + (ret + 1) + " where feltnavn='LOPENUMMER'");
			}
		} finally {
			jdata.close();
		}
		return ret;
	}

	/**
	 * The first call seeds the row at 1000 with today's date and returns 1000. Later calls return
	 * the stored nesteid without advancing it, and setNesteRentenotaNummer writes the new value.
	 */
	public int getNextRentenotaNummer() {
		jData jdata = new jData();
		int ret = 0;
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='RENTENOTA_NUMMER'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("insert into idtabell(feltnavn, nesteid, minid, maksid, tid) values "+
						"('RENTENOTA_NUMMER', 1000, 0, 0, '"+new java.sql.Date(naa.getTime()) +"')");
				ret = 1000;
			} else {
				ret = jdata.getPropertyint("nesteid");
				java.util.Date sist = jdata.getPropertyDate("tid");
				Calendar siste = Calendar.getInstance();
				siste.setTime(sist);
			}
		} finally {
			jdata.close();
		}
		return ret;
	}

	/**
	 * Overwrites nesteid of the RENTENOTA_NUMMER row. If the row is missing, the update matches
	 * nothing and no row is created.
	 */
	public void setNesteRentenotaNummer(int nummer) {
		jData jdata = new jData();
		try {
			jdata.queryUpdateInt("update idtabell set nesteid="+nummer+" where feltnavn='RENTENOTA_NUMMER'");
		} finally {
			jdata.close();
		}		
	}
	
	/**
	 * Works as a daily counter that restarts at 1 on the first call of a new day.
	 */
	public int getNextSekvensnummer() {
		jData jdata = new jData();
		int ret = 0;
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='SEKVENSNUMMER'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("insert into idtabell(feltnavn, nesteid, minid, maksid, tid) values "+
						"('SEKVENSNUMMER', 2, 0, 0, '"+new java.sql.Date(naa.getTime()) +"')");
				ret = 1;
			} else {
				ret = jdata.getPropertyint("nesteid");
				java.util.Date sist = jdata.getPropertyDate("tid");
				Calendar siste = Calendar.getInstance();
				siste.setTime(sist);
				Calendar dagens = Calendar.getInstance();
				// This compares against the date stored by the previous call. For example, stored
				// day 61 and today day 62 gives 1. Stored day 365 of last year and today day 1
				// also resets, because the year test is true.
				if (dagens.get(Calendar.DAY_OF_YEAR) > siste.get(Calendar.DAY_OF_YEAR) || dagens.get(Calendar.YEAR) > siste.get(Calendar.YEAR)) {
					ret = 1;
				}
				// Stores today's date along with the next value so the following call compares
				// against today.
				jdata.queryUpdateInt("update idtabell set nesteid="+(ret+1)+", "+
										"tid='"+new java.sql.Date(naa.getTime())+"' "+
										"where feltnavn='SEKVENSNUMMER'");
			}
		} finally {
			jdata.close();
		}
		return ret;
	}

	/**
	 * Moves the counter back only when GTIN equals nesteid minus one, so only the last number
	 * handed out can be returned. For example, with nesteid 51, reverting 50 stores 50, while
	 * reverting 49 changes nothing.
	 */
	public void revertGTIN(int GTIN) {
		jData jdata = new jData();
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='GTIN'");
			if (jdata.gotoFirst()) {
				int id = jdata.getPropertyint("nesteid");
				id -= 1;
				if (id == GTIN) {
					jdata.queryUpdateInt("update idtabell set nesteid="+GTIN+", "+
											"tid='"+new java.sql.Date(naa.getTime())+"' "+
											"where feltnavn='GTIN'");
				}
			}
		} finally {
			jdata.close();
		}		
	}

	/**
	 * Synchronized on the instance. The first call stores 2 and returns 1, and later calls return
	 * nesteid and store nesteid+1.
	 */
	public synchronized int getNextGTIN() {
		jData jdata = new jData();
		int ret = 0;
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='GTIN'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("insert into idtabell(feltnavn, nesteid, minid, maksid, tid) values "+
						"('GTIN', 2, 0, 0, '"+new java.sql.Date(naa.getTime())+"')");
				ret = 1;
			} else {
				ret = jdata.getPropertyint("nesteid");
				jdata.queryUpdateInt("update idtabell set nesteid="+(ret+1)+", tid='"+new java.sql.Date(naa.getTime())+"' "+
										"where feltnavn='GTIN'");
			}
		} finally {
			jdata.close();
		}
		return ret;
	}

	/**
	 * Follows the same rules as getNextGTIN, applied to the SSCC row.
	 */
	public synchronized int getNextSSCC() {
		jData jdata = new jData();
		int ret = 0;
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='SSCC'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("insert into idtabell(feltnavn, nesteid, minid, maksid, tid) values "+
						"('SSCC', 2, 0, 0, '"+new java.sql.Date(naa.getTime())+"')");
				ret = 1;
			} else {
				ret = jdata.getPropertyint("nesteid");
				jdata.queryUpdateInt("update idtabell set nesteid="+(ret+1)+", tid='"+new java.sql.Date(System.currentTimeMillis())+"' "+
										"where feltnavn='SSCC'");
			}
		} finally {
			jdata.close();
		}
		return ret;
	}

	/**
	 * Uses the same rule as revertGTIN: the row changes only when SSCC equals nesteid minus one.
	 */
	public void revertSSCC(int SSCC) {
		jData jdata = new jData();
		java.util.Date naa = new java.util.Date();
		try {
			jdata.query("select nesteid, tid from idtabell "+
					"where feltnavn='SSCC'");
			if (jdata.gotoFirst()) {
				int id = jdata.getPropertyint("nesteid");
				id -= 1;	
				if (id == SSCC) {
					jdata.queryUpdateInt("update idtabell set nesteid="+SSCC+", "+
										"tid='"+new java.sql.Date(naa.getTime())+"' "+
										"where feltnavn='SSCC'");
				}
			}
		} finally {
			jdata.close();
		}		
	}

	/**
	 * Draws FAKTURAJOURNAL numbers until verifyFakturaJournalid accepts one.
	 */
	public int getNextFakturaJournalID() {
		int newID = getNextID("FAKTURAJOURNAL");
		while (!verifyFakturaJournalid(newID)) {
			newID = getNextID("FAKTURAJOURNAL");
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public int getNextPurrelID() {
		int newID = getNextID("PURRENOTA");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * Draws from its own PROVISJONSJOURNAL counter but checks candidates with the same faktjournal
	 * and stathode test as invoice journals.
	 */
	public int getNextProvisjonsJournalID() {
		int newID = getNextID("PROVISJONSJOURNAL");
		while (!verifyFakturaJournalid(newID)) {
			newID = getNextID("PROVISJONSJOURNAL");
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}
	
	public int getNextFactoringJournalID() {
		int newID = getNextID("FACTORINGJOURNAL");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public int getNextFactoringBuntID() {
		int newID = getNextID("FACTORINGBUNT");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * Decrements the FAKTURAJOURNAL counter through giveBackID, whatever number was last handed
	 * out.
	 */
	public void setBackFakturaJournalID() {
		giveBackID("FAKTURAJOURNAL");
	}

	public int getNextJournalID() {
		int newID = getNextID("JOURNAL");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}
	
	public int getNextPurreJournalID() {
		int newID = getNextID("PURREJOURNALID");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public int getNextPlukklisteID(){
		int newID = getNextID("PLUKKLISTEID");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}
	public int getNextOrdrelisteID(){
		int newID = getNextID("ORDRELISTEID");
		if (newID == 0) {
			return 0;
		}
		return newID;
	}
	public void setBackJournalID() {
		giveBackID("JOURNAL");
	}

	/**
	 * Candidates are checked against KUNDE.KUNDEID through verifyLeveradorID. A 0 from getNextID
	 * ends the loop and is returned.
	 */
	public int getNextLeveradorID() {
		int newID = getNextID("LEVERANDOR");
		while (!verifyLeveradorID(newID)) {
			newID = getNextID("LEVERANDOR");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public boolean verifyLeveradorID(int id) {
		return verifyID("KUNDEID", "KUNDE", id);
	}

	/**
	 * Keeps drawing until no row in table has field equal to the number. A 0 (no number) stops the
	 * loop.
	 */
	public int getNextTableID(String table, String field) {
		// The table name is also used as the feltnavn of the counter row, so the idtabell row must
		// carry exactly that name.
		int newID = getNextID(table);
		while (!verifyTableID(table, field, newID)) {
			newID = getNextID(table);
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public boolean verifyTableID(String table, String field, int id) {
		return verifyID(field, table, id);
	}

	public int getNextKundeID() {
		int newID = getNextID("KUNDE");
		while (!verifyKundeID(newID)) {
			newID = getNextID("KUNDE");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public boolean verifyKundeID(int id) {
		return verifyID("KUNDEID", "KUNDE", id);
	}


	/**
	 * Draws again while HODE already has the number in ORDRENR, and stops on 0.
	 */
	public int getNextOrdreID() {
		int newID = getNextID("ORDRE");
		while (!verifyOrdreID(newID)) {
			newID = getNextID("ORDRE");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * Tilbud numbers are checked against HODE.TILBUDSNR.
	 */
	public int getNextTilbudID() {
		int newID = getNextID("TILBUD");
		while (!verifyTilbudID(newID)) {
			newID = getNextID("TILBUD");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * ABO numbers come from their own counter but are checked against HODE.ORDRENR, the same
	 * column as order numbers.
	 */
	public int getNextAboID() {
		int newID = getNextID("ABO");
		while (!verifyOrdreID(newID)) {
			newID = getNextID("ABO");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * Purchase numbers are also checked against HODE.ORDRENR.
	 */
	public int getNextInnkjopID() {
		int newID = getNextID("INNKJOP");
		while (!verifyInnkjopID(newID)) {
			newID = getNextID("INNKJOP");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	public boolean verifyTilbudID(int id) {
		return verifyID("TILBUDSNR", "HODE", id);
	}

	public boolean verifyOrdreID(int id) {
		return verifyID("ORDRENR", "HODE", id);
	}

	public boolean verifyInnkjopID(int id) {
		return verifyID("ORDRENR", "HODE", id);
	}

	public int getNextFakturaID() {
		int newID = getNextID("FAKTURA");
		while (!verifyFakturaID(newID)) {
			newID = getNextID("FAKTURA");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}

	/**
	 * Credit note numbers are checked against HODE.FAKTURANR, so a credit note cannot reuse a
	 * number already stored as an invoice number.
	 */
	public int getNextKreditnotaID() {
		int newID = getNextID("KREDITNOTA");
		while (!verifyFakturaID(newID)) {
			newID = getNextID("KREDITNOTA");
			if (newID == 0) {
				break;
			}
		}
		if (newID == 0) {
			return 0;
		}
		return newID;
	}
	/**
	 * Both methods read nesteid without advancing it, and both return 0 when the row does not
	 * exist.
	 */
	public int getNextBilagsnrID(String table) {
		return getNextIDNoUpdate(table);
	}
	public int getBilagsnrID(String table) {
		return getNextIDNoUpdate(table);
	}

	public boolean verifyFakturaID(int id) {
		return verifyID("FAKTURANR", "HODE", id);
	}

	/**
	 * Returns true when no row of table has field equal to id. Both names are lowercased before
	 * they go into the SQL.
	 */
	public boolean verifyID(String field, String table, int id) {
		jData data = new jData();
		String sql = "SELECT "+field.toLowerCase()+" FROM "+table.toLowerCase()+" WHERE "+field.toLowerCase()+"="+id;
		data.query(sql);
		if (!data.gotoFirst()) {
			data.close();
			return true;
		} else {
			data.close();
			return false;
		}
	}

	/**
	 * Rejects the id if faktjournal has it in the current database year, or if stathode has it in
	 * any year.
	 */
	private boolean verifyFakturaJournalid(int id) {
		jData data = new jData();
		try {
			String sql = "SELECT distinct journalnr FROM faktjournal where journalnr = " + id +" and fakturaaar = YEAR(now())"; 
			/*Also check StatHode so the journal number is not duplicated there*/
			data.query(sql);
			if (data.gotoFirst()){
				return false;
			}
			String sql2 = "SELECT distinct journalnr FROM stathode where journalnr = " + id +" "; 
			data.query(sql2);
			if (data.gotoFirst()){
				return false;
			}
			return true;
		} finally {
			data.close();
		}
	}
	
	public static List<String> idtablell = null;

	/**
	 * HODE is always accepted. Any other name is accepted only when an idtabell row with that
	 * feltnavn exists.
	 */
	public boolean isID(String table) {
		if (table.equalsIgnoreCase("HODE") ) {
			return true;		
		}

		jData data = new jData();
		String sql = "select idtabellid from idtabell where feltnavn='"+table+"'";
		data.query(sql);
		if (data.gotoFirst()){
			data.close();
			return true;
		}
		data.close();
		return false;
	}
	
	/**
	 * Creates a counter row with nesteid and minid set to start and maksid set to 0. A positive
	 * start therefore makes minid exceed maksid, so the first getNextID call for this row clears
	 * minid. Exceptions are printed, not thrown.
	 */
	public void createBilagsnrSerie(String type, int start) {
		jData sql = new jData();
		try{
			sql.queryUpdateInt(	"insert into idtabell(feltnavn, nesteid, minid, maksid) "+
									"values('"+type+"', "+start+", "+start+", 0)");
	    } catch (Exception e){e.printStackTrace();} finally{sql.close();}
	}
	
	private int getNextIDNoUpdate(String type) {
		jData data = new jData();
		String sql =	"select idtabellid, nesteid from idtabell "+
					"where feltnavn='"+type+"'";
		data.query(sql);
		if (!data.gotoFirst()){
			data.close();
			return 0;
		}
		int nesteID = data.getPropertyint("NESTEID");
		data.close();
		return nesteID;
	}

	/**
	 * Returns the stored nesteid and advances it only when nummer equals that value or is 0. For
	 * example, with nesteid 17, nummer 17 or 0 stores 18, while nummer 16 leaves 17. Either way
	 * the call returns 17.
	 */
	public int getNextIDUpdate(String type,int nummer) {
		jData sql = new jData();
		try{
			sql.query(	"select idtabellid, nesteid from idtabell "+
					"where feltnavn='"+type+"'");
			if (!sql.gotoFirst()){
				sql.close();
				return 0;
			}
			int nesteID = sql.getPropertyint("NESTEID");
			int radID = sql.getPropertyint("IDTABELLID");
			if(nummer==nesteID || nummer==0){
				sql.queryUpdateInt(	"update idtabell set "+
						"nesteid="+(nesteID+1)+" "+
						"where idtabellid="+radID);
			}
			return nesteID;
	    } finally{sql.close();}
	}
		
	/**
	 * getNextID reads maksid as 0 for this type, so a window never applies to it.
	 */
	public int getNextOppdateringsId() {
		return getNextID("OppdateringsID");
	}

	/**
	 * A row created by this overload starts at 1.
	 */
	public int getNextID(String type) {
		return getNextID(type, 1);
	}

	/**
	 * The start value only seeds a new row; FACTORINGBUNT always starts at 100. A new row returns
	 * start here, because the select further down finds it. The number comes back as 0 when the
	 * row cannot be found or nesteid lies outside minid..maksid.
	 */
	public synchronized int getNextID(String type, int start) {
		jData sql = new jData();
		try {
			int minid = 0;
			int maksid = 0;
			int idtabellid = 0;

			sql.query("select idtabellid, minid, maksid from idtabell where feltnavn='" + type + "'");
			if (!sql.gotoFirst()) {
				// FACTORINGBUNT seeds at 100 whatever start is passed.
				if (type.equalsIgnoreCase("FACTORINGBUNT")) {
					sql.queryUpdateInt(	"insert into idtabell(feltnavn, nesteid, minid, maksid) " + 
							"values('" + type + "', 100, 0, 0)");
				} else {
					sql.queryUpdateInt(	"insert into idtabell(feltnavn, nesteid, minid, maksid) " + 
							"values('" + type + "', " + start + ", 0, 0)");
				}				
			} else {
				minid = sql.getPropertyint("minid");
				// For these two types maksid is read as 0, so any positive minid makes the window
				// check below clear the row's limits.
				if (type.equalsIgnoreCase("OppdateringsID") || type.equalsIgnoreCase("FAKTURANR")) {
					maksid = 0;
				} else {
					maksid = sql.getPropertyint("maksid");
				}
				idtabellid = sql.getPropertyint("idtabellid");
			}
			// Clears the stored limits when minid exceeds maksid. For example, minid 500 with
			// maksid 0 becomes 0 and 0. A newly inserted row leaves both at 0, so this branch does
			// not run for it.
			if (minid > maksid) {
				// Resetter min og maks id paa denne
				sql.queryUpdateInt(	"update idtabell set "+
									"minid=0, maksid=0 "+
									"where idtabellid="+idtabellid);
			}

			// Keeps the local values in step with what was just written, so the query below picks
			// the unfiltered form.
			if (minid > maksid) {
				minid = 0;
				maksid = 0;
			}

			// Without a window the row is read as is. With a window, the between filter returns no
			// row once nesteid leaves minid..maksid. For example, with minid 1, maksid 999 and
			// nesteid 1000, the method returns 0.
			if (minid == 0 && maksid == 0) {
				sql.query("select idtabellid, nesteid from idtabell where feltnavn='" + type + "'");					
			} else {
				sql.query("select idtabellid, nesteid from idtabell "+
						"where feltnavn='" + type + "' " +
						"and (nesteid between minid and maksid)");
			}

			if (!sql.gotoFirst()) {
				System.err.println("Finner ikke ID " + type + " evt. IDBroker er full");
				return 0;
			}
			int radID = sql.getPropertyint("IDTABELLID");
			int nesteID = sql.getPropertyint("NESTEID");
			// Advances the counter and stamps tid with today's date.
			sql.queryUpdateInt(	"update idtabell set "+
					"nesteid="+(nesteID+1)+", "+
					"tid='"+new java.sql.Date(System.currentTimeMillis())+"' "+
					"where idtabellid="+radID);
			return nesteID;			

		} finally {
			sql.close();
		} 
	}

	/**
	 * Returns nesteid minus one, for example 41 when nesteid is 42. Returns 1 when the row is
	 * missing or the query throws.
	 */
	public int getLastUsedId(String type) {
		jData data = null;
		try	{
			data = new jData();
			String existSql = "select nesteid from idtabell where feltnavn='" + type + "'";
			data.query(existSql);
			if (!data.gotoFirst()) {
				return 1;
			}
			return data.getPropertyint("nesteid") - 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		} finally {
			if (data != null) {
				data.close();
			}
		}
	}

	/**
	 * Creates the row with nesteid 1 if it is missing. When no window is set, or nesteid lies
	 * inside it, stores nesteid minus one and returns the value from before the change. For
	 * example, nesteid 10 stores 9 and returns 10.
	 */
	private int giveBackID(String type) {
		jData data = new jData();
		String existSql =	"select * from idtabell "+
				"where feltnavn='"+type+"'";
		data.query(existSql);
		if (!data.gotoFirst()) {
			existSql =	"insert into idtabell(feltnavn, nesteid, minid, maksid) "+
					"values('"+type+"', 1, 0, 0)";
			data.queryUpdateInt(existSql);
		}

		String sql =	"select idtabellid, nesteid from idtabell "+
				"where feltnavn='"+type+"' and "+
				"((minid=0 and maksid=0) or (nesteid between minid and maksid))";
		data.query(sql);
		if (!data.gotoFirst()) {
			System.err.println("ARGH! 1");
			data.close();
			return 0;
		}

		int radID = data.getPropertyint("IDTABELLID");
		int nesteID = data.getPropertyint("NESTEID");
		sql =	"update idtabell set "+
				"nesteid="+(nesteID-1)+" "+
				"where idtabellid="+radID;
		data.queryUpdateInt(sql);
		data.close();
		return nesteID;
	}

	/**
	 * Draws from the dokumentflyt counter, seeded at 10000. When ExistUtils reports that
	 * wf_document already holds the drawn id, the method moves past the highest stored id and
	 * rewrites the row with a window up to 99999999. For example, if 10005 is taken and the
	 * maximum is 10420, it returns 10421, stores nesteid 10422 and sets minid to 10421.
	 */
	public int getNextWorkflowDocumentId() {
		String type = "dokumentflyt";
		int nextID = getNextID(type, 10000);
		if(ExistUtils.doRecordExist(nextID, "wf_document")) {
			jData sql = new jData();
			try{
				sql.query("select max(wf_document_id) as max from wf_document");
				if (sql.gotoFirst()){
					int max = sql.getPropertyint("max");
					nextID = Math.max(10000, max+1);
					sql.queryUpdateInt(	"UPDATE idtabell SET "+
							"NESTEID='"+(nextID+1)+"', "+
							"MINID='"+nextID+"', MAKSID='99999999' "+
							"WHERE (FELTNAVN='"+type+"')");
				}		
		    } finally{sql.close();}
		}
		return nextID;
	}
}
